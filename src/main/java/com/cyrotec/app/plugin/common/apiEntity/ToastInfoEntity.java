package com.cyrotec.app.plugin.common.apiEntity;

/**
 * A toast with picture, title and sub title.
 */
public class ToastInfoEntity {
    public String img;
    public String title;
    public String sub_title;
}
