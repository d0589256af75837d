/*
 * Builds and shows one top-of-screen result notification from values that chained setters store
 * and that are applied to the views only when show() runs. The constructor inflates the layout and
 * looks up the child views once. show() then closes any previous popup and checks the foreground
 * activity. It binds text, icons and listeners, records a success or failure event, slides the
 * view in and schedules a timed close. The static current field links this class with its listener
 * and runnable classes, and it holds at most the popup that show() last registered.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.view.CommonRoundImageView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 该弹窗用于展示发布结果通知
 */
public class TopNotifyPopUpBuild extends PopupWindow {
    /**
     * These are raw values from the setters. A null or empty title, subtitle or button text hides
     * that view in show(), and an empty icon leaves the image view unchanged.
     */
    private String title, subTitle, leftIcon, rightButtonText;
    private View.OnClickListener rightButtonClickListener, contentClickListener;
    /**
     * Set by the last show() call that got past the activity checks, and shared with the dismiss
     * listener and the auto-close runnable. It is package-private so those classes can read and
     * clear it.
     */
    static TopNotifyPopUpBuild current;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the inflated root passed to the superclass constructor; initViews() reads it back,
     * and show() animates it and attaches the body click listener to it.
     */
    private View contentView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView rightButton;
    private View contentLayout;
    private CommonRoundImageView iconView;
    /**
     * True selects the success icon and event in show(); it stays false, meaning failure, unless
     * setStatus(true) is called.
     */
    private boolean status;
    private ImageView statusIcon;
    private GestureDetector gestureDetector;
    private View.OnClickListener subTitleClickListener;

    public TopNotifyPopUpBuild(Context context) {
        // The layout is inflated inline because the superclass constructor needs it; the window is
        // screen-wide, as tall as its content, and not focusable.
        super(View.inflate(context, 2131427705, null), DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setClippingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The private field is set by name through reflection; if it is missing or
                // blocked, the exception is logged and the popup is still built without it.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);
            } catch (NoSuchFieldException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/TopNotifyPopUpBuild");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/TopNotifyPopUpBuild");
                e.printStackTrace();
            }
        }
        // This must run after super() so that getContentView() returns the inflated layout.
        initViews();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Registered once here, it clears current whenever the window reports a dismissal.
        setOnDismissListener(new TopNotifyPopUpBuild$1(this));
    }

    /**
     * Accepts a URL beginning with "http" or a local file path; show() picks the loader by that
     * prefix.
     */
    public TopNotifyPopUpBuild setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    public TopNotifyPopUpBuild setStatus(boolean isSuccess) {
        this.status = isSuccess;
        return this;
    }

    public TopNotifyPopUpBuild setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The listener is attached only when the subtitle text is non-empty.
     */
    public TopNotifyPopUpBuild setSubTitle(String subTitle, View.OnClickListener subTitleClickListener) {
        this.subTitle = subTitle;
        this.subTitleClickListener = subTitleClickListener;
        return this;
    }

    /**
     * Text and listener are both applied only if the text is non-empty.
     */
    public TopNotifyPopUpBuild setRightButton(String text, View.OnClickListener clickListener) {
        this.rightButtonText = text;
        this.rightButtonClickListener = clickListener;
        return this;
    }

    /**
     * Replaces the default tap-to-close behaviour of the popup body; passing null restores it at
     * the next show().
     */
    public TopNotifyPopUpBuild setOnClickListener(View.OnClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
        return this;
    }

    /**
     * Apart from the proxy path, this returns this even when nothing is displayed, so the result
     * does not tell callers whether the popup appeared.
     */
    public TopNotifyPopUpBuild show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7088, new Class[0],
                TopNotifyPopUpBuild.class);
        if (result.isSupported) {
            return (TopNotifyPopUpBuild) result.result;
        }
        // The old popup is closed before this one is registered, because its dismissal nulls
        // current. Example: A is showing, B.show() dismisses A, current becomes null, and only
        // later is B stored, so B stays current.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // With no foreground activity, an inactive window or a destroyed activity, nothing is
        // bound or shown and current is not set to this popup.
        if (activity == null
                || !activity.getWindow().isActive()
                || activity.isDestroyed()) {
            return this;
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Without a custom listener, a tap on the body simply closes the popup.
        if (contentClickListener == null) {
            contentView.setOnClickListener(new TopNotifyPopUpBuild$2(this));
        } else {
            contentView.setOnClickListener(contentClickListener);
        }

        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitle);
            subTitleView.setOnClickListener(subTitleClickListener);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(rightButtonClickListener);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // Both branches set the status image and send one tracking event, so each show() that
        // reaches here records exactly one success or failure.
        if (status) {
            statusIcon.setImageResource(2131165865);
            StatServiceUtil.trackEvent("新视频预发布页", "function", "视频上传成功");
        } else {
            statusIcon.setImageResource(2131165864);
            StatServiceUtil.trackEvent("新视频预发布页", "function", "视频上传失败");
        }

        if (!TextUtils.isEmpty(leftIcon)) {
            if(leftIcon.startsWith("http")){
                ImageLoadManager.loadImage(iconView.getContext(), leftIcon, iconView);
            }else {
                ImageLoadManager.loadImage(iconView.getContext(), new File(leftIcon), iconView, 0.1f);
            }
        }
        current = this;

        // current is set before this check, so on this one activity the views are bound and the
        // popup counts as current, but the window is never displayed and no auto-close is
        // scheduled.
        if (activity.getClass().getName().equals("com.cyrotec.app.sdk.chat.user.activity.NativeChatDetailActivity"))
            return this;

        try {
            // The popup is anchored to the decor view with top gravity and zero offsets; update()
            // then reapplies the window's current settings to the showing popup.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            update();
            // slide in from above the top edge
            TranslateAnimation ta = new TranslateAnimation(0, 0, -500, 0);
            // The view starts 500 px above its resting place and decelerates to it over 400 ms.
            ta.setDuration(400);
            ta.setInterpolator(new DecelerateInterpolator());
            contentView.startAnimation(ta);

            // After 2000 ms the runnable closes the popup only if it is still current and showing,
            // so a newer popup shown in the meantime survives this timer.
            contentView.postDelayed(new TopNotifyPopUpBuild$3(this), 2000);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/TopNotifyPopUpBuild");
        }
        return this;
    }


    @Override
    public void dismiss() {
        // When the proxy handles the call, the window stays open and current is not cleared.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7089, new Class[0], void.class).isSupported) {
            return;
        }
        super.dismiss();
        // This clears current even when a different popup is stored there.
        current = null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The override only adds the proxy check; otherwise the platform method runs unchanged.
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this,
                changeQuickRedirect, false, 7090, new Class[]{View.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }


    /**
     * Caches the child views that show() fills in; the constructor ignores the returned root.
     */
    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7091, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = getContentView();
        // Full width and content height, so the root matches the screen-wide window set in the
        // constructor.
        ViewGroup.LayoutParams mPopupWindowParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(mPopupWindowParams);
        rightButton = (TextView) contentView.findViewById(R.id.right_button);
        contentLayout = contentView.findViewById(R.id.content);
        subTitleView = (TextView) contentView.findViewById(R.id.sub_title);
        titleView = (TextView) contentView.findViewById(R.id.title);
        iconView = (CommonRoundImageView) contentView.findViewById(R.id.icon);
        statusIcon = (ImageView) contentView.findViewById(R.id.iv_icon);

        // The icon gets equal corner radii from one dimension resource, using the TYPE_BOTTOM
        // rounding mode.
        iconView.setRoundCircle(iconView.getContext().getResources().getDimensionPixelSize(R.dimen.px_10),
                iconView.getContext().getResources().getDimensionPixelSize(R.dimen.px_10),
                CommonRoundImageView.Type.TYPE_BOTTOM);
        return contentView;
    }


}
