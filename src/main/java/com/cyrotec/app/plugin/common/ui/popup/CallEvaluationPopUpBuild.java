/*
 * Builds and runs a full-screen popup, shown at the bottom, that asks the user to rate a phone
 * call as satisfied or dissatisfied, pick tags and add an optional comment. show first dismisses
 * any popup held in the static currentPopUp, then renders the entity it was given or fetches one
 * by business id; showPopup fills the header and bindEntityViews wires the tags and buttons. Tag
 * clicks rebuild selectedTags through refreshSubmitState, submit sends the evaluation, and dismiss
 * notifies the server and releases the bus binding and keyboard listener. The numbered companion
 * classes hold each listener and callback and use the package-private fields directly.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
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
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.plugin.common.listener.KeyboardChangeListener;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.view.FlowLayoutNew;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 通话评价
 */

public class CallEvaluationPopUpBuild extends PopupWindow {
    /**
     * Patch hook passed to the PatchProxy check at the top of each method; when a patch handles
     * the call it reports isSupported and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private ImageView closeIcon, phoneIconView;
    private LinearLayout contentLayout;
    private FlowLayoutNew tagFlowLayout;
    private TextView dissatisfiedButton, satisfiedButton;
    private TextView durationView, startTimeView;
    private TextView shopNameView;
    private TextView mainTitleView, subTitleView;
    /**
     * Package-private, like the other fields without a modifier, because the companion listener
     * and callback classes read and write them.
     */
    TextView submitButton, wordCountView;
    FrameLayout tagDetailContainer; // 满意度点赞、意见等文本框
    EditText commentEditText;
    ScrollView scrollView;
    Context context;
    Activity activity;
    /**
     * Watches contentLayout for the keyboard opening and closing; destroyed in dismiss.
     */
    private KeyboardChangeListener keyboardChangeListener;
    /**
     * Comes either from show's argument or from the fetched reply; refreshSubmitState,
     * switchSatisfaction and dismiss read it.
     */
    CallPopupEntity popupEntity;
    /**
     * anonymous comes from show and decides in bindEntityViews whether a side is preselected;
     * tipChecked is toggled by the tip line and sent with both the close and the submit request.
     */
    boolean anonymous, tipChecked;
    TextView tipView;
    /**
     * Tags currently chosen on the active side; cleared on every side switch and rebuilt from the
     * tag flags on each tag click.
     */
    List<CallPopupEntity.Tag> selectedTags = new ArrayList<>();
    int satisfaction = -1; // -1: 未评价 0:不满意 1:满意
    static CallEvaluationPopUpBuild currentPopUp; // 保存当前的 popupWindow，用户重复弹窗的管理
    /**
     * When set, the close icon calls it instead of dismissing.
     */
    OnConfirmListener confirmListener;
    /**
     * Returned by the RxEvents binding in the constructor and unbound in dismiss.
     */
    private UnBinder unBinder;

    /**
     * The window takes the full screen width and height and is created non-focusable, then made
     * focusable below.
     */
    public CallEvaluationPopUpBuild(Context context) {
        super(View.inflate(context, R.layout.call_evaluation, null), DisplayUtil.getScreenWidth(),
                DisplayUtil.getScreenHeight(), false);
        setClippingEnabled(true);
        // Focus lets the comment EditText receive keyboard input inside the popup window.
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // 通过反射设置 mLayoutInScreen，使弹窗可覆盖整个屏幕
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (NoSuchFieldException e) {
                // If the field is missing or cannot be set, the error is logged and construction
                // carries on without that layout flag.
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CallEvaluationPopUpBuild");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CallEvaluationPopUpBuild");
                e.printStackTrace();
            }
        }
        this.context = context;
        // Must come after the context is stored and before any show call, since every later step
        // uses the views it looks up.
        initViews();
        // CallEvaluationPopUpBuild$1 clears currentPopUp whenever the window closes.
        this.setOnDismissListener(new CallEvaluationPopUpBuild$1(this));
        // Binds this instance to the RxEvents bus; the binder is released in dismiss.
        unBinder = RxEvents.getInstance().binding(this);
    }

    private void initViews() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6933, new Class[0], Void.TYPE).isSupported)return;
        // getContentView returns the call_evaluation layout inflated in the super call.
        contentView = getContentView();
        closeIcon = (ImageView) contentView.findViewById(R.id.close_icon);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
        tagFlowLayout = (FlowLayoutNew) contentView.findViewById(R.id.tag_flow_layout);
        submitButton = (TextView) contentView.findViewById(R.id.submit_button);
        wordCountView = (TextView) contentView.findViewById(R.id.word_count_view);
        dissatisfiedButton = (TextView) contentView.findViewById(R.id.dissatisfied_button);
        satisfiedButton = (TextView) contentView.findViewById(R.id.satisfied_button);
        durationView = (TextView) contentView.findViewById(R.id.duration_view);
        startTimeView = (TextView) contentView.findViewById(R.id.start_time_view);
        shopNameView = (TextView) contentView.findViewById(R.id.shop_name_view);
        commentEditText = (EditText) contentView.findViewById(R.id.comment_edit_text);
        tagDetailContainer = (FrameLayout) contentView.findViewById(R.id.tag_detail_container);
        mainTitleView = (TextView) contentView.findViewById(R.id.main_title_view);
        subTitleView = (TextView) contentView.findViewById(R.id.sub_title_view);
        scrollView = (ScrollView) contentView.findViewById(R.id.scrollview);
        phoneIconView = (ImageView) contentView.findViewById(R.id.phone_icon_view);
        tipView = (TextView) contentView.findViewById(R.id.tip_view);

        // The comment box, tag area and submit button stay hidden until switchSatisfaction makes a
        // side active.
        tagDetailContainer.setVisibility(View.GONE);
        tagFlowLayout.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        // Tied to whatever activity is current at construction, which may differ from the one show
        // later picks up.
        keyboardChangeListener = new KeyboardChangeListener(BaseYMTApp.getInstance().getCurrentActivity(), contentLayout);
        keyboardChangeListener.setKeyBoardListener(new CallEvaluationPopUpBuild$2(this));
    }

    /**
     * Returns this in every path except a patched one. type picks the side (0 dissatisfied, other
     * values satisfied); busId is used only when the entity has to be fetched.
     */
    public CallEvaluationPopUpBuild show(int type, long busId, boolean anonymous, CallPopupEntity popBaseEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), new Long(busId), new Byte(anonymous ? (byte) 1 : (byte) 0), popBaseEntity}, this, changeQuickRedirect, false, 6934, new Class[]{Integer.TYPE, Long.TYPE, Boolean.TYPE, CallPopupEntity.class}, CallEvaluationPopUpBuild.class);
        if(result.isSupported)return (CallEvaluationPopUpBuild) result.result;
        // Keeps a single evaluation popup on screen: a previous visible one is dismissed, which
        // also sends its close notification.
        if (currentPopUp != null && currentPopUp.isShowing()) {
            currentPopUp.dismiss();
        }
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        // With no live activity there is nothing to attach to, so the call returns before setting
        // activity or currentPopUp.
        if(currentActivity == null || currentActivity.isDestroyed()) {
            return this;
        }
        activity = currentActivity;
        this.anonymous = anonymous;
        // Registered before any network work, so a newer show call can close this one even while
        // its content is still loading.
        currentPopUp = this;
        // An entity with an empty mainTitle counts as missing; for example a null entity or one
        // with a blank title leads to FindPopInfoRequest(busId).
        if (popBaseEntity == null || TextUtils.isEmpty(popBaseEntity.mainTitle)) {
            requestPopInfo(type, busId);
        } else {
            this.popupEntity = popBaseEntity;
            showPopup(popupEntity, type);
        }

        return this;
    }

    /**
     * 获取评价入口文本内容
     */
    private void requestPopInfo(int type, long busId) {
        if(PatchProxy.proxy(new Object[]{new Integer(type), new Long(busId)}, this, changeQuickRedirect, false, 6935, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported)return;
        // The reply goes to CallEvaluationPopUpBuild$3, which calls showPopup only when it has a
        // main title; the third argument is the page tag taken from YMTSupportApp.
        API.fetch(new UserInfoApi.FindPopInfoRequest(busId)
                , new CallEvaluationPopUpBuild$3(this, type), YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * Fills the header from the entity, leaving a view untouched when its field is empty, sets up
     * the tip line, binds the tags and listeners, and then shows the window at the bottom of the
     * current activity's decor view.
     */
    void showPopup(CallPopupEntity callPopupEntity, int type) {
        if(PatchProxy.proxy(new Object[]{callPopupEntity, new Integer(type)}, this, changeQuickRedirect, false, 6936, new Class[]{CallPopupEntity.class, Integer.TYPE}, Void.TYPE).isSupported)return;
        if (!TextUtils.isEmpty(callPopupEntity.mainTitle) && mainTitleView != null) {
            mainTitleView.setText(callPopupEntity.mainTitle);
        }
        if (!TextUtils.isEmpty(callPopupEntity.shopName) && shopNameView != null) {
            shopNameView.setText(callPopupEntity.shopName);
        }
        if (!TextUtils.isEmpty(callPopupEntity.phoneDuringTime) && durationView != null) {
            durationView.setText(callPopupEntity.phoneDuringTime);
        }
        if (!TextUtils.isEmpty(callPopupEntity.phoneStartTime) && startTimeView != null) {
            startTimeView.setText(callPopupEntity.phoneStartTime);
        }
        if (!TextUtils.isEmpty(callPopupEntity.subTitle) && subTitleView != null) {
            subTitleView.setText(callPopupEntity.subTitle);
        }
        if (!TextUtils.isEmpty(callPopupEntity.phoneIcon) && phoneIconView != null) {
            ImageLoadManager.loadImage(context, callPopupEntity.phoneIcon, phoneIconView);
        }
        // The tip line gets its toggle listener only when tip text exists; otherwise it is hidden.
        if(!TextUtils.isEmpty(callPopupEntity.tip) && tipView != null) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(callPopupEntity.tip);
            tipView.setOnClickListener(new CallEvaluationPopUpBuild$4(this));
        }  else {
            tipView.setVisibility(View.GONE);
        }
        bindEntityViews(type, callPopupEntity);
        // Showing is wrapped so any exception from attaching the window or starting the animation
        // is logged instead of propagating.
        try {
            StatServiceUtil.trackEvent("call_evaluation", "function", "弹窗显示");
            showAtLocation(activity.getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0);
            update();
            // The entrance animation runs on contentLayout after the window is placed and updated.
            contentLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pop_anim));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/CallEvaluationPopUpBuild");
        }
    }

    /**
     * Rebuilds the tag area for the given side and attaches every button and text listener.
     */
    private void bindEntityViews(int type, CallPopupEntity entity) {
        if(PatchProxy.proxy(new Object[]{new Integer(type), entity}, this, changeQuickRedirect, false, 6937, new Class[]{Integer.TYPE, CallPopupEntity.class}, Void.TYPE).isSupported)return;
        //reset flowlayout
        tagFlowLayout.setChildSpacing(SizeUtil.px(R.dimen.px_24));
        tagFlowLayout.setRowSpacing(SizeUtil.px(R.dimen.px_32));
        // Spacing is set and children removed so a repeated bind starts from an empty flow layout.
        tagFlowLayout.removeAllViews();

        // Example: type 0 renders the dissatisfied tags; type 1 or any other value renders the
        // satisfied ones.
        if (type == 0) {
            renderTags(entity.dissatisfied);
        } else {
            renderTags(entity.satisfied);
        }

        // A non-anonymous popup preselects the side given by type, which renders that side's tags
        // again and reveals the tag area and submit button; an anonymous one waits for the user to
        // tap a side.
        if (!anonymous) {
            switchSatisfaction(type);
        }

        //弹窗关闭交互回调
        closeIcon.setOnClickListener(new CallEvaluationPopUpBuild$5(this));

        //不满意按钮点击回调
        dissatisfiedButton.setOnClickListener(new CallEvaluationPopUpBuild$6(this));

        //满意按钮点击回调
        satisfiedButton.setOnClickListener(new CallEvaluationPopUpBuild$7(this));

        //用户提交评价
        submitButton.setOnClickListener(new CallEvaluationPopUpBuild$8(this, entity));

        commentEditText.addTextChangedListener(new CallEvaluationPopUpBuild$9(this));
    }

    /**
     * Tells the server the popup closed, sending busId, the anonymous flag and the current
     * tipChecked value; the reply goes to CallEvaluationPopUpBuild$10. dismiss calls this each
     * time it gets past its guard.
     */
    public void closePopup(long busId, boolean anonymous) {
        if(PatchProxy.proxy(new Object[]{new Long(busId), new Byte(anonymous ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6938, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported)return;
        //关闭评价弹窗,通知后台
        API.fetch(new UserInfoApi.CancelCallPopInfoRequest(busId, anonymous, tipChecked)
                , new CallEvaluationPopUpBuild$10(this), "");
    }

    /**
     * Replaces the flow layout's children with one inflated TextView per tag and gives each its
     * own click listener; a null or empty list leaves the layout empty.
     */
    private void renderTags(List<CallPopupEntity.Tag> tagItems) {
        if(PatchProxy.proxy(new Object[]{tagItems}, this, changeQuickRedirect, false, 6939, new Class[]{List.class}, Void.TYPE).isSupported)return;
        Resources resources = context.getResources();
        tagFlowLayout.removeAllViews();
        if (tagItems != null && tagItems.size() > 0) {
            for (CallPopupEntity.Tag tagItem : tagItems) {
                // Reset because refreshSubmitState reads these flags, so a tag chosen before a
                // side switch would otherwise count again.
                tagItem.select = false;
                TextView tagView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.call_evaluation_tag_item, null);
                tagView.setText(tagItem.tagName);

                // These two codes mark the tags that open the comment box; only they get the
                // phone-text icon.
                if (tagItem.tagCode.equals("comment_tel_dissatisfied_07") || tagItem.tagCode.equals("comment_tel_satisfied_07")) {
                    tagView.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.phone_call_txt_icon), null, null, null);
                } else {
                    tagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Each listener holds its own tag, view and Resources, so clicks change only that
                // tag.
                tagView.setOnClickListener(new CallEvaluationPopUpBuild$11(this, tagItem, tagView, resources));

                tagFlowLayout.addView(tagView);
            }
        }
    }

    /**
     * Makes a side active: hides the tip line and comment box, clears the selection, restyles both
     * buttons, re-renders that side's tags when an entity is loaded, stores the side and reveals
     * the tag area and submit button. 0 means dissatisfied; any other value gets the satisfied
     * styling and tags.
     */
    void switchSatisfaction(int satisfaction) {
        if(PatchProxy.proxy(new Object[]{new Integer(satisfaction)}, this, changeQuickRedirect, false, 6940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)return;
        // The tip line is hidden once a side is chosen, even if showPopup made it visible.
        tipView.setVisibility(View.GONE);
        Resources resources = context.getResources();
        tagDetailContainer.setVisibility(View.GONE);
        selectedTags.clear();
        if (satisfaction == 0) {
            // Both branches use the same pair of background ids, swapped between the two buttons:
            // the first marks the active side.
            dissatisfiedButton.setBackgroundResource(2131165433);
            dissatisfiedButton.setTextColor(resources.getColor(R.color.white));
            dissatisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_phone_black), null, null, null);
            satisfiedButton.setBackgroundResource(2131165412);
            satisfiedButton.setTextColor(resources.getColor(R.color.dark_body));
            satisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.ic_yes), null, null, null);
        } else {
            satisfiedButton.setBackgroundResource(2131165433);
            satisfiedButton.setTextColor(resources.getColor(R.color.white));
            satisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_white_yes_filed), null, null, null);
            dissatisfiedButton.setBackgroundResource(2131165412);
            dissatisfiedButton.setTextColor(resources.getColor(R.color.dark_body));
            dissatisfiedButton.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.icon_white_phone_filed), null, null, null);
        }
        // Guards calls made before any entity is set; the tag area then keeps whatever children it
        // had.
        if (popupEntity != null) {
            if (satisfaction == 0) {
                renderTags(popupEntity.dissatisfied);
            } else {
                renderTags(popupEntity.satisfied);
            }
        }
        // Stored after rendering; refreshSubmitState uses it to choose which tag list to scan.
        this.satisfaction = satisfaction;
        tagFlowLayout.setVisibility(View.VISIBLE);

        // Example: on a 2000 px tall screen with px_446 at 446 px, contentLayout becomes 1554 px
        // tall.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenHeight() - SizeUtil.px(R.dimen.px_446));//高度固定
        contentLayout.setLayoutParams(layoutParam);
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds selectedTags from the select flags on the active side's list, then styles the
     * submit button. With satisfaction still -1 neither list is scanned and the button shows as
     * disabled. Example: two satisfied tags selected give a list of size 2 and the red background.
     */
    final void refreshSubmitState() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6941, new Class[0], Void.TYPE).isSupported)return;
        selectedTags.clear();
        if (satisfaction == 1) {
            for (CallPopupEntity.Tag tagItem : popupEntity.satisfied) {
                if (tagItem.select) {
                    selectedTags.add(tagItem);
                }
            }
        } else if (satisfaction == 0) {
            for (CallPopupEntity.Tag tagItem : popupEntity.dissatisfied) {
                if (tagItem.select) {
                    selectedTags.add(tagItem);
                }
            }
        }
        if (selectedTags.size() > 0) {
            submitButton.setBackgroundResource(R.drawable.ymt_bg_call_tag_submit_red);
            submitButton.setTextColor(Color.WHITE);
        } else {
            submitButton.setBackgroundResource(R.drawable.ymt_bg_submit_disabled);
            submitButton.setTextColor(0xff999999);
        }
    }

    /**
     * Sends the evaluation with the current tipChecked value; CallEvaluationPopUpBuild$12 shows
     * the result and dismisses the popup on success.
     */
    final void submitEvaluation(long busId, String satisfaction, boolean isAnonymous, List<CallPopupEntity.Tag> tags, String suggestion) {
        if(PatchProxy.proxy(new Object[]{new Long(busId), satisfaction, new Byte(isAnonymous ? (byte) 1 : (byte) 0), tags, suggestion}, this, changeQuickRedirect, false, 6942, new Class[]{Long.TYPE, String.class, Boolean.TYPE, List.class, String.class}, Void.TYPE).isSupported)return;
        API.fetch(new UserInfoApi.SumbitCallPopInfoRequest(busId, satisfaction, isAnonymous, tags, suggestion, tipChecked)
                , new CallEvaluationPopUpBuild$12(this), "");
    }

    @Override
    public void dismiss() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6943, new Class[0], Void.TYPE).isSupported)return;
        // A popup whose show call returned before setting activity is not closed here, and neither
        // is one whose activity is destroyed.
        if(activity == null || activity.isDestroyed()) {
            return;
        }
        super.dismiss();
        // Each close that passes the guard, whether from the close icon, a successful submit or a
        // newer show, notifies the server with the entity's busId.
        closePopup(popupEntity.busId, anonymous);
        // CallEvaluationPopUpBuild$1 clears the same slot when the window's dismiss listener
        // fires.
        currentPopUp = null;
        // Ends the bus subscription and the keyboard watching started in the constructor and
        // initViews.
        if(unBinder != null) {
            unBinder.unbind();
        }
        if(keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
    }

    /**
     * Overridden to put the PatchProxy check in front of the framework call; the body adds nothing
     * else.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if(PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 6944, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)return;
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Replaces the close icon's default dismiss with the caller's action; passing null restores
     * the default.
     */
    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Called from the close icon instead of dismiss, so the implementer decides whether and how
     * the popup closes.
     */
    public interface OnConfirmListener {
        public void onConfirm();
    }

}
