/*
 * Runnable that onNewIntent posts with a 50 ms delay. It loads the newly built appUrl with its
 * header map and recomputes referer from url in the same way as the first load: the app_uid part
 * is cut off and the rest is URL-encoded. Unlike the onCreate runnable, it never restores saved
 * state.
 */
package com.cyrotec.app.pd.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;
import java.util.Map;

public class WebViewActivity$2 implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  final WebViewActivity activity;
  final Map header;

  WebViewActivity$2(WebViewActivity activity, Map header) {
    this.activity = activity;
    this.header = header;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2758, new Class[0], Void.TYPE).isSupported)
      return;
    // Does nothing once onDestroy has set webView to null.
    if (this.activity.webView != null) {
      this.activity.webView.loadUrl(this.activity.appUrl, this.header);
      this.activity.referer = this.activity.url;
      //去除身份标识
      if (this.activity.referer != null) {
        this.activity.referer = this.activity.referer.split("[?&]app_uid=")[0];
        this.activity.referer = URLEncoder.encode(this.activity.referer);
      }
    }
  }
}
