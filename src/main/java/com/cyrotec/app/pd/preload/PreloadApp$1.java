/*
 * Runs the automatic update check when the main activity appears, clearing
 * PreloadApp.needsUpdateCheck before calling startAppUpdateCheck so later main-activity changes
 * return early.
 */
package com.cyrotec.app.pd.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs the app update check once.
 */
public class PreloadApp$1 implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final PreloadApp app;

  PreloadApp$1(PreloadApp app) {
    this.app = app;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2177, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    if (!app.needsUpdateCheck){//如果不需要检查更新，直接通过
      return;
    }
    app.needsUpdateCheck = false;
    app.startAppUpdateCheck();//检测更新升级
  }
}
