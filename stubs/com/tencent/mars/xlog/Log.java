// Stand-in for Mars xlog: lines go to android.util.Log and, once a file is set, are appended to it.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Log {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};
    private static File file;

    /** Appends every later line to this file (its folder is made when missing). */
    public static synchronized void setLogFile(File logFile) {
        File dir = logFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        file = logFile;
    }

    /** Lines are written as they come, so there is nothing buffered to flush. */
    public static void appenderFlushSync(boolean isSync) {
    }

    public static void v(String tag, String format, Object... args) {
        write(0, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        write(1, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        write(2, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        write(3, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        write(4, tag, format, args);
    }

    public static void f(String tag, String format, Object... args) {
        write(5, tag, format, args);
    }

    private static void write(int level, String tag, String format, Object... args) {
        String message = args == null || args.length == 0 ? String.valueOf(format) : String.format(format, args);
        android.util.Log.println(Math.min(android.util.Log.VERBOSE + level, android.util.Log.ASSERT), tag, message);
        synchronized (Log.class) {
            if (file == null) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(time + " " + LEVELS[level] + "/" + tag + " " + message + "\n");
            } catch (IOException e) {
                android.util.Log.w("xlog", "cannot write " + file, e);
            }
        }
    }
}
