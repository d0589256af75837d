/*
 * A plain bean that Gson reads and writes through UserAccountManager, so its field names are the
 * keys of the saved JSON. Renaming a field loses that value from accounts already stored. String
 * fields start empty, and the booleans and imTimeLimit start as false and 0. With its default
 * constructor, values missing from the saved JSON keep these defaults, so a fresh account fails
 * UserAccountManager's login check.
 */
package com.cyrotec.app.pd.manager.entity;

import com.cyrotec.app.pd.manager.UserAccountManager;

/**
 * The signed-in account: the app user id and session that the server hands out, and the customer
 * that logged in on it. Kept by UserAccountManager; save() writes it back.
 */
public class UserAccount {
    private String userId = "";
    private String sid = "";
    /**
     * UserAccountManager.getMacKey returns this value as the key that signs web requests.
     */
    private String sessionKey = "";
    private String uuid = "";
    /**
     * isLoggedIn treats an empty value or "0" here as no customer, and it also needs a non-empty
     * sid.
     */
    private String customer_id = "";
    private String channel = "";
    private String main_cid = "";
    private String phoneNumber = "";
    private boolean phoneVerified;
    private boolean need_bind;
    private String userType = "";
    private long imTimeLimit;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMain_cid() {
        return main_cid;
    }

    public void setMain_cid(String main_cid) {
        this.main_cid = main_cid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public boolean isNeed_bind() {
        return need_bind;
    }

    public void setNeed_bind(boolean need_bind) {
        this.need_bind = need_bind;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getImTimeLimit() {
        return imTimeLimit;
    }

    public void setImTimeLimit(long imTimeLimit) {
        this.imTimeLimit = imTimeLimit;
    }

    /**
     * Setters change only the object in memory. save serializes the whole object into the
     * user_account preferences and makes this instance the one the manager hands out from then on.
     */
    public void save() {
        UserAccountManager.getInstance().save(this);
    }
}
