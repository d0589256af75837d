/*
 * Maps a response through Gson: each @SerializedName binds a JSON key to a private field, and the
 * getters and setters are the only way in or out. The boolean popup sits beside a title, a text,
 * two button labels and a target url.
 */
package com.cyrotec.app.plugin.common.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CheckBossVideoBalanceEntity implements Serializable {
    @SerializedName("popup")
    private boolean popup;
    @SerializedName("text")
    private String text;
    @SerializedName("title")
    private String title;
    @SerializedName("buyButtonName")
    private String buyButtonName;
    /**
     * The key is matched exactly, mixed case included, so a response that spells it targetUrl
     * leaves this field null.
     */
    @SerializedName("targetURl")
    private String targetURl;
    @SerializedName("closeButtonName")
    private String closeButtonName;


    /**
     * Gson uses this no-argument constructor, so any field without a matching key keeps its Java
     * default.
     */
    public CheckBossVideoBalanceEntity() {

    }

    public boolean isPopup() {
        return popup;
    }

    public void setPopup(boolean popup) {
        this.popup = popup;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBuyButtonName() {
        return buyButtonName;
    }

    public void setBuyButtonName(String buyButtonName) {
        this.buyButtonName = buyButtonName;
    }

    public String getCloseButtonName() {
        return closeButtonName;
    }

    public void setCloseButtonName(String closeButtonName) {
        this.closeButtonName = closeButtonName;
    }

    public String getTargetURl() {
        return targetURl;
    }

    public void setTargetURl(String targetURl) {
        this.targetURl = targetURl;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
