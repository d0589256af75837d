/*
 * Serializable holder for one name, icon and URL entry. It has no behaviour.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class MarketOperationEntity implements Serializable {
    public String name;
    public String icon;
    public String url;
}
