/*
 * Describes one frame overlay for an image, either by mask url, title, tag, type and location, or
 * by an int id or a live View. Each constructor fills only its own arguments and leaves the rest
 * null or zero.
 */
package com.cyrotec.app.plugin.common.entity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class CoverEntity {
    public String mask_url;//边框图片链接
    public String pic_title;//边框图片说明
    public String tag;//边框图片标签
    public String type;//边框类型
    public String location;//边框位置
    //android_id
    public int mId;
    /**
     * Marked transient, so Java serialization and Gson by default skip the View.
     */
    public transient View mView;

    public CoverEntity() {

    }

    public CoverEntity(String mask_url, String pic_title, String tag) {
        this.mask_url = mask_url;
        this.pic_title = pic_title;
        this.tag = tag;
    }

    //规定 外部型的
    public CoverEntity(int mId) {
        this.mId = mId;
    }

    public CoverEntity(String mask_url) {
        this.mask_url = mask_url;
    }

    public CoverEntity(View mView) {
        this.mView = mView;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    public static ChangeQuickRedirect changeQuickRedirect;
}
