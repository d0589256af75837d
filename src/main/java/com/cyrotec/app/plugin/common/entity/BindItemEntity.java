/*
 * Holds one binding record; is_bind starts at 2, which its comment marks as not bound.
 */
package com.cyrotec.app.plugin.common.entity;

public class BindItemEntity {

    public String target_url;
    public String org_code;//本身是否绑定了企业码
    public int bind;//已绑定企业数
    public String mobile;
    public int is_bind =2;//是否绑定过企业，1是绑定了 2是没绑定
    public String full_name;
    public String user_name;

}
