package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

/**主页列表页面的top_line或list_title
 1、信息动态：list_title就是tab 点击查看更多
 2、首页：top_line只有标题可以点击 itemType == 0 没点击效果
 3、信息动态按照动态item来，但是按照动态页面来，*/
public class MainPageListTitleEntity implements Serializable {
    public String sub_title;
    public String title;
    public String target_url;
    public int login;
    public String icon;

    public int is_default  =0;//判断当前tab是不是默认选中的   1是默认 0不是默认
    /**
     * Starts false on its own, and nothing here derives it from is_default.
     */
    public boolean isSelected = false;
    /**
     * Stays main_my_circle unless the data supplies another value.
     */
    public String source_name = "main_my_circle";
    public String text;
    public String list_type;
    public String url;
    public int tag;//( 0 发布动态，1 发布拍摄，10 发布视频，11 发布音频，12 发布文章，13 发布专辑，20我要采购，30发布找货, 40发布回收，50 找细货，60 开仓喂养，70 发布服务) 没有之前的tag（自定义）

}
