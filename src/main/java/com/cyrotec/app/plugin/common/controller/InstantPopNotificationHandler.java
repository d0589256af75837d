/*
 * Turns "action_popUp" intents from the RxEvents bus into popups. getInstance creates the single
 * instance, and its constructor registers it with the bus. Each delivered intent reaches onEvent,
 * which extracts showType, a JSON payload and the pushed message id and passes them to
 * popNotification. popNotification picks the popup by type, and the messageId field carries the
 * message id from there to the dialog methods that read it.
 */
package com.cyrotec.app.plugin.common.controller;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.manager.BidPushManager;
import com.cyrotec.app.plugin.common.manager.TradingEvaluationManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即弹窗的事件监听、处理类
 */
public class InstantPopNotificationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static InstantPopNotificationHandler instance;
    private JSONObject payload;
    private String messageId;
    private int popType;

    /**
     * Creates the one shared instance on first call. The method is synchronized, so the checks run
     * under the class lock and two threads cannot build two instances.
     */
    public static synchronized InstantPopNotificationHandler getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4827, new Class[0], InstantPopNotificationHandler.class);
        if (result.isSupported) {
            return (InstantPopNotificationHandler) result.result;
        }
        if (instance == null) {
            synchronized (InstantPopNotificationHandler.class) {
                if (instance == null) {
                    instance = new InstantPopNotificationHandler();
                }
            }
        }
        return instance;
    }

    private InstantPopNotificationHandler() {
        RxEvents.getInstance().binding(this);
    }

    public void onEvent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4828, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent is ignored, and only the "action_popUp" action is handled; other actions
        // fall through the switch.
        if (intent == null) return;
        switch (intent.getAction()) {
            case "action_popUp":
                // showType defaults to 0 when the extra is missing, and popNotification sends 0 to
                // its default branch.
                int showType = intent.getIntExtra("showType", 0);
                JSONObject jPayloadPayload;
                try {
                    // If the payload extra is not valid JSON, the error is logged and processing
                    // continues with an empty JSONObject as the payload.
                    jPayloadPayload = new JSONObject(intent.getStringExtra("jObjPayload"));
                } catch (JSONException e) {
                    LocalLog.log(e,"com/ymt360/app/plugin/common/controller/InstantPopNotificationHandler");
                    e.printStackTrace();
                    jPayloadPayload = new JSONObject();
                }
                String messsageId = intent.getStringExtra("pushedMsgMessageId");
                popNotification(showType, jPayloadPayload, messsageId);
                break;
        }
    }

    /**
     * Chooses the popup by type. For example, 402 opens the evaluation dialog, 401 shows nothing,
     * and 0 or any other value posts the payload string as a common popup.
     */
    public void popNotification(int type, JSONObject jObjPayload, String pushedMsgMessageId) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), jObjPayload, pushedMsgMessageId}, this, changeQuickRedirect, false, 4829, new Class[]{Integer.TYPE, JSONObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case 401: {
                break;
            }
            case 402: {
                // Must be stored before popEvaluateDialog runs, because that method reads the id
                // from this field rather than taking it as a parameter.
                messageId = pushedMsgMessageId;
                popEvaluateDialog(jObjPayload);
                break;
            }
            default:
                BaseYMTApp.getInstance().getCommonUIProvider().postCommonPopup(jObjPayload instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jObjPayload) : jObjPayload.toString());
                break;
        }
    }

    /**
     * Reads the bid id from the "arg2" payload key and opens the bid dialog with the stored
     * messageId. For example, "12" gives bid 12, while a missing or non-numeric value is logged
     * and no dialog is shown.
     */
    private void popBidDialog(JSONObject jObjPayload) {
        if (PatchProxy.proxy(new Object[]{jObjPayload}, this, changeQuickRedirect, false, 4830, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String bidId = jObjPayload.optString("arg2");
            BidPushManager.getInstance().showBidDialog(BaseYMTApp.getInstance(), Integer.parseInt(bidId), messageId);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/controller/InstantPopNotificationHandler");
        }
    }

    private void popEvaluateDialog(JSONObject jObjPayload) {
        if (PatchProxy.proxy(new Object[]{jObjPayload}, this, changeQuickRedirect, false, 4831, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        TradingEvaluationManager.getInstance().showEvaluateDialogOnCurrentPage(jObjPayload instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jObjPayload) : jObjPayload.toString(), messageId, null);
    }

}
