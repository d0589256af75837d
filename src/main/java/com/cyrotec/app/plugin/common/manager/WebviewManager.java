/*
 * Keeps one manager instance that registers itself as a config-update watcher and makes sure a
 * webview cache directory exists on external storage. Also provides a WebChromeClient that shows
 * JavaScript alerts as native dialogs. The client keeps the pending JsResult in a field so that
 * the dialog's OK button can confirm it later.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.manager.UpdateConfigDataManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;

public class WebviewManager implements UpdateConfigDataManager.IOnUpdateDataWatcher {

    private static WebviewManager instance;

    /**
     * Created lazily on the first call, so the constructor's watcher registration and directory
     * creation happen then.
     */
    public static WebviewManager getInstance() {
        if (instance == null) {
            instance = new WebviewManager();
        }
        return instance;
    }

    private String cachePath;
    private File cacheDir;
    private static final String cacheInfoKey = "web_cache_info";
    private Gson gson = new Gson();

    private WebviewManager() {
        UpdateConfigDataManager.getInstance().addWatcher(this);
        // The directory is created only if absent, and the result of mkdirs is not checked.
        cachePath = Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/demo/mass/webview";
        cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    @Override
    public void onUpdate(String keyName) {
    }

    public static class YMTWebChromeClient extends InjectedChromeClient {

        JsResult result;
        AlertDialog dialog;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (result != null) result.confirm();
            }
        };

        /**
         * The no-argument client injects JsScope; the other constructor lets callers pick the
         * injected scope class.
         */
        public YMTWebChromeClient() {
            super(JsScope.class);
        }

        public YMTWebChromeClient(Class jsScopeClass) {
            super(jsScopeClass);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Turns on the crash reporting library's JavaScript monitoring for the view on every
            // progress update, then lets the base client handle the update.
            CrashReport.setJavascriptMonitor(view, true);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            // Saved so that dialogClickListener can confirm this result when OK is pressed.
            this.result = result;
            try {
                Context mContext = view.getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // The dialog cannot be cancelled, so OK is the only way to close it and the alert
                // is always confirmed.
                builder.setTitle(mContext.getString(R.string.app_name)).setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(BaseYMTApp.getInstance().getString(R.string.comm_ok), dialogClickListener);
                dialog = builder.create();
                if (dialog != null) dialog.show();
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/WebviewManager$YMTWebChromeClient");
                // If the dialog cannot be built or shown, the result is cancelled so the page's
                // alert call is not left pending.
                if (result != null) result.cancel();
            }
            // Returning true tells the WebView the alert was handled, which suppresses its default
            // dialog.
            return true;
        }
    }

}
