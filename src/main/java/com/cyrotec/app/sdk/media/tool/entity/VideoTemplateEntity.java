/*
 * Serializable record holding numeric template id and status plus name, default content, hint,
 * bubbles and two URL strings.
 */
package com.cyrotec.app.sdk.media.tool.entity;

import java.io.Serializable;

/**
 * 模版库
 */
public class VideoTemplateEntity implements Serializable{
    public int template_id;
    public int status;
    public String template_name;
    public String defContent;
    public String hint;
    public String bubbles;
    public String selected_url;
    public String target_url;
}
