package com.cyrotec.app.push.entity;

import java.util.List;

/**
 * A conversation as the server sends it with its new messages.
 */
public class YmtConversionWithNewMsg extends YmtConversation {
    private List<YmtMessage> msg;

    public List<YmtMessage> getMsg() {
        return msg;
    }
}
