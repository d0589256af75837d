/*
 * Scans the top level of the log directory for files whose names end in "xlog" and reports each
 * one larger than 10 MiB through Trace.warn; it only logs and changes no files.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.trace.Trace;

import java.io.File;

public class UploadFileUtil {
    public static String YMT_LOG_DIR = "sdcard/ymt360/log/";
    public static String YMT_LOG_PATTERN = "yyyyMMdd";

    // 10M
    private static long largeFileSize = 10 * 1024 * 1024;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void checkLargeFile() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7940, new Class[0], Void.TYPE).isSupported)
            return;
        File logDirectory = new File(YMT_LOG_DIR);
        if (logDirectory.isDirectory()) {
            File[] files = logDirectory.listFiles();
            // listFiles returns null on an I/O error, and the method then ends without a warning.
            if (files == null) return;
            for (File ff: files) {
                // The match is a plain suffix, so both "a.xlog" and "axlog" count.
                if (ff.isFile() && ff.getName().endsWith("xlog")) {
                    if (ff.length() > largeFileSize) {
                        Trace.warn("upload_file", "large file found." +
                                "file size:" + ff.length() + "" +
                                "filename:" + ff.getName(),
                                "com/ymt360/app/plugin/common/util/UploadFileUtil");
                    }
                }
            }
        }
    }
}
