/*
 * Response holder for a share template's main_share_img and a tips string.
 */
package com.cyrotec.app.plugin.common.entity;

public class ShareTemplateParamEntity {
    /**
     * main_share_img : sharePic
     * error_code : 0
     * success : 1
     */

    public String main_share_img;
    public String tips;
}
