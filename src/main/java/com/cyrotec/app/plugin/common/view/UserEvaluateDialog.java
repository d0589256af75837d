/*
 * A bottom-anchored, non-cancelable dialog that collects a five-level star rating, optional
 * tag-style options and a text comment for one evaluated party, then posts it through
 * EvaluationApi. Callers first fill request, display and time fields through the setters; the
 * first show() runs onCreate, which picks a layout by dialogType and lets initViews bind those
 * fields into the views. Choosing a star sets selectedScore and rebuilds the option buttons for
 * that score, and option clicks fill optionRequest, which submitEvaluate sends. While showing, a
 * local broadcast can also pick a star.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.EvaluationApi;
import com.cyrotec.app.plugin.common.entity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.plugin.common.entity.IdNameEntity;
import com.cyrotec.app.plugin.common.manager.TradingEvaluationManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.PicUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles clicks on the submit and back buttons itself; star, option, cancel and broadcast events
 * each go through their own anonymous listeners.
 */
public class UserEvaluateDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Passed to every PatchProxy.proxy call below. When a call reports isSupported, the method
     * returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    EditText contentEditText;
    RadioGroup scoreGroup;
    RadioButton scoreButton1;
    RadioButton scoreButton2;
    RadioButton scoreButton3;
    RadioButton scoreButton4;
    RadioButton scoreButton5;
    CircleImageView avatarView;
    private TextView nameTextView;
    private TextView subtitleTextView;
    private TextView commentTextView;
    private TextView timeTextView;
    private TextView infoTextView;
    private TextView tipTextView;
    private TextView extraTextView;
    private Context context;

    private String startTimeStr;
    private long startTimeMillis;
    /**
     * Starts empty rather than null so the comment view shows nothing when setCommonInfo is never
     * called.
     */
    private String commentContent = "";
    /**
     * Only tipText gets the empty-string initializer; the other five stay null until
     * setDisplayInfo runs, and initViews tests each of them with TextUtils.isEmpty, which treats
     * null and "" alike.
     */
    private String avatarUrl, nameText, subtitleText, infoPrefix, infoSuffix, tipText = "";
    /**
     * Question configs keyed by score index 1 to 5. Only non-null lookups are stored, so a missing
     * config is looked up again on the next star change.
     */
    private SparseArray<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> scoreQuestionCache = new SparseArray<>();
    private String tipHtml;
    Button submitButton;
    ImageView ignoreView;
    FlowLayout optionFlowLayout;
    TextView tipHintView;
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_SECOND = 2;
    private static final int MAX_OPTION_COUNT = 6;
    /**
     * Chooses the layout and behaviour. 408 gets the full layout with HTML time and info text. Any
     * other value gets the quick layout, and 4021, 4022 and 4023 also change how options are built
     * and when submit is allowed.
     */
    int dialogType;
    //请求参数
    long relatedId;//被评人
    long relatedSubId;//被评源
    String sourceType;//被评来源
    private TextView tipHtmlView;
    /**
     * When non-empty, a successful or duplicate submit marks the stored push message with this id
     * as evaluated.
     */
    String pushMsgId;
    /**
     * Stays 0 until a star is checked, then holds 20, 40, 60, 80 or 100. onClick refuses to submit
     * while it is 0, except for dialogType 4021.
     */
    int selectedScore;
    /**
     * Ids of the option buttons currently toggled on. loadScoreOptions clears the list on every
     * star change, so choices never carry over between scores.
     */
    ArrayList<Integer> selectedOptionIds;
    /**
     * Rebuilt on each loadScoreOptions call. After any option click its option_id refers to the
     * same list object as selectedOptionIds.
     */
    EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request optionRequest;
    private CommentAnonymousView anonymousView;

    /**
     * Uses 408 as the default type, which selects the full dialog_user_evaluate layout.
     */
    public UserEvaluateDialog(Context context) {
        this(context, 408);
    }

    public UserEvaluateDialog(Context context, int dialogType) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Pins the window to the bottom edge. setCancelable(false) stops the back key and outside
        // touches from closing it, so the back button view is the normal way out.
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(false);
        this.dialogType = dialogType;
    }

    /**
     * Call before show(). startTimeMillis is the base for the elapsed seconds sent with a submit,
     * and startTimeStr is shown in the time line that initViews builds.
     */
    public void setCommonInfo(long startTime, String commentContent) {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), commentContent}, this, changeQuickRedirect, false, 10240, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.startTimeMillis = startTime;
        // Formats with the shared TradingEvaluationManager pattern, so the shown time matches
        // other evaluation screens.
        this.startTimeStr = TradingEvaluationManager.TIME_FORMAT.format(new Date(startTime));
        this.commentContent = commentContent;
    }

    /**
     * Call before submitting. relatedId and sourceType go into every request and tracking event,
     * and sourceType also chooses the request class and the option config that loadScoreOptions
     * fetches.
     */
    public void setRequestInfo(long relatedId, String sourceType, long relatedSubId) {
        this.relatedId = relatedId;
        this.sourceType = sourceType;
        this.relatedSubId = relatedSubId;
    }

    /**
     * Call before the first show(), because initViews reads these values only once, in onCreate.
     * Changes made afterwards are not shown.
     */
    public void setDisplayInfo(String avatarUrl, String nameText, String subtitleText, String infoPrefix, String infoSuffix, String tipText, String tipHtml) {
        this.avatarUrl = avatarUrl;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.infoPrefix = infoPrefix;
        this.infoSuffix = infoSuffix;
        this.tipText = tipText;
        this.tipHtml = tipHtml;
    }

    /**
     * Overwrites the string that setCommonInfo formatted, so call it after setCommonInfo for it to
     * win. It changes only the display, not startTimeMillis.
     */
    public void setDIalStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setPushMsgId(String pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    @EventInfo(value = {"{'eventID':'ymt_comment','eventName':'星级评价','function':'evaluate_submit:提交评价','position':'','source':'','relatedID':'评价的用户id','selectType':'选择等级','page':'评价弹窗','owner':'example_owner'}",
            "{'eventID':'ymt_comment','eventName':'星级评价','function':'evaluate_ignore:暂不评价','position':'','source':'','relatedID':'评价的用户id','selectType':'选择等级','page':'评价弹窗','owner':'example_owner'}"})
    @Override
    public void onClick(View v) {
        // The tracking hook runs before the patch check, so the click is recorded even when the
        // body below is skipped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10241, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/UserEvaluateDialog");

        // Both branches log the same ymt_comment event and differ only in the function field,
        // evaluate_submit or evaluate_ignore.
        if (v.getId() == R.id.btn_submit) {
            StatServiceUtil.trackEvent("ymt_comment", "related_id", relatedId + "", "select", sourceType, "function", "evaluate_submit");
            // For dialogType 4021 the star row is hidden and selectedScore stays 0, so that type
            // skips the star check. Its submit button is instead enabled only while at least one
            // option is selected.
            if (selectedScore <= 0 && dialogType != 4021) {
                ToastUtil.showInCenter("请选择评价的星级");
            } else {
                submitEvaluate();
            }
        } else if (v.getId() == R.id.backBtn) {
            StatServiceUtil.trackEvent("ymt_comment", "related_id", relatedId + "", "select", sourceType, "function", "evaluate_ignore");
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds the request from the current view state, shows a progress dialog, and handles the
     * reply on the API callback. On failure, submit is re-enabled so the user can try again.
     */
    private void submitEvaluate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10242, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Disabled until the response arrives, which stops a second tap from sending a duplicate
        // request.
        submitButton.setEnabled(false);

        String comment = contentEditText.getText().toString();
        // Whole seconds since startTimeMillis. For example, a start of 1,000,000 ms and a now of
        // 1,045,500 ms give 45,500 ms, and 45,500 / 1000 = 45.
        int timeConsume = (int) (System.currentTimeMillis() - startTimeMillis) / 1000;

        // An option payload is sent only if a question was loaded (question_id > 0) and at least
        // one option is ticked. Otherwise null is passed, so a star-only rating carries no empty
        // option list.
        boolean hasOption = !(optionRequest == null || optionRequest.question_id <= 0 || optionRequest.option_id == null || optionRequest.option_id.size() <= 0);
        YmtRequest evaluateRequest;
        // staff_service uses ServiceEvaluateRequest, which takes no anonymity flag. Every other
        // source uses EvaluateRequest with the anonymousView state.
        if ("staff_service".equals(sourceType)) {
            evaluateRequest = new EvaluationApi.ServiceEvaluateRequest(relatedId, sourceType, relatedSubId, selectedScore, comment, timeConsume, hasOption ? optionRequest : null, null, null);
        } else {
            evaluateRequest = new EvaluationApi.EvaluateRequest(relatedId, sourceType, relatedSubId, selectedScore, comment, timeConsume, hasOption ? optionRequest : null, null, null, anonymousView.getAnonymousStatus());
        }
        // Casts the constructor context, so the dialog must be built with an Activity for this
        // line to work.
        DialogHelper.showProgressDialog((Activity) context);
        API.fetch(evaluateRequest, new IAPICallback() {
            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {
            }

            @Override
            public void completedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {
                if (PatchProxy.proxy(new Object[]{iapiRequest, dataResponse}, this, changeQuickRedirect, false, 10249, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Runs for success and failure alike: the spinner closes and submit comes back
                // before the result is checked.
                DialogHelper.dismissDialog();
                submitButton.setEnabled(true);
                if (dataResponse != null && dataResponse.success) {
                    // The cast assumes a successful response always carries an EvaluateResponse.
                    final EvaluationApi.EvaluateResponse responseData = (EvaluationApi.EvaluateResponse) dataResponse.responseData;

                    // Status 0 or EVALUATE_RESPONSE_STATUS_DUPLICATED marks the originating push
                    // message as evaluated. The DAO write runs off the main thread.
                    if (!TextUtils.isEmpty(pushMsgId) && (responseData.getStatus() == 0 || responseData.getStatus() == TradingEvaluationManager.EVALUATE_RESPONSE_STATUS_DUPLICATED)) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 10250, new Class[]{Void[].class}, Void.class);
                                if (result.isSupported) {
                                    return (Void) result.result;
                                }
                                // Runs on a background thread so the DAO write does not block the
                                // UI thread. The topic value evaluate_done marks the message with
                                // this pushMsgId as handled.
                                ImplFactory.getImpl(IPollingMsgDao.class).updateTopicByMsgId(pushMsgId, "evaluate_done");
                                return null;
                            }
                        }.execute();
                    }

                    // Locks both buttons for the 2 second delay before the dialog closes, so no
                    // second submit or dismiss can run in between.
                    if (!responseData.isStatusError()) {
                        submitButton.setEnabled(false);
                        ignoreView.setEnabled(false);

                        // Posts on the edit text's handler, so the toast, routing and dismiss run
                        // on the UI thread about 2000 ms later.
                        contentEditText.postDelayed(new Runnable() {
                            @Override public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10251, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                ToastUtil.show("评价成功");
                                if (!responseData.isStatusError()) {
                                    // Tells other modules that an evaluation finished. A chat
                                    // source sends relatedSubId as related_id, staff_service sends
                                    // relatedId as service_customer_id, and any other source sends
                                    // nothing.
                                    if ("chat".equals(sourceType)) {
                                        Intent intent = new Intent("chat_evaluate_finish");
                                        intent.putExtra("related_id", relatedSubId);
                                        YmtRouter.runAction("com.cyrotec.app.mass.user", intent);
                                    } else if ("staff_service".equals(sourceType)) {
                                        Intent intent = new Intent("evaluate_customer_service_finish");
                                        intent.putExtra("service_customer_id", relatedId);
                                        YmtRouter.runAction("com.cyrotec.app.mass.user", intent);
                                    }
                                }
                                dismiss();
                            }
                        }, 2000);
                    }
                }
            }
        }, getWindow().getDecorView());
    }

    /**
     * Sends only the score and the elapsed seconds, with no comment or options, and ignores the
     * response in both callbacks.
     */
    private void submitQuickEvaluate(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 10243, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        int timeConsume = (int) (System.currentTimeMillis() - startTimeMillis) / 1000;
        API.fetch(new EvaluationApi.EvaluateRequest(relatedId, sourceType, relatedSubId, timeConsume, score), new IAPICallback() {
            @Override
            public void completedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

            }

            @Override
            public void receivedResponse(IAPIRequest iapiRequest, DataResponse dataResponse) {

            }
        }, getWindow().getDecorView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10244, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // super.onCreate must run before setContentView. The window is resized to wrap its
        // content, so the layout decides the final size.
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Every findViewById in initViews targets the layout chosen here. That is why initViews
        // null-checks views such as avatar_container, first_line and tv_tip that may exist in only
        // one layout.
        if (dialogType == 408) {
            setContentView(R.layout.dialog_user_evaluate);
        } else {
            setContentView(R.layout.dialog_user_quick_evaluate);
        }

        initViews();

        // Logs two cancel events with the current sourceType and ids. Because the dialog is not
        // cancelable, this listener runs only when cancel() is called in code.
        setOnCancelListener(new OnCancelListener() {
            @EventInfo(value = "{'eventID':'ymt_comment','eventName':'星级评价','function':'evaluate_cancel:用户取消评价','position':'','source':'','relatedID':'评价的用户id','selectType':'选择等级','page':'评价弹窗','owner':'example_owner'}")
            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 10252, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }

                StatServiceUtil.trackEvent("evaluate_cancel", "type", sourceType, relatedSubId + "", relatedId + "");
                StatServiceUtil.trackEvent("ymt_comment", "related_id", relatedId + "", "select", sourceType, "function", "evaluate_cancel");
            }
        });
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10245, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.show();
        // Registered on every show() and removed in dismiss(), so the star can be set by broadcast
        // only while the dialog is showing.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(scoreReceiver, new IntentFilter("set_evaluate_score"));
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10246, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A failure inside super.dismiss() is logged instead of thrown, so the receiver unregister
        // below still runs.
        try {
            super.dismiss();
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/plugin/common/view/UserEvaluateDialog");
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(scoreReceiver);
    }

    /**
     * Reads the fields set by the setters, binds every view, and decides which rows are visible.
     * Runs once, from onCreate.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10247, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        // The avatar row is hidden only when the avatar URL, name and tip are all empty. One
        // non-empty value keeps the row visible.
        if (findViewById(R.id.avatar_container) != null) {
            if (TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(nameText) && TextUtils.isEmpty(tipText))
                findViewById(R.id.avatar_container).setVisibility(View.GONE);
            else
                findViewById(R.id.avatar_container).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.ic_def_service_man2x);
        } else {
            // The URL is resized to 64 px on both sides through PicUtil. On a load failure the
            // same default drawable used for an empty URL is shown.
            ImageLoader.getInstance().displayImage(PicUtil.PicUrlParse(avatarUrl, BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_64), BaseYMTApp.getInstance().getResources().getDimensionPixelSize(R.dimen.px_64)), avatarView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, changeQuickRedirect, false, 10254, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    avatarView.setImageResource(R.drawable.ic_def_service_man2x);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        nameTextView = (TextView) findViewById(R.id.tv_name);
        nameTextView.setText(nameText);
        subtitleTextView = (TextView) findViewById(R.id.tv_subtitile);
        // With no subtitle the name is centred vertically, so the single line lines up with the
        // avatar.
        if (TextUtils.isEmpty(subtitleText)) {
            subtitleTextView.setVisibility(View.GONE);
            nameTextView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(subtitleText);
        }

        commentTextView = (TextView) findViewById(R.id.tv_comment);
        commentTextView.setText(commentContent);
        timeTextView = (TextView) findViewById(R.id.tv_time);
        // The first line is hidden only when both the start time and infoPrefix are empty.
        if (findViewById(R.id.first_line) != null) {
            if (TextUtils.isEmpty(startTimeStr) && TextUtils.isEmpty(infoPrefix))
                findViewById(R.id.first_line).setVisibility(View.GONE);
            else
                findViewById(R.id.first_line).setVisibility(View.VISIBLE);
        }
        // Type 408 wraps the time in the tip_time string and renders it as HTML. Other types show
        // the raw string.
        if (dialogType == 408)
            timeTextView.setText(Html.fromHtml(getContext().getString(R.string.tip_time, startTimeStr)));
        else
            timeTextView.setText(startTimeStr);
        if (TextUtils.isEmpty(startTimeStr))
            timeTextView.setVisibility(View.GONE);

        infoTextView = findViewById(R.id.tv_info);

        // The info line needs both parts. If either infoPrefix or infoSuffix is empty, the whole
        // line is hidden.
        if (TextUtils.isEmpty(infoPrefix) || TextUtils.isEmpty(infoSuffix)) {
            infoTextView.setVisibility(View.GONE);
        } else {
            infoTextView.setVisibility(View.VISIBLE);
            if (dialogType == 408)
                infoTextView.setText(Html.fromHtml(getContext().getString(R.string.tip_time_info, infoPrefix, infoSuffix)));
            else
                infoTextView.setText(infoPrefix + infoSuffix);
        }
        tipTextView = findViewById(R.id.tv_tip);
        // Both branches check tipTextView for null, because the tv_tip view can be missing from
        // the inflated layout.
        if (TextUtils.isEmpty(tipText) && tipTextView != null) {
            tipTextView.setText("");
        } else {
            if (tipTextView != null) {
                tipTextView.setText(tipText);
            }
        }
        extraTextView = findViewById(R.id.tv_extra);

        tipHtmlView = findViewById(R.id.tv_tip_html);
        // The HTML tip is set only when non-empty, so an empty value keeps whatever text the
        // layout already holds.
        if (tipHtmlView != null && !TextUtils.isEmpty(tipHtml)) {
            tipHtmlView.setText(Html.fromHtml(tipHtml));
        }
        contentEditText = (EditText) findViewById(R.id.et);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        ignoreView = (ImageView) findViewById(R.id.backBtn);
        ignoreView.setOnClickListener(this);
        tipHintView = findViewById(R.id.tipHint);
        optionFlowLayout = findViewById(R.id.flowLayout);
        // Options stay hidden until a star is chosen, because the option set depends on the
        // selected score.
        optionFlowLayout.setVisibility(View.GONE);
        scoreGroup = findViewById(R.id.rg_score);
        // When all five header values are empty, the header rows are gone, so the star row gets a
        // px_100 top margin to keep it away from the top edge.
        if (TextUtils.isEmpty(startTimeStr)
                && TextUtils.isEmpty(infoPrefix)
                && TextUtils.isEmpty(avatarUrl)
                && TextUtils.isEmpty(nameText)
                && TextUtils.isEmpty(tipText)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scoreGroup.getLayoutParams();
            params.setMargins(params.leftMargin, getContext().getResources().getDimensionPixelSize(R.dimen.px_100), params.rightMargin, params.bottomMargin);
            scoreGroup.setLayoutParams(params);
        }
        scoreButton1 = findViewById(R.id.rb_score1);
        scoreButton2 = findViewById(R.id.rb_score2);
        scoreButton3 = findViewById(R.id.rb_score3);
        scoreButton4 = findViewById(R.id.rb_score4);
        scoreButton5 = findViewById(R.id.rb_score5);
        // Checking star n fills stars 1 through n and empties the rest, sets selectedScore to n ×
        // 20, hides the hint and reloads the options for that score. For example, rb_score3 fills
        // three stars and sets selectedScore to 60.
        scoreGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 10255, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (checkedId == R.id.rb_score1) {
                    scoreButton1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);
                    scoreButton3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);
                    scoreButton4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);
                    scoreButton5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);

                    selectedScore = 20;
                } else if (checkedId == R.id.rb_score2) {
                    scoreButton1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);
                    scoreButton4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);
                    scoreButton5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);

                    selectedScore = 40;
                } else if (checkedId == R.id.rb_score3) {
                    scoreButton1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);
                    scoreButton5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);

                    selectedScore = 60;
                } else if (checkedId == R.id.rb_score4) {
                    scoreButton1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_not_selected, 0, 0);

                    selectedScore = 80;
                } else if (checkedId == R.id.rb_score5) {
                    scoreButton1.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);
                    scoreButton5.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.comment_selected, 0, 0);

                    selectedScore = 100;
                }
                if (tipHintView != null) {
                    tipHintView.setVisibility(View.GONE);
                }
                // loadScoreOptions reads selectedScore, so the score must be assigned above before
                // this call.
                loadScoreOptions();
                optionFlowLayout.setVisibility(View.VISIBLE);
            }
        });
        // 4021 hides stars and comment and loads the options for index 5 at once, and submit waits
        // for an option. 4022 hides only the comment and allows submit straight away.
        if (dialogType == 4021) {
            scoreGroup.setVisibility(View.GONE);
            optionFlowLayout.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            loadScoreOptions();
            contentEditText.setVisibility(View.GONE);
        } else if (dialogType == 4022) {
            contentEditText.setVisibility(View.GONE);
            submitButton.setEnabled(true);
        }

        anonymousView = findViewById(R.id.anonymous_view);
        anonymousView.setAnonymousStatus(true);
        // Anonymous is on by default. The state source string tells 408 apart from all other
        // dialog types.
        anonymousView.setStateSource(dialogType == 408 ? "user_evaluate" : "user_phone_evaluate");
    }

    /**
     * 按当前星级加载可选的评价选项
     */
    final void loadScoreOptions() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10248, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears the old buttons, the selection list and the request first, so options from a
        // previous score are never shown or sent.
        optionFlowLayout.removeAllViews();

        if (selectedOptionIds == null) {
            selectedOptionIds = new ArrayList<>();
        }
        selectedOptionIds.clear();
        optionRequest = new EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request();

        // Maps the score to a config index: 20 to 1 and 100 to 5, while 0 (no star yet) gives 0.
        // Type 4021 always uses 5.
        int scoreIndex = selectedScore / 20;
        if (dialogType == 4021) {
            scoreIndex = 5;
        }
        EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity scoreQuestion;
        if (scoreQuestionCache.get(scoreIndex) != null) {
            scoreQuestion = scoreQuestionCache.get(scoreIndex);
        } else {
            scoreQuestion = TradingEvaluationManager.getInstance().getEvaluationQuestion(sourceType, scoreIndex);
            // Null results are not cached, and with no question nothing is added, so the option
            // area stays empty.
            if (scoreQuestion != null) {
                scoreQuestionCache.put(scoreIndex, scoreQuestion);
            }
        }
        if (scoreQuestion != null) {
            optionRequest.question_id = scoreQuestion.question_id;
            if (scoreQuestion.options != null) {
                List<Integer> options;
                // At most MAX_OPTION_COUNT (6) buttons are shown. A list of 9 ids shows only the
                // first 6, taken as a subList view of the config list.
                if (scoreQuestion.options.size() > MAX_OPTION_COUNT) {
                    options = scoreQuestion.options.subList(0, MAX_OPTION_COUNT);
                } else {
                    options = scoreQuestion.options;
                }

                // An empty list is reported through Trace, and the loop below then adds no
                // buttons.
                if (scoreQuestion.options.size() == 0) {
                    Trace.error("config unavaliable", "comment_questions_config scoreQuestion.options empty", "com/ymt360/app/plugin/common/view/UserEvaluateDialog");
                }

                for (final Integer optionId : options) {
                    final IdNameEntity optionEntity = TradingEvaluationManager.getInstance().getOptionByOptionId(optionId);
                    // Returns from the whole method at the first id that has no option entity, so
                    // later ids get no button.
                    if (optionEntity == null) return; // 处理配置脏数据(配置集合有但是option内容无)

                    int layoutResId = R.layout.option_item;
                    // Types 4021, 4022 and 4023 inflate option_math_item, where the RadioButton
                    // sits inside a LinearLayout. Other types inflate a bare RadioButton.
                    if (dialogType == 4022 || dialogType == 4021 || dialogType == 4023) {
                        layoutResId = R.layout.option_math_item;
                    }
                    RadioButton optionRadioButton;
                    if (dialogType == 4022 || dialogType == 4021 || dialogType == 4023) {
                        LinearLayout optionLayout = (LinearLayout) LayoutInflater.from(context).inflate(layoutResId, null);
                        optionRadioButton = optionLayout.findViewById(R.id.option_rb);
                        optionFlowLayout.addView(optionLayout);
                    } else {
                        optionRadioButton = (RadioButton) LayoutInflater.from(context).inflate(layoutResId, null);
                        optionFlowLayout.addView(optionRadioButton);
                    }
                    optionRadioButton.setText(optionEntity.name);
                    optionRadioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10256, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            LocalLog.log(view, "com/cyrotec/app/plugin/common/view/UserEvaluateDialog$7");

                            // Kept as an Integer, so remove() below removes by value. An int would
                            // be treated as a list index.
                            Integer id = optionEntity.id;
                            // Each click toggles the id. When removing, the button is unchecked by
                            // hand, because a lone RadioButton does not uncheck itself when
                            // clicked again.
                            if (selectedOptionIds.contains(id)) {
                                selectedOptionIds.remove(id);
                                ((RadioButton) view).setChecked(false);
                            } else {
                                selectedOptionIds.add(id);
                            }
                            // Shares the list instead of copying it, so later toggles also reach
                            // optionRequest before submit.
                            optionRequest.option_id = selectedOptionIds;
                            // Only 4021 requires an option to submit. For other types an empty
                            // selection still leaves submit enabled, because the star alone is
                            // enough.
                            if (selectedOptionIds == null || selectedOptionIds.size() == 0) {
                                if (dialogType == 4021) {
                                    submitButton.setEnabled(false);
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                            }
                            submitButton.setEnabled(true);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                Trace.error("config unavaliable", "comment_questions_config scoreQuestion.options null", "com/ymt360/app/plugin/common/view/UserEvaluateDialog");
            }
        }
    }

    /**
     * Handles the set_evaluate_score broadcast by checking the matching star, which runs the same
     * listener as a tap. For example, score 4 checks rb_score4 and sets selectedScore to 80.
     */
    private BroadcastReceiver scoreReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10253, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            if ("set_evaluate_score".equals(intent.getAction())) {
                // A missing extra defaults to 0, which matches no case below, so the broadcast
                // then changes nothing.
                int score = intent.getIntExtra("score", 0);
                intent.getStringExtra("evaluate_type");
                // Only scores 1 to 5 select a star. Any other value leaves the current selection
                // as it is.
                switch (score) {
                    case 1:
                        scoreGroup.check(R.id.rb_score1);
                        break;
                    case 2:
                        scoreGroup.check(R.id.rb_score2);
                        break;
                    case 3:
                        scoreGroup.check(R.id.rb_score3);
                        break;
                    case 4:
                        scoreGroup.check(R.id.rb_score4);
                        break;
                    case 5:
                        scoreGroup.check(R.id.rb_score5);
                        break;
                }
            }
        }
    };
}
