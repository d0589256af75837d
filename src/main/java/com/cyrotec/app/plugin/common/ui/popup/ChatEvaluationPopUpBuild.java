/*
 * Shows a full-screen bottom sheet that asks the user to rate a chat as satisfied or dissatisfied,
 * pick reason tags and optionally add a comment. show() dismisses any other instance still
 * showing, records the current activity and fetches the popup content for a dialog id. A good
 * response fills the views, wires the listeners and slides the sheet up. Choosing a rating renders
 * that rating's tag list, and each tag click rebuilds selectedTags to enable submit. Submitting
 * posts the rating, tags and trimmed comment, and the sheet slides down and releases its event
 * binding and keyboard listener once the post succeeds or the user closes it.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.plugin.common.listener.KeyboardChangeListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.FlowLayoutNew;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import org.apache.http.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ChatEvaluationPopUpBuild extends PopupWindow {
    private Context context;
    private View contentView;
    private LinearLayout container;
    private FlowLayoutNew tagLayout;

    TextView submitButton;
    TextView wordCountView;

    private TextView dissatisfiedButton;
    private TextView satisfiedButton;
    private TextView phoneDuringTimeView;
    private TextView phoneStartTimeView;
    private TextView shopNameView;
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call below. When a call reports
     * isSupported, that method returns early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollView scrollView;
    /**
     * Tags the user has currently selected for the chosen rating. refreshSubmitState rebuilds it
     * from the tag flags, and selectSatisfaction empties it. Submit does nothing while it is
     * empty.
     */
    List<CallPopupEntity.Tag> selectedTags = new ArrayList<>();
    EditText commentEdit;
    FrameLayout extraLayout;
    private TextView mainTitleView;
    private TextView subTitleView;
    private ImageView phoneIconView;
    /**
     * -1 until a rating button is pressed, then 0 for dissatisfied or 1 for satisfied. It decides
     * which tag list refreshSubmitState scans and which label submit sends.
     */
    int satisfaction=-1;
    KeyboardChangeListener keyboardListener;
    UnBinder rxBinder;
    /**
     * Set only by handleFindResponse, and only when the response has a non-empty mainTitle. The
     * rating and tag code reads both of its tag lists.
     */
    CallPopupEntity callPopupInfo;
    /**
     * Called by the close button just before the sheet starts its hide animation. The submit path
     * does not call it.
     */
    public interface OnConfirmListener {
        public void onConfirm();
    }

    /**
     * The activity current when show() ran. It is the anchor for showAtLocation, the source of the
     * input method service, and is checked for destruction before dismiss.
     */
    Activity activity;
    OnConfirmListener confirmListener;

    /**
     * Static, so at most one instance is tracked across the app. show() replaces it, and it is
     * cleared on dismiss or when the hide animation ends.
     */
    static ChatEvaluationPopUpBuild currentInstance;
    private ImageView closeButton;

    public ChatEvaluationPopUpBuild(Context context) {
        // The layout is inflated directly as the popup's content and sized to the full screen
        // width and height. It is created non-focusable and made focusable on the next lines so
        // that the comment EditText can take keyboard input.
        super(View.inflate(context, R.layout.chat_evaluation_popup_layout, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        setClippingEnabled(true);
        setFocusable(true);
        // On Lollipop and later, this sets PopupWindow's private mLayoutInScreen field to true by
        // reflection. If the field is missing or inaccessible, the exception is only logged and
        // the popup keeps the framework default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);
            } catch (NoSuchFieldException e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild");
                e.printStackTrace();
            }
        }
        // context is stored for later tag inflation, image loading and animation loading.
        // initViews itself reads views from getContentView().
        this.context = context;
        initViews();

        // Any dismissal, including one triggered by show() on another instance, clears the static
        // slot and releases the binding and keyboard listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                currentInstance = null;
                releaseBindings();
            }
        });
        // The binding is released when the popup is dismissed or its info fetch fails.
        rxBinder= RxEvents.getInstance().binding(this);
    }

    /**
     * Each field is nulled after release, so repeated calls do nothing. It can be reached from the
     * dismiss listener, the end of the hide animation and the failure paths.
     */
    private void releaseBindings() {
        if (rxBinder != null) {
            rxBinder.unbind();
            rxBinder = null;
        }
        if (keyboardListener != null) {
            keyboardListener.destroy();
            keyboardListener = null;
        }
    }

    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6958, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Every view is looked up once in the inflated content. Later methods assume these lookups
        // succeeded.
        contentView = getContentView();
        closeButton = (ImageView) contentView.findViewById(R.id.iv_call_close);
        container = (LinearLayout) contentView.findViewById(R.id.popup_container);
        tagLayout = (FlowLayoutNew) contentView.findViewById(R.id.tag_layout);
        submitButton = (TextView) contentView.findViewById(R.id.bt_submit);
        wordCountView = (TextView) contentView.findViewById(R.id.tv_word_counts);
        dissatisfiedButton = (TextView) contentView.findViewById(R.id.tv_dissatisfied);
        satisfiedButton = (TextView) contentView.findViewById(R.id.tv_satisfied);
        phoneDuringTimeView = (TextView) contentView.findViewById(R.id.tv_phone_during_time);
        phoneStartTimeView = (TextView) contentView.findViewById(R.id.tv_start_time);
        shopNameView = (TextView) contentView.findViewById(R.id.tv_call_shop);
        commentEdit = (EditText) contentView.findViewById(R.id.edit_comment);
        extraLayout = (FrameLayout) contentView.findViewById(R.id.extra_flags);
        mainTitleView = (TextView) contentView.findViewById(R.id.tv_main_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);
        scrollView = (ScrollView) contentView.findViewById(R.id.scroll_view);
        phoneIconView = (ImageView) contentView.findViewById(R.id.iv_phone_icon);

        // The extra input area, tag list and submit button stay hidden until a rating is chosen in
        // selectSatisfaction.
        extraLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        // The listener is built on whichever activity is current at construction and watches the
        // container for keyboard changes.
        keyboardListener=new KeyboardChangeListener(BaseYMTApp.getInstance().getCurrentActivity(),container);
        LogUtil.info("chat_evaluation_show");
        keyboardListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                LogUtil.info("chat_evaluation="+isShow+"-"+keyboardHeight);
                // The submit button keeps a fixed px_96 height. Only its bottom margin changes, so
                // it stays above the keyboard.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtil.px(R.dimen.px_96));
                if(isShow){
                    // The bottom margin is the keyboard height plus px_24. For example, an
                    // 800-pixel keyboard with px_24 resolving to 24 pixels gives an 824-pixel
                    // margin. When the keyboard hides, the margin drops back to px_24 alone.
                    layoutParams.setMargins(SizeUtil.px(R.dimen.px_24),0,SizeUtil.px(R.dimen.px_24),keyboardHeight+SizeUtil.px(R.dimen.px_24));
                    submitButton.setLayoutParams(layoutParams);
                }else{
                    layoutParams.setMargins(SizeUtil.px(R.dimen.px_24),0,SizeUtil.px(R.dimen.px_24),SizeUtil.px(R.dimen.px_24));
                    submitButton.setLayoutParams(layoutParams);
                }

            }
        });

    }

    /**
     * Returns this in every case. When the current activity is null or destroyed, nothing is
     * fetched and the sheet never appears. chatId is received but not used below.
     */
    public ChatEvaluationPopUpBuild show(final String dialogId, String chatId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogId, chatId}, this, changeQuickRedirect, false, 6959, new Class[]{String.class, String.class}, ChatEvaluationPopUpBuild.class);
        if (result.isSupported) {
            return (ChatEvaluationPopUpBuild) result.result;
        }

        // Dismissing the previous instance runs its dismiss listener, which clears the static slot
        // before this instance claims it.
        if (currentInstance != null && currentInstance.isShowing()) {
            currentInstance.dismiss();
        }

        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        if (currentActivity != null && !currentActivity.isDestroyed()) {
            activity = currentActivity;
            currentInstance = ChatEvaluationPopUpBuild.this;
            StatServiceUtil.trackEvent("chat_evaluation", "function", "弹窗显示");
            // The sheet is not shown here. It appears only after the fetch returns usable content,
            // in bindEntity.
            loadChatPopInfo(dialogId);

        }
        return ChatEvaluationPopUpBuild.this;
    }

    private void loadChatPopInfo(String dialogId) {
        if (PatchProxy.proxy(new Object[]{dialogId}, this, changeQuickRedirect, false, 6960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The response is cast to the find-response type and handed to handleFindResponse. The
        // last argument is the page value from YMTSupportApp.
        API.fetch(new UserInfoApi.FindChatPopInfoRequest(dialogId), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleFindResponse(request, (UserInfoApi.findChatPopInfoResponse) response);
            }

            @Override
            public void failedResponse(int statusCode, String response, Header[] headers) {
                // On network failure, an error toast is shown and the bindings are released, so
                // the sheet is never displayed.
                super.failedResponse(statusCode, response, headers);
                ToastUtil.showInCenter("网络错误");
                releaseBindings();
            }
        }, YMTSupportApp.getInstance2().getStagPage());

    }

    /**
     * Fills the header views from the fetched entity, wires every listener and then shows the
     * sheet. It runs once per successful fetch.
     */
    private void bindEntity(CallPopupEntity callPopupInfo) {
        if (PatchProxy.proxy(new Object[]{callPopupInfo}, this, changeQuickRedirect, false, 6961, new Class[]{CallPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The titles keep their layout text when the entity's value is empty. The shop, duration,
        // start time and icon views are hidden instead.
        if (!TextUtils.isEmpty(callPopupInfo.mainTitle)
                && mainTitleView != null) {
            mainTitleView.setText(callPopupInfo.mainTitle);
        }
        if (!TextUtils.isEmpty(callPopupInfo.subTitle)
                && subTitleView != null) {
            subTitleView.setText(callPopupInfo.subTitle);
        }
        if (!TextUtils.isEmpty(callPopupInfo.shopName)
                && shopNameView != null) {
            shopNameView.setText(callPopupInfo.shopName);
            shopNameView.setVisibility(View.VISIBLE);
        } else {
            shopNameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(callPopupInfo.phoneDuringTime)
                && phoneDuringTimeView != null) {
            phoneDuringTimeView.setText(callPopupInfo.phoneDuringTime);
            phoneDuringTimeView.setVisibility(View.VISIBLE);
        } else {
            phoneDuringTimeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(callPopupInfo.phoneStartTime)
                && phoneStartTimeView != null) {
            phoneStartTimeView.setText(callPopupInfo.phoneStartTime);
            phoneStartTimeView.setVisibility(View.VISIBLE);
        } else {
            phoneStartTimeView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(callPopupInfo.phoneIcon)
                && phoneIconView != null) {
            // The icon URL is loaded by ImageLoadManager into phoneIconView, and the view is made
            // visible at once.
            ImageLoadManager.loadImage(context, callPopupInfo.phoneIcon, phoneIconView);
            phoneIconView.setVisibility(View.VISIBLE);
        } else {
            phoneIconView.setVisibility(View.GONE);
        }

        // Listeners are attached before showAtLocation, so the buttons already respond on the
        // first frame the sheet is visible.
        setupListeners(callPopupInfo);

        try {
            // The sheet is anchored to the bottom of the recorded activity's decor view. Any
            // exception from showing or animating is logged, which leaves the sheet unshown
            // instead of crashing.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            update();


            // The slide-up animation runs on the inner container, not on the popup window.
            // dismissPopup reverses it with the hide animation.
            Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.half_dialog_show_translate_up);
            container.startAnimation(showAnimation);
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild");
        }

    }

    /**
     * Takes the entity as a final parameter so that the submit listener can read its dialogId.
     */
    private void setupListeners(final CallPopupEntity callPopupInfo) {
        if (PatchProxy.proxy(new Object[]{callPopupInfo}, this, changeQuickRedirect, false, 6962, new Class[]{CallPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The spacing is set and any old tag views are cleared. The tags themselves are added only
        // when a rating is chosen.
        tagLayout.setChildSpacing(SizeUtil.px(R.dimen.px_24));
        tagLayout.setRowSpacing(SizeUtil.px(R.dimen.px_32));
        tagLayout.removeAllViews();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild$4");
                // The confirm listener runs before the hide animation starts. The animation end
                // then dismisses the popup and releases resources.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismissPopup();
                StatServiceUtil.trackEvent("chat_evaluation", "function", "关闭按钮");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dissatisfiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild$5");
                // selectSatisfaction clears selectedTags, so the submit button is painted grey
                // here to match an empty selection.
                selectSatisfaction(0);
                submitButton.setBackgroundResource(R.drawable.bg_btn_big_gray);
                submitButton.setTextColor(0xff999999);
                // The keyboard is hidden through the activity's own helper, and only when the
                // activity is a YmtPluginActivity. The satisfied button instead calls
                // InputMethodManager directly.
                if (activity instanceof YmtPluginActivity) {
                    ((YmtPluginActivity) activity).hideImm();
                }

                StatServiceUtil.trackEvent("chat_evaluation", "function", "不满意按钮");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        satisfiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild$6");

                selectSatisfaction(1);
                submitButton.setBackgroundResource(R.drawable.bg_btn_big_gray);
                submitButton.setTextColor(0xff999999);
                // The keyboard is hidden using the comment field's window token, so it closes even
                // when focus is in the EditText.
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                StatServiceUtil.trackEvent("chat_evaluation", "function", "满意按钮");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild$7");
                // Clicks with no tags selected are ignored. Because the satisfaction and
                // dissatisfaction buttons clear the tags, a rating alone can never be submitted.
                if (selectedTags.size() > 0) {
                    // The numeric rating is mapped to a text label: 0 sends the dissatisfied
                    // label, and anything else, including 1, sends the satisfied label. The
                    // comment is trimmed, so "  ok  " is sent as "ok".
                    submitChatPopInfo(callPopupInfo.dialogId, satisfaction == 0 ? "不满意" : "满意", selectedTags, commentEdit.getText().toString().trim());
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                    StatServiceUtil.trackEvent("chat_evaluation", "function", "提交按钮");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the character count of the comment, for example "12/100" for twelve
                // characters. This only displays the count and does not limit input.
                wordCountView.setText(s.toString().length() + "/100");
            }
        });
    }

    /**
     * Rebuilds the tag flow for one rating. Each tag's select flag is reset first, so switching
     * ratings always starts with nothing selected.
     */
    private void renderTags(List<CallPopupEntity.Tag> tagList) {
        if (PatchProxy.proxy(new Object[]{tagList}, this, changeQuickRedirect, false, 6963, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        final Resources resources = context.getResources();
        tagLayout.removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            for (final CallPopupEntity.Tag tag : tagList) {
                tag.select = false;
                // Each tag gets its own inflated view. The click closure captures both the tag and
                // its view, so the flag and the styling stay paired.
                final TextView tagView = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_view, null);
                tagView.setText(tag.tagName);
                // these two tags reveal the extra input area when selected
                if (tag.tagCode.equals("comment_tel_dissatisfied_07")
                        || tag.tagCode.equals("comment_tel_satisfied07")) {
                    // Before selection, the two special tag codes carry a leading icon and all
                    // other tags have none.
                    tagView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_challenge_no), null, null, null);
                } else {
                    tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild$9");
                        // The flag is flipped before refreshSubmitState runs, so the rebuilt
                        // selectedTags already includes or excludes this tag.
                        tag.select = !tag.select;
                        refreshSubmitState();
                        if (tag.select) {
                            tagView.setBackgroundResource(R.drawable.tag_corner_green);
                            tagView.setTextColor(resources.getColor(R.color.white));
                            if (tag.tagCode.equals("comment_tel_dissatisfied_07")
                                    || tag.tagCode.equals("comment_tel_satisfied07")) {
                                // Selecting either special tag shows the extra input area and
                                // swaps in a white check icon. Deselecting it hides the area
                                // again.
                                extraLayout.setVisibility(View.VISIBLE);
                                tagView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.yes_select_white), null, null, null);
                            } else {
                                tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                            StatServiceUtil.trackEvent("chat_evaluation", "function", tag.tagName + "点击");
                        } else {
                            tagView.setBackgroundResource(R.drawable.tag_corner_gray);
                            tagView.setTextColor(resources.getColor(R.color.text_color_light_gray));
                            if (tag.tagCode.equals("comment_tel_dissatisfied_07")
                                    || tag.tagCode.equals("comment_tel_satisfied07")) {
                                extraLayout.setVisibility(View.GONE);
                                tagView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_challenge_no), null, null, null);
                            } else {
                                tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // Tags are added in list order. FlowLayoutNew wraps them into rows using the
                // spacing set in setupListeners.
                tagLayout.addView(tagView);
            }
        }
    }

    /**
     * Switching rating resets the extra area and the selection, restyles both rating buttons,
     * renders the matching tag list, and then reveals the tags and submit.
     */
    private void selectSatisfaction(int satisfactionValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(satisfactionValue)}, this, changeQuickRedirect, false, 6964, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        final Resources resources = context.getResources();
        extraLayout.setVisibility(View.GONE);
        selectedTags.clear();
        if (satisfactionValue == 0) {
            dissatisfiedButton.setBackgroundResource(R.drawable.bg_btn_evaluation_selected);
            dissatisfiedButton.setTextColor(resources.getColor(R.color.white));
            dissatisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_challenge_no_white), null, null, null);
            satisfiedButton.setBackgroundResource(R.drawable.bg_btn_evaluation_normal);
            satisfiedButton.setTextColor(resources.getColor(R.color.text_color_green));
            satisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_yes), null, null, null);

        } else {

            satisfiedButton.setBackgroundResource(R.drawable.bg_btn_evaluation_selected);
            satisfiedButton.setTextColor(resources.getColor(R.color.white));
            satisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_yes_white), null, null, null);
            dissatisfiedButton.setBackgroundResource(R.drawable.bg_btn_evaluation_normal);
            dissatisfiedButton.setTextColor(resources.getColor(R.color.text_color_green));
            dissatisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_no_gray), null, null, null);

        }
        // With no fetched entity, the buttons are still restyled and the tag layout is shown but
        // stays empty.
        if (callPopupInfo != null) {
            if (satisfactionValue == 0) {
                renderTags(callPopupInfo.dissatisfied);
            } else {
                renderTags(callPopupInfo.satisfied);
            }
        }
        // satisfaction is stored after the tags are rendered. Tag clicks call refreshSubmitState
        // later, so by then they read the new value.
        this.satisfaction = satisfactionValue;
        tagLayout.setVisibility(View.VISIBLE);
        // The container is resized to the screen height minus px_446. For example, a 2000-pixel
        // screen with that dimension resolving to 500 pixels gives 1500.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight() - SizeUtil.px(R.dimen.px_446));
        container.setLayoutParams(layoutParams);
        submitButton.setVisibility(View.VISIBLE);

    }

    /**
     * Recomputes selectedTags by scanning the list for the current rating, then paints submit
     * green when at least one tag is selected and grey otherwise.
     */
    final void refreshSubmitState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6965, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        selectedTags.clear();
        // With satisfaction still -1, neither list is scanned, so selectedTags stays empty and
        // submit stays grey.
        if (satisfaction == 1) {
            for (CallPopupEntity.Tag tag : callPopupInfo.satisfied) {
                if (tag.select) {
                    selectedTags.add(tag);
                }
            }
        } else if (satisfaction == 0) {
            for (CallPopupEntity.Tag tag : callPopupInfo.dissatisfied) {
                if (tag.select) {
                    selectedTags.add(tag);
                }
            }
        }
        if (selectedTags.size() > 0) {
            submitButton.setBackgroundResource(R.drawable.bg_btn_big_green);
            submitButton.setTextColor(0xffffffff);
        } else {
            submitButton.setBackgroundResource(R.drawable.bg_btn_big_gray);
            submitButton.setTextColor(0xff999999);
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the label string and list passed by
     * the submit click are what get sent.
     */
    final void submitChatPopInfo(String dialogId, String satisfaction, List<CallPopupEntity.Tag> selectedTags, String comment) {
        if (PatchProxy.proxy(new Object[]{dialogId, satisfaction, selectedTags, comment}, this, changeQuickRedirect, false, 6966, new Class[]{String.class, String.class, List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The boolean argument to the request is always true here. A successful response goes to
        // handleSubmitResponse, and the last argument is an empty string.
        API.fetch(new UserInfoApi.SumbitChatPopInfoRequest(dialogId, satisfaction, true, selectedTags, comment), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleSubmitResponse(request, (UserInfoApi.SumbitChatPopInfoResponse) response);
            }

            @Override
            public void failedResponse(int statusCode, String response, Header[] headers) {
                // On failure, only an error toast is shown. The sheet stays open so the user can
                // submit again.
                super.failedResponse(statusCode, response, headers);
                ToastUtil.showInCenter("网络错误");
            }
        }, "");

    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6967, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Calls the superclass, which fires the dismiss listener registered in the constructor.
        super.dismiss();
    }

    /**
     * Slides the sheet down and dismisses only when the animation ends. Unbinding and
     * keyboard-listener cleanup run at that point, even if the activity is gone.
     */
    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6968, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        try {
            // The hide animation plays on the container. The real dismissal waits for its end
            // callback.
            Animation hideAnimation = AnimationUtils.loadAnimation(context, R.anim.half_dialog_hide_translate_down);
            container.startAnimation(hideAnimation);
            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The window is dismissed only while the activity is alive. The static slot
                    // and the bindings are cleared either way, so nothing is left bound after a
                    // destroyed activity.
                    if (activity != null && !activity.isDestroyed()) {
                        dismiss();
                    }
                    currentInstance = null;
                    releaseBindings();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            // If the animation cannot load or start, the exception is logged and the popup is
            // neither dismissed nor released.
            LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/ChatEvaluationPopUpBuild");
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 6969, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Apart from the PatchProxy check, it defers to PopupWindow. bindEntity reaches the
        // framework through this override.
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Must be set before the user taps close to take effect, because the listener field is read at
     * click time.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The sheet is shown only when the status is fine and the result has a non-empty mainTitle. A
     * good status with missing content shows nothing and shows no toast.
     */
    private void handleFindResponse(IAPIRequest request, UserInfoApi.findChatPopInfoResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6975, new Class[]{IAPIRequest.class, UserInfoApi.findChatPopInfoResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!response.isStatusError()) {
            if (response.result != null && !TextUtils.isEmpty(response.result.mainTitle)) {
                callPopupInfo = response.result;
                bindEntity(callPopupInfo);
            }
        } else {
            // A status error shows the error toast and releases the bindings, as the fetch failure
            // path does.
            ToastUtil.showInCenter("网络错误");
            releaseBindings();
        }
    }

    /**
     * On success, the sheet slides down through dismissPopup without calling the confirm listener.
     * A status error only shows a toast and leaves the sheet open.
     */
    private void handleSubmitResponse(IAPIRequest request, UserInfoApi.SumbitChatPopInfoResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6971, new Class[]{IAPIRequest.class, UserInfoApi.SumbitChatPopInfoResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!response.isStatusError()) {
            dismissPopup();
        } else {
            ToastUtil.showInCenter("网络错误");
        }
    }
}
