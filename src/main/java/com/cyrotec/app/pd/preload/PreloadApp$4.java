/*
 * Callback that PreloadApp.startAppUpdateCheck passes to AppUpdateManager.checkUpdate for one
 * update check. It answers whether to intercept the update from the Wi-Fi-only download setting.
 * It ends the app after an install, and it closes the install dialog when no update is found and
 * the host version threshold is met.
 */
package com.cyrotec.app.pd.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.lib.update.manager.AppUpdateManager;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.manager.ClientConfigManager;

public class PreloadApp$4 implements AppUpdateManager.updateApkDialogLinsener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final PreloadApp app;

  PreloadApp$4(PreloadApp app) {
    this.app = app;
  }

  @Override
  public void onInstall(boolean onInstall) {
    if (PatchProxy.proxy(new Object[]{new Byte(onInstall ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2180, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Only a true flag leads to YmtPluginActivity.killSelf; false does nothing.
    if(onInstall){
      YmtPluginActivity activity = (YmtPluginActivity) BaseYMTApp.getInstance().getCurrentActivity();
      YmtPluginActivity.killSelf();
    }
  }

  @Override
  public boolean shouldInterceptUpdate() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2181, new Class[0], Boolean.TYPE);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    // Example: getOnlyWifiAutoDown() true returns false, and false returns true.
    return !ClientConfigManager.getInstance().getOnlyWifiAutoDown();
  }

  @Override
  public void onCheckResult(boolean hasUpdate) {
    if (PatchProxy.proxy(new Object[]{new Byte(hasUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2182, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // All three must hold; e.g. an update host version of 0 makes isHostVersionReached false, so
    // the dialog is left open.
    if (!hasUpdate && app.isHostVersionReached() && AppUpdateManager.getInstance().installDialog != null) {
      AppUpdateManager.getInstance().installDialog.dismiss();
    }
  }
}
