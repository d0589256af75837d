/*
 * Receives Weex user-tracking commits. In debug builds only, it writes the event id, type,
 * performance data and params to the Android log; otherwise commit does nothing after the patch
 * check.
 */
package com.cyrotec.app.pd.weex.adapter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.common.WXPerformance;
import com.cyrotec.app.pd.weex.WeexApp;

import java.io.Serializable;
import java.util.Map;

public class YmtUserTrackAdapter implements IWXUserTrackAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void commit(Context context, String eventId, String type, WXPerformance perf, Map<String, Serializable> params) {
        if (PatchProxy.proxy(new Object[]{context, eventId, type, perf, params}, this, changeQuickRedirect, false, 3126, new Class[]{Context.class, String.class, String.class, WXPerformance.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if(WeexApp.DEBUG()){
            // gson is always a Gson, so the params are serialized through
            // NBSGsonInstrumentation.toJson and not gson.toJson.
            Gson gson = new Gson();
            // The params appear as JSON, while perf appears through its toString.
            Log.i("weex user track","eventId:" + eventId
                    + "\ntype:" + type
                    + "\nperf:"+ perf
                    + "\nparams:"+ (!(gson instanceof Gson) ? gson.toJson(params) : NBSGsonInstrumentation.toJson(gson, params)));
        }
    }
}
