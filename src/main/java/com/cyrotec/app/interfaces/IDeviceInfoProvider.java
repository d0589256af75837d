package com.cyrotec.app.interfaces;

import java.util.Map;

/**
 * Device identity and hardware facts.
 */
public interface IDeviceInfoProvider {
    String getGim();

    String getGimTime();

    String getDeviceId();

    String getStoredDeviceId();

    void setStoredDeviceId(String deviceId);

    String getAndroidId();

    /** The IMEI; "" where the system gives apps none (Android 10 and later). */
    String getImei();

    String getMacAddress();

    String getDeviceMd5();

    String getUuid();

    Object getDeviceEntityObject();

    @Deprecated
    String getDeviceCodeDeprecated();

    boolean isStorageAvailable();

    String getChannel();

    String getCode();

    String getModel();

    String getDevice();

    String getNetworkType();

    String getOsVersion();

    String getOsName();

    String getOsNameOnly();

    String getCpuAbi();

    long getExternalMemory();

    long getInternalMemory();

    String getCpuInfo();

    String getStoredRunningKey();

    String getPseudoId();

    void saveRunningKey();

    void requestDeviceId(GetDeviceIdCallback callback);

    String getDeviceCode();

    String getOaid();

    String getVaid();

    String getAaid();

    /** Answers once the device ids (keys oaid, vaid, aaid) are known. */
    interface GetDeviceIdCallback {
        void getDeviceIdSuccess(Map<String, String> devids);
    }
}
