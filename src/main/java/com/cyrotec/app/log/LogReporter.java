package com.cyrotec.app.log;

import android.content.Context;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.ali.AliLogEntity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects the entries of one log name and hands them on in batches: a batch goes once it holds
 * maxCount entries or maxSeconds have passed since the last one went. A batch is appended, one JSON
 * line per entry, to files/ali_log/NAME.log, from where the log upload takes it.
 */
public class LogReporter {
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final String logName;
    private final int maxCount;
    private final long maxMillis;
    private final List<String> pending = new ArrayList<>();
    private long lastFlush = System.currentTimeMillis();

    LogReporter(String logName, int maxCount, int maxSeconds) {
        this.logName = logName;
        this.maxCount = Math.max(1, maxCount);
        this.maxMillis = maxSeconds * 1000L;
    }

    public void report(AliLogEntity entity) {
        if (entity == null) {
            return;
        }
        final List<String> batch;
        synchronized (this) {
            pending.add(entity.toString());
            long now = System.currentTimeMillis();
            if (pending.size() < maxCount && now - lastFlush < maxMillis) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
            lastFlush = now;
        }
        writer.execute(() -> write(batch));
    }

    /** The file a batch of this log name is appended to. */
    File getFile() {
        Context context = BaseYMTApp.getContext();
        return new File(new File(context.getFilesDir(), "ali_log"), logName + ".log");
    }

    private void write(List<String> batch) {
        File file = getFile();
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file, true)) {
            for (String line : batch) {
                out.write(line);
                out.write('\n');
            }
        } catch (IOException e) {
            android.util.Log.w("LogReporter", "cannot write " + file, e);
        }
    }
}
