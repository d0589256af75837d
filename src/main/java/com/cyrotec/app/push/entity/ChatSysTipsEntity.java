/*
 * Plain bean for one system tip, with a getter and setter for each field. The fields correspond to
 * the sys_tips columns under slightly different names: message_id for msg_id, type for tip_type
 * and meta for tip_meta. ChatCommonTips groups these tips by dialog.
 */
package com.cyrotec.app.push.entity;

import java.io.Serializable;

/**
 * A system tip shown in a chat: the dialog and message it belongs to, its type, text, position,
 * card (JSON), meta and status.
 */
public class ChatSysTipsEntity implements Serializable {
    /**
     * Corresponds to the autoincrement key of sys_tips and is 0 until set.
     */
    private int _id;
    private String dialog_id;
    /**
     * Together with dialog_id and type, this forms the key that sys_tips keeps unique, so one
     * message holds several tips only if their types differ.
     */
    private long message_id;
    private String content;
    private String type;
    private String position;
    private String card;
    private String meta;
    /**
     * An int code; this class defines none of its values.
     */
    private int status;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(long message_id) {
        this.message_id = message_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
