package com.cyrotec.app.push.entity;

import java.io.Serializable;

/**
 * The payload of a push message: three arguments whose meaning depends on the message (for a chat
 * command: status, message ids, peer uid; for the message center: the link to open).
 */
public class MsgPayload implements Serializable {
    public String arg1;
    public String arg2;
    public String arg3;
}
