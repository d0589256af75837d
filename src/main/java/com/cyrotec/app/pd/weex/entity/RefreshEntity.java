/*
 * Holds a new template, update URL and action, all plain strings.
 */
package com.cyrotec.app.pd.weex.entity;

public class RefreshEntity {
    public String new_templete;
    public String update_url;
    public String action;
}
