/*
 * Wraps each LogEntity in an INFO-level AliLogEntity named by its type, stamps the log's creation
 * time as the event time, attaches the payload as JSON and reports the entry.
 */
package com.cyrotec.app.log.uplog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.cyrotec.app.log.LogReporterFactory;
import com.cyrotec.app.log.ali.AliLogEntity;
import com.cyrotec.app.log.ali.EventInfo;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.ali.LogNullEmptyStrategy;

/**
 * Hands logs to the reporter of their type, the payload as the entry's payload.
 */
public class UpLogManager {
    private static final UpLogManager instance = new UpLogManager();

    public static UpLogManager getInstance() {
        return instance;
    }

    public void addLog(LogEntity log) {
        AliLogEntity entity = new AliLogEntity(log.getType(), LogLevel.INFO);
        entity.putEventInfo(EventInfo.EVENTINFO_TS, log.getTime(), LogNullEmptyStrategy.NUMBER_NULL_DEFAULT, 0);
        JsonElement payload;
        try {
            payload = JsonParser.parseString(log.getPayload());
        } catch (JsonSyntaxException e) {
            payload = new JsonPrimitive(log.getPayload());
        }
        entity.putPayload(payload);
        // A reporter is obtained from the factory on every call, keyed by the log's type.
        LogReporterFactory.create(log.getType(), 10, 10).report(entity);
    }
}
