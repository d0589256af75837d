/*
 * Serializable phone contact with an id, name, mobile and title. Hashing uses contact_id, and
 * isEmpty judges emptiness by the mobile number alone.
 */
package com.cyrotec.app.plugin.common.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class SystemContacts implements Serializable{
    public String contact_id="";
    public String name="";
    public String mobile="";
    public String title = "";

    public SystemContacts(String contact_id, String name, String mobile, String title) {
        this.contact_id = contact_id;
        this.name = name;
        // Removes every space, so "1 23 4" is stored as "1234". The mobile argument must be
        // non-null, because replace is called on it.
        this.mobile = mobile.replace(" ","");
        this.title = title;

    }
    @Override
    public int hashCode() {
        // Uses -1 as the hash when contact_id is null.
        return contact_id != null ? contact_id.hashCode() : -1;
    }

    /**
     * 检查是否为空
     *
     * @return 空 返回true 否则返回false
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mobile);
    }
}
