package com.cyrotec.app.push.manager;

import com.cyrotec.app.log.codelog.Log;

/**
 * Times one chat-message delivery: push received (start), pull sent, pull answered (ack) and
 * conversations handed on (dispatch); each step is logged with the milliseconds since the start.
 */
public class ChatMsgTracer {
    private static long startTime;

    public static void recordStart() {
        startTime = System.currentTimeMillis();
        record("start");
    }

    public static void recordSent() {
        record("sent");
    }

    public static void recordAck() {
        record("ack");
    }

    public static void recordDispatch() {
        record("dispatch");
    }

    private static void record(String step) {
        long elapsed = startTime == 0 ? 0 : System.currentTimeMillis() - startTime;
        Log.infoTagged("chat_msg_trace", step + ":" + elapsed, "com/cyrotec/app/push/manager/ChatMsgTracer");
    }
}
