/*
 * Serializable suggestion entry with name, icon, action and url, plus a height that starts at
 * zero.
 */
package com.cyrotec.app.plugin.common.entity;

import java.io.Serializable;

public class SupplySuggestItem implements Serializable {
    public String name;
    public String icon;
    public int height = 0;
    public String action;
    public String url;
}
