/*
 * Works out the app's distribution channel and passes it to the user-info provider. resolveChannel
 * first returns the non-empty static channel field. Otherwise it prefers text stored in a private
 * file by saveClipChannel, which parseClipboardChannel calls for clipboard text of the form
 * CHA:...; failing that, it takes the first APK entry under META-INF/ whose name starts with
 * ymtchannel. From that name it keeps the text after the first underscore. reportChannel runs this
 * lookup on an IO thread, and only in the main process.
 */
package com.cyrotec.app.mass.manager;

import android.content.ClipData;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.persistence.StorageManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ChannelUtil {
    /**
     * Cached result; null or empty means not resolved yet. It is written by resolveChannel on the
     * APK path and by saveClipChannel.
     */
    public static volatile String channel;//用户获取渠道
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Directory and file names handed to StorageManager.getFile; saveClipChannel and
     * loadClipChannel must use the same pair to find each other's data.
     */
    public static volatile String channelDir = "channel";
    public static volatile String clipChannelFile = "clip_channel";

    public static String getChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1203, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveChannel(BaseYMTApp.getInstance());
    }

    /**
     * Synchronized so concurrent first calls don't both scan the APK and interleave writes to
     * channel. The clip branch returns without caching, so until channel is set, each call rereads
     * the clip file.
     */
    public synchronized static String resolveChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1204, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //如果之前优先读取过则不再读取
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        //优先取剪切板的渠道
        String clipChannel = loadClipChannel();

        if (!TextUtils.isEmpty(clipChannel)) {
            return clipChannel;
        } else {
            // The fallback is assigned before reading, so when the APK gives no usable name, the
            // fallback is both returned and cached, and later calls skip the clip file.
            channel = "FR_ERR_NOTSET";
            String channelTemp = ChannelUtil.readChannelFromApk(context, "ymtchannel");
            LogUtil.info(channelTemp);
            String chann[] = channelTemp.split("_");
            if (chann != null && chann.length >= 2) {

                // Keeps everything after the first underscore: entry META-INF/ymtchannel_AB_123
                // splits into three parts and yields AB_123. A name with no underscore, one ending
                // in a lone underscore (trailing empty parts are dropped) or an empty result from
                // readChannelFromApk leaves the fallback.
                channel = channelTemp.substring(chann[0].length() + 1);
            }
            System.out.println("---getChannel---" + channel);
            return channel;
        }
    }

    /**
     * Same parsing as the APK branch of resolveChannel, but for entries starting with Uchannel,
     * with no clip lookup and no caching.
     */
    public static String getUmengChannel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1205, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channel = "FR_ERR_NOTSET";
        String channelTemp = ChannelUtil.readChannelFromApk(context, "Uchannel");
        LogUtil.info(channelTemp);
        String chann[] = channelTemp.split("_");
        if (chann != null && chann.length >= 2) {

            channel = channelTemp.substring(chann[0].length() + 1);
        }

        System.out.println("---UmengChannal---" + channel);

        return channel;
    }

    /**
     * Scans the APK's zip entries in order and returns the full name of the first one that starts
     * with META-INF/ followed by channelName. It returns an empty string if nothing matches or the
     * file can't be read.
     */
    private static String readChannelFromApk(Context context, String channelName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, channelName}, null, changeQuickRedirect, true, 1206, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String channelTemp = "";
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                boolean matches = entryName.startsWith("META-INF/" + channelName);
                if (matches) {
                    channelTemp = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ChannelUtil");
            e.printStackTrace();
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/mass/manager/ChannelUtil");
                e.printStackTrace();
            }
        }
        return channelTemp;
    }

    public static void saveClipChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, changeQuickRedirect, true, 1207, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The in-memory value is updated before the write, so it takes effect in this process even
        // if persisting fails.
        ChannelUtil.channel = channel;
        try {
            FileStorageUtil.writeBytes(StorageManager.getInstance().getFile(channelDir, clipChannelFile), channel.getBytes("utf-8"));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ChannelUtil");
            Trace.error("saveClipChannel", e.getMessage(), "com/ymt360/app/mass/manager/ChannelUtil");
        }
    }

    /**
     * Decodes the stored bytes as UTF-8. An IOException yields an empty string, which sends
     * resolveChannel on to the APK lookup.
     */
    public static String loadClipChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1208, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            byte[] data = FileStorageUtil.readBytes(StorageManager.getInstance().getFile(channelDir, clipChannelFile));
            return new String(data, "utf-8");
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/ChannelUtil");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检测剪切板的渠道
     * <p>
     * 预期格式:CHA:XX_XXXXX_XXX，三段均由大写字母和数字组成，长度分别为1-2、1-5、1-240位
     */
    private static void parseClipboardChannel(ClipData clipData) {
        if (PatchProxy.proxy(new Object[]{clipData}, null, changeQuickRedirect, true, 1209, new Class[]{ClipData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clipData == null) {
            return;
        }
        // Looks at no more than the first 10 clip items and stops at the first that matches and is
        // saved.
        for (int i = 0; i < 10 && i < clipData.getItemCount(); i++) {
            ClipData.Item item = clipData.getItemAt(i);
            String textContent = "";
            if (item != null) {
                if (item.getText() != null) {
                    textContent = item.getText().toString();
                }
            }

            LogUtil.info("channel from clip : ", textContent == null ? "" : textContent);

            if (!TextUtils.isEmpty(textContent)) {
                // Example: CHA:A1_B2C_XYZ9 matches and is saved as A1_B2C_XYZ9. Lowercase letters,
                // a missing part, an extra part or a part that is too long all fail the
                // whole-string match.
                if (textContent.matches("CHA:[A-Z0-9]{1,2}_[A-Z0-9]{1,5}_[A-Z0-9]{1,240}")) {
                    try {
                        String content = textContent.replaceFirst("CHA:", "");
                        LogUtil.info("channel from clip : ", content);
                        saveClipChannel(content);
                        break;
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/mass/manager/ChannelUtil");
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public static void reportChannel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //启动服务进程不传递信息
        if (!BaseYMTApp.getInstance().getProcessInfoProvider().isMainProcess()) {
            return;
        }

        // Emits a single dummy 0 so that sendChannel, which may read files and the APK, runs on an
        // IO scheduler thread instead of the caller's.
        Observable<Integer> observable = Observable.just(0);
        observable.subscribeOn(Schedulers.io())
                .doOnNext(integer -> sendChannel(integer))
                .subscribe();
    }

    private static void sendChannel(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, null, changeQuickRedirect, true, 1211, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through getChannel, so the cached, clip or APK value chosen by resolveChannel is
        // what gets reported.
        BaseYMTApp.getInstance().getUserInfoProvider().setChannel(ChannelUtil.getChannel());
    }
}
