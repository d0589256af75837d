/*
 * Static factory that returns a new TxRecorder bound to the given Context on each call, unless a
 * patch reached through PatchProxy provides the recorder instead. Callers see only the IRecorder
 * interface.
 */
package com.cyrotec.app.sdk.media.recorder;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.recorder.interfaces.IRecorder;
import com.cyrotec.app.sdk.media.recorder.ymtinternal.TxRecorder;

/**
 * 工厂
 */

public class RecorderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecorderFactory() {
    }

    /**
     * Nothing is cached, so each call yields an independent recorder.
     */
    public static IRecorder createRecorder(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11314, new Class[]{Context.class}, IRecorder.class);
        if (proxy.isSupported) {
            return (IRecorder) proxy.result;
        }
        return new TxRecorder(context);
    }
}
