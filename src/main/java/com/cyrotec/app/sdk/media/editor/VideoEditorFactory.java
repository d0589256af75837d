/*
 * Builds video editors and holds one shared editor slot. createEditor returns a fresh
 * TxVideoEditor bound to the application context on each call. getInstance lazily creates a single
 * factory whose videoEditor field lets one caller park an editor for others to fetch. Both static
 * methods first ask PatchProxy whether a replacement is registered on changeQuickRedirect, and if
 * so return its result instead.
 */
package com.cyrotec.app.sdk.media.editor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.sdk.media.editor.interfaces.IVideoEditor;
import com.cyrotec.app.sdk.media.editor.ymtinternal.TxVideoEditor;

public class VideoEditorFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile VideoEditorFactory sInstance;

    /**
     * Holder for a shared editor; nothing here fills it, so getVideoEditor returns null until
     * setVideoEditor is called.
     */
    private IVideoEditor videoEditor;

    public synchronized static IVideoEditor createEditor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10991, new Class[0], IVideoEditor.class);
        if (proxy.isSupported) {
            return (IVideoEditor) proxy.result;
        }
        return new TxVideoEditor(BaseYMTApp.getAppContext());
    }

    public static VideoEditorFactory getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10992, new Class[0], VideoEditorFactory.class);
        if (result.isSupported) {
            return (VideoEditorFactory) result.result;
        }
        if (sInstance == null) {
            synchronized (VideoEditorFactory.class) {
                if (sInstance == null) {
                    sInstance = new VideoEditorFactory();
                }
            }
        }
        return sInstance;
    }

    public IVideoEditor getVideoEditor() {
        return videoEditor;
    }

    public void setVideoEditor(IVideoEditor videoEditor) {
        this.videoEditor = videoEditor;
    }
}
