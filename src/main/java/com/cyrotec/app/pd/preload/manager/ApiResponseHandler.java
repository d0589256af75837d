/*
 * Handles API responses by acting on an optional "action" object, which can open a jump URL and
 * can finish the current activity. Responses arriving off the main thread are posted through
 * PreloadApp's handler and re-enter onResponse, which acts only once it runs on the main looper.
 */
package com.cyrotec.app.pd.preload.manager;

import android.os.Looper;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.pd.preload.PreloadApp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;

import org.json.JSONObject;

public class ApiResponseHandler implements API.IOnResponseListener{

    public static final String ACTION_KEY = "action";


    @Override
    public void onResponse(JSONObject response) {
        if(Looper.myLooper() != Looper.getMainLooper()){
            PreloadApp.getHanler().post(() -> dispatchResponseOnMain(response));
            return;
        }
        // A response without an action key is ignored.
        if(response.has(ACTION_KEY)){
            handleAction(response.optJSONObject(ACTION_KEY));
        }
    }

    private void dispatchResponseOnMain(JSONObject response) {
        onResponse(response);
    }

    private void handleAction(JSONObject action) {
        String jumpUrl = action.optString("jump");
        if(!TextUtils.isEmpty(jumpUrl)){
            PluginWorkHelper.jump(jumpUrl);
        }
        // Closing is checked separately from the jump, so one action can do both; nothing is
        // finished when no activity is current.
        if(action.optBoolean("close_current")){
           if(BaseYMTApp.getInstance().getCurrentActivity()!= null){
               BaseYMTApp.getInstance().getCurrentActivity().finish();
           }
        }
    }
}
