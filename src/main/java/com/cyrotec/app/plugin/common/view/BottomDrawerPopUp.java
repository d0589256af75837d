/*
 * Shows a bottom-anchored popup built from a CommonPopupEntity, with an image, a title, a
 * subtitle, up to two link buttons and a close icon. The expected order of calls is: construct,
 * which inflates the layout and looks up the child views; then setPopEntity, which binds the
 * entity and stores the caller's click listeners; then show, which slides the popup up over the
 * current activity. The static currentPopup field is shared by all instances, so at most one of
 * these popups is tracked as on screen at a time. Showing hides the floating feedback button and
 * posts true on "notify_popup_visible_changed". Dismissing brings the button back and posts false.
 * A touch interceptor passes touches that the popup's container does not handle on to the activity
 * underneath.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.cyrotec.app.plugin.common.manager.FeedbackViewManager;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Every method body below first asks the patch dispatcher; when it reports the call as supported,
 * the patched result is returned and the original body is skipped.
 */
public class BottomDrawerPopUp extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect; // patch 的静态变量改造

    private ImageView contentImage;
    private ImageView closeButton;
    private TextView titleView;
    private TextView subTitleView;
    private TextView firstButton;
    private TextView secondButton;
    /**
     * Container from the layout; handleTouch offers each intercepted touch to it first.
     */
    private View rootView;

    /**
     * Caller callbacks, stored by setPopEntity and read only when a button is tapped, after the
     * popup has already been dismissed; null means no extra action.
     */
    View.OnClickListener firstClickListener = null;
    View.OnClickListener secondClickListener = null;
    /**
     * Inflated layout root, assigned in initViews; the slide-in and slide-out animations run on
     * it.
     */
    View contentView;

    /**
     * Shared by all instances; show sets it, while dismiss and the dismiss listener clear it.
     */
    static BottomDrawerPopUp currentPopup = null;

    /**
     * Width is the full screen width, height wraps the content, and focusable is true; initViews
     * must run before anything else because it fills every view field used later.
     */
    public BottomDrawerPopUp(Context context) {
        super(View.inflate(context, R.layout.layout_common_bottom_drawer_popup, null), DisplayUtil.getScreenWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        initViews();

        // A transparent drawable keeps the window around the inflated layout see-through.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        /**
         * 消失时恢复反馈悬浮按钮，并通知弹窗已隐藏
         */
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8242, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Brings the feedback button back on whichever activity is current at dismiss
                // time, undoing the close() call in show.
                FeedbackViewManager.getInstance().onStart(BaseYMTApp.getInstance().getCurrentActivity());
                RxEvents.getInstance().post("notify_popup_visible_changed", false);
                currentPopup = null;
            }
        });
    }

    /**
     * Binds the entity right away and returns this, so it can be chained with show(); the
     * listeners are stored after binding, which still works because the click handlers read the
     * fields only when tapped.
     */
    public BottomDrawerPopUp setPopEntity(CommonPopupEntity entity, View.OnClickListener firstClickListener, View.OnClickListener secondClickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, firstClickListener, secondClickListener}, this, changeQuickRedirect, false, 8235, new Class[]{CommonPopupEntity.class, View.OnClickListener.class, View.OnClickListener.class}, BottomDrawerPopUp.class);
        if (result.isSupported) {
            return (BottomDrawerPopUp) result.result;
        }
        bindEntity(entity);
        this.firstClickListener = firstClickListener;
        this.secondClickListener = secondClickListener;
        return this;
    }

    /**
     * Needs a current activity from the application, because the popup anchors to that activity's
     * decor view.
     */
    public BottomDrawerPopUp show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8236, new Class[0], BottomDrawerPopUp.class);
        if (result.isSupported) {
            return (BottomDrawerPopUp) result.result;
        }
        // Dismissing the previous popup also clears currentPopup through its dismiss(), so the
        // assignment below has to come after this step, or the new reference would be wiped.
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
        }

        //隐藏反馈悬浮按钮
        FeedbackViewManager.getInstance().close();
        currentPopup = this;
        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom edge of the
        // decor view.
        showAtLocation(BaseYMTApp.getInstance().getCurrentActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        update();

        //从下方向上滑出
        TranslateAnimation anim = new TranslateAnimation(0, 0, 500, 0);
        anim.setDuration(400);
        anim.setInterpolator(new DecelerateInterpolator());
        contentView.startAnimation(anim);
        //通知弹窗已显示
        RxEvents.getInstance().post("notify_popup_visible_changed", true);
        return this;
    }

    /**
     * super.dismiss() also fires the OnDismissListener set in the constructor. The static
     * reference is then cleared unconditionally, even if another instance is the current one.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        currentPopup = null;
    }

    /**
     * A null entity or payload leaves the layout as inflated and installs no touch interceptor or
     * click handlers. An empty image URL, title or subtitle makes that view INVISIBLE, so it keeps
     * its space, while an unused second button is GONE.
     */
    private void bindEntity(final CommonPopupEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8238, new Class[]{CommonPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null || entity.pop_payload == null) {
            return;
        }
        //显示图片
        if (TextUtils.isEmpty(entity.pop_payload.content_url)) {
            contentImage.setVisibility(View.INVISIBLE);
        } else {
            contentImage.setVisibility(View.VISIBLE);
            ImageLoadManager.loadImage(getContentView().getContext(), entity.pop_payload.content_url,
                    contentImage);
        }

        //弹框以外区域touch事件拦截
        setTouchInterceptor((v, event) -> handleTouch(entity, v, event));

        if (TextUtils.isEmpty(entity.pop_payload.sub_title)) {
            subTitleView.setVisibility(View.INVISIBLE);
        } else {
            subTitleView.setVisibility(View.VISIBLE);
            // Title and subtitle are parsed with Html.fromHtml, so markup in the payload is
            // rendered rather than shown as text.
            subTitleView.setText(Html.fromHtml(entity.pop_payload.sub_title));
        }

        if (TextUtils.isEmpty(entity.pop_payload.title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(Html.fromHtml(entity.pop_payload.title));
        }

        //设置按钮
        if (entity.pop_payload.links == null || entity.pop_payload.links.size() == 0) {
            secondButton.setVisibility(View.GONE);
        } else {
            if (entity.pop_payload.links.size() >= 1)
            {

                // An empty first-link text clears the label and attaches no listener in this call.
                if (TextUtils.isEmpty(entity.pop_payload.links.get(0).text)) {
                    firstButton.setText("");
                } else {
                    firstButton.setText(Html.fromHtml(entity.pop_payload.links.get(0).text));
                    firstButton.setOnClickListener(new View.OnClickListener() {
                        @EventInfo(value = "{'eventID':'drawer_popup','eventName':'底部抽屉弹框','function':'first_button:点击弹框中的按钮','position':'','source':'','relatedID':'弹框的id值','selectType':'','page':'公共组件','owner':'张三'}")
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8243, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            LocalLog.log(v, "com/cyrotec/app/plugin/common/view/BottomDrawerPopUp$2");
                            // The click is tracked with the payload id, then the popup is
                            // dismissed, then the caller's listener runs. The listener therefore
                            // sees the popup already closed and the "hidden" event already posted.
                            if (entity!=null&&entity.pop_payload!=null){
                                StatServiceUtil.trackEvent(new String[]{"drawer_popup", "function", "first_button", "related_id", entity.pop_payload.id});
                            }
                            dismiss();
                            if (firstClickListener != null) {
                                firstClickListener.onClick(v);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }

            // Only exactly two links show the second button. For example, one link or three links
            // both leave it GONE, and with three the third is never used.
            if(entity.pop_payload.links.size() == 2) {
                secondButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(entity.pop_payload.links.get(1).text)) {
                    secondButton.setText("");
                } else {
                    secondButton.setText(Html.fromHtml(entity.pop_payload.links.get(1).text));
                    secondButton.setOnClickListener(new View.OnClickListener() {
                        @EventInfo(value = "{'eventID':'drawer_popup','eventName':'底部抽屉弹框','function':'second_button:点击弹框中的第二个按钮','position':'','source':'','relatedID':'弹框的id值','selectType':'','page':'公共组件','owner':'张三'}")
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8244, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            LocalLog.log(v, "com/cyrotec/app/plugin/common/view/BottomDrawerPopUp$3");
                            if (entity!=null&&entity.pop_payload!=null){
                                StatServiceUtil.trackEvent(new String[]{"drawer_popup", "function", "second_button", "related_id", entity.pop_payload.id});
                            }
                            dismiss();
                            if (secondClickListener != null) {
                                secondClickListener.onClick(v);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }else {
                secondButton.setVisibility(View.GONE);
            }
        }

        // The close icon ignores the cancelable flag; it always animates the content out and then
        // dismisses.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @EventInfo(value = "{'eventID':'drawer_popup','eventName':'底部抽屉弹框','function':'close:点击关闭图标','position':'','source':'','relatedID':'弹框的id值 ','selectType':'','page':'公共组件','owner':'张三'}")
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8245, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/view/BottomDrawerPopUp$4");
                if (entity!=null&&entity.pop_payload!=null){
                    StatServiceUtil.trackEvent(new String[]{"drawer_popup", "function", "close", "related_id", entity.pop_payload.id});
                }
                // The reverse of the show animation: from 0 to 500 px downward over 400 ms,
                // speeding up, with dismiss() called only in onAnimationEnd.
                TranslateAnimation anim = new TranslateAnimation(0, 0, 0, 500);
                anim.setDuration(400);
                anim.setInterpolator(new AccelerateInterpolator());
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8246, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                contentView.startAnimation(anim);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 检测到touch事件，拦截这个事件用来dismiss
     *
     * @param entity PopUp实体
     * @param v      View
     * @param event  MotionEvent
     * @return 是否将这个事件消费，没有消费click事件无法穿透pop向底层传递
     */
    private boolean handleTouch(CommonPopupEntity entity, View v, MotionEvent event) {
        // Coordinates in event are relative to the popup's view. For example, a finger lifted at y
        // = -120 is above the popup's top edge.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity, v, event}, this, changeQuickRedirect, false, 8241, new Class[]{CommonPopupEntity.class, View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a finger lift above the popup's top dismisses it, and only while it is showing and
        // the payload is marked cancelable.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getY() < 0) {
                if (isShowing() && entity != null && entity.pop_payload != null && entity.pop_payload.cancelable) {
                    dismiss();
                }
            }
        }
        // If the container does not consume the touch, the event is moved to raw screen
        // coordinates and sent to the current activity, so touches outside the popup still reach
        // the screen underneath.
        if (!rootView.dispatchTouchEvent(event)) {
            event.setLocation(event.getRawX(), event.getRawY());
            BaseYMTApp.getInstance().getCurrentActivity().dispatchTouchEvent(event);
        }
        // Returns true only for ACTION_DOWN; for every other action the popup's own touch handling
        // still runs after this interceptor.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /**
     * Adds only the patch hook in front of the standard PopupWindow placement.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 8239, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Sets MATCH_PARENT layout params on both the content view and the container, then caches the
     * child views by id. The returned view is ignored by the constructor.
     */
    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8240, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = getContentView();
        ViewGroup.LayoutParams layoutParams = new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);

        contentImage = (ImageView) contentView.findViewById(R.id.iv_content_image);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close_btn);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);
        firstButton = (TextView) contentView.findViewById(R.id.btn_first_button);
        secondButton = (TextView) contentView.findViewById(R.id.btn_second_button);
        rootView = contentView.findViewById(R.id.ll_container);
        ViewGroup.LayoutParams layoutParams2 = new
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams2);
        return contentView;
    }

}
