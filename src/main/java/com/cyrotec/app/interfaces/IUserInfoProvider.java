package com.cyrotec.app.interfaces;

/**
 * The signed-in user: the app user id and session that the server hands out, the customer that
 * logged in, its profile and last known location.
 */
public interface IUserInfoProvider {
    String getCustomerId();

    /** The customer id as text, "" when nobody is logged in. */
    String getCustomerIdText();

    String getSid();

    void setSid(String sid);

    String getChannel();

    void setChannel(String channel);

    /** The app user id that the server gave this device. */
    String getUserId();

    void setUserId(String userId);

    void setUuid(String uuid);

    /** Takes the user id and the session key (base64) that the server handed out; false when the key can't be read. */
    boolean resetUserIdAndSession(String userId, String sessionKeyBase64);

    boolean hasSessionKey();

    void clearSession();

    /** The session key that signs requests. */
    byte[] getSignSecret();

    /** The session key as text, for the page signatures and as the secret that encrypts what the user types for the server. */
    String getToken();

    void saveUserInfo();

    boolean isLogin();

    void setLoginState(boolean login);

    String getPhoneNumber();

    String getNickname();

    String getAvatarUrl();

    String getUserIdentity();

    void setContactsEnabled(boolean enabled);

    void saveLocation(double latitude, double longitude);

    void setProvince(String province);

    void setCity(String city);

    double getLatitude();

    double getLongitude();

    /** The last location fix, as DeviceInfo encodes it into the gim. */
    String getGimSource();

    /** When the last location fix was taken, in epoch milliseconds as text. */
    String getGimTime();
}
