package com.cyrotec.app.pd.user;

import android.content.Intent;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.NativeChatApi;
import com.cyrotec.app.plugin.common.manager.EventManagerHelper;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.Map;

/**
 * The user component. It fetches new chat messages on request and passes the message and
 * evaluation notices that other parts send it on to the event bus, where the user and chat pages
 * listen under the same names. Other actions answer status 0 with no data.
 */
@Component(name = "com.cyrotec.app.mass.user")
public class PluginActionRouter implements IComponent {

    @Override
    public YmtResult invoke(Intent intent) {
        YmtResult result = new YmtResult();
        result.statusCode = YmtResult.STATUS_OK;
        String action = intent.getAction();
        if (action == null) {
            return result;
        }
        switch (action) {
            case "fetchNewMessagesSync":
                // Runs on the caller's thread; listeners get the response under
                // action_fetchNewMessages.
                NativeChatApi.NewMessageAllResponse response = API.fetchSync(
                        new NativeChatApi.NewMessageAllRequest(intent.getStringExtra("invokedBy")),
                        BaseYMTApp.getInstance().getStagPage());
                if (response == null || response.isStatusError()) {
                    result.statusCode = YmtResult.STATUS_ERROR;
                } else {
                    RxEvents.getInstance().post(EventManagerHelper.ACTION_FETCH_NEW_MESSAGES, response);
                }
                break;
            case "action_updateMessageStatus":
            case "chat_evaluate_finish":
            case "evaluate_customer_service_finish":
                RxEvents.getInstance().post(action, intent);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public YmtResult invokeWithParams(String action, Map<String, String> params) {
        YmtResult result = new YmtResult();
        result.statusCode = YmtResult.STATUS_OK;
        if (action == null) {
            return result;
        }
        switch (action) {
            case "action_initDialogAndSequence":
            case "action_chatOnLogout":
            case "action_notifyDataChange":
            case "action_processCommonTips":
                RxEvents.getInstance().post(action, params);
                break;
            default:
                break;
        }
        return result;
    }
}
