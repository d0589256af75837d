/*
 * Sends chat and message events to the plugin named by PLUGIN_RELATIONSHIP. It either calls
 * YmtRouter.runAction with a map of string parameters, or posts an Intent on the RxEvents bus
 * under an event key. No state is kept: each method builds its payload and sends it at once.
 * updateMessageStatus uses both routes in turn.
 */
package com.cyrotec.app.pd.manager;

import android.content.Intent;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainEventManagerHelper {
	/**
	 * Plugin id that every YmtRouter.runAction call here targets.
	 */
	public static final String PLUGIN_RELATIONSHIP = "com.cyrotec.app.mass.user";

	/**
	 * These strings serve both as router action names and as bus event keys.
	 */
	public static final String ACTION_FETCH_NEW_MESSAGES = "action_fetchNewMessages";
	public static final String ACTION_PROCESS_MESSAGES = "action_processMessages";
	public static final String ACTION_PROCESS_CUSTOM_MESSAGE = "action_processCustomMessage";
	public static final String ACTION_POP_UP = "action_popUp";
	public static final String ACTION_INIT_DIALOG_AND_SEQUENCE = "action_initDialogAndSequence";
	public static final String ACTION_NOTIFY_DATA_CHANGE = "action_notifyDataChange";
	public static final String ACTION_PROCESS_COMMON_TIPS = "action_processCommonTips";
	public static final String ACTION_UPDATE_MESSAGE_STATUS = "action_updateMessageStatus";
	public static final String ACTION_CHAT_ON_LOGOUT = "action_chatOnLogout";
	public static final String ACTION_CALL_TRANSFER_MANAGER = "action_callTransferManager";
	public static final String ACTION_GET_DNS_CACHE_LIST = "action_getDnsCacheList";


	/**
	 * Goes over the event bus rather than the router; the receiver reads the extras "source",
	 * "related_id" and the long "to_customer_id".
	 */
	public static void callTransferManager(String source, String relatedId, long customerId) {

		Intent action = new Intent(ACTION_CALL_TRANSFER_MANAGER);
		action.putExtra("source", source);
		action.putExtra("related_id", relatedId);
		action.putExtra("to_customer_id", customerId);
		RxEvents.getInstance().post(action.getAction(), action);
	}

	public static void initDialogAndSequence() {

		Map<String, String> params = new HashMap<>();
		// No parameters are needed, but the router call still gets an empty map.
		YmtRouter.runAction(PLUGIN_RELATIONSHIP, ACTION_INIT_DIALOG_AND_SEQUENCE, params);
	}

	public static void chatOnLogout() {

		Map<String, String> params = new HashMap<>();
		YmtRouter.runAction(PLUGIN_RELATIONSHIP, ACTION_CHAT_ON_LOGOUT, params);
	}

	/**
	 * The payload travels as JSON text, not as an object.
	 */
	public static void popNotification(int showType, JSONObject jObjPayload, String pushedMsgMessageId) {

		Intent intent = new Intent(ACTION_POP_UP);
		intent.putExtra("showType", showType);
		if (jObjPayload == null) {
			// A null payload is replaced so receivers always get at least "{}".
			jObjPayload = new JSONObject();
		}
		intent.putExtra("jObjPayload", jObjPayload.toString());
		intent.putExtra("pushedMsgMessageId", pushedMsgMessageId);
		RxEvents.getInstance().post(intent.getAction(), intent);

	}

	public static void notifyNewMessages() {

		// The tag marks this step in the push-message flow logs.
		LogUtil.info("push_flow_9", "notify_data");
		Map<String, String> params = new HashMap<>();
		// Tells the receiver that the refresh was triggered by a push.
		params.put("from", "push");
		YmtRouter.runAction(PLUGIN_RELATIONSHIP, ACTION_NOTIFY_DATA_CHANGE, params);
	}

	public static void processCommonTips(String chatTips) {

		Map<String, String> params = new HashMap<>();
		params.put("chat_tips", chatTips);
		YmtRouter.runAction(PLUGIN_RELATIONSHIP, ACTION_PROCESS_COMMON_TIPS, params);
	}

	public static void updateMessageStatus(long[] ids, int status, long peer_uid) {

		Intent action = new Intent(ACTION_UPDATE_MESSAGE_STATUS);
		action.putExtra("ids", ids);
		action.putExtra("status", status);
		action.putExtra("peer_uid", peer_uid);
		// The bus key here is "action_MsgStatusChange", not the intent's own action, so
		// subscribers must listen under that name.
		RxEvents.getInstance().post("action_MsgStatusChange", action);
		// The same Intent is then handed to the router, after bus subscribers have been notified.
		YmtRouter.runAction(PLUGIN_RELATIONSHIP, action);
	}


}
