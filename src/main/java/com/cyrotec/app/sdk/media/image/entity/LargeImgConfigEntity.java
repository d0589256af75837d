package com.cyrotec.app.sdk.media.image.entity;

/** The facts logged about a picture too large for its view: page, picture and sizes (item1..4: bitmap height, width, view height, width). */
public class LargeImgConfigEntity {
    public String pageName;
    public long weexVersion;
    public String business;
    public String path;
    public long size;
    public String brief;
    public String type;
    public int item1;
    public int item2;
    public int item3;
    public int item4;
}
