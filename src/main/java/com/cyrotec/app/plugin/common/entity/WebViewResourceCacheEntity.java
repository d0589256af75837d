/*
 * Holds two URL-and-MD5 entries, named all and patch, plus a latest version string.
 */
package com.cyrotec.app.plugin.common.entity;

public class WebViewResourceCacheEntity {

    public UrlWithMd5Entity all;
    public UrlWithMd5Entity patch;
    public String latest_version;

    public class UrlWithMd5Entity {

        public String url;
        public String md5;
    }

}
