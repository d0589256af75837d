/*
 * Serializable display tag holding text, an image URL with its size, text and background colors,
 * and bold and layout flags. It can be seeded from an image entity.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TagViewEntity implements Serializable {
    public String title;
    /**
     * text和text_1效果一样，都是换行效果
     */
    public String text;
    public String text_1;
    public String url;
    public String color = "#FF4F01";
    public String bg_color = "#F7F7F7";
    public int bold = 0;// 是否加粗 1 是
    public int multiple = 1;// 0或1 标题底部标签蓝底
    public int height;//图片属性
    public int width;//图片属性


    public TagViewEntity() {
    }

    /**
     * Copies url, height and width from the image entity. With null, url stays null, both sizes
     * stay 0 and the preset colors remain.
     */
    public TagViewEntity(ImageUrlEntity imageUrlEntity) {
        if (imageUrlEntity != null) {
            this.url = imageUrlEntity.url;
            this.height=imageUrlEntity.height;
            this.width=imageUrlEntity.width;
        }
    }
}
