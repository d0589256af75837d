/*
 * Runnable posted from onCreate that performs the first load when the web view's queue reaches it.
 * With a saved Bundle it restores the previous history and page; without one it loads appUrl with
 * the referer header map. Either way it then sets the activity's referer from url, with the
 * app_uid part removed and the rest URL-encoded.
 */
package com.cyrotec.app.pd.tools.activity;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.Map;

public class WebViewActivity$1 implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final WebViewActivity activity;
  final Bundle savedState;
  final Map header;

  WebViewActivity$1(WebViewActivity activity, Bundle savedState, Map header) {
    this.activity = activity;
    this.savedState = savedState;
    this.header = header;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2757, new Class[0], Void.TYPE).isSupported)
      return;
    // onDestroy sets webView to null, so a runnable that runs after destruction does nothing.
    if (this.activity.webView == null) {
      return;
    }
    if (this.savedState != null) {
      this.activity.webView.getWebview().restoreState(this.savedState);
    } else {
      this.activity.webView.loadUrl(this.activity.appUrl, this.header);
    }
    this.activity.referer = this.activity.url;
    //去除身份标识
    if (this.activity.referer != null) {
      // Cuts at the first "?app_uid=" or "&app_uid=", so "page?a=1&app_uid=7&b=2" becomes
      // "page?a=1", which encode turns into "page%3Fa%3D1".
      this.activity.referer = this.activity.referer.split("[?&]app_uid=")[0];
      this.activity.referer = URLEncoder.encode(this.activity.referer);
    }
  }
}
