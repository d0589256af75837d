/*
 * Handles the server's seller test-config response. It stores each setting in app or plugin
 * preferences, then posts the response on the RxEvents bus under RX_TEST_CONFIG. It then starts
 * follow-up work for installed apps and for an OCR risk user value. completedResponse is the entry
 * point and forwards to handleResponse. The seller publish guide value is merged with the stored
 * one through saveSellerPublishGuide.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.RxPrefrences;
import com.cyrotec.app.rxbus.RxEvents;

public final class LoginTestConfManager$1 extends APICallback
{
  
  public void handleResponse(IAPIRequest iapiRequest, MainPageApi.SellerTestResponse response) {
    if (PatchProxy.proxy(new Object[]{iapiRequest, response}, this, changeQuickRedirect, false, 5513,
        new Class[]{IAPIRequest.class, MainPageApi.SellerTestResponse.class}, void.class).isSupported) {
      return;
    }
    // A null response, or one with a status error, changes nothing: no preference is written and
    // no event is posted.
    if (response != null) {
      if (response.isStatusError()) {
        return;
      }
      
      YmtPluginPrefrences.getInstance().save("video_upload_type", response.video_upload_type);
      
      AppPreferences.getInstance().saveTestType(response.test_type);
      AppPreferences.getInstance().saveMainTestType(response.main_test_type);
      AppPreferences.getInstance().saveCallTestType(response.call_test_type);
      YmtPluginPrefrences.getInstance().saveSellerTabName(response.seller_tab_name);
      YmtPluginPrefrences.getInstance().savePortraitRole(response.huaxiang_role);
      YmtPluginPrefrences.getInstance().saveOfficialCounts(response.account_virtual_public);
      YmtPluginPrefrences.getInstance().saveOfficialMsgSort(response.account_virtual_public_sort);
      AppPreferences.getInstance().getSharedPreferences().edit().putInt("seller_ringtone_test_type", response.ring_tone).apply();
      
      // The server's guide value is not written directly. The stored value is read first and
      // passed, with the response, to saveSellerPublishGuide, which may keep the stored value.
      RxPrefrences.create("com.cyrotec.app.prefs").getInt(LoginTestConfManager.KEY_SELLER_PUBLISH_GUIDE, LoginTestConfManager.RESET_SELLER_PUBLISH_GUIDE).subscribe(integer -> saveSellerPublishGuide(response, integer));
      RxPrefrences.create("com.cyrotec.app.prefs").put(LoginTestConfManager.KEY_SUPPLY_PUBLISH_SIMPLE, response.supply_publish_simple);
      
      RxEvents.getInstance().post(LoginTestConfManager.RX_TEST_CONFIG, response);
      if (!ListUtil.isEmpty(response.install_apps)) {
        // The install-app check is handed to a new-thread executor instead of running inside this
        // callback.
        YMTExecutors.getNewThreadExecutor().execute(new LoginTestConfManager$1$1(this,response));
      }
      if (!TextUtils.isEmpty(response.ocr_risk_user)){
        PluginWorkHelper.jump(response.ocr_risk_user);
      }
    }
  }
  
  @Override
  public void completedResponse(IAPIRequest iapiRequest, IAPIResponse iapiResponse) {
    // A null response passes the cast and is then ignored by handleResponse.
    handleResponse(iapiRequest, (MainPageApi.SellerTestResponse)iapiResponse);
  }
  
  public static ChangeQuickRedirect changeQuickRedirect;
  
  LoginTestConfManager$1() {}
  
  private static void saveSellerPublishGuide(MainPageApi.SellerTestResponse response, Integer integer) {
    if (PatchProxy.proxy(new Object[]{response, integer}, null, changeQuickRedirect, true, 5514,
        new Class[]{MainPageApi.SellerTestResponse.class, Integer.class}, void.class).isSupported) {
      return;
    }
    // A stored 0 (HIDE) is kept, so once hidden the guide stays hidden. Any other stored value,
    // such as -1 when unset or 2 after fetchLoginTestConf, is replaced by
    // response.seller_publish_guide.
    if (integer != LoginTestConfManager.HIDE_SELLER_PUBLISH_GUIDE) {
      RxPrefrences.create("com.cyrotec.app.prefs").put(LoginTestConfManager.KEY_SELLER_PUBLISH_GUIDE, response.seller_publish_guide);
    }
  }
}
