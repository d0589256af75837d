// Stand-in for Mars xlog: lines go to android.util.Log and, once a file is set, to it through a buffer.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * As xlog's appender does, lines wait in a buffer and reach the file when it is flushed, when the
 * buffer passes xlog's 150 KB, when another file is set and when the process ends.
 */
public class Log {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};
    private static final int BUFFER_SIZE = 150 * 1024;
    private static final StringBuilder buffer = new StringBuilder();
    private static File file;

    static {
        Runtime.getRuntime().addShutdownHook(new Thread(() -> appenderFlushSync(true)));
    }

    /** Appends every later line to this file, which is made at once, as xlog opens it. */
    public static synchronized void setLogFile(File logFile) {
        appenderFlushSync(true);
        File dir = logFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        file = logFile;
        try {
            file.createNewFile();
        } catch (IOException e) {
            android.util.Log.w("xlog", "cannot make " + file, e);
        }
    }

    /** Writes the buffered lines to the file. */
    public static synchronized void appenderFlushSync(boolean isSync) {
        if (file == null || buffer.length() == 0) {
            return;
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(buffer.toString());
        } catch (IOException e) {
            android.util.Log.w("xlog", "cannot write " + file, e);
        }
        buffer.setLength(0);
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
            buffer.append(time).append(' ').append(LEVELS[level]).append('/').append(tag).append(' ').append(message).append('\n');
            if (buffer.length() > BUFFER_SIZE) {
                appenderFlushSync(true);
            }
        }
    }
}
