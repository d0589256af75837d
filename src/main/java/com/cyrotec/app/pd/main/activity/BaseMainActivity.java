/*
 * Base for the main plugin's activities. In onCreate and onNewIntent it colours the status bar and
 * remembers the "ymtpage" extra. onResume then opens that page once, if it is a ymtpage URI, and
 * stops launch timing when the required permissions are already granted. requestLocationPermission
 * asks for fine location through the shared permission dialog, and only a refusal gives feedback.
 */
package com.cyrotec.app.pd.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.manager.LoginTestConfManager;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;
import com.cyrotec.app.plugin.common.util.StatusBarUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 所有的activity，继承该类即可
 *
 */
public abstract class BaseMainActivity extends YmtPluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a pending route target. It is cleared to "" after a successful startActivity, so a
     * later onResume does not open the same page again.
     */
    private String pageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1804, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(2131034484), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

        LoginTestConfManager.fetchLoginTestConf();
        // The value is null when the launching intent has no "ymtpage" extra, and routeToYmtPage
        // then does nothing.
        pageUri = getIntent().getStringExtra("ymtpage");
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1805, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        StatusBarUtil.setColor(this, getResources().getColor(2131034484), 0);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        pageUri = getIntent().getStringExtra("ymtpage");
    }

    /* 申请用户位置授权 */
    public void requestLocationPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YMTPeimissionDialog.startRequestPermission(
                "授权预制商城商家版App位置权限，助您获得当地商机。",
                "请在“权限”设置中开启定位权限，助您获得当地商机。",
                new InnerCallback(),
                "为了给您推荐附近的商品，是否可以获取您的地理位置？",
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Declared static so the callback keeps no reference to the activity. Of the three callbacks,
     * only cancel shows a toast; granted and menu do nothing.
     */
    private static class InnerCallback implements PermissionPluglnUtil.PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void ymtCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ToastUtil.show("关闭定位权限会导致定位不准确");
        }

        @Override
        public void ymtGanted() {

        }

        @Override
        public void ymt2Menu() {

        }
    }

    private void routeToYmtPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only strings with the "ymtpage" prefix are routed. Empty or null values, and values with
        // any other scheme, are left alone.
        if (!TextUtils.isEmpty(pageUri) && pageUri.startsWith("ymtpage")) {
            try {
                Intent intent = YmtRouter.buildIntent(pageUri);
                // Chat pages reached this way are marked from_notification "1" so the target can
                // tell how it was opened.
                if (pageUri.startsWith("ymtpage://com.cyrotec.app.mass/native_chat") && intent != null) {
                    intent.putExtra("from_notification", "1");
                }
                startActivity(intent);
                pageUri = "";
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/pd/main/activity/BaseMainActivity");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        routeToYmtPage();

        // Launch timing is stopped only when every required permission is present. Otherwise it
        // keeps running past this resume.
        if (PermissionPluglnUtil.getInstance().hasRequiredPermissions()) {
            YMTSupportApp.getInstance2().stopLaunchTiming();
        }
    }

    @Override
    public boolean isMainActivity() {
        return true;
    }
}
