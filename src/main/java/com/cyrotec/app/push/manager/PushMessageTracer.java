package com.cyrotec.app.push.manager;

import com.cyrotec.app.log.codelog.Log;

/**
 * Logs each push message that starts a message-center pull.
 */
public class PushMessageTracer {

    public static void recordReceived(long msgId) {
        Log.infoTagged("push_msg_trace", "received:" + msgId, "com/cyrotec/app/push/manager/PushMessageTracer");
    }
}
