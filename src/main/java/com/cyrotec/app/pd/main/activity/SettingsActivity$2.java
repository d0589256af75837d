/*
 * Upload listener that the settings screen passes to LocalLogUploader.uploadFiles. The start,
 * success and failure callbacks each post a dedicated Runnable through runOnUiThread, because
 * those runnables change views; progress reports are ignored. Each runnable reaches the activity
 * through this object's package-private activity field.
 */
package com.cyrotec.app.pd.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.listener.FileUploadListener;

public class SettingsActivity$2 implements FileUploadListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity activity;
   
   SettingsActivity$2(SettingsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onFail(String message) {
      if(PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect,false,1883,new Class[]{String.class},Void.TYPE).isSupported)     {
         return;
      }
      // The message is captured inside the runnable here because the runnable only executes later,
      // on the UI thread.
      this.activity.runOnUiThread(new SettingsActivity$2$3(this, message));
   }
   
   @Override
   public void onProgress(long progress, long total) {
   }
   
   @Override
   public void onStart() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1881,new Class[0],Void.TYPE).isSupported)     {
         return;
      }
      this.activity.runOnUiThread(new SettingsActivity$2$1(this));
   }
   
   @Override
   public void onSuccess() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1882,new Class[0],Void.TYPE).isSupported)     {
         return;
      }
      this.activity.runOnUiThread(new SettingsActivity$2$2(this));
   }
}
