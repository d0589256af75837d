/*
 * Receives Weex performance-monitor callbacks but acts on only a few. onStage records each stage's
 * timestamp, logs it in debug builds, and works out a first-screen render time from two named
 * stages. onAppear, onDisappear and parseReportUrl only write debug logs, and the other callbacks
 * have empty bodies. The logged render figure is a duration only when the wxRenderTimeOrigin stage
 * arrives before wxNewFsRender.
 */
package com.cyrotec.app.pd.weex.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.performance.IWXApmMonitorAdapter;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.weex.WeexApp;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class WeexApmAdapter implements IWXApmMonitorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the latest timestamp for each stage name. A repeated stage overwrites the earlier
     * entry.
     */
    private HashMap<String, Long> stageTimes = new HashMap<String, Long>();
    /**
     * Used only for the debug log line, and formats in the device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Starts at 0 and is set by the wxRenderTimeOrigin stage.
     */
    private long renderTimeOrigin;

    @Override
    public void addStats(String key, double value) {

    }

    @Override
    public void addProperty(String key, Object value) {

    }

    @Override
    public void onStart(String procedure) {

    }

    @Override
    public void onStage(String procedure, long timestamp) {
        if (PatchProxy.proxy(new Object[]{procedure, new Long(timestamp)}, this, changeQuickRedirect, false, 3119, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stageTimes.put(procedure, timestamp);
        if(WeexApp.DEBUG()) {
            Log.infoTagged("weex_page","YmtWeexPageApmAdapter onStage: " + procedure + ":" + timeFormat.format(timestamp), "com/ymt360/app/pd/weex/adapter/WeexApmAdapter");
        }
        if("wxRenderTimeOrigin".equals(procedure)) {
            renderTimeOrigin = timestamp;
        }
        // Example: wxRenderTimeOrigin at 1000 and wxNewFsRender at 1350 logs "350ms". If the
        // origin stage never arrived, the raw timestamp minus 0 is logged.
        if("wxNewFsRender".equals(procedure)) {
            com.tencent.mars.xlog.Log.i("weex_sdk_render_time", (timestamp - renderTimeOrigin) + "ms");
        }

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onEvent(String procedure, Object event) {

    }

    @Override
    public void setSubProcedureStats(String procedure, String subprocedure, double value) {

    }

    @Override
    public void setSubProcedureProperties(String procedure, String subprocedure, Object value) {

    }

    @Override
    public void onSubProcedureStage(String procedure, String subprocedure) {

    }

    @Override
    public void onSubProcedureEvent(String procedure, String subprocedure) {

    }

    @Override
    public void onAppear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("onAppear");
    }

    @Override
    public void onDisappear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("onDisappear");
    }

    /**
     * Logs the report URL and returns it unchanged.
     */
    @Override
    public String parseReportUrl(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 3122, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		LogUtil.debug(s);
		return s;
	}
}
