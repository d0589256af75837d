package com.cyrotec.app.plugin.common.entity;

/**
 * Card of an assured payment sent in a chat.
 */
public class AssuredMsgMeta {
    public long amt;
    public long contract_id;
    public long peer_uid;
}
