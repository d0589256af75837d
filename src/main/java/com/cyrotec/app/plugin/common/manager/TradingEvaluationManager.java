/*
 * Shows a post-trade evaluation dialog for push payloads and serves the evaluation question
 * configuration. Payloads arrive by three routes: the RxEvents bus after register(), the in-app
 * broadcast receiver after registerEvaluatePushReceiver(), and direct calls to
 * showEvaluateDialogOnCurrentPage(). All three end in scheduleEvaluateDialog, which posts to the
 * main looper, parses the JSON payload, builds the dialog via setupEvaluationDialog and marks the
 * push message read. The evaluateDialog field holds the dialog on screen, and a new payload
 * dismisses it first. Question lookups reload comment_questions_config into questionsResponse,
 * while option lookups build the optionsById cache once.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.api.SortableItemConfigApi;
import com.cyrotec.app.plugin.common.entity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.plugin.common.entity.IdNameEntity;
import com.cyrotec.app.plugin.common.interfaces.IEventCallback;
import com.cyrotec.app.plugin.common.interfaces.SimpleEventCallback;
import com.cyrotec.app.plugin.common.util.RxDao;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.plugin.common.view.UserEvaluateDialog;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import org.json.JSONObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;
import rx.functions.Func1;

public class TradingEvaluationManager {
    public static final String PUSH_MESSAGE_TOPIC_DONE = "evaluate_done";
    public static final String INTENT_ACTION_EVALUATE_PUSH_RECEIVE = "EVALUATE_PUSH_RECEIVE";
    public static final int EVALUATE_RESPONSE_STATUS_NO_OPTION_OR_COMMENT = 2007;
    public static final int EVALUATE_RESPONSE_STATUS_DUPLICATED = 2011;

    private static TradingEvaluationManager instance;

    /**
     * Creates the single instance on the first call and returns the same one afterwards; the
     * constructor is private, so this is the only way to get one.
     */
    public static TradingEvaluationManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5944, new Class[0], TradingEvaluationManager.class)) {
            return (TradingEvaluationManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5944, new Class[0], TradingEvaluationManager.class);
        }
        if (instance == null) {
            instance = new TradingEvaluationManager();
        }
        return instance;
    }

    private TradingEvaluationManager() {

    }

    /**
     * Hands this manager to the RxEvents bus for event binding; call it before expecting bus
     * events to reach the onEvent overloads.
     */
    public void register() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5945, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5945, new Class[0], Void.TYPE);
            return;
        }
        RxEvents.getInstance().binding(this);
    }

    /**
     * Handles a bare Intent from the bus. Payload, message id and show type come from extras, with
     * show_type falling back to 408 when absent, and an empty or missing payload is ignored. No
     * callback is passed, so nobody is told when the dialog closes.
     */
    public void onEvent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 5946, new Class[]{Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent}, this, changeQuickRedirect, false, 5946, new Class[]{Intent.class}, Void.TYPE);
            return;
        }
        String payload = intent.getStringExtra("payload");
        String messageId = intent.getStringExtra("push_message_id");
        int show_type = intent.getIntExtra("show_type", 408);
        if (!TextUtils.isEmpty(payload)) {
            scheduleEvaluateDialog(payload, messageId, show_type, null);
        }
    }

    /**
     * Uses the same extraction as the Intent overload, but the Intent comes from the callback's
     * getEvent(). The callback is carried through so it hears about the dialog's dismissal.
     */
    public void onEvent(IEventCallback<Intent, Boolean> icallback) {
        if (PatchProxy.isSupport(new Object[]{icallback}, this, changeQuickRedirect, false, 5947, new Class[]{IEventCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{icallback}, this, changeQuickRedirect, false, 5947, new Class[]{IEventCallback.class}, Void.TYPE);
            return;
        }
        Intent intent = icallback.getEvent();
        String payload = intent.getStringExtra("payload");
        String messageId = intent.getStringExtra("push_message_id");
        int show_type = intent.getIntExtra("show_type", 408);
        if (!TextUtils.isEmpty(payload)) {
            scheduleEvaluateDialog(payload, messageId, show_type, icallback);
        }
    }


    /**
     * Shows the evaluation dialog on whatever activity is current when a posted runnable runs. If
     * there is no current activity at call time, nothing is scheduled and the payload is lost
     * rather than queued.
     */
    final void scheduleEvaluateDialog(final String payload, final String messageId, final int show_type, final IEventCallback<Intent, Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{payload, messageId, new Integer(show_type), callback}, this, changeQuickRedirect, false, 5948, new Class[]{String.class, String.class, Integer.TYPE, IEventCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{payload, messageId, new Integer(show_type), callback}, this, changeQuickRedirect, false, 5948, new Class[]{String.class, String.class, Integer.TYPE, IEventCallback.class}, Void.TYPE);
            return;
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity != null) {
            // Activity classes are compared by name, and the result only picks the delay at the
            // end of this method.
            boolean isNotHomePageActive = !BaseYMTApp.getInstance().getMainActivityClass().getName().equals(activity.getClass().getName());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5962, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5962, new Class[0], Void.TYPE);
                        return;
                    }
                    // The foreground activity is read again because it may have changed or gone
                    // during the delay; the dialog attaches to this one, not the one seen when
                    // scheduling.
                    Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(payload)) {
                        try {
                            // Only one evaluation dialog is kept. A visible earlier one is
                            // dismissed before the new payload is parsed, so even a payload that
                            // then fails to parse still closes it.
                            if (evaluateDialog != null && evaluateDialog.isShowing()) {
                                evaluateDialog.dismiss();
                            }
                            JSONObject jsonObject = new JSONObject(payload);
                            // These four keys are required. getString and getLong throw
                            // JSONException when a key is missing or not convertible, which lands
                            // in the catch below, and no dialog is shown.
                            String title = jsonObject.getString("arg_title");
                            long customerId = jsonObject.getLong("arg_customer_id");
                            String type = jsonObject.getString("arg_type");
                            long relatedId = jsonObject.getLong("arg_related_id");

                            // Optional keys fall back to an empty string, or to 0 for
                            // arg_price_unit, which is then passed to StringUtil.getPriceUnit for
                            // display.
                            String dialStartTimeStr = jsonObject.has("arg_dial") ? jsonObject.getString("arg_dial") : "";
                            String avatar = jsonObject.has("arg_avatar") ? jsonObject.getString("arg_avatar") : "";
                            String subTitle = jsonObject.has("arg_sub_title") ? jsonObject.getString("arg_sub_title") : "";
                            String location = jsonObject.has("arg_location") ? jsonObject.getString("arg_location") : "";
                            String name = jsonObject.has("arg_name") ? jsonObject.getString("arg_name") : "";
                            String product = jsonObject.has("arg_product") ? jsonObject.getString("arg_product") : "";
                            String price = jsonObject.has("arg_price") ? jsonObject.getString("arg_price") : "";
                            int price_unit = jsonObject.has("arg_price_unit") ? jsonObject.getInt("arg_price_unit") : 0;

                            // The dialog is built with myId 0 and the payload title as its
                            // entrance scene; customer, type and related id then go into
                            // setRequestInfo.
                            evaluateDialog = setupEvaluationDialog(activity, 0L, title, show_type);
                            evaluateDialog.setRequestInfo(customerId, type, relatedId);
                            evaluateDialog.setDisplayInfo(avatar, name, product, price, StringUtil.getPriceUnit(price_unit), location, subTitle);
                            evaluateDialog.setDIalStartTimeStr(dialStartTimeStr);
                            evaluateDialog.setPushMsgId(messageId);
                            evaluateDialog.show();
                            // The listener is attached after show() and fires on any later
                            // dismissal, including the one done by the next payload or by
                            // unregisterEvaluatePushReceiver.
                            evaluateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5965, new Class[]{DialogInterface.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 5965, new Class[]{DialogInterface.class}, Void.TYPE);
                                        return;
                                    }
                                    // With a callback, every dismissal reports true and clears
                                    // evaluateDialog. Without one, the field keeps pointing at the
                                    // dismissed dialog until the next payload replaces it.
                                    if (callback != null) {
                                        callback.onCallback(true);
                                        evaluateDialog = null;
                                    }
                                }
                            });
                            // The related id and customer id are sent as strings alongside the
                            // evaluation type.
                            StatServiceUtil.trackEvent("evaluate_show", "type", type, relatedId + "", customerId + "");

                            // mark the push message as read once the dialog is shown
                            RxDao.create(IPollingMsgDao.class).filter(new Func1<IPollingMsgDao, Boolean>() {
                                @Override
                                public Boolean call(IPollingMsgDao dao) {
                                    if (PatchProxy.isSupport(new Object[]{dao}, this, changeQuickRedirect, false, 5964, new Class[]{IPollingMsgDao.class}, Boolean.class)) {
                                        return (Boolean) PatchProxy.accessDispatch(new Object[]{dao}, this, changeQuickRedirect, false, 5964, new Class[]{IPollingMsgDao.class}, Boolean.class);
                                    }
                                    // An empty or null message id filters the DAO out, so nothing
                                    // is marked read.
                                    return !TextUtils.isEmpty(messageId);
                                }
                            }).subscribe(new Action1<IPollingMsgDao>() {
                                @Override
                                public void call(IPollingMsgDao dao) {
                                    if (PatchProxy.isSupport(new Object[]{dao}, this, changeQuickRedirect, false, 5963, new Class[]{IPollingMsgDao.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[]{dao}, this, changeQuickRedirect, false, 5963, new Class[]{IPollingMsgDao.class}, Void.TYPE);
                                        return;
                                    }
                                    dao.setHasReadByMsgId(messageId);
                                }
                            });
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/TradingEvaluationManager$2");
                            e.printStackTrace();
                            LogUtil.error("showDialogOnPayload failed");
                        }
                    }
                }
            }, isNotHomePageActive ? 0 : 3000);
        }
    }

    /**
     * Holds the dialog last shown by scheduleEvaluateDialog; it is dismissed when the next payload
     * arrives or when the receiver is unregistered.
     */
    UserEvaluateDialog evaluateDialog;

    /**
     * Convenience overload that uses show type 408, the same default the extras readers fall back
     * to.
     */
    public void showEvaluateDialogOnCurrentPage(String payload, String messageId, final SimpleEventCallback<Boolean> callback) {
        if (PatchProxy.isSupport(new Object[]{payload, messageId, callback}, this, changeQuickRedirect, false, 5950, new Class[]{String.class, String.class, SimpleEventCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{payload, messageId, callback}, this, changeQuickRedirect, false, 5950, new Class[]{String.class, String.class, SimpleEventCallback.class}, Void.TYPE);
        } else {
            showEvaluateDialogOnCurrentPage(payload, messageId, callback, 408);
        }
    }

    /**
     * Packs the arguments into an Intent with the extras onEvent reads and sends it straight to
     * the callback overload, bypassing the bus. An empty payload means no dialog and no callback.
     */
    public void showEvaluateDialogOnCurrentPage( String payload, String messageId, final SimpleEventCallback<Boolean> callback, int showType) {
        if (PatchProxy.isSupport(new Object[]{payload, messageId, callback, new Integer(showType)}, this, changeQuickRedirect, false, 5949, new Class[]{String.class, String.class, SimpleEventCallback.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{payload, messageId, callback, new Integer(showType)}, this, changeQuickRedirect, false, 5949, new Class[]{String.class, String.class, SimpleEventCallback.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_EVALUATE_PUSH_RECEIVE);
        intent.putExtra("payload", payload);
        intent.putExtra("show_type", showType);
        intent.putExtra("push_message_id", messageId);
        onEvent(new IEventCallback<Intent, Boolean>() {
            @Override
            public Intent getEvent() {
                return intent;
            }

            @Override
            public void onCallback(Boolean obj) {
                if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 5966, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 5966, new Class[]{Boolean.class}, Void.TYPE);
                } else if (callback != null) {
                    // A null result is reported as false; the dismiss listener itself only passes
                    // true.
                    callback.onCallback(obj != null ? obj : false);
                }
            }
        });
    }

    public void checkUpdate(long myid) {
    }

    /**
     * In-app broadcast route. The action check filters out other intents, and the payload is not
     * checked here because scheduleEvaluateDialog checks it inside the posted runnable.
     */
    private BroadcastReceiver evaluatePushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The push tracking helper runs before the patch guard, so the broadcast is recorded
            // even when a patch replaces the rest.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 5961, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 5961, new Class[]{Context.class, Intent.class}, Void.TYPE);
                return;
            }
            if (intent != null && INTENT_ACTION_EVALUATE_PUSH_RECEIVE.equals(intent.getAction())) {
                String payload = intent.getStringExtra("payload");
                String messageId = intent.getStringExtra("push_message_id");
                int show_type = intent.getIntExtra("show_type", 408);
                scheduleEvaluateDialog(payload, messageId, show_type, null);
            }
        }
    };

    /**
     * On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
     * from other apps do not reach it; older versions register without that flag.
     */
    public void registerEvaluatePushReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5951, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 5951, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(evaluatePushReceiver, new IntentFilter(INTENT_ACTION_EVALUATE_PUSH_RECEIVE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(evaluatePushReceiver, new IntentFilter(INTENT_ACTION_EVALUATE_PUSH_RECEIVE));
        }
    }

    /**
     * Must follow registerEvaluatePushReceiver on the same context. Context.unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, and that throw would
     * skip the dialog cleanup below.
     */
    public void unregisterEvaluatePushReceiver(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 5952, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 5952, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        context.unregisterReceiver(evaluatePushReceiver);
        try {
            // A dialog still on screen is dismissed and the field is cleared; any failure here is
            // logged and swallowed.
            if (evaluateDialog != null && evaluateDialog.isShowing()) {
                evaluateDialog.dismiss();
                evaluateDialog = null;
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
            e.printStackTrace();
        }
    }

    /**
     * optionsById is a lazily built cache of options keyed by id; questionsResponse holds the last
     * parsed comment_questions_config.
     */
    private SparseArray<IdNameEntity> optionsById;
    private SortableItemConfigApi.EvaluationQuestionsResponse questionsResponse;

    /**
     * Returns the option whose id equals key, or null when no option has that id.
     */
    public IdNameEntity getOptionByOptionId(int key) {
        if (PatchProxy.isSupport(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 5953, new Class[]{Integer.TYPE}, IdNameEntity.class)) {
            return (IdNameEntity) PatchProxy.accessDispatch(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 5953, new Class[]{Integer.TYPE}, IdNameEntity.class);
        }
        // The cache is built only on the first call, and with duplicate ids the later option wins.
        // If the config is missing or malformed, the cache stays empty and is never reloaded, so
        // every lookup returns null for the life of this instance.
        if (optionsById == null) {
            optionsById = new SparseArray<IdNameEntity>();
            loadQuestionsConfig();
            if (questionsResponse != null && questionsResponse.getOptions() != null) {
                for (final IdNameEntity e : questionsResponse.getOptions()) {
                    optionsById.put(e.id, e);
                }
            }
        }
        return optionsById == null ? null : optionsById.get(key);
    }

    /**
     * Reloads the config entry on every call. A JSON syntax error clears questionsResponse, while
     * an empty entry only logs and leaves the previous value in place.
     */
    private void loadQuestionsConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5954, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5954, new Class[0], Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(UniversalConfigManager.getInstance().getYmtConfig("comment_questions_config"))) {
            try {
                questionsResponse = UniversalConfigManager.getInstance()
                        .getYmtConfigObj("comment_questions_config",
                                SortableItemConfigApi.EvaluationQuestionsResponse.class);
            } catch (JsonSyntaxException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
                questionsResponse = null;
                Trace.error("config unavaliable",
                        "comment_questions_config reflect err",
                        "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
                e.printStackTrace();
            }
        } else {
            Trace.error("config unavaliable",
                    "comment_questions_config null",
                    "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
        }
    }

    /**
     * Returns the first question configured for this type with exactly this score, or null.
     * Example: if the matching type lists scores 1, 3, 3, a score of 3 returns the first of the
     * two and a score of 2 returns null.
     */
    public EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity getEvaluationQuestion(String type, int score) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(score)}, this, changeQuickRedirect, false, 5955, new Class[]{String.class, Integer.TYPE}, EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity.class)) {
            return (EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity) PatchProxy.accessDispatch(new Object[]{type, new Integer(score)}, this, changeQuickRedirect, false, 5955, new Class[]{String.class, Integer.TYPE}, EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity.class);
        }
        // An empty type or a score of zero or less returns early without touching the config.
        if (TextUtils.isEmpty(type) || score <= 0) {
            return null;
        }

        loadQuestionsConfig();
        // An empty typeQuestions list is only logged; the loop below then finds nothing and null
        // is returned.
        if (questionsResponse != null && questionsResponse.getTypeQuestions() != null && questionsResponse.getTypeQuestions().size() == 0) {
            Trace.error("config unavaliable",
                    "comment_questions_config typeQuestions empty",
                    "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
        }
        if (questionsResponse != null) {
            if (questionsResponse.getTypeQuestions() != null) {
                for (EvaluationTypeQuestionsEntity q : questionsResponse.getTypeQuestions()) {
                    if (q.type != null && q.type.equals(type)) {
                        // Type entries are searched in order, so if the type appears more than
                        // once, later entries are scanned when earlier ones have no match.
                        for (EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity que : q.score_question) {
                            if (que.score == score) {
                                return que;
                            }

                        }
                    }
                }
            } else {
                Trace.error("config unavaliable",
                        "comment_questions_config typeQuestions null",
                        "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
            }
        }
        return null;
    }

    /**
     * List form of getEvaluationQuestion: it collects every question matching type and score
     * across all matching type entries instead of stopping at the first. With scores 1, 3, 3 and a
     * score of 3 it returns both; with no match the list is empty, never null.
     */
    public List<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> getEvaluationQuestionV2(String type, int score) {
        if (PatchProxy.isSupport(new Object[]{type, new Integer(score)}, this, changeQuickRedirect, false, 5956, new Class[]{String.class, Integer.TYPE}, List.class)) {
            return (List<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity>) PatchProxy.accessDispatch(new Object[]{type, new Integer(score)}, this, changeQuickRedirect, false, 5956, new Class[]{String.class, Integer.TYPE}, List.class);
        }
        List<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> evaluationScoreQuestionEntities = new ArrayList<>();
        // Unlike the single form, a score of 0 is allowed here; only negative scores and empty
        // types return the empty list early.
        if (TextUtils.isEmpty(type) || score < 0) {
            return evaluationScoreQuestionEntities;
        }
        loadQuestionsConfig();
        if (questionsResponse != null && questionsResponse.getTypeQuestions() != null && questionsResponse.getTypeQuestions().size() == 0) {
            Trace.error("config unavaliable",
                    "comment_questions_config typeQuestions empty",
                    "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
        }
        if (questionsResponse != null) {
            if (questionsResponse.getTypeQuestions() != null) {
                for (EvaluationTypeQuestionsEntity q : questionsResponse.getTypeQuestions()) {
                    if (q.type != null && q.type.equals(type)) {
                        for (EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity que : q.score_question) {
                            if (que.score == score) {
                                evaluationScoreQuestionEntities.add(que);
                            }

                        }
                    }
                }
            } else {
                Trace.error("config unavaliable",
                        "comment_questions_config typeQuestions null",
                        "com/ymt360/app/plugin/common/manager/TradingEvaluationManager");
            }
        }

        return evaluationScoreQuestionEntities;
    }

    /**
     * Creates a dialog for the given show type and attaches it to the context when that context is
     * an Activity. It then stretches the dialog's window to the full screen size and centres it.
     */
    public UserEvaluateDialog setupEvaluationDialog(Context context, long myId, String entranceScene, int showType) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(myId), entranceScene, new Integer(showType)}, this, changeQuickRedirect, false, 5957, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE}, UserEvaluateDialog.class)) {
            return (UserEvaluateDialog) PatchProxy.accessDispatch(new Object[]{context, new Long(myId), entranceScene, new Integer(showType)}, this, changeQuickRedirect, false, 5957, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE}, UserEvaluateDialog.class);
        }
        final UserEvaluateDialog dialog = new UserEvaluateDialog(context, showType);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.setCommonInfo(myId, entranceScene);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Starting from a copy of the window's current attributes keeps every setting except the
        // gravity and size overridden below.
        lp.copyFrom(window.getAttributes());
        lp.gravity = Gravity.CENTER;
        lp.width = DisplayUtil.getScreenWidth();
        lp.height = DisplayUtil.getScreenHeight();
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Formats hours and minutes in 24-hour form with a Chinese locale.
     */
    public static final DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Static patch hook read by every PatchProxy guard in this class and its inner classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
