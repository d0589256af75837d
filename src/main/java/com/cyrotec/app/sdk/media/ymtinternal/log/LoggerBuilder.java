/*
 * Collects a tag, message, level and two routing flags through chained setters, then log() checks
 * them and sends one entry to one of three sinks: Log's tagged methods when isLocal is set,
 * CodeLog when only isTrace is set, or android.util.Log otherwise. Each setter returns the same
 * builder, and newBuilder hands out a fresh one per entry, so entries share no state. Tag, and in
 * most cases message, must be set before log().
 */
package com.cyrotec.app.sdk.media.ymtinternal.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.codelog.CodeLog;
import com.cyrotec.app.log.codelog.Log;

public class LoggerBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When true this wins over isTrace in log(), so setting both flags sends the entry to Log's
     * tagged methods.
     */
    private boolean isLocal = false;

    /**
     * Apart from choosing CodeLog, this flag is the only thing that lets log() accept a null
     * message.
     */
    private boolean isTrace = false;
    private String tag;

    private String message;

    /**
     * Defaults to 0, so a builder whose level is never set logs at verbose; values outside 0 to 4
     * match no case, and log() then returns with no output and no error.
     */
    private int loggerLevel;

    public LoggerBuilder setLocal(boolean isLocal) {
        this.isLocal = isLocal;
        return this;
    }

    public LoggerBuilder setTrace(boolean isTrace) {
        this.isTrace = isTrace;
        return this;
    }

    public LoggerBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LoggerBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoggerBuilder setLoggerLevel(int loggerLevel) {
        this.loggerLevel = loggerLevel;
        return this;
    }

    /**
     * If PatchProxy reports that the registered redirect handled the call, nothing below runs,
     * including the tag and message checks.
     */
    public void log() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked first, so a missing tag fails even when the message is also missing.
        if (tag == null) {
            throw new RuntimeException("调用log前必须设置tag");
        }

        // For example, setTrace(true) with no message passes this check and reaches CodeLog with a
        // null message; if setLocal(true) is also set, the check still passes and the null goes to
        // Log's tagged method instead.
        if (message == null && !isTrace) {
            throw new RuntimeException("调用log前必须设置message");
        }

        // Levels: 0 verbose, 1 debug, 2 info, 3 warn, 4 error
        switch (loggerLevel) {
            case 0:
                if (isLocal) {
                    Log.verboseTagged(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else if (isTrace) {
                    // Trace verbose, debug and info all go through CodeLog.infoTo. Warn uses
                    // CodeLog.warnTo and error uses CodeLog.errorTo.
                    CodeLog.infoTo(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else {
                    android.util.Log.v(tag, message);
                }
                break;
            case 1:
                if (isLocal) {
                    Log.debugTagged(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else if (isTrace) {
                    CodeLog.infoTo(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else {
                    android.util.Log.d(tag, message);
                }
                break;
            case 2:
                if (isLocal) {
                    Log.infoTagged(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else if (isTrace) {
                    CodeLog.infoTo(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else {
                    android.util.Log.i(tag, message);
                }
                break;
            case 3:
                if (isLocal) {
                    Log.warnTagged(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else if (isTrace) {
                    CodeLog.warnTo(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else {
                    android.util.Log.w(tag, message);
                }
                break;
            case 4:
                if (isLocal) {
                    Log.errorTagged(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                }else if (isTrace) {
                    CodeLog.errorTo(tag, message,"com/ymt360/app/sdk/media/ymtinternal/log/LoggerBuilder");
                } else {
                    android.util.Log.e(tag, message);
                }
                break;
        }
    }

    /**
     * Returns the redirect's object when PatchProxy reports isSupported; otherwise a new builder
     * with both flags false, level 0, and null tag and message.
     */
    public static LoggerBuilder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12312, new Class[0], LoggerBuilder.class);
        if (result.isSupported) {
            return (LoggerBuilder) result.result;
        }
        return new LoggerBuilder();
    }
}
