/*
 * Background task that clearCache submits to an executor to wipe cached data. It cleans the
 * activity's internal cache and its files area through DataCleanManager, then deletes the shared
 * app directory named by AppConstants.YMT_DIRECTORY.
 */
package com.cyrotec.app.pd.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.plugin.common.AppConstants;
import com.cyrotec.app.plugin.common.util.DataCleanManager;
import com.cyrotec.app.pd.util.FileUtil;

import java.io.File;

public class SettingsActivity$3 extends YmtTask {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity activity;
   
   SettingsActivity$3(SettingsActivity activity, String taskName) {
      super(taskName);
      this.activity = activity;
   }
   
   @Override
   public void execute() {
      if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,1887,new Class[0],Void.TYPE).isSupported)     {
         return;
      }
      // The activity is held strongly in a final field, so it stays reachable for as long as this
      // task object is.
      File ymtDir = new File(AppConstants.YMT_DIRECTORY);
      DataCleanManager.cleanInternalCache(this.activity.getActivity());
      DataCleanManager.cleanFiles(this.activity.getActivity());
      FileUtil.deleteFile(ymtDir);
   }
}
