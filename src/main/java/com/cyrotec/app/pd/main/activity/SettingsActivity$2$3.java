/*
 * Runs on the UI thread after a log upload fails. It resets the upload row's label to the
 * tap-to-upload text and shows, as a toast, the failure message captured from the upload listener.
 */
package com.cyrotec.app.pd.main.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class SettingsActivity$2$3 implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity$2 outer;
   
   final String message;
   
   SettingsActivity$2$3(SettingsActivity$2 outer, String message) {
      this.outer = outer;
      this.message = message;
   }
   
   @Override
   public void run() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1886,new Class[0],Void.TYPE).isSupported)     {
         return;
      }
      // With no upload row present, the captured failure message is not shown at all.
      if(this.outer.activity.logUploadItem != null) {
         ((TextView)this.outer.activity.logUploadItem.findViewById(R.id.tv_action)).setText("点击上传");
         ToastUtil.show(this.message);
      }
   }
}
