/*
 * Background task that the fragment starts on each SMS change reported by its content observer.
 * doInBackground yields null, and onPostExecute passes that result to the default AsyncTask
 * handling.
 */
package com.cyrotec.app.pd.user.fragment;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 短信内容变化时执行的异步任务
 */
public class SmsVerifyAsyTask extends AsyncTask<Void, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SmsVerifyFragment fragment;

    SmsVerifyAsyTask(SmsVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String doInBackground(Void... params) {
        return null;
    }

    @Override
    public void onPostExecute(String result) {
        // A patch registered in changeQuickRedirect that reports isSupported replaces the whole
        // method body.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2991, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
    }
}
