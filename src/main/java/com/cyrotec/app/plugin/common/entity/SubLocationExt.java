/*
 * Adds a version flag and a link to a location; the inherited Parcel methods do not carry either
 * field.
 */
package com.cyrotec.app.plugin.common.entity;

public class SubLocationExt extends SubLocationEntity {
    public boolean is_version = false; //版本标识
    public String url; //跳转链接
}
