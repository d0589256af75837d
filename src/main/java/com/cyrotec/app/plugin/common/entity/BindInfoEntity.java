/*
 * Groups three BindItemEntity records: uinfo, org_info and wxinfo.
 */
package com.cyrotec.app.plugin.common.entity;

public class BindInfoEntity {
    public BindItemEntity uinfo;
    public BindItemEntity org_info;
    public BindItemEntity wxinfo;
}
