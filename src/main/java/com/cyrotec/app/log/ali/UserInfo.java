package com.cyrotec.app.log.ali;

/**
 * Keys of the user section of a log entry.
 */
public class UserInfo {
    public static final String USERINFO_APP_UID = "app_uid";
    public static final String USERINFO_CUSTOMER_ID = "customer_id";
}
