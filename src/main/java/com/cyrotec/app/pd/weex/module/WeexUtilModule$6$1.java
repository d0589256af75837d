/*
 * Runs when the phone-number verification dialog closes and reports the outcome through the
 * JavaScript callback held by the owning captcha callback.
 */
package com.cyrotec.app.pd.weex.module;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.YmtPluginActivity;

public class WeexUtilModule$6$1 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule$6 owner;

    WeexUtilModule$6$1(WeexUtilModule$6 owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 3980, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) return;
        // Only a YmtPluginActivity offers hideImm, so other activities skip this step.
        if (this.owner.activity instanceof YmtPluginActivity) {
            ((YmtPluginActivity)this.owner.activity).hideImm();
        }
        // The outcome comes from PhoneNumberManager's verified flag, not from how the dialog was
        // closed: verified gives "success", anything else gives "fail".
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            this.owner.callback.invoke("success");
            return;
        }
        this.owner.callback.invoke("fail");
    }
}
