/*
 * A task that the test-config callback hands to a new-thread executor, but only when the
 * response's install_apps list is not empty. When run, it passes that list to
 * YmtPluginApp.hasInstallApp away from the callback itself. Both fields are set once, in the
 * constructor.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.api.MainPageApi;

public class LoginTestConfManager$1$1 implements Runnable
{
  
  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5515, new Class[0], void.class).isSupported) {
      return;
    }
    YmtPluginApp.getInstance().hasInstallApp(response.install_apps);
  }
  
  public static ChangeQuickRedirect changeQuickRedirect;
  final LoginTestConfManager$1 callback;
  final MainPageApi.SellerTestResponse response;
  
  LoginTestConfManager$1$1(final LoginTestConfManager$1 callback, final MainPageApi.SellerTestResponse response) {
    
    
    this.callback = callback;
    
    
    this.response = response;
  }
}
