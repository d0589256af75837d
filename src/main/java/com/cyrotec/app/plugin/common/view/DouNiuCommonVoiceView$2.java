/*
 * Permission callback given to YMTPeimissionDialog when RECORD_AUDIO is missing at press time. On
 * ymtGanted it checks the permission again and, if it is still absent, shows a popup offering to
 * open the permission settings. It never starts recording itself, so the user has to press again.
 * The other two callbacks are empty.
 */
package com.cyrotec.app.plugin.common.view;

import android.Manifest;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.plugin.common.util.PhoneUtil;

public class DouNiuCommonVoiceView$2 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DouNiuCommonVoiceView owner;

    DouNiuCommonVoiceView$2(DouNiuCommonVoiceView commonVoiceView) {
        super();
        this.owner = commonVoiceView;
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8600, new Class[0], void.class).isSupported) {
            return;
        }
        // The popup appears only when the permission is still not held after the grant callback.
        if (!PhoneUtil.getInstance().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            PermissionPopupView.PopupPermission.show(BaseYMTApp.getInstance().getCurrentActivity(), "权限申请", "请在“权限”设置中开启录音权限，客户才能听到您的声音。", "去设置",
                    (v) -> {
                        // Every click is reported to SensorsDataAutoTrackHelper before any other
                        // handling. The cancel button does nothing besides this report.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 8601, new Class[]{View.class},
                                void.class).isSupported) {
                            return;
                        }
                        // Hands off to YMTPermissionHelper to open the permission settings page.
                        YMTPermissionHelper.getInstance().openPermissionSettings();
                    },
                    "取消", (v1) -> {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                    }, false);
        }
    }

    @Override
    public void ymtCancel() {

    }
    @Override
    public void ymt2Menu() {

    }
}
