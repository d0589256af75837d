/*
 * Serves location and permission calls from Flutter over a method channel. It checks whether
 * device location is switched on, opens the system location screen or the app's permission
 * settings, checks or requests one permission, and fetches a location to store in the user
 * profile. Most branches answer the Result at once, but requestPermissions and saveGeo answer
 * later from a permission or location callback, so the Dart call stays pending until then. Unknown
 * method names get notImplemented.
 */
package com.cyrotec.app.pd.flutter.handler;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.permission.callback.IPermission;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class LocationMethodCallHandlerImpl implements MethodChannel.MethodCallHandler {
    private static final String isOpenLocationMethodName = "isOpenLocation";
    private static final String goLocationSettingMethodName = "goLocationSetting";
    private static final String goMenuSettingMethodName = "goMenuSetting";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String hasPermissionsMethodName = "hasPermissions";
    private static final String requestPermissionsMethodName = "requestPermissions";

    private static final String saveGeoMethodName = "saveGeo";

    /**
     * Full Android permission string that replaces the short name "ACCESS_FINE_LOCATION" sent from
     * Dart; any other name is passed through unchanged.
     */
    private static final String accessFineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";


    @Override
    public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
        // A registered Robust patch replaces the whole dispatch below when isSupported is true.
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 1657, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (methodCall.method) {
            case isOpenLocationMethodName:
                // From KitKat (API 19) on, the on/off state is read from the LOCATION_MODE
                // setting; older releases use the allowed-providers list instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int locationMode = 0;
                    try {
                        locationMode = Settings.Secure.getInt(BaseYMTApp.getInstance().getCurrentActivity().getContentResolver(),
                                Settings.Secure.LOCATION_MODE);
                    } catch (Settings.SettingNotFoundException e) {
                        // If the setting cannot be read, the call is answered false and returns
                        // early, so the success call after the try block does not answer the same
                        // Result a second time.
                        LocalLog.log(e, "com/ymt360/app/pd/flutter/handler/LocationMethodCallHandlerImpl");
                        e.printStackTrace();
                        result.success(false);
                        return;
                    }
                    // Any mode other than LOCATION_MODE_OFF, such as sensors-only or high
                    // accuracy, counts as enabled.
                    result.success(locationMode != Settings.Secure.LOCATION_MODE_OFF);

                } else {
                    String locationProviders = Settings.Secure.getString(BaseYMTApp.getInstance().getCurrentActivity().getContentResolver(),
                            Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                    // On older releases a null or empty providers string means no provider is
                    // allowed, which gives false; a value such as "gps,network" gives true.
                    result.success(!TextUtils.isEmpty(locationProviders));
                }
                break;
            case goLocationSettingMethodName:
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                // Answers null right after starting the settings screen, so Dart learns nothing
                // about what the user changed there.
                result.success(null);
                break;
            case goMenuSettingMethodName:
                YMTPermissionHelper.getInstance().openPermissionSettings();
                result.success(null);
                break;
            case hasPermissionsMethodName:
                // Expects one permission name as a String in the "permissions" argument, e.g.
                // "ACCESS_FINE_LOCATION" becomes android.permission.ACCESS_FINE_LOCATION while
                // "android.permission.CAMERA" is used as given.
                String permissions = (String) methodCall.argument("permissions");
                permissions = permissions.equals("ACCESS_FINE_LOCATION") ? accessFineLocationPermission : permissions;
                if (YMTPermissionHelper.getInstance().hasPermissions(permissions)) {
                    result.success(true);
                } else {
                    result.success(false);
                }
                break;
            case requestPermissionsMethodName:
                String permission = (String) methodCall.argument("permissions");
                permission = permission.equals("ACCESS_FINE_LOCATION") ? accessFineLocationPermission : permission;

                // Prompts only when the permission is missing; if it is already held, true is
                // answered at once and no dialog is shown.
                if (!YMTPermissionHelper.getInstance().hasPermissions(permission)) {
                    // The listener answers true on grant and false on denial or cancel, each from
                    // inside the permission helper's callback, so the Result is completed only
                    // when the user responds.
                    YMTPermissionHelper.getInstance().requestPermissions(new IPermission() {
                        @Override
                        public void onGranted() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1659, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            result.success(true);
                        }

                        @Override
                        public void onDenied(int i, List<String> list) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, 1660, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            result.success(false);
                        }

                        @Override
                        public void onCanceled(int i) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 1661, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            result.success(false);
                        }
                    }, new String[]{permission});
                } else {
                    result.success(true);
                }
                break;
            case saveGeoMethodName:
                // A new LocationProvider is created for each call; the Dart call is answered only
                // when the lambda receives a location, which saveLocation then checks for null.
                new LocationProvider().requestLocation(BaseYMTApp.getAppContext(), bdLocation -> {
                    saveLocation(result, bdLocation);
                });
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Stores the received coordinates through the user-info provider, then answers true even when
     * nothing was stored.
     */
    private static void saveLocation(MethodChannel.Result result, BDLocation bdLocation) {
        if (PatchProxy.proxy(new Object[]{result, bdLocation}, null, changeQuickRedirect, true, 1658, new Class[]{MethodChannel.Result.class, BDLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bdLocation != null) {
            // A point is stored only if latitude or longitude is positive: (30.5, 114.3) is saved,
            // while (0, 0) or (-33.9, -70.6) is skipped.
            if (bdLocation.getLatitude() > 0 || bdLocation.getLongitude() > 0) {
                BaseYMTApp.getInstance().getUserInfoProvider().saveLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
            }
        }
        result.success(true);
    }
}
