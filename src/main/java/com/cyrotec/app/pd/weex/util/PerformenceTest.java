/*
 * Benchmarks MD5 hashing and AES encrypt/decrypt round trips on four script assets, running each
 * ten times and logging per-run and average timings in milliseconds through LogUtil.
 */
package com.cyrotec.app.pd.weex.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.utils.WXFileUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.util.AESToolsUtil;
import com.cyrotec.app.zpath.MD5;

public class PerformenceTest {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Asset names, read through WXFileUtils.loadAsset with the current activity as context.
     */
    public static final String[] ASSET_FILES = new String[]{"50k.js","100k.js","200k.js","navigator-demo.js"};

    public static void testMd5Performance() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (String assetFile : ASSET_FILES) {
            String file = WXFileUtils.loadAsset(assetFile, BaseYMTApp.getInstance().getCurrentActivity());
            LogUtil.debug(assetFile);
            long allTime = 0;
            for (int i = 0; i < 10; i++) {
                long start = System.currentTimeMillis();
                // The digest is discarded and only the elapsed time is kept. Timing uses
                // System.currentTimeMillis, so a run under a millisecond logs as 0.
                MD5.md5Hex(file.getBytes());
                long usedTime = System.currentTimeMillis() - start;
                allTime += usedTime;
                LogUtil.debug("第" + (i + 1) + "次：" + usedTime + "毫秒");
            }
            // Integer division truncates, so ten runs totaling 47 ms log an average of 4.
            LogUtil.debug("平均时间：" + allTime / 10 + "毫秒");
        }
    }

    public static void testAesPerformance() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4056, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (String assetFile : ASSET_FILES) {
            String file = WXFileUtils.loadAsset(assetFile, BaseYMTApp.getInstance().getCurrentActivity());
            LogUtil.debug(assetFile);
            long allTime = 0;
            for (int i = 0; i < 10; i++) {
                long start = System.currentTimeMillis();
                String encrypt = AESToolsUtil.encrypt(file);
                long usedTimeEncrypt = System.currentTimeMillis() - start;
                LogUtil.debug("第" + (i + 1) + "次加密：" + usedTimeEncrypt + "毫秒");
                start = System.currentTimeMillis();
                // Decrypts the ciphertext just produced, so each round measures a full
                // encrypt-then-decrypt of the same content.
                AESToolsUtil.decrypt(encrypt);
                long usedTimeDecrypt = System.currentTimeMillis() - start;
                LogUtil.debug("第" + (i + 1) + "次解密：" + usedTimeDecrypt + "毫秒");
                // Both phases are summed, so the logged average covers a whole round trip rather
                // than a single operation.
                allTime += usedTimeDecrypt + usedTimeEncrypt;
            }
            LogUtil.debug("平均时间：" + allTime / 10 + "毫秒");
        }
    }
}
