package com.cyrotec.app.push.entity;

import java.io.Serializable;

/**
 * One chat message: its id, the dialog it belongs to (server id and local id), the sender, type,
 * content and meta (JSON), time, whether it is mine, and its delivery status.
 */
public class YmtMessage implements Serializable {
    private long msg_id;
    private String dialog_id;
    private String dialog_native_id;
    private long customer_id;
    private String content;
    private int msg_type;
    private long action_time;
    private String meta;
    private boolean is_mine;
    private int status;

    public long getMsgId() {
        return msg_id;
    }

    public void setMsgId(long msgId) {
        this.msg_id = msgId;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public String getDialog_native_id() {
        return dialog_native_id;
    }

    public long getCustomer_id() {
        return customer_id;
    }

    public String getContent() {
        return content;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public long getAction_time() {
        return action_time;
    }

    public String getMeta() {
        return meta;
    }

    public boolean isIs_mine() {
        return is_mine;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The meta of a voice message. */
    public static class VoiceMsgMeta implements Serializable {
        public String timestamp;
        public String local_path;
        public String voice_url;
        public int duration;
    }
}
