/*
 * Holds one search setting as a public int, which is 0 until assigned.
 */
package com.cyrotec.app.plugin.common.entity;

public class SearchConfigEntity {


    public int is_show; // 是否显示用户标签 1表示显示，0表示不显示

}
