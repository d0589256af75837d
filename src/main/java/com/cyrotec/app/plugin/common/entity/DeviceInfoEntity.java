/*
 * Plain holder for a customer id plus device model, brand, origin and OS version.
 */
package com.cyrotec.app.plugin.common.entity;

public class DeviceInfoEntity {
    public String customer_id;
    public String model;            //设备型号
    public String brand;            //设备品牌
    public String origin;           //设备来源
    public String os_version;       //os版本号
}
