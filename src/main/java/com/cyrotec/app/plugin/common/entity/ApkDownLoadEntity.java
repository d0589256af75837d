/*
 * Serializable description of an APK download: download and target URLs, local path, display texts
 * and icon, md5 value and source.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class ApkDownLoadEntity implements Serializable {
    public String download_url;
    public String target_url;
    public String path;
    public String icon;
    public String title;
    public String sub_title;
    public String content;
    public String md5;
    /**
     * 下载来源
     */
    public String source;
}
