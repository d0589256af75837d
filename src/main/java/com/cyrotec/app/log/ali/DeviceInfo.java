/*
 * Key names for the device section of an AliLogEntity, passed as the key to putDeviceInfo. Each
 * constant is the JSON key exactly as written.
 */
package com.cyrotec.app.log.ali;

/**
 * Keys of the device section of a log entry.
 */
public class DeviceInfo {
    public static final String DEVICEINFO_BRAND = "brand";
    public static final String DEVICEINFO_DEVICE_NAME = "device_name";
    public static final String DEVICEINFO_OS_VERSION = "os_version";
    public static final String DEVICEINFO_NET_TYPE = "net_type";
    public static final String DEVICEINFO_ROM_VERSION = "rom_version";
    public static final String DEVICEINFO_ARMEABI = "armeabi";
    public static final String DEVICEINFO_EXTERNAL_MEMORY = "external_memory";
    public static final String DEVICEINFO_INTERNAL_MEMORY = "internal_memory";
}
