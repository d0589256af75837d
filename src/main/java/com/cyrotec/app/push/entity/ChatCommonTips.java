package com.cyrotec.app.push.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The system tips of one dialog, as the server sends them.
 */
public class ChatCommonTips implements Serializable {
    private String dialog_id;
    private List<ChatSysTipsEntity> msg;

    public String getDialog_id() {
        return dialog_id;
    }

    public List<ChatSysTipsEntity> getMsg() {
        return msg;
    }
}
