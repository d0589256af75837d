package com.cyrotec.app.log.locallog;

import com.cyrotec.app.application.BaseYMTApp;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The local log: xlog lines of each day go to BUILD_TAG/log/app_yyyyMMdd.xlog, from where the log
 * upload takes them; the upload keeps its offsets in getStorage().
 */
public class LocalLogManager {
    private static final LocalLogManager instance = new LocalLogManager();

    public static LocalLogManager getInstance() {
        return instance;
    }

    public void init() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File dir = new File(BaseYMTApp.getInstance().getBuildTag(), "log");
        com.tencent.mars.xlog.Log.setLogFile(new File(dir, "app_" + day + ".xlog"));
    }

    public MMKV getStorage() {
        return MMKV.defaultMMKV();
    }
}
