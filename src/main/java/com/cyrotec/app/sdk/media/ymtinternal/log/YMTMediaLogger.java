/*
 * Gives one shared ILogger whose fifteen logging methods each turn a level and a channel into a
 * single LoggerBuilder call chain. The plain methods i, d, v, w and e leave both flags unset and
 * end in android.util.Log, the localLog methods set isLocal, and the traceLog methods set isTrace.
 * Each method first offers the call to PatchProxy and returns early if the redirect handles it.
 * Otherwise it builds a fresh builder, so calls share no builder state and can come in any order.
 * The single instance is held by the nested enum and reached through getInstance.
 */
package com.cyrotec.app.sdk.media.ymtinternal.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YMTMediaLogger implements ILogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the redirect's object when PatchProxy reports isSupported; otherwise the enum's
     * single logger, so repeated calls return the same object.
     */
    public static YMTMediaLogger getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12313, new Class[0], YMTMediaLogger.class);
        if (result.isSupported) {
            return (YMTMediaLogger) result.result;
        }
        return YMTMediaLoggerEnum.INSTANCE.getInstance();
    }

    /**
     * Holder enum: the JVM runs the constructor once, when INSTANCE is first initialized, so the
     * logger is created lazily and without explicit locking; being public, it can also be reached
     * directly through INSTANCE.
     */
    public enum YMTMediaLoggerEnum {
        INSTANCE;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Final and assigned only in the constructor, so every read sees the same logger.
         */
        private final YMTMediaLogger mLogger;

        YMTMediaLoggerEnum() {
            mLogger = new YMTMediaLogger();
        }

        public YMTMediaLogger getInstance() {
            return mLogger;
        }

    }

    /**
     * Private, so inside this class the enum constructor is the only place that creates an
     * instance.
     */
    private YMTMediaLogger() {
    }

    /**
     * Level 2 reaches android.util.Log.i. A null tag or null msg makes log() throw a
     * RuntimeException, which reaches the caller of this method.
     */
    @Override
    public void i(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12314, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // Setter order does not matter, because only the final log() reads the fields.
        LoggerBuilder.newBuilder()
                .setLoggerLevel(2)
                .setTag(tag)
                .setMessage(msg)
                .log();
    }

    /**
     * Level 1 reaches android.util.Log.d; the same null checks as i apply.
     */
    @Override
    public void d(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12315, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(1)
                .setTag(tag)
                .setMessage(msg)
                .log();
    }

    /**
     * Level 0 reaches android.util.Log.v; a null tag or msg throws.
     */
    @Override
    public void v(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12316, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(0)
                .setTag(tag)
                .setMessage(msg)
                .log();
    }

    /**
     * Level 3 reaches android.util.Log.w; a null tag or msg throws.
     */
    @Override
    public void w(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12317, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(3)
                .setTag(tag)
                .setMessage(msg)
                .log();
    }

    /**
     * Level 4 reaches android.util.Log.e; a null tag or msg throws.
     */
    @Override
    public void e(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12318, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(4)
                .setTag(tag)
                .setMessage(msg)
                .log();
    }

    /**
     * Because isTrace stays false here, a null msg still throws even though the entry is not bound
     * for android.util.Log.
     */
    @Override
    public void localLogI(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12319, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // isLocal sends the entry to Log.infoTagged instead of android.util.Log.
        LoggerBuilder.newBuilder()
                .setLoggerLevel(2)
                .setTag(tag)
                .setMessage(msg)
                .setLocal(true)
                .log();
    }

    /**
     * isLocal with level 1 reaches Log.debugTagged; a null tag or msg throws.
     */
    @Override
    public void localLogD(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12320, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(1)
                .setTag(tag)
                .setMessage(msg)
                .setLocal(true)
                .log();
    }

    /**
     * isLocal with level 0 reaches Log.verboseTagged.
     */
    @Override
    public void localLogV(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12321, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(0)
                .setTag(tag)
                .setMessage(msg)
                .setLocal(true)
                .log();
    }

    /**
     * isLocal with level 3 reaches Log.warnTagged.
     */
    @Override
    public void localLogW(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12322, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(3)
                .setTag(tag)
                .setMessage(msg)
                .setLocal(true)
                .log();
    }

    /**
     * isLocal with level 4 reaches Log.errorTagged.
     */
    @Override
    public void localLogE(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12323, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(4)
                .setTag(tag)
                .setMessage(msg)
                .setLocal(true)
                .log();
    }

    /**
     * Unlike the plain and local methods, the trace methods accept a null msg and pass it on to
     * CodeLog; only a null tag throws.
     */
    @Override
    public void traceLogI(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12324, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // Trace info shares CodeLog.infoTo with trace debug and trace verbose, so callers cannot
        // tell these three levels apart in that sink.
        LoggerBuilder.newBuilder()
                .setLoggerLevel(2)
                .setTag(tag)
                .setMessage(msg)
                .setTrace(true)
                .log();
    }

    /**
     * isTrace with level 1 also reaches CodeLog.infoTo.
     */
    @Override
    public void traceLogD(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12325, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(1)
                .setTag(tag)
                .setMessage(msg)
                .setTrace(true)
                .log();
    }

    /**
     * Level 4 with isTrace set; a null msg is forwarded rather than rejected.
     */
    @Override
    public void traceLogE(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12326, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // Trace error is the only level that reaches CodeLog.errorTo.
        LoggerBuilder.newBuilder()
                .setLoggerLevel(4)
                .setTag(tag)
                .setMessage(msg)
                .setTrace(true)
                .log();
    }

    /**
     * isTrace with level 0 also reaches CodeLog.infoTo, the same sink as traceLogI and traceLogD.
     */
    @Override
    public void traceLogV(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12327, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        LoggerBuilder.newBuilder()
                .setLoggerLevel(0)
                .setTag(tag)
                .setMessage(msg)
                .setTrace(true)
                .log();
    }

    /**
     * Level 3 with isTrace set; a null msg is forwarded rather than rejected.
     */
    @Override
    public void traceLogW(String tag, String msg) {
        if(PatchProxy.proxy(new Object[]{tag, msg}, this, changeQuickRedirect, false, 12328, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        // Trace warn is the only level that reaches CodeLog.warnTo.
        LoggerBuilder.newBuilder()
                .setLoggerLevel(3)
                .setTag(tag)
                .setMessage(msg)
                .setTrace(true)
                .log();
    }
}
