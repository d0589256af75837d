/*
 * Routes the main component's intent actions and string-parameter actions. Each result starts as
 * STATUS_OK, and only a failed video publish turns it into STATUS_ERROR. The video action copies
 * every intent extra into a map, posts it synchronously as the publish request, and returns the
 * response's text in a "response" extra. moment_shared is re-posted on the RxEvents bus under the
 * action name, with the intent as its payload.
 */
package com.cyrotec.app.pd.main;

import android.content.Intent;
import android.os.Bundle;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.pd.main.api.YmtMainApi;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The main component: publishes an uploaded video to the server for the uploader, opens the push
 * settings, records popup statistics and tells listeners a published moment was shared. Other
 * actions answer status 0 with no data.
 */
@Component(name = "com.cyrotec.app.mass.ymt_main")
public class PluginActionRouter implements IComponent {

    @Override
    public YmtResult invoke(Intent intent) {
        YmtResult result = new YmtResult();
        result.statusCode = YmtResult.STATUS_OK;
        String action = intent.getAction();
        if ("video_server_business".equals(action)) {
            // Called from the uploader's background thread; the draft is deleted only on success.
            Map<String, Object> params = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Extras pass through untouched, so whatever keys the uploader puts on the
                    // intent become fields of the JSON that VideoServerBusinessRequest builds with
                    // Gson.
                    params.put(key, extras.get(key));
                }
            }
            YmtMainApi.VideoServerBusinessResponse response = API.fetchSync(
                    new YmtMainApi.VideoServerBusinessRequest(params), BaseYMTApp.getInstance().getStagPage());
            // A null response counts as a failure with a null errorMsg, while a server error keeps
            // the server's message.
            if (response == null || response.isStatusError()) {
                result.statusCode = YmtResult.STATUS_ERROR;
                result.errorMsg = response == null ? null : response.getMsg();
            } else {
                result.data = new Intent().putExtra("response", response.toString());
            }
        } else if ("moment_shared".equals(action)) {
            RxEvents.getInstance().post(action, intent);
        }
        return result;
    }

    @Override
    public YmtResult invokeWithParams(String action, Map<String, String> params) {
        YmtResult result = new YmtResult();
        result.statusCode = YmtResult.STATUS_OK;
        if ("open_push_biz".equals(action)) {
            PluginWorkHelper.jump("page_message_setting");
        } else if ("popup_statistics".equals(action)) {
            // Missing keys are passed on as null, and the three values go to the tracker in this
            // order after the event name.
            StatServiceUtil.trackEvent("popup_statistics", params.get("id"), params.get("popupMasterTyp"), params.get("popupSubType"));
        }
        return result;
    }
}
