package com.cyrotec.app.sdk.media.ymtinternal.log;

/** The media module's log: plain (console), local (kept in the local log) and trace (reported) entries at each level. */
public interface ILogger {
    void i(String tag, String msg);
    void d(String tag, String msg);
    void v(String tag, String msg);
    void w(String tag, String msg);
    void e(String tag, String msg);
    void localLogI(String tag, String msg);
    void localLogD(String tag, String msg);
    void localLogV(String tag, String msg);
    void localLogW(String tag, String msg);
    void localLogE(String tag, String msg);
    void traceLogI(String tag, String msg);
    void traceLogD(String tag, String msg);
    void traceLogE(String tag, String msg);
    void traceLogV(String tag, String msg);
    void traceLogW(String tag, String msg);
}
