/*
 * Plain serializable record of one supply: its id, name, image, address, price with its unit code,
 * and a link.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class SupplyItemEntity implements Serializable {
    public long price;
    public String supply_img;
    public String supply_name;
    public String supply_address;
    public long supply_id;
    public int price_unit;
    public String target_url;
}
