package com.cyrotec.app.pd.weex.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.trace.Trace;

public class WeexFragment$6$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexFragment$6 outer;

    WeexFragment$6$1(WeexFragment$6 paramAnonymous6) {
        this.outer = paramAnonymous6;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3610, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Finish the page if the JS request has been pending for more than five seconds
        if ((outer.fragment.pendingTime > 0L) && (System.currentTimeMillis() - outer.fragment.pendingTime > 5000L)) {
            Trace.info("weex_js_request_fail", "5 seconds no response,finish page. " + "Js url is : " + outer.fragment.pageConfig.url + ",pagename : " + outer.fragment.pageConfig.name, "com/cyrotec/app/pd/weex/fragment/WeexFragment$6$1");
            if (outer.fragment.standAlonePage) {
                outer.fragment.getAttachActivity().finish();
            }
        }
    }
}
