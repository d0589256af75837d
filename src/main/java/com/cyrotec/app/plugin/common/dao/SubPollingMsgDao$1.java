/*
 * Background task started by SubPollingMsgDao.clearHistory: it counts pulled_msg rows through the
 * dao and, when a trim is due, posts SubPollingMsgDao$1$1 to the main handler. The body returns
 * null either way, so nothing reaches onPostExecute.
 */
package com.cyrotec.app.plugin.common.dao;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

public class SubPollingMsgDao$1 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubPollingMsgDao dao;

    SubPollingMsgDao$1(SubPollingMsgDao subPollingMsgDao) {
        this.dao = subPollingMsgDao;
    }

    @Override
    public Object doInBackground(Object... objArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 4857, new Class[]{Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Fewer than 500 rows ends the task with no trim. At 500 or more, the delete is posted
        // 3000 ms later and runs on the main thread. Example: 650 rows drop to 450 after one pass.
        if (this.dao.countAll() < 500) {
            return null;
        }
        BaseYMTApp.getInstance().getMainHandler().postDelayed(new SubPollingMsgDao$1$1(this), 3000);
        return null;
    }
}
