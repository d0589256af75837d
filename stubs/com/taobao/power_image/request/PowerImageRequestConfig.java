// Stand-in for power_image's PowerImageRequestConfig: one image request from Flutter.
package com.taobao.power_image.request;

/** The loader type, the source (url, path or asset name) and the wanted size f x g. */
public class PowerImageRequestConfig {
    public final String imageType;
    public final String src;
    public int f;
    public int g;

    public PowerImageRequestConfig(String imageType, String src, int width, int height) {
        this.imageType = imageType;
        this.src = src;
        this.f = width;
        this.g = height;
    }

    /** The source. */
    public String a() {
        return src;
    }
}
