/*
 * Supplies fallback page metadata for a PageEventFragment whose class has no PageInfo annotation,
 * and PageEventFragment.getPageInfo builds it with itself as the outer fragment. The page name is
 * read from a PageName annotation on the fragment's runtime class. Business and owner depend only
 * on the app type from the application's config provider, so every fragment in one app build gets
 * the same values.
 */
package com.cyrotec.app.stat.pageevent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;

import java.lang.annotation.Annotation;

public class DefaultPageInfo implements PageInfo {
    final PageEventFragment outerFragment;

    public static ChangeQuickRedirect changeQuickRedirect;
    DefaultPageInfo(PageEventFragment pageEventFragment) {
        this.outerFragment = pageEventFragment;
    }

    @Override
    public String pageName() {
        // When PatchProxy reports the call as supported, its result is returned and the rest of
        // the body is skipped; the same guard opens the other patched methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12476, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The runtime class is used, so the annotation must sit on the concrete fragment subclass;
        // without it a fixed placeholder name is returned.
        PageName pageName = this.outerFragment.getClass().getAnnotation(PageName.class);
        return pageName == null ? "无中文名" : pageName.value();
    }

    @Override
    public String desc() {
        return "";
    }

    @Override
    public String business() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12477, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // App types 0, 20 and 30 each map to their own fixed business code, and any other value
        // falls back to a shared default.
        if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 0) {
            return "jishi";
        } else {
            if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 20) {
                return "zhuayu";
            }
            return BaseYMTApp.getInstance().getConfigProvider().getAppType() == 30 ? "feige" : "other";
        }
    }

    @Override
    public String owner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12478, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 0) {
            return "张三";
        } else {
            if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 20) {
                return "李四";
            }
            return BaseYMTApp.getInstance().getConfigProvider().getAppType() == 30 ? "王五" : "赵六";
        }
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return null;
    }
}
