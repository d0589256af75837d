package com.cyrotec.app.pd.weex.entity;

/**
 * Every field, even countryCode and adCode, is a String and stays null until assigned.
 */
public class WXBdLocation {
    //国家编码
    public String countryCode;
    //省
    public String province;
    //市
    public String city;
    //区或县
    public String district;
    //街道
    public String street;
    //adCode
    public String adCode;
}
