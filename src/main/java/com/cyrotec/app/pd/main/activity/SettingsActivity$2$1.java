/*
 * Runs on the UI thread when a log upload starts. It switches the upload row's action label to the
 * uploading text and shows a toast saying the upload has begun.
 */
package com.cyrotec.app.pd.main.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class SettingsActivity$2$1 implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity$2 outer;
   
   SettingsActivity$2$1(SettingsActivity$2 outer) {
      this.outer = outer;
   }
   
   @Override
   public void run() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1884,new Class[0],Void.TYPE).isSupported)     {
         return;
      }
      // If the upload row was never created, neither the label change nor the toast happens.
      if(this.outer.activity.logUploadItem != null) {
         ((TextView)this.outer.activity.logUploadItem.findViewById(R.id.tv_action)).setText("上传中");
         ToastUtil.show("开始上传");
      }
   }
}
