/*
 * A Weex div that acts as a stag page of its own inside a Weex page activity. It gathers the stags
 * merged into it and, when asked for its stag, combines them with the merge_stag of the current
 * activity. Its name defaults to the object's toString and can be replaced by the subPageName
 * prop. The API tag is taken from the current activity when that is a WXPageActivity, and is empty
 * otherwise.
 */
package com.cyrotec.app.pd.weex.component;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

/**
 * 子页面
 */

public class SubPage extends WXDiv implements IStagPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to the object's identity string, so each instance starts with its own name until
     * subPageName sets one.
     */
    private String name = toString(); //每个sub都必须不一样
    /**
     * Set once putMergeStag has run; together with an empty merge_stag, it makes getMyStag return
     * an empty string.
     */
    private boolean has_api = false;
    private String merge_stag = "";
    private boolean isShowing = false;

    public SubPage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void onCreate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3195, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onCreate();
    }

    @WXComponentProp(name = "isShow")
    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    @WXComponentProp(name = "subPageName")
    public void setSubPageName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getApiTag() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3196, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Empty when the current activity is not a WXPageActivity, which includes the case where
        // there is no current activity.
        if (BaseYMTApp.getInstance().getCurrentActivity() instanceof WXPageActivity)
            return ((WXPageActivity) BaseYMTApp.getInstance().getCurrentActivity()).getApiTag();
        return "";
    }

    @Override
    public String getCurrentAllStag() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3197, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getMyStag();
    }

    @Override
    public String getMyStag() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3198, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // 已合并过接口 stag 但结果为空时,不再带上页面的 stag
        if (has_api && TextUtils.isEmpty(merge_stag))
            return "";
        // The activity's stag comes first and this page's merged stags second, e.g. activity stag
        // A and merged stag B go to StagManager.mergeStags(A, B).
        if (BaseYMTApp.getInstance().getCurrentActivity() instanceof WXPageActivity)
            return StagManager.mergeStags(((PageEventActivity) BaseYMTApp.getInstance().getCurrentActivity()).merge_stag, merge_stag);
        return "";
    }

    @Override
    public void putMergeStag(String addstag) {

        if (PatchProxy.proxy(new Object[]{addstag}, this, changeQuickRedirect, false, 3199, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each call folds the new stag into the ones already held, so repeated calls accumulate.
        // It also marks that a merge has happened, even if the stag is still empty.
        merge_stag = StagManager.mergeStags(merge_stag, addstag);
        has_api = true;
    }

    /**
     * Returns itself, so a caller asking for the current stag page gets this sub-page and its
     * merged stags.
     */
    @Override
    public IStagPage getCurrentStagPage() {
        return this;
    }
}
