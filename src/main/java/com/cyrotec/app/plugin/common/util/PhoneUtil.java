package com.cyrotec.app.plugin.common.util;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;

/**
 * Phone helpers: permission checks and writing the service numbers into the contacts.
 */
public class PhoneUtil {

    private static final PhoneUtil INSTANCE = new PhoneUtil();

    /**
     * Progress of a contacts upload.
     */
    public interface Callback {
        void uploadStart();

        void uploadFirstSucceed();

        void uploadAllSucceed();

        void uploadException();
    }

    public static PhoneUtil getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(BaseYMTApp.getAppContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes the service numbers into the contacts off the main thread, then tells the callback
     * on the main thread whether it worked.
     */
    public void updateContactTask(final SimpleEventCallback<Boolean> callback) {
        new Thread(() -> {
            boolean ok;
            try {
                ok = hasPermission("android.permission.WRITE_CONTACTS") && ContactsUtil.writeYMTPhone();
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            final boolean result = ok;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(result));
            }
        }, "update-contact").start();
    }
}
