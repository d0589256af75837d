/*
 * Gives the app device identifiers: an id kept on a line of a text file in the root of external
 * storage, an MD5 fingerprint of Build properties, a code from CodeManager, and an XOR-and-Base64
 * encoded value from the user info provider. getStoredDeviceId and setStoredDeviceId share the
 * storedDeviceId cache, so a successful write is seen by later reads without touching the file
 * again. Each method with a body first offers its call to PatchProxy, and when the result is
 * supported the patched value is returned and the local body is skipped.
 */
package com.cyrotec.app.mass.manager.ymtinternal.entity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.bouncycastle.util.encoders.Base64;

public class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once at class load, so it keeps whatever external storage root the system reported
     * then.
     */
    private static final String PREFS_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ymt_pref.txt";
    private static final String PREFIX_DEVICE_ID = "DPP00732JGLSE#=";
    private String macAddress;
    String deviceId;
    private String androidId;
    private String storedDeviceId;
    private String deviceMd5;
    private String code;
    private String gim;
    private String gimTime;

    public String getGIM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1336, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Concatenating with "" turns a null source into the text "null", which is then encoded,
        // so the result is not empty in that case; the field is overwritten on every call rather
        // than reused.
        this.gim = encode(BaseYMTApp.getInstance().getUserInfoProvider().getGimSource() + "");
        return gim;
    }

    public String getGIMTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1337, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return BaseYMTApp.getInstance().getUserInfoProvider().getGimTime();
    }

    // XORs every byte with 0x65 and Base64-encodes the result
    private static String encode(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect, true, 1338, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null and empty input both give "" before any bytes are touched.
        if (TextUtils.isEmpty(string))
            return "";
        char key = 0x65;
        byte[] byteString = string.getBytes();
        int i = 0;
        while (i < byteString.length) {
            // XOR with the same key is its own inverse, so applying it again to the Base64-decoded
            // bytes restores the input; for "A", 0x41 ^ 0x65 = 0x24, which Base64-encodes to
            // "JA==".
            byteString[i] = (byte) (byteString[i] ^ key);
            i++;
        }

        return new String(Base64.encode(byteString));

    }

    public String getStoredDeviceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1339, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The cache is only filled by a successful read or write, so a failed lookup hits the file
        // again on the next call.
        if (!TextUtils.isEmpty(storedDeviceId))
            return storedDeviceId;

        BufferedReader reader = null;
        try {
            File pref = new File(PREFS_FILE);

            // A missing or unreadable file returns null, not an empty string, so callers must
            // check for null.
            if (!pref.canRead())
                return null;

            String line;
            reader = new BufferedReader(new FileReader(pref));
            while ((line = reader.readLine()) != null) {
                // The first line starting with the prefix wins and the rest of the line is the id,
                // so a line of the prefix followed by abc yields abc; a line of just the prefix
                // yields "" but is still cached and returned.
                if (line != null && line.startsWith(PREFIX_DEVICE_ID)) {
                    storedDeviceId = line.substring(PREFIX_DEVICE_ID.length());
                    return storedDeviceId;
                }
            }

        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            e.printStackTrace();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            e.printStackTrace();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
                }
            }
        }

        return null;
    }

    public boolean setStoredDeviceId(String deviceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, this, changeQuickRedirect, false, 1340, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BufferedReader reader = null;
        BufferedWriter writer = null;
        try {
            File pref = new File(PREFS_FILE);
            // raw resource holding the preference file template
            reader = new BufferedReader(new InputStreamReader(BaseYMTApp.getInstance().getResources().openRawResource(2131492867)));
            writer = new BufferedWriter(new FileWriter(pref));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only a line exactly equal to the prefix gets the id appended; without such a
                // line the file is written without the id, yet the method still returns true and
                // caches it.
                if (line.equals(PREFIX_DEVICE_ID)) {
                    line += deviceId;
                }
                writer.write(line);
                writer.write("\n");
            }

            writer.flush();
            writer.close();
            reader.close();
            // The cache is set only after the file is flushed and closed, so a failed write leaves
            // the previous cached id in place.
            storedDeviceId = deviceId;
            return true;

        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            e.printStackTrace();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            e.printStackTrace();
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
                    e.printStackTrace();
                }
            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
                    e.printStackTrace();
                }
        }

        return false;
    }

    public String getDeviceMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1341, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(deviceMd5))
            return deviceMd5;

        try {
            // Fields are joined with colons so adjacent values cannot run together, and any change
            // in the firmware build, such as a new DISPLAY or TIME, yields a different hash.
            deviceMd5 = MD5.md5Hex((Build.BOARD + ":" +        /* BOARD     */
                Build.BRAND + ":" +        /* BRAND     */
                Build.CPU_ABI + ":" +      /* CPU_ABI   */
                Build.DEVICE + ":" +       /* DEVICE    */
                Build.DISPLAY + ":" +      /* DISPLAY   */
                Build.getRadioVersion() + ":" +     /* getRadioVersion    */
                Build.HOST + ":" +         /* HOST      */
                Build.ID + ":" +           /* ID        */
                Build.MANUFACTURER + ":" + /* MANUFACTURER    */
                Build.SERIAL + ":" +       /* SERIAL    */
                Build.PRODUCT + ":" +      /* PRODUCT   */
                Build.TAGS + ":" +         /* TAGS      */
                Build.TIME + ":" +
                Build.TYPE                 /* TYPE      */
            ).getBytes());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            Trace.error("getDeviceMd5", e.getMessage(), "com/ymt360/app/mass/manager/ymtinternal/entity/DeviceInfo");
            // Returns "" without caching it, so the next call retries the hash.
            return "";

        }

        return deviceMd5;
    }

    public String getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1342, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty result from CodeManager is not kept, so it is asked again on the next call.
        if (TextUtils.isEmpty(code)) {
            code = CodeManager.getFakeDeviceId();
        }
        return code;
    }

    public String getAndroidId() {
        return "";
    }

    public String getDeviceId() {
        return "";
    }

    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
