package com.cyrotec.app.log.uplog;

/**
 * One log to upload: its type, its payload (JSON text) and when it was made.
 */
public class LogEntity {
    private final String type;
    private final String payload;
    private final long time;

    public LogEntity(String type, String payload) {
        this(type, payload, System.currentTimeMillis());
    }

    public LogEntity(String type, String payload, long time) {
        this.type = type;
        this.payload = payload;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    public long getTime() {
        return time;
    }
}
