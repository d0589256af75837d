/*
 * Plugin application object for the user module. On creation it sets up the UserAuthPrefrences
 * singleton. It also handles delete-video requests that arrive as Intents through
 * UserApp$$EventBinder: a request of type "user" triggers a delete call to the server, and the
 * true/false outcome is posted back on the RxEvents bus as "action_delete_publish_video_result".
 */
package com.cyrotec.app.pd.user;

import android.app.Application;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.user.api.UserInfoApi;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.api.PublishVideoUploadApi;
import com.cyrotec.app.rxbus.RxEvents;

public class UserApp extends YmtPluginApp {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Application app) {
        // Each method here starts with a PatchProxy check; when that check reports the call as
        // supported, a replacement has run and the body is skipped.
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 2935, new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(app);
        // init builds the RxPrefrences store that the singleton keeps, and it runs once per
        // onCreate, after the base class setup.
        UserAuthPrefrences.getInstance4().init();
    }


    public void onDeletePublishVideo(Intent intent){
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2936, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        if(intent == null){
            return;
        }

        // Requests of any other type, or with no "type" extra, are ignored here and produce no
        // result event.
        if(!"user".equals(intent.getStringExtra("type"))){
            return;
        }

        // The URL may be null if the extra is missing. The customer id is turned into a string by
        // concatenation and sent together with the fixed data type "5".
        String originalFileUrl = intent.getStringExtra("originalFileUrl");
        //删除已上传文件
        boolean result = deleteUserIntroduceVideo(UserInfoManager.getInstance().getCustomerId() + "",originalFileUrl,"5");

        // An unsuccessful request and a missing response both post false.
        RxEvents.getInstance().post("action_delete_publish_video_result",result);

    }

    /**
     * 删除个人视频
     */
    private boolean deleteUserIntroduceVideo(String s_customer_id,String v_url,String data_type){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s_customer_id, v_url, data_type}, this, changeQuickRedirect, false, 2937, new Class[]{String.class, String.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        UserInfoApi.DeleteUserIntroduceVideoRequest request = new UserInfoApi.DeleteUserIntroduceVideoRequest();
        request.setSupply_id(s_customer_id);
        request.setV_url(v_url);
        request.setData_type(data_type);

        // fetchSync hands back the response directly, so this thread waits for it, which is why
        // the binder delivers the event on Schedulers.io().
        PublishVideoUploadApi.VideoDelResponse response = API.fetchSync(request, BaseYMTApp.getInstance().getStagPage());
        // Success needs a non-null response, no status error and status 0; for example, a response
        // with status 1 returns false.
        if(response != null && !response.isStatusError() && response.getStatus() == 0){
            return true;
        }
        return false;
    }
}
