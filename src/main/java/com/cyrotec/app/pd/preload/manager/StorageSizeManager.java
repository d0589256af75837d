package com.cyrotec.app.pd.preload.manager;

import android.app.Activity;
import android.os.StatFs;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.util.ToastUtil;

/**
 * Warns the user when the app's storage is nearly full.
 */
public class StorageSizeManager {
    /**
     * Below this many free bytes the warning is shown.
     */
    static final long MIN_FREE_BYTES = 200L * 1024 * 1024;
    private static final StorageSizeManager INSTANCE = new StorageSizeManager();

    public static StorageSizeManager getInstance() {
        return INSTANCE;
    }

    /**
     * May run off the main thread; the warning (the string messageRes) is shown on the main
     * thread while the activity is still open.
     */
    public void checkStorageSize(final Activity activity, final int messageRes) {
        if (getFreeBytes(activity) >= MIN_FREE_BYTES) {
            return;
        }
        BaseYMTApp.getInstance().getMainHandler().post(() -> {
            if (!activity.isFinishing()) {
                ToastUtil.showInCenter(activity.getString(messageRes));
            }
        });
    }

    long getFreeBytes(Activity activity) {
        StatFs stat = new StatFs(activity.getFilesDir().getAbsolutePath());
        return stat.getAvailableBytes();
    }
}
