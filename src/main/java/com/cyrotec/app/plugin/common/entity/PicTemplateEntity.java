package com.cyrotec.app.plugin.common.entity;

/**
 * A share poster template: its type (layout 1..6), channel and thumbnail.
 */
public class PicTemplateEntity {
    public int type;
    public String channel;
    public String thumbnail;
    public SupplyShareInfo supplyInfo;
}
