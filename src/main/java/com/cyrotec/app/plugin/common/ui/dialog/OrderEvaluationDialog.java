/*
 * A half-screen order evaluation form: it reads a JSON popup description from the launching
 * intent, lets the user choose satisfied or unsatisfied, pick suggested tags, type a comment,
 * attach pictures or videos and toggle anonymity, then posts everything through UserInfoApi.
 * makeData fills views located by initViews and wires all listeners, and updateSatisfyBtn is the
 * single place that switches between the two tag lists. Submission runs onClick, then
 * getEvaluationInfo (validation and collection), then submitEvaluationInfo (network). The dialog
 * closes itself only after a successful response whose toast image has loaded, or when the close
 * button is pressed.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.OrderEvaluationPopupEntity;
import com.cyrotec.app.plugin.common.apiEntity.ToastInfoEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.entity.VideoPreviewEntity;
import com.cyrotec.app.plugin.common.listener.KeyboardChangeListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.CenterAlignImageSpan;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.FirstNameImageView;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

/**
 * Runs as a full activity whose window is shrunk to wrap its content, so it looks like a bottom
 * dialog; it also handles its own clicks for submit and the anonymity row.
 */
@PageInfo(pageName = "订单评价弹框", desc = "", business = "jishi", owner = "王小明")
public class OrderEvaluationDialog extends YmtPluginActivity implements View.OnClickListener {

    private FirstNameImageView avatarView;
    private TextView titleView;
    private ImageView closeButton;
    private TextView mainTitleView;
    private TextView rightButton;
    private TextView leftButton;
    private LinearLayout tagScrollParent;
    HorizontalScrollView tagScrollView;
    private LinearLayout tagContainer;
    EditText commentInput;
    private UpLoadMediaView uploadMediaView;
    private LinearLayout anonymousLayout;
    private ImageView anonymousIcon;
    TextView submitButton;
    private LinearLayout bottomLayout;
    ScrollView scrollView;

    /**
     * Parsed from the "data" extra and may be null, so every read below checks it first; when it
     * is null the texts keep their layout defaults and no tags are shown.
     */
    private OrderEvaluationPopupEntity evaluationPopup;
    /**
     * Stays 0 unless the "like_type" extra is present, so the form opens in the unsatisfied state
     * by default.
     */
    private int likeType;

    TextView wordCountView;

    /**
     * Keeps click order and ignores repeat clicks on the same tag; it is emptied whenever the
     * satisfaction choice changes.
     */
    Set<String> selectedTags = new LinkedHashSet<>();

    //满意情况：0不满意，1满意
    int satisfyState = -1;
    /**
     * Sent as 1 or 0 on submit; flipped only by the anonymity row.
     */
    private boolean anonymous = false; //是否匿名
    private UnBinder rxBinding;

    /**
     * Kept so onDestroy can release it.
     */
    private KeyboardChangeListener keyboardListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start must come before super.onCreate so the whole creation is measured;
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        overridePendingTransition(2130772018, 2130771982);
        // Both transitions and the layout use raw resource ids, so renaming resources will not
        // update them.
        evaluationPopup = JsonHelper.fromJson(getIntent().getStringExtra("data"), OrderEvaluationPopupEntity.class);
        // A non-empty but non-numeric "like_type" makes parseInt throw and creation fails; an
        // empty or absent value keeps the default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("like_type"))) {
            likeType = Integer.parseInt(getIntent().getStringExtra("like_type"));
        }
        setContentView(2131427369);
        setTitle(null);
        // Registers this activity with the event bus; the binding is undone in onDestroy.
        rxBinding = RxEvents.getInstance().binding(this);

        Window window = this.getWindow();
        // Full width but only as tall as the content, which gives the bottom sheet look.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        super.initViews();
        avatarView = findViewById(R.id.view_first_name);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.ib_close);
        mainTitleView = findViewById(R.id.tv_main_title);
        leftButton = findViewById(R.id.tv_left_button);
        rightButton = findViewById(R.id.tv_right_button);
        tagScrollParent = findViewById(R.id.fl_tag_scroll);
        tagScrollView = findViewById(R.id.hsv_tag);
        scrollView = findViewById(R.id.scroll_view);
        tagContainer = findViewById(R.id.ll_tag_container);
        commentInput = findViewById(R.id.et_comment);
        wordCountView = findViewById(R.id.tv_word_count);
        uploadMediaView = findViewById(R.id.upmv_view);
        anonymousLayout = findViewById(R.id.ll_anonymous);
        anonymousIcon = findViewById(R.id.iv_anonymous_icon);
        submitButton = findViewById(R.id.tv_submit);
        bottomLayout = findViewById(R.id.ll_bottom);
    }

    @Override
    public void makeData() {
        super.makeData();
        // Each header text is replaced only when the popup supplies a non-empty value, so an empty
        // field leaves whatever the layout already shows.
        if (evaluationPopup != null && evaluationPopup.getSupplyInfo() != null && !TextUtils.isEmpty(evaluationPopup.getSupplyInfo().portrait)) {
            ImageLoadManager.loadImage(this, evaluationPopup.getSupplyInfo().portrait, avatarView);
        }

        if (evaluationPopup != null && !TextUtils.isEmpty(evaluationPopup.title)) {
            titleView.setText(evaluationPopup.title);
        }

        if (evaluationPopup != null && !TextUtils.isEmpty(evaluationPopup.main_title)) {
            mainTitleView.setText(evaluationPopup.main_title);
        }

        if (evaluationPopup != null && !TextUtils.isEmpty(evaluationPopup.button_left)) {
            leftButton.setText(evaluationPopup.button_left);
        }

        if (evaluationPopup != null && !TextUtils.isEmpty(evaluationPopup.button_right)) {
            rightButton.setText(evaluationPopup.button_right);
        }
        // Applies the initial choice, which also builds the matching tag row; any value other than
        // 0 gets the satisfied styling but is still stored as is in satisfyState.
        updateSatisfyBtn(likeType);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-pressing the active button is ignored so the selected tags are not cleared
                // for nothing.
                if (satisfyState != 0) {
                    updateSatisfyBtn(0);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (satisfyState != 1) {
                    updateSatisfyBtn(1);
                }
            }
        });

        // The hint is only customised when there is a default message, because setCustomizeHint
        // reads that message without a null check.
        if (evaluationPopup != null && !TextUtils.isEmpty(evaluationPopup.default_msg)) {
            setCustomizeHint();
        }

        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the whole text after each edit, e.g. "好评" shows "2/300";
                // nothing here stops input past 300.
                wordCountView.setText(s.toString().length() + "/300");
            }
        });

        anonymousLayout.setOnClickListener(this);

        if (uploadMediaView != null) {
            // At most six items in three columns; each file is capped at 5 * 1024 * 1024 =
            // 5,242,880 bytes, and both pictures and videos may be picked from the gallery.
            uploadMediaView.initView(this, new UpLoadMediaView.Builder()
                    .setBucket("app")
                    .setList_style(0)
                    .setGrid_column(3)
                    .setLimit_size(6)
                    .setAllow_gallery(true)
                    .setHas_pic(true)
                    .setHas_video(true)
                    .setEmpty_photo_count(0)
                    .setVertical_spacing(0)
                    .setHorizontal_spacing(2)
                    .setAdd_pic_img_url("http://img.cdn.example/misc/60d15d5a2d211f71020affd301380138.png")
                    .setMax_file_byte(5 * 1024 * 1024)
                    .setMax_record_time(15)
                    .setCompress_level(4)
                    .setFast_Del(true)
                    .setNeedCrop(true)
                    .setSource("order_evaluation_dialog"));
            uploadMediaView.setDragEnable(true);
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatServiceUtil.trackEvent("order_evaluation", "function", "评价半窗关闭");
                    finish();
                }
            });
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(this);
        }

        // Keeps the submit button above the soft keyboard by changing its bottom margin rather
        // than resizing the window.
        keyboardListener = new KeyboardChangeListener(this, bottomLayout);
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int height) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        SizeUtil.px(R.dimen.px_96));
                // When shown, the bottom margin becomes the keyboard height and the scroll view
                // jumps to a fixed offset so the comment box stays visible; when hidden, all four
                // margins return to the same px_24 value.
                if (isShow) {
                    params.setMargins(SizeUtil.px(R.dimen.px_24), SizeUtil.px(R.dimen.px_24),
                            SizeUtil.px(R.dimen.px_24), height);
                    submitButton.setLayoutParams(params);
                    scrollView.scrollTo(0, SizeUtil.px(R.dimen.px_208));
                } else {
                    params.setMargins(SizeUtil.px(R.dimen.px_24), SizeUtil.px(R.dimen.px_24),
                            SizeUtil.px(R.dimen.px_24), SizeUtil.px(R.dimen.px_24));
                    submitButton.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Sets both buttons' look for the chosen state and reloads the tag row; previously chosen tags
     * are cleared, but text already appended to the comment stays.
     */
    public void updateSatisfyBtn(int likeType) {
        satisfyState = likeType;
        selectedTags.clear();
        // Only 0 counts as unsatisfied and loads bad_tags; every other value loads good_tags.
        if (likeType == 0) {
            leftButton.setBackgroundResource(2131165433);
            leftButton.setTextColor(getResources().getColor(2131034309));
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131165769),
                    null, null, null);

            rightButton.setBackgroundResource(2131165412);
            rightButton.setTextColor(getResources().getColor(2131034214));
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rightButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131165914),
                    null, null, null);

            if (evaluationPopup != null) {
                initTag(evaluationPopup.bad_tags);
            }
        } else {
            rightButton.setBackgroundResource(2131165433);
            rightButton.setTextColor(getResources().getColor(2131034309));
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rightButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131165913),
                    null, null, null);

            leftButton.setBackgroundResource(2131165412);
            leftButton.setTextColor(getResources().getColor(2131034214));
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(2131165770),
                    null, null, null);

            if (evaluationPopup != null) {
                initTag(evaluationPopup.good_tags);
            }
        }
    }

    /**
     * Rebuilds the tag row from scratch; a null or empty list hides the whole row, and blank
     * entries are skipped while the rest are still added.
     */
    public void initTag(List<String> tags) {
        tagContainer.removeAllViews();
        if (tags != null && tags.size() > 0) {
            tagScrollParent.setVisibility(View.VISIBLE);
            for (final String tag : tags) {
                if (!TextUtils.isEmpty(tag)) {
                    TextView tagView = (TextView) LayoutInflater.from(this).inflate(2131427483, null);
                    tagView.setText(tag);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.px_24), 0);
                    tagView.setLayoutParams(params);
                    tagView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicking a tag adds it to the set once but appends its text every
                            // time, separated by a full-width comma when the box already has text,
                            // e.g. "好" then tag "新鲜" gives "好，新鲜".
                            selectedTags.add(tag);
                            if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                                commentInput.append("，" + tag);
                            } else {
                                commentInput.append(tag);
                            }
                        }
                    });

                    tagContainer.addView(tagView);
                }
            }
            // Posted so the scroll reset happens after the new children are laid out; without it
            // the row could stay scrolled to where the previous list ended.
            if (tagScrollView != null) {
                tagScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        tagScrollView.smoothScrollTo(0, 0);
                    }
                });
            }
        } else {
            tagScrollParent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a hint with an icon in front of the default message.
     */
    public void setCustomizeHint() {
        SpannableString ss = new SpannableString(" " + evaluationPopup.default_msg);
        Drawable drawable = getResources().getDrawable(2131165787);
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.px_24), getResources().getDimensionPixelSize(R.dimen.px_26));
        // The leading space added above is the one character the image span replaces, so the icon
        // sits before the text instead of covering its first letter.
        ss.setSpan(new CenterAlignImageSpan(drawable, 0, getResources().getDimensionPixelSize(R.dimen.px_8)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        commentInput.setHint(ss);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are forwarded to the upload view, which started those requests
        // itself.
        if (uploadMediaView != null) {
            uploadMediaView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the collected evaluation to the server and handles the reply on the callback.
     */
    public void submitEvaluationInfo(long supplierId, String bizType, String bizId, int satisfyLevel, String description,
                                     int isAnonymous, List<String> pictures, List<VideoPreviewEntity> videos, List<String> tags) {

        API.fetch(new UserInfoApi.SubmitOrderEvaluationRequest(supplierId, bizType, bizId, satisfyLevel, description,
                        isAnonymous, pictures, videos, tags), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                onSubmitResponse(request, (UserInfoApi.SubmitOrderEvaluationResponse) response);
            }

            public void onSubmitResponse(IAPIRequest request, UserInfoApi.SubmitOrderEvaluationResponse response) {
                // A reply without a toast, or with any of image, title or subtitle empty, does
                // nothing, so the dialog stays open.
                if (!response.isStatusError() && response.toast_info != null) {
                    final ToastInfoEntity toast_info = response.toast_info;
                    if (!TextUtils.isEmpty(toast_info.img) && !TextUtils.isEmpty(toast_info.title) && !TextUtils.isEmpty(toast_info.sub_title)) {
                        // The toast waits for its image to load; closing and the list refresh
                        // happen only inside that callback.
                        ImageLoadManager.loadDrawable(BaseYMTApp.getAppContext(), toast_info.img,
                                new rx.functions.Action1<Drawable>() {
                                    @Override
                                    public void call(Drawable drawable) {
                                        showToastAndFinish(toast_info, drawable);
                                    }
                                });
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String message, Header[] headers) {
                super.failedResponse(statusCode, message, headers);
            }

            // Shows the toast, closes the dialog, then posts an event with an empty map so
            // listeners of "notify_weex_order_list_update" reload their order list.
            private void showToastAndFinish(ToastInfoEntity toastInfo, Drawable drawable) {
                ToastUtil.showImageToastV3(BaseYMTApp.getAppContext(), toastInfo.title,
                        toastInfo.sub_title, drawable, 1, 0, false);
                finish();
                RxEvents.getInstance().post("notify_weex_order_list_update", new HashMap<String, Object>());
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130771982, 2130772025);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The keyboard is hidden after getEvaluationInfo runs, whether or not validation passed.
        if (id == R.id.tv_submit) {
            StatServiceUtil.trackEvent("order_evaluation", "function", "评价半窗提交");
            getEvaluationInfo();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);//强制隐藏键盘
        } else if (id == R.id.ll_anonymous) {
            // Toggles the flag and swaps the icon to match.
            if (!anonymous) {
                anonymousIcon.setImageDrawable(getResources().getDrawable(2131165749));
                anonymous = true;
            } else {
                anonymousIcon.setImageDrawable(getResources().getDrawable(2131165930));
                anonymous = false;
            }
        }
    }

    /**
     * Validates the comment, gathers tags and uploaded media, and calls submitEvaluationInfo only
     * when the popup carries supplier info.
     */
    public void getEvaluationInfo() {
        // This value is sent as the satisfaction level: 100 when satisfyState is 1, otherwise 20,
        // which includes unsatisfied and any other stored value.
        int descLimit = satisfyState == 1 ? 100 : 20;
        // A comment of only spaces counts as empty, shows a centred toast and stops before
        // anything is sent.
        if (commentInput == null || TextUtils.isEmpty(commentInput.getText().toString().trim())) {
            ToastUtil.showInCenter("请填写评价内容");
            return;
        }

        String description = commentInput.getText().toString().trim();
        int isAnonymous = anonymous ? 1 : 0;
        // Copied in selection order, so the server gets tags in the order they were first clicked.
        List<String> tags = new ArrayList<>(selectedTags);
        List<String> pictures = new ArrayList<>();
        List<VideoPreviewEntity> videos = new ArrayList<>();
        if (uploadMediaView != null) {
            List<VideoPicUploadEntity> data = uploadMediaView.getUpLoadEntities();
            if (data.size() > 0) {
                for (VideoPicUploadEntity videoPicUploadEntity : data) {
                    if (videoPicUploadEntity.getFile_type() == VideoPicUploadEntity.PIC_TYPE) {
                        pictures.add(videoPicUploadEntity.getP_url());
                    } else {
                        VideoPreviewEntity videoEntity = new VideoPreviewEntity();
                        // Only videos whose path starts with "app/" are sent; others are dropped.
                        // The full address is the CDN prefix plus that path, and the preview is
                        // the same address with ".mp4" replaced by ".jpeg", e.g. "app/a.mp4" gives
                        // a preview ending in "app/a.jpeg".
                        if (videoPicUploadEntity.getV_url().startsWith("app/")) {
                            videoEntity.setV_url("http://video.cdn.example/" + videoPicUploadEntity.getV_url());
                            videoEntity.setPre_url(videoEntity.getV_url().replace(".mp4", ".jpeg"));
                            videos.add(videoEntity);
                        }
                    }
                }
            }
        }
        // The order id is sent as a string and the business type is fixed to "dingdan_to_seller".
        if (evaluationPopup != null && evaluationPopup.getSupplyInfo() != null) {
            submitEvaluationInfo(evaluationPopup.getSupplyInfo().seller_id, "dingdan_to_seller",
                    String.valueOf(evaluationPopup.getSupplyInfo().order_id), descLimit, description, isAnonymous, pictures, videos, tags);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the event bus binding and the keyboard listener set up in onCreate and
        // makeData.
        super.onDestroy();
        if (rxBinding != null) {
            rxBinding.unbind();
        }
        if (keyboardListener != null) {
            keyboardListener.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle hook below brackets the super call with tracing begin and end markers, so
        // the super call must stay between them.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
