package com.cyrotec.app.push.entity;

/**
 * The line a client sends to the push server when it connects: who it is (device, session, user)
 * and what it runs on.
 */
public class PushRegisterInfo {
    public String action;
    public String protocol_version;
    public String uuid;
    public String sid;
    public String app_uid;
    public String customer_id;
    public String fcode;
    public String app_version;
    public int net_type;
    public String lat;
    public String lng;
    public String user_agent;
}
