/*
 * Serializable contact and address record for a trader, tied to an int location id.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class TraderLoactionInfoEntity implements Serializable {
    public String name; //联系人
    public String mobile; //联系电话
    public String address; //详细地址
    public int location_id; //地区id
}
