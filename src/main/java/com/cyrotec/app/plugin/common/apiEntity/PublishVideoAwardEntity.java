package com.cyrotec.app.plugin.common.apiEntity;

import java.util.List;

/**
 * popType is free text, either live or web. The nested classes are non-static, so each instance
 * needs an enclosing PublishVideoAwardEntity; AwardText.size reads 0 when never set.
 */
public class PublishVideoAwardEntity{
    /**
     * leftImg : 头像
     * text : 奖励文案标签数组
     * labels : 标签数组
     * targetUrl : 跳转链接
     * buttonText : 按钮名称
     * popType : live:用直播间打开目标链接 ， web:用网页打开目标链接
     */

    /**
     * 奖励文案标签数组
     */
    public List<AwardText> text;

    /**
     * 发图下面的标签实体类
     */
    public List<LabelEntity> labels;

    /**
     * 红包图标、随机礼物图标
     */
    public String leftImg;

    /**
     * 弹层跳转链接
     */
    public String targetUrl;

    /**
     * 弹层按钮名称
     */
    public String buttonText;

    /**
     * 弹层打开方式
     * live:用直播间打开目标链接 ， web:用网页打开目标链接
     */
    public String popType;

    /**
     * 弹层按钮图标
     */
    public ButtonIconEntity buttonIcon;


    /**
     * 文案标签
     */
    public class AwardText{
        /**
         * 颜色：#ff000000
         */
        public String color;

        /**
         * 是否加粗
         */
        public boolean bold;

        /**
         * 文案字号：12
         */
        public int size;

        /**
         * 文案：[用户昵称]
         * [代理名称]
         * [红包名称]
         * [红包金额]
         * [礼物名称]
         * [礼物数量]
         * [礼物礼券金额]
         */
        public String name;
    }

    /**
     * 标签实体类
     */
    public class LabelEntity{
        /**
         * 标签图片
         */
        public String img;

        /**
         * 标签类型：label
         */
        public String labelType;

        /**
         * 跳转链接
         */
        public String targetUrl;
    }

    /**
     * 弹层按钮图标
     */
    public class ButtonIconEntity{
        /**
         * 弹层按钮图标url
         */
        public String url;

        /**
         * 弹层按钮图标宽度
         */
        public int width;

        /**
         * 弹层按钮图标高度
         */
        public int height;
    }
}
