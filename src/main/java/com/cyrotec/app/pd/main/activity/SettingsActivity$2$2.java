/*
 * Runs on the UI thread after a log upload succeeds. It resets the upload row's action label to
 * the tap-to-upload text and shows a success toast.
 */
package com.cyrotec.app.pd.main.activity;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.plugin.common.util.ToastUtil;

public class SettingsActivity$2$2 implements Runnable {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity$2 outer;
   
   SettingsActivity$2$2(SettingsActivity$2 outer) {
      this.outer = outer;
   }
   
   @Override
   public void run() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1885,new Class[0],Void.TYPE).isSupported)     {
         return;
      }
      // Both the label reset and the toast are skipped when logUploadItem is null.
      if(this.outer.activity.logUploadItem != null) {
         ((TextView)this.outer.activity.logUploadItem.findViewById(R.id.tv_action)).setText("点击上传");
         ToastUtil.show("上传日志成功");
      }
   }
}
