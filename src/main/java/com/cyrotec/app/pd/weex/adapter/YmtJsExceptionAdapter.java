/*
 * Handles JavaScript exceptions raised in Weex pages. In debug builds it logs the exception as
 * JSON and shows a dialog on the current activity. In every build it writes a trace error and
 * finds the bundle's config by its URL. It then records the exception through WeexStatUtil and
 * posts a WeexException to the crash reporter, adding the bundle's name@ver when a config was
 * found.
 */
package com.cyrotec.app.pd.weex.adapter;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.weex.WeexApp;
import com.cyrotec.app.pd.weex.entity.WeexException;
import com.cyrotec.app.pd.weex.util.WeexStatUtil;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.util.JsonHelper;

public class YmtJsExceptionAdapter implements IWXJSExceptionAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onJSException(WXJSExceptionInfo wxJsExceptionInfo) {
        if (PatchProxy.proxy(new Object[]{wxJsExceptionInfo}, this, changeQuickRedirect, false, 3125, new Class[]{WXJSExceptionInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (WeexApp.DEBUG()) {
            LogUtil.debug(JsonHelper.toJson(wxJsExceptionInfo));
            new AlertDialog.Builder(BaseYMTApp.getInstance().getCurrentActivity()).setTitle("Weex发生异常").setMessage(wxJsExceptionInfo.getException() + "\nerrCode:" + wxJsExceptionInfo.getErrCode()
                    +"\nfunction :" + wxJsExceptionInfo.getFunction()).create().show();
        }

        Trace.error("weex exception", wxJsExceptionInfo.toString(),"com/ymt360/app/pd/weex/adapter/YmtJsExceptionAdapter");

        WeexConfigEntity configEntity = null;
        // A null or empty bundle URL skips the lookup. configEntity then stays null, and both the
        // stat record and the version text have no bundle details.
        if(!TextUtils.isEmpty(wxJsExceptionInfo.getBundleUrl())){
            configEntity = WeexUpdater.getInstance().getConfigByUrl(wxJsExceptionInfo.getBundleUrl());
        }
        // Concatenating with "" turns the error code into a string. The function and exception
        // text are joined into one detail message.
        WeexStatUtil.getInstance().trackException(configEntity, "" + wxJsExceptionInfo.getErrCode() , "function :"+wxJsExceptionInfo.getFunction()+"; exception : " + wxJsExceptionInfo.getException());
        String version = "";
        if(configEntity!=null) {
            // Example: a config named "home" at version 3 gives "home@3". Without a config, the
            // message reads "weex page  catch a exception" with two spaces.
            version = configEntity.name + "@" + configEntity.ver;
        }

        CrashReport.postCatchedException(new WeexException("weex page "+ version +" catch a exception : " + wxJsExceptionInfo.getException()));
    }
}
