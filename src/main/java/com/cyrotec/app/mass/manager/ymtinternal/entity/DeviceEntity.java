package com.cyrotec.app.mass.manager.ymtinternal.entity;

import android.os.Build;

import com.cyrotec.app.mass.manager.MemoryManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The device's hardware facts, read once when the entity is made: model, device, CPU, storage sizes.
 */
public class DeviceEntity {
    public String model = Build.MODEL;
    public String device = Build.DEVICE;
    public String cpu_abi = Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    /** Total bytes of external storage, 0 when none is mounted. */
    public long external_memory = MemoryManager.getTotalExternalSize();
    /** Total bytes of the data partition. */
    public long internal_memory = MemoryManager.getTotalDataSize();
    /** The processor's name from /proc/cpuinfo, null when it cannot be read. */
    public String cpu_info = readCpuInfo();

    private static String readCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** An id made from build properties: "35" and one digit from the length of each property. */
    public String getPseudoID() {
        String[] parts = {Build.BOARD, Build.BRAND, cpu_abi, Build.DEVICE, Build.DISPLAY, Build.HOST, Build.ID,
                Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.TAGS, Build.TYPE, Build.USER};
        StringBuilder id = new StringBuilder("35");
        for (String part : parts) {
            id.append((part == null ? 0 : part.length()) % 10);
        }
        return id.toString();
    }
}
