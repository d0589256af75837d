package com.cyrotec.app.permission.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.callback.IPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and requests runtime permissions for the whole app. A request runs in a headless fragment
 * added to the current activity, which receives the system's answer and reports it to IPermission.
 */
public class YMTPermissionHelper {
    private static final String OVERLAY = "android.permission.SYSTEM_ALERT_WINDOW";
    private static final YMTPermissionHelper INSTANCE = new YMTPermissionHelper();

    private Context context;
    private int nextRequestCode = 1;

    public static YMTPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    private Context context() {
        return context != null ? context : BaseYMTApp.getAppContext();
    }

    /**
     * True when every permission is held; the overlay permission is read from its own setting.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            boolean granted = OVERLAY.equals(permission) ? Settings.canDrawOverlays(context())
                    : context().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the user for the permissions from the current activity. With no usable activity the
     * request is reported as canceled.
     */
    public void requestPermissions(IPermission callback, String... permissions) {
        int requestCode = nextRequestCode++;
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onCanceled(requestCode);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        fragment.requestCode = requestCode;
        activity.getFragmentManager().beginTransaction().add(fragment, "permission_request_" + requestCode).commitAllowingStateLoss();
    }

    /**
     * Opens the screen where the user can switch the app's permissions on: the ROM's own permission
     * editor where there is one, else the app's details page, else the settings.
     */
    public void openPermissionSettings() {
        Context ctx = context();
        Intent intent = null;
        if (!TextUtils.isEmpty(Rom.getSystemProperty("ro.miui.ui.version.name"))) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", ctx.getPackageName());
        }
        if (!Rom.isIntentAvailable(intent, ctx)) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", ctx.getPackageName(), null));
        }
        if (!Rom.isIntentAvailable(intent, ctx)) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Headless fragment that makes one request and removes itself once answered. The overlay
     * permission has no dialog, so its settings screen is opened and read on return.
     */
    public static class RequestFragment extends Fragment {
        IPermission callback;
        String[] permissions;
        int requestCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Rebuilt by the system after the request was lost; nobody waits for it.
                finish();
            } else if (permissions.length == 1 && OVERLAY.equals(permissions[0])) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), requestCode);
            } else {
                requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean granted = Settings.canDrawOverlays(getActivity());
            finish();
            if (granted) {
                callback.onGranted();
            } else {
                callback.onCanceled(requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
            // Empty results mean the request was interrupted before the user answered.
            if (grantResults.length == 0) {
                callback.onCanceled(requestCode);
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(requestCode, denied);
            }
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
