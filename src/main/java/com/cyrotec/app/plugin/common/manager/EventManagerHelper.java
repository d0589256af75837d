/*
 * Static helpers that turn calls into Intents and send them either to a named plugin through
 * YmtRouter.runAction or onto the RxEvents bus under a string key. Senders and receivers meet only
 * through these action strings and extra keys, so both sides must use the same spelling.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.manager.MainEventManagerHelper;
import com.cyrotec.app.plugin.common.entity.MerchantSku;
import com.cyrotec.app.rxbus.RxEvents;

/**
 * 通过Event机制通知Activity。
 */
public class EventManagerHelper extends MainEventManagerHelper {
    public static final String ACTION_PROCESS_COMMON_TIPS = "action_processCommonTips";
    public static final String ACTION_PROCESS_MESSAGES = "action_processMessages";
    public static final String ACTION_GET_DNS_CACHE_LIST = "action_getDnsCacheList";
    public static final String ACTION_FETCH_NEW_MESSAGES = "action_fetchNewMessages";
    public static final String ACTION_NOTIFY_DATA_CHANGE = "action_notifyDataChange";
    public static final String ACTION_REGIST_MESSAGE_CALL_BACK = "action_registMessageCallBack";
    public static final String ACTION_DELETE_PUBLISH_VIDEO = "action_deletePublishVideo";
    public static final String ACTION_DELETE_PUBLISH_VIDEO_RESULT = "action_delete_publish_video_result";


    public static final String PUCLISH_USER = "user";
    public static final String PUCLISH_SUPPLY = "supply";

    public static final String START_DO_PAY_WITH_TCOIN_CALLBACK = "start_do_pay_with_tcoin_callback";
    public static final String START_DO_PAY_WITH_TCOIN = "start_do_pay_with_tcoin";

    /**
     * PLUGIN_ORDER and PLUGIN_PAY hold the same package string, so both route to the same plugin.
     */
    public static final String PLUGIN_SUPPLY = "com.cyrotec.app.mass.supply";//供应商版插件
    public static final String PLUGIN_TOOLS = "com.cyrotec.app.mass.tools";//工具插件
    public static final String PLUGIN_ORDER = "com.cyrotec.app.mass.pay";//订单插件
    public static final String PLUGIN_PAY = "com.cyrotec.app.mass.pay";//支付插件
    public static final String PLUGIN_FACE_OCR = "com.cyrotec.app.mass.user";//face++ ocr通用 的识别服务

    public static ChangeQuickRedirect changeQuickRedirect;


    public static void fetchNewMessages() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5315, new Class[0], Void.TYPE).isSupported)
            return;
        // The receiver sees the action fetchNewMessagesSync with invokedBy set to "open"; the
        // target package is written out literally here rather than taken from a constant.
        Intent intent = new Intent("fetchNewMessagesSync");
        intent.putExtra("invokedBy", "open");
        YmtRouter.runAction("com.cyrotec.app.mass.user", intent);
    }

    /**
     * 通知发布视频删除，刷新列表
     *
     * @param type            //user、supply
     */
    public static void deletePublishVideo(String originalFileUrl, String type) {
        if (PatchProxy.proxy(new Object[]{originalFileUrl, type}, null, changeQuickRedirect, true, 5316, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        // The extras originalFileUrl and type (PUCLISH_USER or PUCLISH_SUPPLY) travel inside the
        // intent to every listener.
        Intent intent = new Intent(ACTION_DELETE_PUBLISH_VIDEO);
        intent.putExtra("originalFileUrl", originalFileUrl);
        intent.putExtra("type", type);

        RxEvents.getInstance().post(ACTION_DELETE_PUBLISH_VIDEO, intent);
        // The second, sticky post goes out under "action_deletePublishVideo2", because adding 2 to
        // a string appends the digit; listeners must use that exact key.
        RxEvents.getInstance().postSticky(ACTION_DELETE_PUBLISH_VIDEO + 2, intent);

    }


    public static void doPayWithTcoin(MerchantSku merchantSku) {
        if (PatchProxy.proxy(new Object[]{merchantSku}, null, changeQuickRedirect, true, 5317, new Class[]{MerchantSku.class}, Void.TYPE).isSupported)
            return;
        Intent intent = new Intent(START_DO_PAY_WITH_TCOIN);
        // MerchantSku travels as an Intent extra, so it must be Serializable or Parcelable.
        intent.putExtra("merchantSku", merchantSku);
        YmtRouter.runAction(PLUGIN_PAY, intent);
    }

    public static void doPayWithTcoinCallback(String responseResult) {
        if (PatchProxy.proxy(new Object[]{responseResult}, null, changeQuickRedirect, true, 5318, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        // Posts the given string unchanged to subscribers of START_DO_PAY_WITH_TCOIN_CALLBACK.
        RxEvents.getInstance().post(START_DO_PAY_WITH_TCOIN_CALLBACK, responseResult);
    }
}
