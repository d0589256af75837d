/*
 * Plain bean for one conversation entry, with a getter and setter for each field.
 * ChatDatabaseController.saveMessages returns these: it adds each YmtConversionWithNewMsg that had
 * messages, so callers see the conversation fields through this type.
 */
package com.cyrotec.app.push.entity;

import java.io.Serializable;

/**
 * One conversation: its dialog id and type, the peer (uid, type, name, icon), the remark given to
 * the peer, the last message's summary and time, and the unread count.
 */
public class YmtConversation implements Serializable {
    /**
     * A string key, matching the dialog_id TEXT columns of the chat database and the ids in
     * delete_dialogs.
     */
    private String dialog_id;
    private int dialog_type;
    /**
     * Numeric here, while PushRouter.getChatIntent takes the peer uid as a String, so callers
     * convert it.
     */
    private long peer_uid;
    private int peer_type;
    private String peer_name;
    private String peer_icon_url;
    private String remark;
    private String summary;
    private long action_time;
    /**
     * A plain count; this class neither computes nor limits it.
     */
    private int not_read_cnt;

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public int getDialog_type() {
        return dialog_type;
    }

    public void setDialog_type(int dialog_type) {
        this.dialog_type = dialog_type;
    }

    public long getPeer_uid() {
        return peer_uid;
    }

    public void setPeer_uid(long peer_uid) {
        this.peer_uid = peer_uid;
    }

    public int getPeer_type() {
        return peer_type;
    }

    public void setPeer_type(int peer_type) {
        this.peer_type = peer_type;
    }

    public String getPeer_name() {
        return peer_name;
    }

    public void setPeer_name(String peer_name) {
        this.peer_name = peer_name;
    }

    public String getPeer_icon_url() {
        return peer_icon_url;
    }

    public void setPeer_icon_url(String peer_icon_url) {
        this.peer_icon_url = peer_icon_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getAction_time() {
        return action_time;
    }

    public void setAction_time(long action_time) {
        this.action_time = action_time;
    }

    public int getNot_read_cnt() {
        return not_read_cnt;
    }

    public void setNot_read_cnt(int not_read_cnt) {
        this.not_read_cnt = not_read_cnt;
    }
}
