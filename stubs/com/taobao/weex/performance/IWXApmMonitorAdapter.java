// Stand-in for Weex SDK's APM monitor adapter interface: receives a page's render stages.
package com.taobao.weex.performance;

public interface IWXApmMonitorAdapter {
    void addStats(String key, double value);

    void addProperty(String key, Object value);

    void onStart(String procedure);

    void onStage(String procedure, long timestamp);

    void onEnd();

    void onEvent(String procedure, Object event);

    void setSubProcedureStats(String procedure, String subprocedure, double value);

    void setSubProcedureProperties(String procedure, String subprocedure, Object value);

    void onSubProcedureStage(String procedure, String subprocedure);

    void onSubProcedureEvent(String procedure, String subprocedure);

    void onAppear();

    void onDisappear();

    String parseReportUrl(String url);
}
