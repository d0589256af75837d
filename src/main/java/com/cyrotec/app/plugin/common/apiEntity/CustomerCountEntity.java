/*
 * Holds a customer count, a time value, and a flag for showing the list, which is false by
 * default.
 */
package com.cyrotec.app.plugin.common.apiEntity;

public class CustomerCountEntity {
    public boolean showList  = false;
    public long time;
    public int count;
}
