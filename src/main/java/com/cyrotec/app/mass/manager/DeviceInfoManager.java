/*
 * Answers device and identifier queries through one process-wide instance, mostly by delegating.
 * Identifier getters read a DeviceInfo created with the instance, and hardware getters read a
 * DeviceEntity built on first use; the rest call UUIDManager, CodeManager, ChannelUtil, NetUtil,
 * OSUtil, DeviceIdProvider and DeviceIdentifier. The oaid, vaid and aaid values are looked up by
 * key in the map DeviceIdProvider returns, with an empty string as fallback. saveRunningKey
 * persists the pseudo id in BaseAppPreferences, and getStoredRunningKey reads back whatever the
 * last save wrote.
 */
package com.cyrotec.app.mass.manager;

import android.text.TextUtils;
import android.util.Log;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;
import com.cyrotec.app.mass.manager.ymtinternal.UUIDManager;
import com.cyrotec.app.mass.manager.ymtinternal.entity.DeviceEntity;
import com.cyrotec.app.mass.manager.ymtinternal.entity.DeviceInfo;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.util.NetUtil;
import com.cyrotec.app.util.OSUtil;

import java.util.Map;

public class DeviceInfoManager implements IDeviceInfoProvider {
    /**
     * Volatile so a thread passing the unlocked first check in getInstance sees a fully
     * constructed object.
     */
    private static volatile DeviceInfoManager instance;

    private DeviceInfoManager() {
    }

    public static DeviceInfoManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager();
                }
            }
        }
        return instance;
    }

    private DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * Built lazily by getDeviceEntity or getDeviceEntityObject, whichever runs first; both then
     * return this same object, which the model, device, cpu, memory and pseudo-id getters read.
     */
    private DeviceEntity deviceEntity;

    @Override
    public String getGim() {
        return deviceInfo.getGIM();
    }

    @Override
    public String getGimTime() {
        return deviceInfo.getGIMTime();
    }

    @Override
    public String getDeviceId() {
        return deviceInfo.getDeviceId();
    }

    @Override
    public String getStoredDeviceId() {
        return deviceInfo.getStoredDeviceId();
    }

    @Override
    public void setStoredDeviceId(String deviceId) {
        deviceInfo.setStoredDeviceId(deviceId);
    }

    @Override
    public String getAndroidId() {
        return deviceInfo.getAndroidId();
    }

    @Override
    public String getImei() {
        // Apps are given no IMEI from Android 10 on.
        return "";
    }

    @Override
    public String getMacAddress() {
        return deviceInfo.getMacAddress();
    }

    @Override
    public String getDeviceMd5() {
        return deviceInfo.getDeviceMd5();
    }

    @Override
    public String getUuid() {
        return UUIDManager.getUuid();
    }

    @Override
    public Object getDeviceEntityObject() {
        if (deviceEntity == null) {
            deviceEntity = new DeviceEntity();
        }
        return deviceEntity;
    }

    public DeviceEntity getDeviceEntity() {
        if (deviceEntity == null) {
            deviceEntity = new DeviceEntity();
        }
        return deviceEntity;
    }

    @Override
    @Deprecated
    public String getDeviceCodeDeprecated() {
        return getCode();
    }

    @Override
    public boolean isStorageAvailable() {
        return CodeManager.isExternalStorageAvailable();
    }


    /**
     * 返回渠道名称
     */
    @Override
    public String getChannel() {
        return ChannelUtil.getChannel();
    }

    @Override
    public String getCode() {
        return deviceInfo.getCode();
    }

    @Override
    public String getModel() {
        return getDeviceEntity().model;
    }

    @Override
    public String getDevice() {
        return getDeviceEntity().device;
    }

    @Override
    public String getNetworkType() {
        return String.valueOf(NetUtil.getNetworkType(BaseYMTApp.getInstance()));
    }

    @Override
    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String getOsName() {
        return OSUtil.getInstance().getOsName();
    }

    @Override
    public String getOsNameOnly() {
        String os = OSUtil.getInstance().getOsName();
        if (!TextUtils.isEmpty(os)) {
            String[] strings = os.split(" ");
            // Keeps the first space-separated token, e.g. "Name 12.0" gives "Name"; a name of only
            // spaces such as " " splits to an empty array because split drops trailing empty
            // strings, so the else branch yields "".
            if (strings != null && strings.length > 0) {
                os = strings[0];
            } else {
                os = "";
            }
        } else {
            os = "";
        }
        return os;
    }

    @Override
    public String getCpuAbi() {
        return getDeviceEntity().cpu_abi;
    }

    @Override
    public long getExternalMemory() {
        return getDeviceEntity().external_memory;
    }

    @Override
    public long getInternalMemory() {
        return getDeviceEntity().internal_memory;
    }

    @Override
    public String getCpuInfo() {
        String cpuInfo = getDeviceEntity().cpu_info;
        // Only null becomes the "UnKnow" marker; an empty string is returned as is.
        if (cpuInfo == null) {
            return "UnKnow";
        }
        return cpuInfo;
    }

    @Override
    public String getStoredRunningKey() {
        return BaseAppPreferences.getInstance().getString(RUNNING_DEVICE_KEY);
    }

    private final static String RUNNING_DEVICE_KEY = "running_device_key_v2";

    @Override
    public String getPseudoId() {
        String psId = getDeviceEntity().getPseudoID();
        // TextUtils.isEmpty covers null and "", so callers and saveRunningKey receive "" instead
        // of null.
        if (TextUtils.isEmpty(psId)) {
            psId = "";
        }
        return psId;
    }

    @Override
    public void saveRunningKey() {
        // Each call overwrites the stored value with the current pseudo id, which may be "".
        String runningDeviceKey = getPseudoId();
        BaseAppPreferences.getInstance().putString(RUNNING_DEVICE_KEY, runningDeviceKey);
    }

    @Override
    public void requestDeviceId(GetDeviceIdCallback callback) {
        DeviceIdProvider.requestDeviceId(callback);
    }

    @Override
    public String getDeviceCode() {
        return DeviceIdentifier.getDeviceCode();
    }

    private String getIdByKey(String key) {
        Map<String, String> maps = DeviceIdProvider.getDeviceIds();
        // With no map from DeviceIdProvider every key resolves to "".
        if (maps == null) {
            return "";
        }

        // The lookup and debug log run under this instance's lock, so concurrent getOaid, getVaid
        // and getAaid calls read the map one at a time; a missing or empty entry falls through to
        // "".
        synchronized (this) {
            String value = maps.get(key);
            Log.d("passport", "getIdByKey key:" + key + " id:" + value);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    @Override
    public String getOaid() {
        return getIdByKey("oaid");
    }

    @Override
    public String getVaid() {
        return getIdByKey("vaid");
    }

    @Override
    public String getAaid() {
        return getIdByKey("aaid");
    }
}
