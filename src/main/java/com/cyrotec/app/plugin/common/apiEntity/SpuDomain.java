/*
 * Holds an SPU's description text, its display title and its title image.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class SpuDomain{
    /**
     * spu描述文本
     */
    public String desc;

    /**
     * 展示标题
     */
    public String context;

    /**
     * 展示图片
     */
    public String titleImg;
}
