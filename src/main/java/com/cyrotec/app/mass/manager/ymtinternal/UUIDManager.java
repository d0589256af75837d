package com.cyrotec.app.mass.manager.ymtinternal;

import android.text.TextUtils;

import com.cyrotec.app.persistence.BaseAppPreferences;

import java.util.UUID;

/**
 * The install's UUID: made at random on first use and kept in the app preferences from then on.
 */
public class UUIDManager {
    private static final String KEY_UUID = "key_install_uuid";
    private static String uuid;

    public static synchronized String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = BaseAppPreferences.getInstance().getString(KEY_UUID);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                BaseAppPreferences.getInstance().putString(KEY_UUID, uuid);
            }
        }
        return uuid;
    }
}
