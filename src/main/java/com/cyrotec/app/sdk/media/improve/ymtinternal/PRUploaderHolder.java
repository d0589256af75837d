/*
 * Lazily builds and hands out one shared holder and, inside it, one draft database helper, one
 * executor and one uploader, each created on the first call to its getter. Every method first asks
 * PatchProxy whether a patch supplies the result, and returns that result instead when it does.
 * Creation follows a null check, then a lock on the PRUploaderHolder class, then a second null
 * check, so callers racing on the normal path build at most one object per field. No getter calls
 * another, so they can be used in any order.
 */
package com.cyrotec.app.sdk.media.improve.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.database.IDbHelper;
import com.cyrotec.app.sdk.media.improve.database.ymtinternal.DraftDbHelper;
import com.cyrotec.app.sdk.media.improve.thread.IExecutor;
import com.cyrotec.app.sdk.media.improve.thread.ymtinternal.ExecutorSupplier;
import com.cyrotec.app.sdk.media.improve.uploader.IUploader;
import com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.UploaderTask;

/**
 * 上传管理类，持有数据库、线程池和上传器的单例
 */
public class PRUploaderHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getInstance call that no patch handles.
     */
    private static PRUploaderHolder INSTANCE = null;
    private  IDbHelper dbHelper;
    private IExecutor executor;
    private IUploader uploader;

    public static PRUploaderHolder getInstance() {
        // When a patch handles this call, its result is returned and INSTANCE is left untouched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11308, new Class[0], PRUploaderHolder.class);
        if (proxy.isSupported) {
            return (PRUploaderHolder) proxy.result;
        }
        if (INSTANCE == null) {
            synchronized (PRUploaderHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PRUploaderHolder();
                }
            }
        }
        return INSTANCE;
    }

    public IDbHelper getDbHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11309, new Class[0], IDbHelper.class);
        if (proxy.isSupported) {
            return (IDbHelper) proxy.result;
        }
        if (dbHelper == null){
            // All three component getters lock the same class object as getInstance, so building
            // one component briefly blocks building the others.
            synchronized (PRUploaderHolder.class){
                if (dbHelper == null){
                    dbHelper = new DraftDbHelper();
                }
            }
        }
        return dbHelper;
    }

    public IExecutor getExecutor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11310, new Class[0], IExecutor.class);
        if (proxy.isSupported) {
            return (IExecutor) proxy.result;
        }
        if (executor == null){
            synchronized (PRUploaderHolder.class){
                if (executor == null){
                    executor = new ExecutorSupplier();
                }
            }
        }
        return executor;
    }

    public IUploader getUploader() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11311, new Class[0], IUploader.class);
        if (proxy.isSupported) {
            return (IUploader) proxy.result;
        }
        if (uploader == null){
            synchronized (PRUploaderHolder.class){
                if (uploader == null){
                    uploader = new UploaderTask();
                }
            }
        }
        return uploader;
    }
}
