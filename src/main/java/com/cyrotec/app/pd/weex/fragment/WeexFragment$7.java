/*
 * Loads the fragment's fallback template off the main thread through loadBottomTemplate, then
 * renders it or reports a render error on the main thread. The errorCode and errorMessage from the
 * failed network load are used only when the template comes back empty. For a non-empty template,
 * the default page config stored under the fragment's page_name argument replaces pageConfig. The
 * template is then rendered and a demotion tracked if its MD5 matches, and onRenderError receives
 * "-3" or "-4" otherwise.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.common.WXRenderStrategy;
import com.cyrotec.app.dynamicload.ymtinternal.utils.Md5;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.pd.weex.util.WeexStatUtil;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.manager.WeexMMKV;

public class WeexFragment$7 extends AsyncTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment fragment;
    final String errorCode;
    final String errorMessage;

    WeexFragment$7(WeexFragment fragment, String errorCode, String errorMessage) {
        super();
        this.fragment = fragment;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Object doInBackground(Object[] params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3611, new Class[]{Object[].class}, Object.class);
        // The result is the fallback template string or null, unless the PatchProxy hook supplies
        // its own.
        return proxy.isSupported ? proxy.result : this.fragment.loadBottomTemplate();
    }

    public void onPostExecute(Object result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3612, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        // A null result does nothing: there is no render and no error callback.
        if (result != null) {
            String template = (String) result;
            if (TextUtils.isEmpty(template)) {
                // An empty template means no fallback is available, so the original network
                // failure is reported unchanged.
                this.fragment.wxInstance.onRenderError(this.errorCode, this.errorMessage);
            } else {
                if (this.fragment.pageConfig != null) {
                    Log.infoTagged("weex_page", "读取页面" + this.fragment.pageConfig.name + "的托底js成功", "com/cyrotec/app/pd/weex/fragment/WeexFragment$7");
                }
                Bundle arguments = this.fragment.getArguments();
                // Without arguments there is no page_name to look up, so this returns without
                // rendering and without reporting an error.
                if (arguments == null) {
                    Log.infoTagged("weex_page", "versionFallBack getArguments is null,return", "com/cyrotec/app/pd/weex/fragment/WeexFragment$7");
                    return;
                }
                String pageName = arguments.getString("page_name");
                WeexConfigEntity defaultPageConfig = WeexMMKV.getInstance().loadDefaultPageConfigByPageName(pageName);
                if (defaultPageConfig != null) {
                    // pageConfig is replaced before the hash is compared, so the default config
                    // stays on the fragment even when the check fails.
                    this.fragment.pageConfig = defaultPageConfig;
                    // The hash is computed over the template's bytes in the platform default
                    // charset.
                    String md5Hex = Md5.md5Hex(template.getBytes());
                    if (md5Hex.equals(defaultPageConfig.md5)) {
                        Log.infoTagged("weex_page", "页面" + this.fragment.pageConfig.name + "的托底js，MD5校验成功", "com/cyrotec/app/pd/weex/fragment/WeexFragment$7");
                        this.fragment.wxInstance.render(this.fragment.pageConfig.url, template, this.fragment.renderParams, null, WXRenderStrategy.APPEND_ASYNC);
                        // Records that the page was shown from the fallback config's name, version
                        // and business rather than from the network copy.
                        WeexStatUtil.getInstance().trackDemotion(this.fragment.pageConfig.name, this.fragment.pageConfig.ver, this.fragment.pageConfig.business);
                        return;
                    }
                    Log.infoTagged("weex_page", "页面" + this.fragment.pageConfig.name + "的托底js，MD5校验失败", "com/cyrotec/app/pd/weex/fragment/WeexFragment$7");
                    // This reuses "-3", the same code the network path uses for an MD5 mismatch,
                    // and adds the fallback version and both hashes to the message.
                    this.fragment.wxInstance.onRenderError("-3", "bottom file md5 fail,page_name:" + pageName + ",bottom config version is:" + defaultPageConfig.ver + ";bottom config md5 is:" + defaultPageConfig.md5 + ",file md5 is:" + md5Hex);
                    return;
                }
                if (this.fragment.pageConfig != null) {
                    Log.infoTagged("weex_page", "页面" + this.fragment.pageConfig.name + "的托底js，bottomConfig 为空", "com/cyrotec/app/pd/weex/fragment/WeexFragment$7");
                }
                // "-4" means no default config is stored for this page_name.
                this.fragment.wxInstance.onRenderError("-4", "bottomConfig null,page_name:" + pageName);
            }
        }
    }
}
