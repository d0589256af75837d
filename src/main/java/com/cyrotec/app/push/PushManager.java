/*
 * Receives push messages from several channels, drops duplicates, and turns each one into
 * acknowledgements, database writes, chat pulls or notifications. processCustomMessage is the
 * single entry point: it parses the JSON, checks a ring buffer of recent ids under a lock, and
 * then either sends chat-payload messages to handleMessagePayload or checks the polling DAO off
 * the main thread before branching on the message type. pullNewMessages allows one chat request at
 * a time by using the newMessageRequesting and newMessagePending flags, saves results on an IO
 * thread, and reruns itself once if another pull arrived meanwhile. The lazily built singleton
 * also holds the current dialog id, the tag set and the notification preferences that the other
 * methods read.
 */
package com.cyrotec.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.BaseImplFactory;
import com.cyrotec.app.pd.manager.MainEventManagerHelper;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.push.api.ChattingApi;
import com.cyrotec.app.push.api.HeartBeatApi;
import com.cyrotec.app.push.api.PushApi;
import com.cyrotec.app.push.apiEntity.JpushMessage;
import com.cyrotec.app.push.controllers.ChatDatabaseController;
import com.cyrotec.app.push.controllers.PushMessageController;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.dao.PollingMsgDao;
import com.cyrotec.app.push.entity.MsgPayload;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.push.manager.ChatMsgTracer;
import com.cyrotec.app.push.manager.DataCacheManager;
import com.cyrotec.app.push.manager.PushMessageTracer;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.push.service.NotifyService;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DateUtil;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.JsonHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 消息推送管理类. 采用单例设计模式
 */
public class PushManager {

    /**
     * Field the Robust PatchProxy calls receive; when a proxy call reports isSupported, the method
     * returns the proxy's result, or simply returns, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int DEFAULT_BUFFER_DELAY = 400;
    /**
     * Channel codes passed to processCustomMessage; TYPE_YMT marks the app's own socket
     * connection, which gets an ack and keeps its heartbeat running, while every other code stops
     * that heartbeat.
     */
    public static final int TYPE_JPUSH = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_YMT = 3;
    public static final int TYPE_XIAOMI = 4;
    public static final int TYPE_GETUI = 5;
    public static final int TYPE_OPPO = 6;
    public static final String XIAOMI_CHANNEL = "xiaomi";
    public static final String MI_PUSH_CHANNEL = "MI_PUSH";
    public static final String JPUSH_CHANNEL = "jpush";
    /**
     * Sizes of the two id ring buffers: a buffer remembers only its most recent N ids, so a
     * duplicate arriving after N newer ids have been added is no longer caught.
     */
    private static final int PUSH_BUFFER_SIZE = 50;
    private static final int SOCKET_BUFFER_SIZE = 200;
    /**
     * Created lazily by getInstance; volatile so that other threads see the fully published
     * reference.
     */
    private static volatile PushManager instance;
    /**
     * Ids already accepted by processCustomMessage from any channel; the same message arriving
     * over both socket and a vendor push is handled once.
     */
    private static volatile MessageIDBuffer pushMsgIdBuffer;
    /**
     * Ids seen through claimSocketMsgId, kept separately from the push ids and sized larger.
     */
    private static volatile MessageIDBuffer socketMsgIdBuffer;
    /**
     * Wall-clock millis of the last time isThrottleElapsed returned true; static, so it is shared
     * by every caller.
     */
    public static long lastRequestTime; //上一次请求时间，用于在收到多条推送时节流。
    /**
     * Maps a chat message id to the elapsedRealtime when its type-100 push arrived;
     * pullNewMessages drains it and turns each entry into a receive latency sent with the request.
     */
    HashMap<Long, Long> pendingChatMsgTimes = new HashMap<Long, Long>();
    /**
     * Records, per message id, the elapsedRealtime at which a pull was started for a new-message
     * push; written here and left public for other readers.
     */
    public HashMap<Long, Long> pullMsgTimes = new HashMap<Long, Long>();
    /**
     * True while a chat pull request is in flight; a second pullNewMessages call made during that
     * time only sets newMessagePending instead of sending another request.
     */
    volatile  boolean newMessageRequesting = false;
    /**
     * Set when a pull was requested during an in-flight one; the success and error paths of the
     * result chain clear it and run exactly one follow-up pull, however many requests were merged
     * into it.
     */
    volatile  boolean newMessagePending = false;
    /**
     * Dialog the user is viewing; an empty string means none, so that equals() comparisons against
     * dialog ids never see null.
     */
    String currentDialogId = "";
    private Set<String> tags;
    PushMsgHandler messageHandler;
    MediaPlayer notificationPlayer;

    /**
     * Private so that instances come only from getInstance; it sizes both id buffers, binds the
     * handler to the main looper, preloads the notification sound and registers the DAO
     * implementation that ImplFactory later returns.
     */
    private PushManager() {
        pushMsgIdBuffer = new MessageIDBuffer(PUSH_BUFFER_SIZE);
        socketMsgIdBuffer = new MessageIDBuffer(SOCKET_BUFFER_SIZE);
        mainHandler = new Handler(Looper.getMainLooper());
        notificationPlayer = MediaPlayer.create(BaseYMTApp.getAppContext(), R.raw.notification);
        BaseImplFactory.register(IPollingMsgDao.class, PollingMsgDao.class);
    }

    /**
     * Lazy singleton: the first caller creates the instance, and later calls return the same
     * object unless the Robust proxy supplies one.
     */
    public static PushManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10619, new Class[0], PushManager.class);
        if (result.isSupported) {
            return (PushManager) result.result;
        }
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Reports the delivered message ids to MainEventManagerHelper and, when isHasNewMessage is
     * true, synchronously sends a socket ack for the message's own msg_id, so it must run off the
     * main thread (handleMessagePayload calls it on Schedulers.io()). The ackIds argument is not
     * read.
     */
    private static void reportPushEvent(final long[] msgId, final int pushType,
                                        final long personId,
                                        final boolean isHasNewMessage,
                                        final JpushMessage message, final long[] ackIds) {
        if (PatchProxy.proxy(new Object[]{msgId, new Integer(pushType), new Long(personId), new Byte(isHasNewMessage ? (byte) 1 : (byte) 0), message, ackIds}, null, changeQuickRedirect, true, 10658, new Class[]{long[].class, Integer.TYPE, Long.TYPE, Boolean.TYPE, JpushMessage.class, long[].class}, Void.TYPE).isSupported) {
            return;
        }
        MainEventManagerHelper.updateMessageStatus(msgId, pushType, personId);
        //触发回执
        if (isHasNewMessage) {
            // The ack names message.getMsg_id(), not the ids from the payload; message must be
            // non-null whenever the flag is true.
            API.fetchSync(new ChattingApi.SocketMsgAckRequest(Collections.singletonList(message.getMsg_id())), "");
        }
    }

    /**
     * Gives callers the main-looper Handler built in the constructor.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    private Handler mainHandler;

    /**
     * Writes the id into the socket ring buffer without locking; only claimSocketMsgId calls it,
     * and it does so while holding the buffer's monitor.
     */
    private void recordSocketMsgId(long socketMsgId) {
        if (PatchProxy.proxy(new Object[]{new Long(socketMsgId)}, this, changeQuickRedirect, false, 10620, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        socketMsgIdBuffer.add(socketMsgId);
    }

    /**
     * Returns true the first time an id is offered and false on any repeat still in the 200-slot
     * window; the check and the insert share one synchronized block, so two threads racing with
     * the same id cannot both get true.
     */
    public boolean claimSocketMsgId(long msgid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(msgid)}, this, changeQuickRedirect, false, 10621, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        synchronized (socketMsgIdBuffer) {
            if (socketMsgIdBuffer.contains(msgid)) {
                return false;
            } else {
                recordSocketMsgId(msgid);
                return true;
            }
        }
    }

    /**
     * 初始化推送服务
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.infoTagged("push", "init", "com/ymt360/app/push/PushManager");
        BaseYMTApp.getInstance().registerReceiver(tokenReceiver, new IntentFilter("push_set_token"));

        initSubsystems();

        // stubStop is called before any other channel starts; processCustomMessage later calls
        // requestStop whenever a non-socket channel delivers.
        YmtPushClientLocalManager.getInstance().stubStop();

        startNotifyService();

        // 初始化个推
        if (!TextUtils.isEmpty(BaseAppPreferences.getInstance().getString("key_agreement_popup", ""))) {
            onPause();
            initGetuiPush();
        }

        if (isHuaweiEmui()) {
            Log.errorTagged("dev", "--->supportHuaweiPush", "com/ymt360/app/push/PushManager");
            onStart();
        }
        // JobScheduler exists only from Lollipop onward; shouldSkipJobScheduler currently always
        // returns false, so the API level alone decides this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !getInstance().shouldSkipJobScheduler()) {
            JobSchedulerManager.getInstance(BaseYMTApp.getInstance()).start();
        }
    }

    /**
     * 启动 NotifyService
     */
    private void startNotifyService() {
        // startService can throw on some platform states, for example when the app is in the
        // background on newer Android, so the failure is logged and init carries on.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent service = new Intent(BaseYMTApp.getAppContext(),
                NotifyService.class);
        try {
            BaseYMTApp.getAppContext().startService(service);
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/push/PushManager");
        }
    }

    private void initSubsystems() {
    }

    private void releaseResources() {
    }

    /**
     * 初始化个推推送
     */
    public void initGetuiPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.tencent.mars.xlog.Log.i("push", "initGTPush");
    }

    /**
     * 在短时间内收到多条消息，应有节流机制。
     */
    public boolean isThrottleElapsed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10625, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (System.currentTimeMillis() - lastRequestTime > 3000) {
            lastRequestTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Reports whether the app's process-info provider is ready, which this class uses as its
     * logged-in check.
     */
    public boolean isLoginReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10626, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseYMTApp.getInstance().getProcessInfoProvider().isReady();
    }

    /**
     * 保存标签
     *
     * @param tags
     */
    public void setTags(Set<String> tags) {
        if (PatchProxy.proxy(new Object[]{tags}, this, changeQuickRedirect, false, 10627, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tags == null)
            return;
        this.tags = tags;
        for (String tag : this.tags) {
        }
    }

    /**
     * 加载缓存的标签
     */
    private void loadCachedTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Set<String> cachedTags = DataCacheManager.getInstance().getJpushErrorTags();
        if (cachedTags == null)
            return;
        for (String tag : cachedTags) {
        }
    }

    /**
     * 距上次刷新超过一天则刷新
     */
    public void clearStaleCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long preRefreshTime = BaseYMTApp.getInstance().getProcessInfoProvider().getLastRefreshTime();
        if (preRefreshTime + 86400000 < System.currentTimeMillis()) {
            BaseYMTApp.getInstance().getProcessInfoProvider().updateRefreshTime();
        }
    }


    /**
     * 各推送渠道合用
     *
     * @param message 推送的详细信息
     * @param channel 1：极光  3：YMT  4：小米  5：个推  6：OPPO
     */
    public synchronized void processCustomMessage(final String message, final int channel) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(channel)}, this, changeQuickRedirect, false, 10630, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("processCustomMessage：message>>> " + message);
        JpushMessage pushMessage;
        // First attempt parses the whole message; a syntax error is often confined to the payload
        // object, so the second attempt retries with that field excluded.
        try {
            Gson gson = new Gson();
            pushMessage = NBSGsonInstrumentation.fromJson(gson, message, JpushMessage.class);
        } catch (JsonSyntaxException e) {
            LocalLog.log(e, "com/ymt360/app/push/PushManager");
            try {
                // The exclusion strategy skips only the field named payload, so the message still
                // parses with getPayload() null; such a message can never count as a chat payload
                // message.
                Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 10659, new Class[]{FieldAttributes.class}, Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }

                        //解析失败时跳过 payload 字段
                        return f.getName().equals("payload");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
                pushMessage = NBSGsonInstrumentation.fromJson(gson, message, JpushMessage.class);
            } catch (JsonSyntaxException e2) {
                LocalLog.log(e2, "com/ymt360/app/push/PushManager");
                e2.printStackTrace();
                pushMessage = null;
            }

        }
        // Input that fails both parses, and an empty string that Gson maps to null, both end here
        // with nothing acked or recorded.
        if (null == pushMessage) {
            LogUtil.debug("processCustomMessage：null ");
            return;
        }

        if (TYPE_YMT == channel) {
            // The socket ack is sent before the duplicate check, so a socket message that is then
            // dropped as a duplicate has still been acknowledged to the server.
            YmtPushClientLocalManager.getInstance().sendMessage("{\"action\":\"ack\",\"msg_id\":" + pushMessage.getMsg_id() + "}" + "\n");
        }

        Log.infoTagged("push_flow_3", "processCustomMessage", "com/ymt360/app/push/PushManager");

        // Check and insert share one lock on the buffer, so the same msg_id arriving at once from
        // socket and a vendor channel passes here only once.
        synchronized (pushMsgIdBuffer) {
            //当socket和极光都收到相同的消息，那么丢弃
            if (pushMsgIdBuffer.contains(pushMessage.getMsg_id())) {
                return;
            } else {
                pushMsgIdBuffer.add(pushMessage.getMsg_id());
            }
        }
        // Any delivery through a vendor channel stops the socket heartbeat scheduler, on the basis
        // that the vendor route is working.
        if (!(TYPE_YMT == channel)) {
            //如果推送走的不是socket 那么这里就关闭heart_beat定时调度器
            YmtPushClientLocalManager.getInstance().requestStop();
        }

        // Debug builds show the raw message in a toast labelled with its channel; TYPE_TWO and
        // unknown codes show no toast.
        if (BaseYMTApp.getInstance().isDebugMode()) {
            if (channel == TYPE_JPUSH) {
                BaseYMTApp.getInstance().getCommonUIProvider().showToast("收到极光新消息" + message);
            } else if (channel == TYPE_XIAOMI) {
                BaseYMTApp.getInstance().getCommonUIProvider().showToast("收到小米推送新消息" + message);
            } else if (channel == TYPE_YMT) {
                BaseYMTApp.getInstance().getCommonUIProvider().showToast("收到YMT推送新消息" + message);
            } else if (channel == TYPE_GETUI) {
                BaseYMTApp.getInstance().getCommonUIProvider().showToast("收到个推推送新消息" + message);
            } else if (channel == TYPE_OPPO) {
                BaseYMTApp.getInstance().getCommonUIProvider().showToast("收到OPPO推送新消息" + message);
            }
        }

        // Chat command messages whose payload arg1 is "4" or "5" skip the DAO check and the type
        // switch; their payload is parsed and reported straight away with the ack flag false.
        if (isChatPayloadMessage(pushMessage)) {
            dispatchMessage(pushMessage);
            return;
        }
        final JpushMessage finalPushMessage = pushMessage;
        // The DAO lookup runs on an IO thread and its answer is delivered on the main thread; a
        // message id already recorded by the DAO, for example through an earlier type-100 or
        // type-101 insert, is dropped as handled by another channel.
        Observable.just(ImplFactory.getImpl(IPollingMsgDao.class)).
                subscribeOn(Schedulers.io()).
                map(new Func1<IPollingMsgDao, Boolean>() {
                    @Override
                    public Boolean call(IPollingMsgDao pollingMsgDao) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{pollingMsgDao}, this, changeQuickRedirect, false, 10666, new Class[]{IPollingMsgDao.class}, Boolean.class);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                        return pollingMsgDao.hasMessage(finalPushMessage.getMsg_id() + "");
                    }
                }).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 10660, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Log.infoTagged("push_flow_4", "begin_process_drop", "com/cyrotec/app/push/PushManager$2");
                        if (aBoolean) {
                            LogUtil.info("消息已经处理  不再处理  2个推送渠道去重");
                            return;
                        }
                        try {
                            if (messageHandler != null) {
                                // The registered handler receives the raw JSON string, not the
                                // parsed object; its exceptions are caught so that the type
                                // handling below still runs.
                                messageHandler.onMessage(message);
                            }
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/push/PushManager$2");
                            e.printStackTrace();
                        }
                        Log.infoTagged("push_flow_4", "begin_process", "com/cyrotec/app/push/PushManager$2");
                        // hasNewMessage takes priority over msg_type: when it is set, the type
                        // branches below are not checked at all.
                        if (finalPushMessage.isHasNewMessage()) {
                            if (isChatCommand(finalPushMessage)) {
                                //聊天消息直接在这里处理，不在启动拉消息请求
                                LogUtil.info("push_flow_5", "socket_chat_command");
                                // A chat command that reached here, because its payload arg1 was
                                // neither "4" nor "5", is handled with the ack flag true and does
                                // not start a pull.
                                handleMessagePayload(finalPushMessage, true);
                            } else {
                                LogUtil.info("---发起心跳---");
                                LogUtil.info("push_flow_5", "pull_msg");
                                pullMsgTimes.put(finalPushMessage.getMsg_id(), SystemClock.elapsedRealtime());

                                // Only one PushMessageController request runs at a time; while one
                                // is busy, the newest controller replaces any earlier pending one,
                                // so only the latest queued message id is requested after it.
                                if (!PushMessageController.isRequesting) {
                                    PushMessageTracer.recordReceived(finalPushMessage.getMsg_id());
                                    new PushMessageController(BaseYMTApp.getInstance(), finalPushMessage.getMsg_id() + "", channel, PushManager.getInstance()).request();
                                } else {
                                    PushMessageController.pendingController = new PushMessageController(BaseYMTApp.getInstance(), finalPushMessage.getMsg_id() + "", channel, PushManager.getInstance());
                                }
                            }
                        } else if (finalPushMessage.getMsg_type() == 2) {
                            // Type 2 replaces the stored tag set with the message's new tags; a
                            // null tag set is ignored by setTags.
                            PushManager.getInstance().setTags(finalPushMessage.getMsg_args().getNewtags());
                        } else if (finalPushMessage.getMsg_type() == 3) {
                            showWebviewNotification(finalPushMessage.getMsg_args().getWebview(), finalPushMessage.getMsg_id() + "");
                        } else if (finalPushMessage.getMsg_type() == 4) {
                            showMsgNotification(finalPushMessage.getContent(), finalPushMessage.getMsg_id() + "");
                        } else if (finalPushMessage.getMsg_type() == 100) {
                            // Type 100 records the arrival time for latency reporting, inserts the
                            // id into the DAO on an IO thread so that later copies are seen as
                            // duplicates, and then pulls chat messages on the main thread.
                            ChatMsgTracer.recordStart();
                            pendingChatMsgTimes.put(finalPushMessage.getMsg_id(), SystemClock.elapsedRealtime());
                            Observable.just(ImplFactory.getImpl(IPollingMsgDao.class)).
                                    subscribeOn(Schedulers.io()).
                                    map(new Func1<IPollingMsgDao, Object>() {
                                        @Override
                                        public Object call(IPollingMsgDao pollingMsgDao) {
                                            PatchProxyResult result = PatchProxy.proxy(new Object[]{pollingMsgDao}, this, changeQuickRedirect, false, 10662, new Class[]{IPollingMsgDao.class}, Object.class);
                                            if (result.isSupported) {
                                                return result.result;
                                            }
                                            return pollingMsgDao.insertPushMsg(finalPushMessage.getMsg_id());
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object data) {
                                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10661, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Only jpush and Xiaomi map to "push" and the socket
                                            // maps to "socket"; other channels send an empty tag,
                                            // and pullNewMessages plays the in-chat sound only for
                                            // "socket".
                                            String channelType = "";
                                            if(channel == TYPE_JPUSH||channel==TYPE_XIAOMI){
                                                channelType = "push";
                                            } else if(channel==TYPE_YMT){
                                                channelType = "socket";
                                            }
                                            Log.infoTagged("push_flow_5", "new_msg", "com/cyrotec/app/push/PushManager$2$1");
                                            pullNewMessages(channelType);
                                        }
                                    });
                        } else if (finalPushMessage.getMsg_type() == 101) {
                            // Type 101 carries its chat messages inline: after the DAO insert, the
                            // messages and any tips are saved on the IO thread inside doOnNext,
                            // and only then is the main thread notified to refresh.
                            Observable.just(ImplFactory.getImpl(IPollingMsgDao.class)).
                                    subscribeOn(Schedulers.io()).
                                    map(new Func1<IPollingMsgDao, Object>() {
                                        @Override
                                        public Object call(IPollingMsgDao pollingMsgDao) {
                                            PatchProxyResult result = PatchProxy.proxy(new Object[]{pollingMsgDao}, this, changeQuickRedirect, false, 10665, new Class[]{IPollingMsgDao.class}, Object.class);
                                            if (result.isSupported) {
                                                return result.result;
                                            }
                                            return pollingMsgDao.insertPushMsg(finalPushMessage.getMsg_id());
                                        }
                                    })
                                    .doOnNext(new Action1<Object>() {

                                        @Override
                                        public void call(Object res) {
                                            if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 10664, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            Log.infoTagged("push_flow_5", "new_msg", "com/cyrotec/app/push/PushManager$2$4");
                                            // The return value of the plugin check is ignored; the
                                            // save below runs whether or not the plugin is loaded.
                                            PluginManager.getInstance().isPluginLoaded("com.cyrotec.app.mass.user");
                                            ChatDatabaseController.saveMessages((List) finalPushMessage.getMsg_args().chat_msgs);
                                            if (finalPushMessage.getMsg_args().chat_tips != null && finalPushMessage.getMsg_args().chat_tips.size() != 0) {
                                                ChatDatabaseController.saveTips(finalPushMessage.getMsg_args().chat_tips);
                                            }
                                        }
                                    }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object data) {
                                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10663, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            MainEventManagerHelper.notifyNewMessages();
                                        }
                                    });
                        } else if (finalPushMessage.getMsg_type() == 200) {
                            // An action_time of 0 means the message did not supply one, so the
                            // local time is stored in its place.
                            long actionTime = finalPushMessage.getMsg_args().getAction_time();
                            if (actionTime == 0) {
                                actionTime = System.currentTimeMillis();
                            }
                            PushSharePreference.getInstance().setDailyRecommendTime(actionTime);
                            PushSharePreference.getInstance().setHasDailyRecommend(true);
                            Intent intent = null;
                            // When the page intent cannot be built, the recommend flags set above
                            // stay saved but no notification is shown.
                            try {
                                intent = PushRouter.parseIntent(BaseYMTApp.getInstance(), "ymtpage://com.cyrotec.app.mass/daily_recommend_users");
                            } catch (Exception e) {
                                LocalLog.log(e, "com/cyrotec/app/push/PushManager$2");
                                e.printStackTrace();
                                return;
                            }
                            Intent realIntent = PushRouter.wrapIntent(intent);
                            if (realIntent != null) {
                                realIntent.putExtra(PushConstants.PUSH_MSG_ID, finalPushMessage.getMsg_id());
                                realIntent.putExtra("YMT_PUSH_JUMP_TOPIC", "daily_recommend");
                            }
                            // The fixed notification id 99 makes each daily-recommend notification
                            // replace the previous one rather than pile up.
                            YmtNotificationMgr.getInstance().notify(99, "有新的推荐客户", "每日推荐", realIntent);
                        } else {
                            //其他类型交给 mass 的预加载页处理
                            LogUtil.debug("receive socket in mass, type", Integer.valueOf(finalPushMessage.getMsg_type()));
                            // The raw JSON is URL-encoded into the msg query parameter so that its
                            // quotes and braces survive inside the route string.
                            PushRouter.route("ymtaction://com.cyrotec.app.mass.preload/receiveSocket?msg=" + URLEncoder.encode(message));
                        }
                    }
                });
    }

    /**
     * A chat command is msg_type 1 with action 22 and topic "chat_command"; all three must match,
     * and null returns false.
     */
    private boolean isChatCommand(JpushMessage pushMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 10631, new Class[]{JpushMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pushMessage == null) {
            return false;
        }
        return pushMessage.getMsg_type() == 1
                && pushMessage.getAction() == 22
                && "chat_command".equals(pushMessage.getTopic());
    }

    /**
     * Narrows isChatCommand to messages whose payload exists and whose arg1 is exactly "4" or "5";
     * processCustomMessage uses this to choose the direct path.
     */
    private boolean isChatPayloadMessage(JpushMessage pushMessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 10632, new Class[]{JpushMessage.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (pushMessage == null) {
            return false;
        }
        return isChatCommand(pushMessage)
                && pushMessage.getPayload() != null
                && ("4".equals(pushMessage.getPayload().arg1) || "5".equals(pushMessage.getPayload().arg1));
    }

    /**
     * The direct chat-payload path from processCustomMessage, handled with the ack flag false, so
     * no socket ack request is sent for these messages.
     */
    private void dispatchMessage(JpushMessage pushMessage) {
        if (PatchProxy.proxy(new Object[]{pushMessage}, this, changeQuickRedirect, false, 10633, new Class[]{JpushMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        handleMessagePayload(pushMessage, false);
    }

    /**
     * Parses the payload into a channel, an id list and a person id, then reports them on an IO
     * thread. Example: arg1 "4", arg2 "11,12", arg3 "900" gives channel 4, ids [11, 12] and
     * personId 900. A field that is not numeric makes parseInt or parseLong throw out of this
     * method before anything is reported; a trailing comma in arg2 is dropped by split.
     */
    public synchronized void handleMessagePayload(final JpushMessage pushMessage, boolean isSocketMsg) {
        if (PatchProxy.proxy(new Object[]{pushMessage, new Byte(isSocketMsg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10634, new Class[]{JpushMessage.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MsgPayload mMsgPayload = pushMessage.getPayload();
        // The payload and all three of its fields are required. If the payload is missing or any
        // field is empty, the message is dropped with no log.
        if (mMsgPayload == null || TextUtils.isEmpty(mMsgPayload.arg1) || TextUtils.isEmpty(mMsgPayload.arg2) || TextUtils.isEmpty(mMsgPayload.arg3)) {
            return;
        }
        final int channel = Integer.parseInt(mMsgPayload.arg1);
        String[] idStr = mMsgPayload.arg2.split(",");
        final long[] ids = new long[idStr.length];
        for (int i = 0; i < idStr.length; i++) {
            ids[i] = Long.parseLong(idStr[i]);
        }
        final long personId = Long.parseLong(mMsgPayload.arg3);
        // isSocketMsg becomes the isHasNewMessage argument of reportPushEvent, so only
        // socket-originated calls send the ack request.
        Observable.just(ids).subscribeOn(Schedulers.io())
                .subscribe(
                        ackIds -> reportPushEvent(ids, channel, personId, isSocketMsg, pushMessage, ackIds),
                        Throwable::printStackTrace);
    }

    /**
     * 展示消息.
     */
    final void showMsgNotification(final String msg, final String msgId) {
        if (PatchProxy.proxy(new Object[]{msg, msgId}, this, changeQuickRedirect, false, 10635, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = PushRouter.getMainIntent();
        if (intent != null) {
            intent.putExtra("YMT_PUSH_JUMP_TOPIC", "Msg_type4");
            intent.putExtra(PushConstants.PUSH_MSG_ID, msgId);
            // CLEAR_TOP makes a tap reuse an existing main activity instead of stacking a new copy
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            YmtNotificationMgr.getInstance().notifyNow(msg, intent);
        }
    }

    /**
     * 处理Push提供的Intent
     */
    private void processPushIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10636, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        final String message = intent.getStringExtra("message");
        final int pushChannel = intent.getIntExtra("pushChannel", 0);
        processCustomMessage(message, pushChannel);
    }

    /**
     * The notification text comes from the webview info and the tap opens its URL; webview must be
     * non-null, since getUrl is called on it directly.
     */
    private void showWebviewNotification(JpushMessage.WebviewInfo webview, String msgId) {
        if (PatchProxy.proxy(new Object[]{webview, msgId}, this, changeQuickRedirect, false, 10637, new Class[]{JpushMessage.WebviewInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = PushRouter.getWebIntent(webview.getUrl(), "", true, 0);
        if (intent != null) {
            intent.putExtra("YMT_PUSH_JUMP_TOPIC", "web_view");
            intent.putExtra(PushConstants.PUSH_MSG_ID, msgId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            final Intent realIntent = PushRouter.wrapIntent(intent);
            YmtNotificationMgr.getInstance().notifyNow(webview.getMsg(), realIntent);
        }
    }

    /**
     * Listens for push_set_token broadcasts and only logs the channel and token it receives; it is
     * registered on the application context in init.
     */
    public BroadcastReceiver tokenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10672, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("push_set_token".equals(intent.getAction())) {
                String token = intent.getStringExtra("token");
                Log.infoTagged("push", "receiver recive push_set_token,channel:" + intent.getStringExtra("channel") + ",token:" + token, "com/cyrotec/app/push/PushManager$7");
            }
        }
    };

    /**
     * Stores the tag set last given to setTags, which may be null if setTags was never called with
     * a non-null set.
     */
    public void saveTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataCacheManager.getInstance().setJpushErrorTags(this.tags);
    }

    /**
     * Clears the stored flag recording whether the Xiaomi alias has been set.
     */
    public void refreshDataCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10639, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataCacheManager.getInstance().setMipushAliasSet(false);
    }

    /**
     * Only one handler is kept; a later call replaces the earlier one, and null turns forwarding
     * off.
     */
    public void setMessageHandler(PushMsgHandler handler) {
        messageHandler = handler;
    }

    /**
     * Callback that receives each non-duplicate message's raw JSON on the main thread.
     */
    public interface PushMsgHandler {
        void onMessage(String message);
    }

    /**
     * Sends the user id and registration id to the server; the response handler only reads the
     * debug flag, so the outcome is not acted on.
     */
    public void bindPushRegId(final String userId, final String pushRegId) {
        if (PatchProxy.proxy(new Object[]{userId, pushRegId}, this, changeQuickRedirect, false, 10640, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PushApi.BindPushRegIdRequest request = new PushApi.BindPushRegIdRequest(userId, pushRegId);
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                onBindResponse(request, (PushApi.BindPushRegIdResponse) response);
            }

            public void onBindResponse(IAPIRequest request, PushApi.BindPushRegIdResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 10667, new Class[]{IAPIRequest.class, PushApi.BindPushRegIdResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!response.isStatusError()) {
                    BaseYMTApp.getInstance().isDebugMode();
                } else {
                    BaseYMTApp.getInstance().isDebugMode();
                }

            }
        }, "");
    }

    /**
     * Traced variant: the sent, ack and dispatch stages are recorded in ChatMsgTracer.
     */
    public void pullNewMessages(final String mTag) {
        if (PatchProxy.proxy(new Object[]{mTag}, this, changeQuickRedirect, false, 10641, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        pullNewMessages(mTag, true);
    }

    /**
     * Pulls every new chat message once the phone number is verified; calls made while a pull is
     * in flight are merged into one follow-up pull, and that follow-up runs with needTrace false.
     */
    public void pullNewMessages(final String mTag, boolean needTrace) {
        if (PatchProxy.proxy(new Object[]{mTag, new Byte(needTrace ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10642, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!BaseYMTApp.getInstance().getPhoneNumberProvider().isPhoneNumberVerified()) {
            Log.infoTagged("push_flow_5", "new_msg_unlogin", "com/ymt360/app/push/PushManager");
            return;
        }
        if (newMessageRequesting) {
            Log.infoTagged("push_flow_5", "new_msg_enqueue", "com/ymt360/app/push/PushManager");
            newMessagePending = true;
            return;
        }

        // pendingChatMsgTimes is copied and then cleared, so each arrival time is reported with
        // exactly one request, even if more entries are added later.
        HashMap<Long, Long> pendingMap = new HashMap<Long, Long>();
        pendingMap.putAll(pendingChatMsgTimes);
        pendingChatMsgTimes.clear();

        HashMap<Long, Long> recvLatencies = new HashMap<Long, Long>();
        long now = SystemClock.elapsedRealtime();
        // Latency is now minus the recorded arrival. Example: message 7 recorded at 10,000 ms and
        // the pull made at 10,350 ms gives {7: 350}.
        for (Long msgId : pendingMap.keySet()) {
            if (pendingMap.get(msgId) != null) {
                long latency = now - pendingMap.get(msgId);
                recvLatencies.put(msgId, latency);
            }
        }

        // Set before the request is sent; every exit path below must clear it or no later pull
        // will be sent.
        newMessageRequesting = true;
        if (needTrace) {
            ChatMsgTracer.recordSent();
        }
        ChattingApi.NewMessageAllRequest request = new ChattingApi.NewMessageAllRequest(mTag, recvLatencies);
        API.fetch(request, new IAPICallback<ChattingApi.NewMessageAllResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, final DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, changeQuickRedirect, false, 10668, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing response or response body clears the in-flight flag, but a pending
                // follow-up pull is not sent from this path.
                if ((dataResponse == null) || (dataResponse.responseData == null)) {
                    newMessageRequesting = false;
                    Trace.error("chat_push_stop_reason", "msg_response_fail,response err: " + ((dataResponse != null) && (dataResponse.clientError != null) ? dataResponse.clientError.code : "null"), "com/cyrotec/app/push/PushManager$5");
                    return;
                }
                final ChattingApi.NewMessageAllResponse responseData = (ChattingApi.NewMessageAllResponse) dataResponse.responseData;
                // A status error likewise clears the flag without running the pending pull.
                if (responseData.isStatusError()) {
                    Trace.error("chat_push_stop_reason", "msg_response_fail,log_id:" + dataResponse.getLogID(), "com/cyrotec/app/push/PushManager$5");
                    newMessageRequesting = false;
                    return;
                }
                Log.infoTagged("push_flow_6", "process_result_ok", "com/cyrotec/app/push/PushManager$5");
                // Saving, tip handling, dialog deletion and socket payload handling all run on an
                // IO thread, and only the list of conversations returned by the save comes back to
                // the main thread.
                Observable.just(null).subscribeOn(Schedulers.io())
                        .map(new Func1<Object, Object>() {
                            @Override
                            public Object call(Object data) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10671, new Class[]{Object.class}, Object.class);
                                if (result.isSupported) {
                                    return result.result;
                                }
                                ArrayList<YmtConversation> ymtConversations = new ArrayList<YmtConversation>();
                                if ((responseData.getResult() != null) && (responseData.getResult().size() != 0)) {
                                    Log.infoTagged(getClass().getSimpleName(), "on new message", "com/cyrotec/app/push/PushManager$5$3");
                                    if (needTrace) {
                                        ChatMsgTracer.recordAck();
                                    }
                                    // When the database save fails, the ids of the messages in the
                                    // response are gathered into a comma-separated list for the
                                    // error trace, and an empty conversation list is passed on.
                                    try {
                                        ymtConversations = ChatDatabaseController.saveMessages((List) responseData.getResult());
                                    } catch (Exception e) {
                                        LocalLog.log(e, "com/cyrotec/app/push/PushManager$5$3");
                                        StringBuilder sb = new StringBuilder();
                                        for (YmtConversionWithNewMsg cwm : responseData.getResult()) {
                                            if (cwm.getMsg() != null) {
                                                //遍历cwm下的 getMsg，写入ID
                                                for (YmtMessage msg : cwm.getMsg()) {
                                                    sb.append(msg.getMsgId());
                                                    sb.append(",");
                                                }
                                            }
                                        }
                                        Trace.error("chat_push_stop_reason", "insert db fail，ids:" + sb.toString() + " error:" + android.util.Log.getStackTraceString(e), "com/cyrotec/app/push/PushManager$5$3");
                                    }
                                }
                                // Tips are saved even when the response has no messages, while the
                                // tips event is sent only when there is at least one tip.
                                ChatDatabaseController.saveTips(responseData.getTips());
                                if ((responseData.getTips() != null) && (responseData.getTips().size() != 0)) {
                                    Log.infoTagged(getClass().getSimpleName(), "on new tips", "com/cyrotec/app/push/PushManager$5$3");
                                    MainEventManagerHelper.processCommonTips(JsonHelper.toJson(responseData.getTips()));
                                }
                                // Deleted dialogs are removed locally before the server is told
                                // through the ack request; the ack response is not used.
                                if ((responseData.getDelete_dialogs() != null) && (responseData.getDelete_dialogs().size() > 0)) {
                                    ChatDatabaseController.deleteDialogs(responseData.getDelete_dialogs());
                                    API.fetch(new ChattingApi.DeleteDialogsAckRequest(responseData.getDelete_dialogs()), new APICallback() {
                                        @Override
                                        public void completedResponse(IAPIRequest request, IAPIResponse response) {
                                            onDeleteAck(request, (ChattingApi.DeleteDialogsAckReponse) response);
                                        }

                                        public void onDeleteAck(IAPIRequest request, ChattingApi.DeleteDialogsAckReponse reponse) {
                                        }
                                    }, "");
                                }

                                // Socket messages carried in the response are handled here with
                                // the ack flag true, on this IO thread.
                                if ((responseData.getSocket_msgs() != null) && (responseData.getSocket_msgs().size() > 0)) {
                                    for (JpushMessage pushMessage : responseData.getSocket_msgs()) {
                                        handleMessagePayload(pushMessage, true);
                                    }
                                }
                                return ymtConversations;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object data) {
                                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10669, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                ArrayList<YmtConversation> ymtConversations = (ArrayList<YmtConversation>) data;
                                // The in-flight flag is cleared before the follow-up check, so the
                                // pending pull below is sent instead of being queued again.
                                newMessageRequesting = false;
                                if (ymtConversations != null && ymtConversations.size() != 0) {
                                    // The sound plays only for socket pulls, only when a returned
                                    // conversation is the dialog currently open, and only while
                                    // the chat detail screen is in front.
                                    if ("socket".equals(mTag)) {
                                        boolean notificationVisible = false;
                                        for (YmtConversation ymtConversation : ymtConversations) {
                                            if (ymtConversation.getDialog_id().equals(currentDialogId)) {
                                                notificationVisible = true;
                                                break;
                                            }
                                        }
                                        if (BaseYMTApp.getInstance().getCurrentActivity() != null && BaseYMTApp.getInstance().getCurrentActivity().getClass().getSimpleName().contains("NativeChatDetailActivity")) {
                                            if (notificationVisible) {
                                                notificationPlayer.start();
                                            }
                                        }
                                    }
                                    if (needTrace) {
                                        ChatMsgTracer.recordDispatch();
                                    }
                                }

                                // Runs exactly one follow-up pull, no matter how many calls were
                                // merged into it, with tracing off.
                                if (newMessagePending) {
                                    newMessagePending = false;
                                    pullNewMessages(mTag, false);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10670, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // An error in the IO work clears the flag and runs the pending
                                // pull before logging, so a failed save does not stop later pulls.
                                newMessageRequesting = false;
                                if (newMessagePending) {
                                    newMessagePending = false;
                                    pullNewMessages(mTag, false);
                                }
                                Trace.error("chat_push_stop_reason", "msg_response_fail,err: " + android.util.Log.getStackTraceString(e) + ",log_id:" + dataResponse.getLogID(), "com/cyrotec/app/push/PushManager$5$2");
                            }
                        });
            }

            @Override
            public void receivedResponse(IAPIRequest request, DataResponse response) {
            }
        }, "");
    }

    /**
     * Posts one notification per conversation with unread messages, skipping the dialog currently
     * open. The conversation with the largest action_time gets true for the fifth argument and all
     * others get false; ties go to the first in list order because the comparison is strict.
     * Example: times 5, 9, 9 select the second conversation. If every time is 0, no dialog id is
     * selected and none gets true.
     */
    public void showConversationNotifications(ArrayList<YmtConversation> conversations) {
        if (PatchProxy.proxy(new Object[]{conversations}, this, changeQuickRedirect, false, 10643, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conversations != null) {
            String lastActionDialogId = "";
            long lastActionTime = 0;
            for (YmtConversation conversation : conversations) {
                if (conversation.getAction_time() > lastActionTime) {
                    lastActionDialogId = conversation.getDialog_id();
                    lastActionTime = conversation.getAction_time();
                }
            }
            for (YmtConversation conversation : conversations) {
                if (conversation.getNot_read_cnt() != 0 && !conversation.getDialog_id().equals(currentDialogId)) {
                    Intent intent = null;
                    // The daily-recommend peer opens the recommend page instead of a chat; a
                    // conversation whose intent cannot be built is skipped.
                    if (conversation.getPeer_uid() == PushConstants.DAILY_RECOMMEND_UID) {
                        intent = PushRouter.wrapIntent(PushRouter.getPageIntent("ymtpage://com.cyrotec.app.mass/daily_recommend_users"));
                    } else {
                        intent = PushRouter.wrapIntent(PushRouter.getChatIntent("" + conversation.getPeer_uid(), conversation.getPeer_type() + "", conversation.getPeer_name(), conversation.getPeer_icon_url(), "message_push", conversation.getPeer_uid() + ""));
                    }
                    if (intent == null) {
                        continue;
                    }
                    intent.putExtra("from_notification", true);
                    String summary = conversation.getSummary();
                    String title;
                    // A non-empty remark takes the place of the peer name in the title.
                    if (TextUtils.isEmpty(conversation.getRemark())) {
                        title = conversation.getPeer_name();
                    } else {
                        title = conversation.getRemark();
                    }
                    // Dialog type 0 gets the first label and any other type the second.
                    String content = conversation.getDialog_type() == 0 ? "聊一聊" : "私信";
                    Log.infoTagged("push_flow_8", "create_notification", "com/ymt360/app/push/PushManager");
                    if (lastActionDialogId.equals(conversation.getDialog_id())) {
                        // The peer uid cast to int is the notification id, so a newer notification
                        // from the same peer replaces the older one; uids above the int range wrap
                        // when cast.
                        YmtNotificationMgr.getInstance().showNotification((int) conversation.getPeer_uid(),
                                title + ":" + summary,
                                content,
                                intent, true, 0);
                    } else {
                        YmtNotificationMgr.getInstance().showNotification((int) conversation.getPeer_uid(),
                                title + ":" + summary,
                                content,
                                intent, false, 0);
                    }

                } else {
                    Log.infoTagged("push_flow_8", "create_notification_in_chatting", "com/ymt360/app/push/PushManager");
                }
            }
        } else {
            Log.infoTagged("push_flow_8", "create_notification_null", "com/ymt360/app/push/PushManager");
        }
    }

    /**
     * Set by the chat screen so that notifications and the in-chat sound can tell which dialog is
     * open.
     */
    public void setCurrentDialogId(String dialogId) {
        currentDialogId = dialogId;
    }

    /**
     * Resets to the empty string rather than null, which keeps equals() calls on this field valid.
     */
    public void clearCurrentDialogId() {
        currentDialogId = "";
    }

    /**
     * Any exception while reading the power service is logged and reported as screen off.
     */
    private boolean isScreenOn2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10644, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            PowerManager pm = (PowerManager) BaseYMTApp.getInstance().getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/PushManager");
            LogUtil.debug("获取锁屏状态回调错误 e=" + e.getMessage());
            return false;
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onSoundEnabledChanged(boolean newValue) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Registers the channel type and id with the server together with the notification permission
     * state, sent as 1 when notifications are enabled and -1 otherwise; nothing is sent when
     * either argument is null.
     */
    public void registerPush(final String pushType, String pushId) {
        if (PatchProxy.proxy(new Object[]{pushType, pushId}, this, changeQuickRedirect, false, 10645, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int isNoNotification = NotificationManagerCompat.from(BaseYMTApp.getInstance()).areNotificationsEnabled() ? 1 : -1;
        android.util.Log.i("push", "enable:" + isNoNotification);
        if (pushType != null && pushId != null) {
            API.fetch(new HeartBeatApi.PushRegisterRequest(pushType, pushId, isNoNotification), new APICallback() {
                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    onHeartbeatResponse(request, (HeartBeatApi.PushRegisterResponse) response);
                }

                public void onHeartbeatResponse(IAPIRequest request, HeartBeatApi.PushRegisterResponse response) {

                }
            }, (View) null);
        }

        validatePushIds(pushType, pushId);
    }

    private void validatePushIds(String pushType, String pushId) {
        if (PatchProxy.proxy(new Object[]{pushType, pushId}, this, changeQuickRedirect, false, 10646, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pushType != null) {
            TextUtils.isEmpty(pushType);
        }
    }

    public boolean isBackgroundPushDisabled() {
        return false;
    }

    /**
     * Reads ro.build.hw_emui_api_level through reflection, since SystemProperties is not public
     * API. A missing or non-numeric value throws, is logged, and leaves 0, so only a readable
     * level of 10 or more returns true.
     */
    private boolean isHuaweiEmui() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10647, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int emuiVersion = 0;
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            String version = (String) getMethod.invoke(systemPropertiesClass, "ro.build.hw_emui_api_level");
            emuiVersion = Integer.parseInt(version);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/push/PushManager");
            e.printStackTrace();
        }
        return emuiVersion >= 10;
    }

    /**
     * Passes one value to the notification, sound and disturb hooks, in that order.
     */
    public void applyPushSettings(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10648, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onNotificationChanged(enabled);
        onSoundChanged(enabled);
        onDisturbChanged(enabled);
    }

    public void onNotificationChanged(boolean value) {
    }

    public void onSoundChanged(boolean value) {
    }

    public void onDisturbChanged(boolean value) {
    }

    public boolean shouldSkipJobScheduler() {
        return false;
    }

    /**
     * Same as applyPushSettings but leaves the notification hook out.
     */
    private void applyPartialSettings(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10649, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onSoundChanged(enabled);
        onDisturbChanged(enabled);
    }

    private void applySoundSetting(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10650, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onSoundEnabledChanged(enabled);
    }

    /**
     * Reads the stored switch, defaulting to false when it has never been set.
     */
    public boolean isNotificationEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10651, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseAppPreferences.getInstance().getBoolean("st_message_notification", false);
    }

    public boolean isSoundEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10652, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseAppPreferences.getInstance().getBoolean("st_message_sound", false);
    }

    public boolean isDoNotDisturbEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10653, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseAppPreferences.getInstance().getBoolean("st_message_dont_disturb", false);
    }

    public void setNotificationEnabled(boolean value) {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10654, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseAppPreferences.getInstance().putBoolean("st_message_notification", value);
    }

    /**
     * Saves the value first and then informs the sound hook, so the hook reads the new state.
     */
    public void setSoundEnabled(boolean value) {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10655, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseAppPreferences.getInstance().putBoolean("st_message_sound", value);
        onSoundEnabledChanged(value);
    }

    /**
     * Saves the do-not-disturb flag and then passes the same value to all three setting hooks
     * through applyPushSettings.
     */
    public void setDoNotDisturb(boolean value) {
        if (PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10656, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseAppPreferences.getInstance().putBoolean("st_message_dont_disturb", value);
        applyPushSettings(value);
    }

    /**
     * True only when DateUtil reports that the current time lies in the range given by these
     * arguments and the do-not-disturb preference is on.
     */
    public boolean isInDoNotDisturbWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10657, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return DateUtil.isNowBetween(0, 0, 5, 0) && isDoNotDisturbEnabled();
    }

    public static void setup(Context context) {
    }

    /**
     * Fixed-size ring of ids with linear lookup. Each add writes at writeIndex modulo capacity, so
     * once the ring is full the oldest entry is overwritten. Example: with capacity 50, the 51st
     * add has writeIndex 50 and writes slot 0. It has no locking of its own, and callers
     * synchronize on the instance.
     */
    private static class MessageIDBuffer {

        public static ChangeQuickRedirect changeQuickRedirect;


        private long[] ids;
        private int writeIndex = 0;
        private int capacity;

        public MessageIDBuffer(int size) {
            ids = new long[size];
            capacity = size;
        }

        /**
         * Scans every slot, including slots not yet written, in O(capacity) time; 50 or 200
         * comparisons per call at the sizes used here.
         */
        public boolean contains(long id) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == id) {
                    return true;
                }
            }
            return false;
        }

        public void add(long newId) {
            ids[(writeIndex++) % capacity] = newId;
        }
    }
}
