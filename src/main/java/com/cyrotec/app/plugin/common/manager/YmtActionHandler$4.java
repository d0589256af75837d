/*
 * Login listener that YmtActionHandler.takeCoupon attaches to the login guide dialog when the
 * phone number is not yet verified. It holds the parsed plan id and stag, and once login completes
 * it retries the coupon claim through requestTakeCoupon with those same values.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.view.LoginGuideDialog;

public final class YmtActionHandler$4 implements LoginGuideDialog.OnLoginListener {
   
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * planId
     */
    final int planId;
    /**
     * stag
     */
    final String stag;
    
    YmtActionHandler$4(final int planId, final String stag) {
       
        this.planId = planId;
        this.stag = stag;
    }

    @Override
    public void onLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YmtActionHandler.requestTakeCoupon(this.planId, this.stag);
    }
}
