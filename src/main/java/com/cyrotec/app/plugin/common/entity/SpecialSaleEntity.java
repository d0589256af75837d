/*
 * Special-sale popup data with an id, name, URL and end time string.
 */
package com.cyrotec.app.plugin.common.entity;

/***
 * 特卖弹窗信息
 */
public class SpecialSaleEntity {

    public int id;
    public String name;
    public String url;
    public String end_time;
}
