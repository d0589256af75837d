/*
 * Serializable delivery details for an order: mode, image and video lists, tracking number,
 * driver, car, carrier and expected date; both lists stay null until assigned.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderLogisticsEntity implements Serializable {
    public int mode;
    public ArrayList<String> imgs;
    public String logistics_number;
    public String driver_phone;
    public String driver_name;
    public String car_desc;
    public String company_name;
    public ArrayList<VideoPicPreviewEntity> videos;
    public String company_code; //kuaidinet 物流公司代码 （kuaidinet）
    public String car_number; //车牌号
    public String estimated_date; //预计到货的日期（MM-DD）

}
