/*
 * Supplies device identifiers and storage facts as static helpers. A 45-character id is generated
 * once from a Random seeded with the clock and device attributes, stored in BaseAppPreferences
 * under FAKE_DEVICE_ID_KEY, and reused afterwards. The other getters read the app's device info
 * provider or UUIDManager. Each method first asks PatchProxy whether a hot patch replaces it, and
 * if so returns the patched result instead of running its body.
 */
package com.cyrotec.app.mass.manager;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.manager.ymtinternal.UUIDManager;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.Random;

public class CodeManager {
    /**
     * Preference key for the generated id. If its stored value is empty, the next getFakeDeviceId
     * call generates and stores a new one.
     */
    public static final String FAKE_DEVICE_ID_KEY = "fake_device_id";
    private static final int RANDOM_ID_LENGTH = 45;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the stored id, creating it on first use. A missing or empty value leads to a fresh
     * 45-character string, which is written back before it is returned, so later calls get the
     * same value.
     */
    public static String getFakeDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1212, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String deviceId = BaseAppPreferences.getInstance().getString(FAKE_DEVICE_ID_KEY);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = generateRandomString(RANDOM_ID_LENGTH);
        BaseAppPreferences.getInstance().putString(FAKE_DEVICE_ID_KEY, deviceId);
        return deviceId;
    }

    public static String getDeviceIdentity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1213, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The provider is queried twice, once for the null test and once for the value. A null
        // device code becomes an empty string.
        return BaseYMTApp.getInstance().getDeviceInfoProvider().getDeviceCode() == null ? "" : BaseYMTApp.getInstance().getDeviceInfoProvider().getDeviceCode();
    }

    private static String getTimestampString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1214, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return Long.toString(System.currentTimeMillis());
    }

    /**
     * Each of the length characters is drawn with nextInt(36) from the 36 uppercase letters and
     * digits. A zero or negative length never enters the loop and returns an empty string. A new
     * Random is seeded on each call, so equal seeds would give equal strings.
     */
    private static String generateRandomString(int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(length)}, null, changeQuickRedirect, true, 1215, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char[] seedChars = new char[]{
                'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
                'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
        };
        Random random = new Random(buildRandomSeed());
        StringBuilder deviceIdBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            deviceIdBuilder.append(seedChars[random.nextInt(seedChars.length)]);
        }
        return deviceIdBuilder.toString();
    }

    /**
     * Starts with System.nanoTime() shifted left 32 bits, which puts the clock in the high half;
     * for example, a nanoTime of 5 gives 21474836480. The hash codes of the non-empty attributes
     * and both memory figures are then added. Hash codes are signed ints, so they can lower the
     * sum, and long overflow wraps silently.
     */
    private static long buildRandomSeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1216, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        DeviceInfoManager deviceInfo = DeviceInfoManager.getInstance();
        long randomSeed = System.nanoTime() << 32;

        // TextUtils.isEmpty treats null as empty, so a missing attribute is skipped instead of
        // failing on hashCode.
        if (!TextUtils.isEmpty(deviceInfo.getAndroidId())) {
            randomSeed += deviceInfo.getAndroidId().hashCode();
        }
        if (!TextUtils.isEmpty(deviceInfo.getMacAddress())) {
            randomSeed += deviceInfo.getMacAddress().hashCode();
        }
        if (!TextUtils.isEmpty(deviceInfo.getDeviceMd5())) {
            randomSeed += deviceInfo.getDeviceMd5().hashCode();
        }
        randomSeed += deviceInfo.getExternalMemory();
        randomSeed += deviceInfo.getInternalMemory();

        Log.d("randomSeed", String.valueOf(randomSeed));
        return randomSeed;
    }

    private static boolean isValidDeviceId(String deviceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, 1217, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !(deviceId.startsWith("0000000000000") || deviceId.startsWith("1111111111111")
                || "".equals(deviceId.trim()) || deviceId.startsWith("00000000") || deviceId.startsWith("00000000")
                || deviceId.trim().length() < 8 || deviceId.replace("0", "").trim().equals("")
                || deviceId.replace("1", "").trim().equals(""));
    }

    /**
     * 判断是否拥有外部存储权限
     *
     * @return true 有权限
     */
    public static boolean isExternalStorageAvailable() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1218, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // Besides the permission, external storage must be in the mounted state. Any Throwable
            // from either check is logged and reported as false.
            result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && BaseYMTApp.getInstance().hasStoragePermission();
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/mass/manager/CodeManager");
            throwable.printStackTrace();
            return false;
        }
        return result;
    }

    public static long getAvailableStorageMb() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1219, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Reports free space on primary external storage in whole mebibytes, using integer
        // division. For example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000
        // bytes, then 4,000,000 KiB, then 3906 MB, with the .25 truncated.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024 / 1024;
    }

    public static String getUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1220, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return UUIDManager.getUuid();
    }

    /**
     * The primary, secondary and tertiary ids map to the provider's getOaid, getVaid and getAaid.
     * Unlike getDeviceIdentity, these getters pass a null through unchanged.
     */
    public static String getPrimaryDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1221, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getInstance().getDeviceInfoProvider().getOaid();
    }

    public static String getSecondaryDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1222, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getInstance().getDeviceInfoProvider().getVaid();
    }

    public static String getTertiaryDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1223, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getInstance().getDeviceInfoProvider().getAaid();
    }
}
