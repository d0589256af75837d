/*
 * Static factory that returns a new TxVideoReader for the given Context on each call, unless a
 * patch reached through PatchProxy supplies the reader instead. Callers receive only the
 * IVideoReader interface.
 */
package com.cyrotec.app.sdk.media.reader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.reader.interfaces.IVideoReader;
import com.cyrotec.app.sdk.media.reader.ymtinternal.TxVideoReader;

/**
 * 工厂
 */

public class VideoReaderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VideoReaderFactory() {
    }

    /**
     * Nothing is cached, so each call yields a separate wrapper with its own release.
     */
    public static IVideoReader createReader(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11312, new Class[]{Context.class}, IVideoReader.class);
        if (proxy.isSupported) {
            return (IVideoReader) proxy.result;
        }
        return new TxVideoReader(context);
    }
}
