/*
 * Runnable that PreloadApp.onEvent posts on the main handler 5000 ms after a foreground event with
 * no logged-in user; it runs checkAppUpdate, which fetches login test config first.
 */
package com.cyrotec.app.pd.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PreloadApp$2 implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final PreloadApp app;

  PreloadApp$2(PreloadApp app) {
    this.app = app;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2178, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    app.checkAppUpdate();//检测更新升级
  }
}
