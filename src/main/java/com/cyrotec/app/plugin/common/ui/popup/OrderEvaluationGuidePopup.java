/*
 * Shows a full-screen popup that asks the user to rate an order. show() takes the current
 * activity, records the instance in the static current field and calls loadData(); a good response
 * reaches renderAndShow(), which fills the views, binds the clicks and shows the window with a
 * slide-in. The static current field is the shared state: callbacks for an instance that is no
 * longer current are ignored, and dismiss() clears the field. A left or right button click
 * restyles both buttons, then closePopup() slides the panel down, dismisses, and opens the order
 * evaluation page with a like_type of 0 or 1; background and close clicks pass -1, which only
 * dismisses. Each method first asks PatchProxy whether changeQuickRedirect handles the call and
 * returns early if it does.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.CallPopupEntity;
import com.cyrotec.app.plugin.common.apiEntity.OrderEvaluationPopupEntity;
import com.cyrotec.app.plugin.common.apiEntity.SupplyInfoEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.FirstNameImageView;
import com.cyrotec.app.plugin.common.view.RoundCornerImageView;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderEvaluationGuidePopup extends PopupWindow{

    /**
     * Redirect hook read by every PatchProxy.proxy call in this class; when a call is reported as
     * supported, the method body is skipped, and show() returns the redirect's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private View contentView;
    private Activity activity;
    private LinearLayout panel;
    private ImageView closeButton;
    private FirstNameImageView portraitView;
    private TextView titleView;
    //公共部分
    private TextView mainTitleView;
    //商品信息
    private RoundCornerImageView picView;
    private TextView productTitleView;
    private TextView skuView;
    private TextView priceView;
    //操作
    private TextView leftButton;
    private TextView rightButton;

    private List<CallPopupEntity.Tag> tags = new ArrayList<CallPopupEntity.Tag>();
    private UnBinder unbinder;

    /**
     * Set only from a good response, just before renderAndShow, and serialized into the jump link
     * when a button is chosen.
     */
    OrderEvaluationPopupEntity popupEntity;

    /**
     * The single instance that may be loading or on screen; set in show(), checked by both network
     * callbacks, and reset to null by dismiss() and the dismiss listener.
     */
    static OrderEvaluationGuidePopup current;


    public OrderEvaluationGuidePopup(Context context) {
        // The window covers the whole screen, so taps outside the panel land on the content view
        // and close the popup; the false focusable argument is overridden by setFocusable(true)
        // below.
        super(View.inflate(context, R.layout.popup_evaluation, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);

        setClippingEnabled(true);
        setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            // From Lollipop on, the private mLayoutInScreen field is set to true through
            // reflection; if the field is absent or cannot be accessed, the error is logged and
            // the popup keeps the default layout.
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);
            } catch (NoSuchFieldException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/OrderEvaluationGuidePopup");
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/OrderEvaluationGuidePopup");
                e.printStackTrace();
            }
        }
        this.context = context;
        // initViews reads the content view passed to super, so it must run after the super
        // constructor; the views are looked up once and reused for each render.
        initViews();

        // Clears current once the window closes; the overridden dismiss() does the same right
        // after super.dismiss().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7056, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OrderEvaluationGuidePopup.current = null;
            }
        });

        // Released in dismiss(), which also runs when the popup ends up not being shown.
        unbinder = RxEvents.getInstance().binding(this);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // closePopup, bindListeners and highlightButton use panel, closeButton and both buttons
        // without null checks, so popup_evaluation must contain those ids.
        contentView = getContentView();
        panel = contentView.findViewById(R.id.panel);

        portraitView = contentView.findViewById(R.id.portrait);
        titleView = contentView.findViewById(R.id.title);
        closeButton = contentView.findViewById(R.id.close);

        mainTitleView = contentView.findViewById(R.id.main_title);

        picView = contentView.findViewById(R.id.pic);
        productTitleView = contentView.findViewById(R.id.product_title);
        skuView = contentView.findViewById(R.id.sku);
        priceView = contentView.findViewById(R.id.price);

        leftButton = contentView.findViewById(R.id.button_left);
        rightButton = contentView.findViewById(R.id.button_right);
    }

    /**
     * 展现
     *
     */
    public OrderEvaluationGuidePopup show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7044, new Class[0], OrderEvaluationGuidePopup.class);
        if (result.isSupported) {
            return (OrderEvaluationGuidePopup) result.result;
        }
        // Only one of these popups may be on screen, so an older one, visible or still loading, is
        // closed before the new one loads.
        if (current!=null && (current.isShowing() || current!=this)){
            current.dismiss();
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // Without a live current activity nothing is loaded or shown, and the popup is dismissed.
        // The instance is returned either way, so callers cannot tell whether it will
        // appear.
        if (activity!=null && !activity.isDestroyed()) {
            this.activity = activity;
            // current is set before the request goes out, so the callbacks can check whether this
            // instance is still the active one when the answer arrives.
            OrderEvaluationGuidePopup.current = this;
            loadData();
        } else {
            dismiss();
        }
        return this;
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoApi.OrderEvaluationRequest callPopupRequest = new UserInfoApi.OrderEvaluationRequest();
        API.fetch(callPopupRequest, new APICallback<UserInfoApi.OrderEvaluationResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.OrderEvaluationResponse response) {
                handleResponse(request, response);
            }

            // Ignores the answer when another popup has taken the slot or this one was dismissed,
            // because current then points elsewhere or is null. Rendering needs a non-error
            // status, data, and supply info in that data; any other answer dismisses the popup.
            public void handleResponse(IAPIRequest request, UserInfoApi.OrderEvaluationResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 7057, new Class[]{IAPIRequest.class, UserInfoApi.OrderEvaluationResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (OrderEvaluationGuidePopup.current != OrderEvaluationGuidePopup.this) {
                    return;
                }
                if (!response.isStatusError() && response.data!=null && response.data.getSupplyInfo()!=null) {
                    popupEntity = response.data;
                    renderAndShow(popupEntity);
                } else {
                    OrderEvaluationGuidePopup.this.dismiss();
                }
            }

            @Override
            public void failedResponse(int transactionTag, String content, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{new Integer(transactionTag), content, headers}, this, changeQuickRedirect, false, 7058, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                super.failedResponse(transactionTag, content, headers);
                // Only an instance still registered as current dismisses itself, because dismiss()
                // nulls current and would otherwise clear the slot of a newer popup.
                if (OrderEvaluationGuidePopup.current == OrderEvaluationGuidePopup.this) {
                    OrderEvaluationGuidePopup.this.dismiss();
                }
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    private void renderAndShow(OrderEvaluationPopupEntity popupEntity) {
        if (PatchProxy.proxy(new Object[]{popupEntity}, this, changeQuickRedirect, false, 7046, new Class[]{OrderEvaluationPopupEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The display event is tracked before any view is filled, so it is counted even when
        // showing fails in the try block below.
        StatServiceUtil.trackEvent("order_evaluation", "function", "弹窗显示");
        // Each text is replaced only by a non-empty server value; otherwise the text from the
        // layout stays.
        if (!TextUtils.isEmpty(popupEntity.title) && titleView!=null) {
            titleView.setText(popupEntity.title);
        }
        if (!TextUtils.isEmpty(popupEntity.main_title) && mainTitleView!=null) {
            mainTitleView.setText(popupEntity.main_title);
        }
        if (!TextUtils.isEmpty(popupEntity.button_left) && leftButton!=null) {
            leftButton.setText(popupEntity.button_left);
        }
        if (!TextUtils.isEmpty(popupEntity.button_right) && rightButton!=null) {
            rightButton.setText(popupEntity.button_right);
        }
        if (popupEntity.getSupplyInfo()!=null) {
            SupplyInfoEntity supplyInfoEntity = popupEntity.getSupplyInfo();
            if (!TextUtils.isEmpty(supplyInfoEntity.portrait) && portraitView!=null) {
                ImageLoadManager.loadImage(context, supplyInfoEntity.portrait, portraitView);
            }
            if (!TextUtils.isEmpty(supplyInfoEntity.pic) && picView!=null) {
                picView.setVisibility(View.VISIBLE);
                ImageLoadManager.loadImage(context, supplyInfoEntity.pic, picView);
            }else {
                picView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(supplyInfoEntity.spu_title) && productTitleView!=null) {
                productTitleView.setText(supplyInfoEntity.spu_title);
            }
            // The sku line is the volume followed directly by unit_name, then a space and
            // sku_title; the line is left unchanged if unit_name or sku_title is empty.
            if (!TextUtils.isEmpty(String.valueOf(supplyInfoEntity.volume)) && !TextUtils.isEmpty(supplyInfoEntity.unit_name) && !TextUtils.isEmpty(supplyInfoEntity.sku_title) && skuView!=null) {
                skuView.setText(supplyInfoEntity.volume + supplyInfoEntity.unit_name + " " + supplyInfoEntity.sku_title);
            }
            // price is held in hundredths and shown in yuan as a float, so 1250 becomes 12.5元; a
            // price of 0 leaves the layout's text.
            if (supplyInfoEntity.price!=0 && priceView!=null) {
                priceView.setText(supplyInfoEntity.price*1.0f/100 + "元");
            }
        }

        // Listeners are bound only after rendering, so no button click can reach closePopup before
        // popupEntity is set.
        bindListeners();//绑定事件

        try {
            // Any exception while showing is logged and dismisses the popup, which also clears
            // current and releases the event binding.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            update();
            // The panel slides up after the window is shown; closePopup later slides the same
            // panel back down.
            panel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dialog_anim_in));//底部弹起动画
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/OrderEvaluationGuidePopup");
            dismiss();
        }
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Taps on the area around the panel reach the content view and close the popup without a
        // rating.
        if (contentView != null)
            contentView.setOnClickListener(v -> onBackgroundClick(v));

        // The panel gets its own click listener so that taps inside it are consumed and do not
        // fall through to the content view's close handler.
        panel.setOnClickListener(v -> onPanelClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        leftButton.setOnClickListener(v -> onLeftButtonClick(v));
        rightButton.setOnClickListener(v -> onRightButtonClick(v));
    }

    /**
     * 关闭Popup
     */
    private void onBackgroundClick(View v) {
        // Click tracking runs before the redirect check, so the click is recorded even when the
        // redirect handles the call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7055, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1 means no rating: the popup only slides out and dismisses, with no page opened.
        closePopup(-1);
    }

    /**
     * 关闭Popup
     */
    private void onCloseClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7054, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        closePopup(-1);
    }

    private void onLeftButtonClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7053, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // false highlights the left button and later sends like_type 0.
        highlightButton(false);
    }

    private void onRightButtonClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7052, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // true highlights the right button and later sends like_type 1.
        highlightButton(true);
    }

    /**
     * 拦截panel的点击事件
     */
    private static void onPanelClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭弹窗
     */
    public void closePopup(int likeType) {
        // likeType is -1 for a plain close, 0 for the left choice and 1 for the right; the
        // animation listener keeps it and acts on it only when the slide ends.
        if (PatchProxy.proxy(new Object[]{new Integer(likeType)}, this, changeQuickRedirect, false, 7048, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the panel from its own position down by its full height over 300 ms; the window
        // stays open until the animation ends.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        ta.setDuration(300);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 7059, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // dismiss() runs before the jump, so current is cleared and the event binding
                // released before the next page opens.
                dismiss();
                // The link carries the whole popup entity as URI-encoded JSON plus like_type, such
                // as like_type=1 after the right button.
                if (likeType!=-1) {
                    //跳转到订单评价页
                    PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/order_evaluation?data="+ Uri.encode(JsonHelper.toJson(popupEntity)) +"&like_type="+likeType);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        panel.startAnimation(ta);
    }

    private void highlightButton(boolean resident) {
        if (PatchProxy.proxy(new Object[]{new Byte(resident ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7049, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The chosen button gets the orange filled background, white bold text and a white icon,
        // and the other gets the bordered grey normal style, so the choice shows during the
        // closing slide. The left button always carries the good icon and the right the bad one.
        Resources r = context.getResources();
        if (!resident){
            leftButton.setBackgroundResource(R.drawable.btn_orange_corner_shape);
            leftButton.setTextColor(r.getColor(R.color.white));
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            leftButton.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.icon_evaluation_good_white), null, null, null);

            rightButton.setBackgroundResource(R.drawable.btn_border_corner_shape);
            rightButton.setTextColor(r.getColor(R.color.color_999999));
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rightButton.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.icon_evaluation_bad), null, null, null);
        }else {
            rightButton.setBackgroundResource(R.drawable.btn_orange_corner_shape);
            rightButton.setTextColor(r.getColor(R.color.white));
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rightButton.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.icon_evaluation_bad_white), null, null, null);

            leftButton.setBackgroundResource(R.drawable.btn_border_corner_shape);
            leftButton.setTextColor(r.getColor(R.color.color_999999));
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            leftButton.setCompoundDrawablesWithIntrinsicBounds(r.getDrawable(R.drawable.icon_evaluation_good), null, null, null);
        }
        // resident true maps to like_type 1 and false to 0.
        closePopup(resident?1:0);
    }

    @Override
    public void dismiss() {
        // Every close path goes through this override, including the early exits in show() and in
        // the load callbacks, so each one clears current and releases the binding made in the
        // constructor.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        OrderEvaluationGuidePopup.current = null;
        if (unbinder!=null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Overridden so that showing passes through the redirect check before the platform
        // implementation runs.
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7051, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
