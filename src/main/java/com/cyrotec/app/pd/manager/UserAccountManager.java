package com.cyrotec.app.pd.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.entity.UserAccount;

/**
 * Keeps the one account of this device in preferences and hands it out.
 */
public class UserAccountManager {
    private static final String PREFS_NAME = "user_account";
    private static final String KEY_ACCOUNT = "account";
    private static volatile UserAccountManager instance;
    private UserAccount account;

    public static UserAccountManager getInstance() {
        if (instance == null) {
            synchronized (UserAccountManager.class) {
                if (instance == null) {
                    instance = new UserAccountManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return BaseYMTApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: an empty account stands until the server hands one out.
     */
    public synchronized UserAccount getUserAccount() {
        if (account == null) {
            String json = prefs().getString(KEY_ACCOUNT, null);
            account = json == null ? null : new Gson().fromJson(json, UserAccount.class);
            if (account == null) {
                account = new UserAccount();
            }
        }
        return account;
    }

    public synchronized void save(UserAccount userAccount) {
        account = userAccount;
        prefs().edit().putString(KEY_ACCOUNT, new Gson().toJson(userAccount)).apply();
    }

    public String getUserId() {
        return getUserAccount().getUserId();
    }

    public String getCustomerId() {
        return getUserAccount().getCustomer_id();
    }

    public String getSid() {
        return getUserAccount().getSid();
    }

    /**
     * The session key that signs web requests.
     */
    public String getMacKey() {
        return getUserAccount().getSessionKey();
    }

    /**
     * A customer logged in when the account carries a customer id and a session.
     */
    public boolean isLoggedIn() {
        UserAccount current = getUserAccount();
        return !TextUtils.isEmpty(current.getCustomer_id()) && !"0".equals(current.getCustomer_id())
                && !TextUtils.isEmpty(current.getSid());
    }
}
