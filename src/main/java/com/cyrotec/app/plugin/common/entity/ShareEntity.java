/*
 * Share payload with a title, image and target URLs, a summary, mini-program id and type, and a
 * picture list. It also holds supply_info and template data alongside the need_template flag.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.ArrayList;

public class ShareEntity {
    public String title;
    public String imgUrl;
    public String targetUrl;
    public String summary;
    public String mini_program_id;
    public String min_pic;
    public String h5url;
    public int miniprogramType; //目标小程序 1发布版，0测试版

    public ArrayList<String> pictures;
    //模板数据
    public SupplyShareInfo supply_info;
    public boolean need_template;
    public PicTemplateEntity template;

}
