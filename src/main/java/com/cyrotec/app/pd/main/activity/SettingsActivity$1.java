/*
 * Click handler for the logout row built by refreshLogoutButton. It only brackets the call with
 * instrumentation and delegates to SettingsActivity.logout, which is package-private so this
 * separate class can reach it.
 */
package com.cyrotec.app.pd.main.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SettingsActivity$1 implements View.OnClickListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final SettingsActivity activity;
   
   SettingsActivity$1(SettingsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(View view) {
      // The click is reported to analytics before the patch check, so it is counted even when
      // PatchProxy takes over the call.
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
      if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,false,1880,new Class[]{View.class},Void.TYPE).isSupported)     {
         return;
      }
      NBSActionInstrumentation.onClickEventEnter(view, this);
      LocalLog.log(view, "com/cyrotec/app/pd/main/activity/SettingsActivity$1");
      this.activity.logout();
      NBSActionInstrumentation.onClickEventExit();
   }
}
