package com.cyrotec.app.pd.manager;

import android.content.Context;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * Keeps when the user last became a seller, so that the seller pages know to fetch a fresh state.
 */
public class UserIdeManager {
    private static final String PREFS_NAME = "user_identity";
    private static final String KEY_SELLER_STATE_TIME = "seller_state_time";
    private static final UserIdeManager instance = new UserIdeManager();

    public static UserIdeManager getInstance() {
        return instance;
    }

    public void requestNewSellerState(long time) {
        BaseYMTApp.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_SELLER_STATE_TIME, time).apply();
    }
}
