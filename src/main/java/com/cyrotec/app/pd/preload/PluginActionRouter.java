/*
 * Component entry point that routes named actions and intents to push handling, popup display,
 * mini-program jumps and a wx_callback message request, and passes unknown actions to
 * YmtActionHandler. A push arrives as a map holding push_action and an entity JSON. Hello messages
 * are stored on a background thread and then shown as a notification. Record-chat codes become
 * ymtaction jumps into the rtc plugin, but only once that plugin is loaded. The rtc join/leave
 * path either asks the server for channel status or, with no plugin loaded, sends a leave request
 * and starts a lazy load of the plugin. Every method of the class starts with a PatchProxy check
 * that can replace its body.
 */
package com.cyrotec.app.pd.preload;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.pd.preload.api.RtcApi;
import com.cyrotec.app.pd.preload.apiEntity.RtcChannelStatusEntity;
import com.cyrotec.app.pd.preload.apiEntity.WechatResp;
import com.cyrotec.app.pd.preload.manager.LazyPluginLoadManager;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.manager.ShareManager;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;
import com.cyrotec.app.plugin.common.manager.YmtActionHandler;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.entity.InsertMsgEntity;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * YMTPOPUP：干预弹窗
 * YMTMP：跳转小程序
 */
@Component(name = "com.cyrotec.app.mass.preload")
public class PluginActionRouter implements IComponent {

    public static final int BAD_REQUEST_CODE = 400;
    /**
     * Shared patch redirect passed to every PatchProxy call in this class; each call also passes
     * its own number next to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public YmtResult invokeWithParams(String action, Map<String, String> param) {
        // If a patch claims this method, its result is returned unchanged and none of the routing
        // below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action, param}, this, changeQuickRedirect, false, 2134, new Class[]{String.class, Map.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        YmtResult result = new YmtResult();
        // Status 0 is returned for every action handled here; only the default branch can return
        // another result, the one from YmtActionHandler.
        result.statusCode = 0;

        switch (action) {
            case "receivePush":
                dispatchPush(param);
                break;
            case "YMTPOPUP":
                // The popup content is passed as is and is null when the content key is absent.
                PopupViewManager.getInstance().onPopup(param.get("content"));
                break;
            case "YMTMP":
                String path = param.get("path");
                String username = param.get("mp_id");
                // A missing path becomes an empty string, while a missing mp_id is passed on as
                // null.
                if (path == null) {
                    path = "";
                }
                int versionType = 0;
                // Integer.parseInt throws NumberFormatException for a missing or non-numeric
                // release_type. For example, an absent value or "beta" leaves versionType at 0,
                // while "2" gives 2.
                try {
                    versionType = Integer.parseInt(param.get("release_type"));
                } catch (NumberFormatException e) {
                    LocalLog.log(e, "com/ymt360/app/pd/preload/PluginActionRouter");
                    e.printStackTrace();
                }

                ShareManager.jumpMimiProgram(username, path, versionType);
                break;
            // Accepted with status 0, but no work is done.
            case "receiveSocket":
                break;
            default:
                // Unknown actions are delegated whole, and the delegate's result replaces the
                // default one.
                result = YmtActionHandler.handleYmtAction(action, param);
        }
        return result;
    }

    @Override
    public YmtResult invoke(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2135, new Class[]{Intent.class}, YmtResult.class);
        if (proxyResult.isSupported) {
            return (YmtResult) proxyResult.result;
        }
        YmtResult result = new YmtResult();
        result.statusCode = 0;
        // Only wx_callback is acted on; any other intent action also returns status 0.
        switch (intent.getAction()) {
            case "wx_callback":
                String result1 = intent.getStringExtra("data");
                // The data extra carries the callback as JSON, which Gson maps onto WechatResp.
                WechatResp wechatResp = new Gson().fromJson(result1, WechatResp.class);
                // A response without templateID or openId, or with scene 0, stops here, so no
                // event is posted and no request is sent.
                if (TextUtils.isEmpty(wechatResp.templateID) || TextUtils.isEmpty(wechatResp.openId) || wechatResp.scene == 0) {
                    break;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("action", wechatResp.action);
                map.put("openId", wechatResp.openId);
                // Subscribers to wechat_authorize receive action and openId before the message
                // request is built.
                RxEvents.getInstance().post("wechat_authorize", map);
                // The request pairs the template, scene and openId with the current user identity.
                RtcApi.SendMessageRequest request = new RtcApi.SendMessageRequest(wechatResp.templateID, wechatResp.scene, wechatResp.openId, UserInfoManager.getInstance().getUserIdentity());
                // The response is cast to SendMessageResponse and passed to a handler with an
                // empty body, so nothing here depends on the outcome.
                API.fetch(request, new APICallback() {
                    @Override
                    public void completedResponse(IAPIRequest request, IAPIResponse response) {
                        onSendMessageResponse(request, (RtcApi.SendMessageResponse) response);
                    }

                    public void onSendMessageResponse(IAPIRequest request, RtcApi.SendMessageResponse response) {

                    }
                }, "");

                // The raw data string is logged after the request has been handed to API.fetch.
                LogUtil.info("wx_callback", result1);
                break;
            default:
                result.statusCode = 0;
                break;
        }
        return result;
    }

    /**
     * 处理推送消息
     *
     * @param param
     */
    private void dispatchPush(Map<String, String> param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 2136, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty map is rejected before any lookup; a missing key still yields null, and the
        // checks below catch that.
        if (param.size() == 0) {
            LogUtil.info("dispatch push param error");
            return;
        }
        String pushAction = param.get("push_action");
        String entityJson = param.get("entity");
        if (TextUtils.isEmpty(pushAction)) {
            LogUtil.info("push action empty");
            return;
        }

        if (TextUtils.isEmpty(entityJson)) {
            LogUtil.info("push entity empty");
            return;
        }
        // A parse failure is logged and leaves entity null. Each handler below checks for null, so
        // nothing is stored, shown or jumped to in that case.
        InsertMsgEntity entity = null;
        try {
            entity = new Gson().fromJson(entityJson, InsertMsgEntity.class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/PluginActionRouter");
            LogUtil.info("push entyti json error");
        }

        // Only codes 25 and 31 to 35 are handled; any other push_action is dropped without
        // logging.
        switch (pushAction) {
            case "25":
                //招呼消息
                final InsertMsgEntity finalEntity = entity;
                // Debounce delays the single emission by 300 ms on RxJava's computation scheduler.
                // As a result, the database insert in doOnNext runs off the main thread, and the
                // notification runs afterwards on the main thread. The entity is copied to a final
                // local so both lambdas can capture it.
                Observable.just("hasNewHelloMessage")
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .doOnNext(s -> insertHelloMessage(finalEntity, s))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(s -> notifyHelloMessage(finalEntity, s));
                break;
            case "31":
            case "32":
            case "33":
            case "34":
            case "35":
                handleRtcRecordAction(pushAction, entity);
                break;
        }
    }

    /**
     * Stores a hello message through whatever IPollingMsgDao implementation ImplFactory supplies;
     * a null entity stores nothing.
     */
    private static void insertHelloMessage(InsertMsgEntity entity, String hasNewHelloMessage) {
        if (PatchProxy.proxy(new Object[]{entity, hasNewHelloMessage}, null, changeQuickRedirect, true, 2148, new Class[]{InsertMsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity != null) {
            String text = entity.getText();
            int action = entity.getAction();
            String message_id = entity.getMessage_id();
            String arg1 = entity.getArg1();
            // message_id must be a decimal string because Long.valueOf parses it. action_time is
            // turned into a Date as milliseconds.
            ImplFactory.getImpl(IPollingMsgDao.class).insertIntentMsg(text, action, entity.getTopic(), entity.getTitle(),
                    Long.valueOf(message_id),
                    entity.getPayload(),
                    arg1,
                    new Date(entity.getAction_time()),
                    entity.getCategory(),
                    false
            );
        }
    }

    private static void notifyHelloMessage(InsertMsgEntity entity, String hasNewHelloMessage) {
        if (PatchProxy.proxy(new Object[]{entity, hasNewHelloMessage}, null, changeQuickRedirect, true, 2147, new Class[]{InsertMsgEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) {
            return;
        }
        // The event fires before the intent is built, so listeners are told even when no
        // notification follows.
        RxEvents.getInstance().post("hasNewHelloMessage", new Object());
        //刷新新消息小红点
        YmtPluginPrefrences.getInstance().save(UserInfoManager.getInstance().getCustomerIdValue() + "hello_message_time", entity.getAction_time());

        //下面处理通知栏跳转
        Intent intentForward = null;
        try {
            // arg1 holds the target route; if building the intent fails, the intent stays null.
            intentForward = YmtRouter.buildIntent(entity.getArg1());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/PluginActionRouter");
            e.printStackTrace();
        }
        // Without a target intent, neither the notification nor the unread update happens.
        if (intentForward == null) {
            return;
        }
        intentForward.putExtra(Constants.EXTRA_FROM_PUSH, true);
        intentForward.putExtra(PushConstants.EXTRA_MESSAGE_ID, entity.getMessage_id());
        intentForward.putExtra(PushConstants.EXTRA_ACTION, entity.getAction());
        intentForward.putExtra(PushConstants.EXTRA_TOPIC, entity.getTopic());
        intentForward.putExtra("from_notification", true);

        // The topic is copied into a second extra only when it is non-empty.
        if (!TextUtils.isEmpty(entity.getTopic())) {
            intentForward.putExtra("YMT_PUSH_JUMP_TOPIC", entity.getTopic());
        }
        // setFlags replaces any flags the router set, leaving only FLAG_ACTIVITY_CLEAR_TOP.
        intentForward.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every hello notification uses the same fixed id within its group, with text and title
        // taken straight from the entity.
        YmtNotificationMgr.getInstance().notifyInGroup(54364229, entity.getText(), entity.getTitle(), intentForward, 0);
        // Unread counts are refreshed last, after the notification has been posted.
        UnreadMessageManager.getInstance().updateUnread();
    }

    /**
     * 处理录音聊天相关的行为
     *
     * @param action push action
     * @param entity push entity
     */
    private void handleRtcRecordAction(String action, InsertMsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{action, entity}, this, changeQuickRedirect, false, 2137, new Class[]{String.class, InsertMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity, an empty payload or an unloaded rtc plugin each end the method without
        // any jump.
        if (entity == null) {
            LogUtil.info("rtc record action entity null");
            return;
        }
        if (TextUtils.isEmpty(entity.getPayload())) {
            LogUtil.info("rtc record payload null");
            return;
        }
        if (!PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.rtc")) {
            //不处理
            return;
        }

        // Each code maps to one rtc plugin action, with the payload URL-encoded as its query
        // value: 31 start, 33 agree, 32 refuse, 34 stop, 35 cancel.
        switch (action) {
            case "31":
                //开始录音聊天
                LogUtil.info("start record rtc chat", entity.getPayload());
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyStartRecordChat?payload=" + URLEncoder.encode(entity.getPayload()));
                break;
            case "33":
                LogUtil.info("agree record rtc chat", entity.getPayload());
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyAgreeRecordChat?payload=" + URLEncoder.encode(entity.getPayload()));
                //同意录音聊天
                break;
            case "32":
                LogUtil.info("refuse record rtc chat", entity.getPayload());
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyRefuseRecordChat?payload=" + URLEncoder.encode(entity.getPayload()));
                //拒绝录音聊天
                break;
            case "34":
                //结束录音聊天
                LogUtil.info("stop record rtc chat", entity.getPayload());
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyStopRecordChat?payload=" + URLEncoder.encode(entity.getPayload()));
                break;
            case "35":
                //取消录音聊天
                LogUtil.info("stop record rtc chat", entity.getPayload());
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyCancelRecordChat?payload=" + URLEncoder.encode(entity.getPayload()));
                break;
        }
    }

    /**
     * 处理视频聊天相关的行为
     *
     * @param action push action
     * @param entity push entity
     */
    private void handleRtcAction(String action, InsertMsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{action, entity}, this, changeQuickRedirect, false, 2138, new Class[]{String.class, InsertMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null) {
            LogUtil.info("rtc action entity null");
            return;
        }
        if (TextUtils.isEmpty(entity.getPayload())) {
            LogUtil.info("rtc entity payload null");
            return;
        }
        // Before the rtc plugin is loaded, only code 23 is acted on: the server is told to leave
        // the channel and a lazy load begins. Code 24 is ignored in that state.
        if (!PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.rtc")) {
            //rtc插件没有被load过，走懒加载流程
            //不需要处理leave，也不要加载rtc插件来处理
            switch (action) {
                case "23":
                    leaveRtcChannelWithoutPlugin(entity);
                    break;
            }
            return;
        }
        // With the plugin loaded, code 23 checks the channel status before joining, and code 24
        // jumps straight to the exit action.
        switch (action) {
            case "23":
                //通知加入chat
                //notifyJoinChat
                LogUtil.info("notify rtc chat", entity.getPayload());
                requestChannelStatus(entity.getPayload());
                break;

            case "24":
                //通知离开chat
                //notifyExitChat

                LogUtil.info("leave rtc chat", entity.getPayload());
                PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyExitChat?payload=" + URLEncoder.encode(entity.getPayload()));
                break;
        }
    }

    /**
     * 请求channel状态，并根据结果加入可用的channel
     *
     * @param payload payload
     */
    private void requestChannelStatus(String payload) {
        if (PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 2139, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty payloads are skipped. Otherwise the payload must be JSON with a channelid string,
        // or getString throws and the JSONException branch logs the failure.
        if (TextUtils.isEmpty(payload)) {
            return;
        }
        LogUtil.info("payload", payload);
        try {
            JSONObject jsonObject = new JSONObject(payload);
            String channelID = jsonObject.getString("channelid");
            if (TextUtils.isEmpty(channelID)) return;
            // The status request takes a list, which here holds only this one channel.
            ArrayList<String> channelIDs = new ArrayList<>();
            channelIDs.add(channelID);
            RtcApi.GetChannelStatusRequest request = new RtcApi.GetChannelStatusRequest(channelIDs);
            // The fetch is bound to the current activity. Errors are logged, responses with a
            // status error are filtered out, and only passing responses reach joinAvailableChannel
            // on the main thread.
            RxAPIFactory.getRxAPI(BaseYMTApp.getInstance().getCurrentActivity()).fetch(request)
                    .doOnError(throwable -> {
                        logChannelStatusError(throwable);
                    })
                    .filter(response -> isChannelStatusOk(response))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        joinAvailableChannel(payload, response);
                    });
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/PluginActionRouter");
            e.printStackTrace();
            LogUtil.info("payload error request status");
        }
    }

    private static void logChannelStatusError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 2146, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("channel status req error", throwable);
    }

    //true:是ok的
    private static Boolean isChannelStatusOk(RtcApi.GetChannelStatusResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 2145, new Class[]{RtcApi.GetChannelStatusResponse.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A status error is logged with its status, and the false result makes the filter drop the
        // response.
        if (response.isStatusError()) {
            LogUtil.info("channel status req status", response.getStatus());
        }
        return !response.isStatusError();
    }

    private static void joinAvailableChannel(String payload, RtcApi.GetChannelStatusResponse response) {
        if (PatchProxy.proxy(new Object[]{payload, response}, null, changeQuickRedirect, true, 2144, new Class[]{String.class, RtcApi.GetChannelStatusResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each available entry triggers its own join jump with the original payload; unavailable
        // entries and an empty or null list do nothing.
        if (response.getData() != null && !ListUtil.isEmpty(response.getData())) {
            for (RtcChannelStatusEntity entity : response.getData()) {
                if (entity.isAvailable()) {
                    LogUtil.info("channel status available");
                    //自动加入
                    PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.rtc/notifyJoinChat?payload=" + URLEncoder.encode(payload));
                }
            }
        }
    }

    /**
     * 发现rtc插件没有被懒加载，通知请求者leave channel
     *
     * @param entity
     */
    private void leaveRtcChannelWithoutPlugin(InsertMsgEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 2140, new Class[]{InsertMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("rtc lazy plugin not exist");
        // channelID stays empty when the payload is not valid JSON or lacks channelid, and the
        // leave request below is still sent with that empty value.
        String channelID = "";
        try {
            LogUtil.info("payload", entity.getPayload());
            JSONObject jsonObject = new JSONObject(entity.getPayload());
            channelID = jsonObject.getString("channelid");
            LogUtil.info("channelID", channelID);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/PluginActionRouter");
            LogUtil.info("rtc entity payload json error", e.getMessage());
            e.printStackTrace();

        }
        // The code 10003 and the text 不支持该功能 go out together as the leave reason.
        RtcApi.LeaveChannelRequest leaveChannelRequest = new RtcApi.LeaveChannelRequest(channelID, 10003, "不支持该功能");
        // Failures are only logged, and success is only logged as well, once the status filter has
        // passed the response.
        RxAPIFactory.getRxAPI(BaseYMTApp.getInstance().getCurrentActivity()).fetch(leaveChannelRequest)
                .doOnError(throwable -> {
                    logLeaveChannelError(throwable);
                })
                .filter(response -> isLeaveChannelOk(response))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onLeaveChannelSuccess(response);
                });
        //快速加载一下rtc插件
        new LazyPluginLoadManager().load("com.cyrotec.app.mass.rtc", new LazyPluginLoadManager.LoadResultCallBck() {
            @Override
            public void onResult(boolean isLoaded) {
                if (PatchProxy.proxy(new Object[]{isLoaded ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 2149, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtil.info("background load lazyplugin", isLoaded);
            }
        });
    }

    private static void logLeaveChannelError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 2143, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("leave channel req error", throwable);
    }


    //true:是ok的
    private static Boolean isLeaveChannelOk(RtcApi.LeaveChannelResponse response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 2142, new Class[]{RtcApi.LeaveChannelResponse.class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Works like isChannelStatusOk: on a status error it logs the status and returns false, so
        // the filter drops the response before onLeaveChannelSuccess.
        if (response.isStatusError()) {
            LogUtil.info("leave channel req status", response.getStatus());
        }
        return !response.isStatusError();
    }

    private static void onLeaveChannelSuccess(RtcApi.LeaveChannelResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 2141, new Class[]{RtcApi.LeaveChannelResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("req lazy plugin not exist leave suc");
    }
}
