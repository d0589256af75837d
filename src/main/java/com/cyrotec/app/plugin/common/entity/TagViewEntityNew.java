/*
 * Same tag shape as TagViewEntity, but with a target_url jump link in place of title and text_1;
 * it can be seeded from an image entity.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TagViewEntityNew implements Serializable {
    public String target_url;//跳转地址
    public String text;
    public String url;
    public String color = "#FF4F01";
    public String bg_color = "#F7F7F7";
    public int bold = 0;// 是否加粗 1 是
    public int multiple = 1;// 0或1 标题底部标签蓝底
    public int height;//图片属性
    public int width;//图片属性


    public TagViewEntityNew() {
    }

    /**
     * With a null argument, url stays null and width and height stay zero while the colors keep
     * their presets.
     */
    public TagViewEntityNew(ImageUrlEntity imageUrlEntity) {
        if (imageUrlEntity != null) {
            this.url = imageUrlEntity.url;
            this.height=imageUrlEntity.height;
            this.width=imageUrlEntity.width;
        }
    }
}
