/*
 * Shows a full-screen bottom popup that invites the user to send a business card to a supplier and
 * then opens a chat with them. Callers set the title, subtitle and user info through chained
 * setters, then call show with a supply item. A static field holds the popup that is currently
 * showing, so only one can be open at a time; dismiss and the dismiss listener clear it. Tapping
 * the send button checks phone verification and may fetch up to four of the supplier's other
 * supplies. It then jumps to a send-message action, opens the native chat and closes the popup.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.api.SupplyApi;
import com.cyrotec.app.plugin.common.entity.NewBossPurchaseMsgMeta;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.entity.SupplySimpleMeta;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ListUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

public class BossPurchaseRIghtsDeductPopUp extends PopupWindow {
    /**
     * Every PatchProxy.proxy call in this class receives this field; when the proxy result is
     * supported, its value is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Set in show just before the window is shown, and reset to null both by dismiss and by the
     * dismiss listener.
     */
    private static BossPurchaseRIghtsDeductPopUp instance; //当前正在显示的弹窗
    private String title;
    private String subTitle;
    private String identitySuffix;
    private String identityPrefix;
    private String userName;
    private String userIcon;
    private View contentView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView sendButton;
    private RelativeLayout animatedContainer;

    public BossPurchaseRIghtsDeductPopUp(Context context) {
        // The window is sized to the full screen width and height, and the last argument makes it
        // non-focusable.
        super(View.inflate(context, R.layout.boss_purchase_rights_deduct_pop_up, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);
        // On API 21 and above, reflection turns on PopupWindow's private mLayoutInScreen flag so
        // the window is laid out against the whole screen. If the field cannot be reached, the
        // error is logged and construction carries on without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BossPurchaseRIghtsDeductPopUp");
                e.printStackTrace();
            }
        }
        // View references must be looked up here, because show reads titleView, subTitleView,
        // sendButton and animatedContainer without looking them up again.
        initViews();
        // Clears the static slot even when the window closes without going through the dismiss
        // override, such as when the system closes it.
        setOnDismissListener(() -> clearInstance());
    }


    /**
     * 清除静态变量的值
     */
    private static void clearInstance() {
        instance = null;
    }

    public BossPurchaseRIghtsDeductPopUp setTitle(String title) {
        this.title = title;
        return this;
    }

    public BossPurchaseRIghtsDeductPopUp setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    /**
     * These values only feed the card built in sendMsgCardWithSupplies, where the identity is
     * built as prefix then suffix, the reverse of the parameter order.
     */
    public BossPurchaseRIghtsDeductPopUp setUserInfo(String identitySuffix, String identityPrefix, String userName, String userIcon) {
        this.identitySuffix = identitySuffix;
        this.identityPrefix = identityPrefix;
        this.userName = userName;
        this.userIcon = userIcon;
        return this;
    }

    /**
     * Returns this in every case, so the caller cannot tell whether the popup actually appeared.
     * Nothing is shown when another instance is already showing, or when the current activity is
     * missing, inactive or destroyed.
     */
    public BossPurchaseRIghtsDeductPopUp show(SupplyItemInSupplyListEntity supplyMeta) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{supplyMeta}, this, changeQuickRedirect, false, 6903, new Class[]{SupplyItemInSupplyListEntity.class}, BossPurchaseRIghtsDeductPopUp.class);
        if (result.isSupported) return (BossPurchaseRIghtsDeductPopUp) result.result;
        //如果静态变量存在，且还没有消失
        if (instance != null && instance.isShowing()) return this;
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // The current activity's decor view is the anchor for showAtLocation, so showing is
        // skipped whenever that window cannot host a popup.
        if (activity != null && activity.getWindow().isActive() && !activity.isDestroyed()) {
            //判断有没有值，有的话设置，不然隐藏
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                // The title is parsed as HTML, so it may carry markup such as colour or bold tags;
                // the subtitle below is set as plain text.
                titleView.setText(Html.fromHtml(title));
            } else {
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(subTitle);
            } else {
                subTitleView.setVisibility(View.GONE);
            }
            // A tap on the content view's own area dismisses the popup through onViewClick.
            if (contentView != null)
                contentView.setOnClickListener(this::onViewClick);
            if (sendButton != null)
                sendButton.setOnClickListener(v -> onSendButtonClick(supplyMeta, v));
            instance = this;
            try {
                showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // After showing, update() is called and the slide-in animation starts on the inner
                // container. Any exception during these steps is logged and swallowed.
                update();
                animatedContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_out_dialog));
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BossPurchaseRIghtsDeductPopUp");
            }
        }
        return this;
    }

    private void onViewClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6911, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        dismiss();
    }

    /**
     * Does nothing beyond the tracking call unless the phone number is verified. Before the
     * self-chat check, it shows a progress dialog and disables the button to block repeated taps.
     */
    private void onSendButtonClick(SupplyItemInSupplyListEntity supplyMeta, View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{supplyMeta, view}, this, changeQuickRedirect, false, 6910, new Class[]{SupplyItemInSupplyListEntity.class, View.class}, Void.TYPE).isSupported)
            return;
        if (isPhoneVerified()) {
            DialogHelper.showProgressDialog(false);
            sendButton.setClickable(false);
            // If the current user's customer id equals the supplier's, a centred toast is shown
            // and no card is sent.
            if (UserInfoManager.getInstance().getCustomerIdValue() == supplyMeta.customer_id) {
                ToastUtil.showInCenter("不能和自己进行聊天压压~");
                return;
            }
            sendMsgCard(supplyMeta);
        }
    }


    /**
     * If the supply is null or its product_id is zero or below, the card is sent right away with
     * no supply list. Otherwise the supplier's list for that product is fetched first, and the
     * card is sent from the callback.
     */
    public void sendMsgCard(SupplyItemInSupplyListEntity supply) {
        if (PatchProxy.proxy(new Object[]{supply}, this, changeQuickRedirect, false, 6904, new Class[]{SupplyItemInSupplyListEntity.class}, Void.TYPE).isSupported)
            return;
        if (supply == null || supply.product_id <= 0) {
            sendMsgCardWithSupplies(supply, null);
        } else {
            API.fetch(new SupplyApi.ListSupplyApi(supply.product_id), new APICallback() {
                public void handleSupplyResponse(IAPIRequest ymtReq, SupplyApi.ListSupplyApiResponse supplyListResponse) {
                    if (PatchProxy.proxy(new Object[]{ymtReq, supplyListResponse}, this, changeQuickRedirect, false, 6912, new Class[]{IAPIRequest.class, SupplyApi.ListSupplyApiResponse.class}, Void.TYPE).isSupported)
                        return;
                    // When the response has a status error, no card is sent, but the progress
                    // dialog is still dismissed below.
                    if (!supplyListResponse.isStatusError()) {
                        List<SupplySimpleMeta> category_supplys = null;
                        if (supplyListResponse.supplies != null) {
                            // Caps the list at four entries. For example, 6 returned supplies
                            // become the first 4 through subList, and that result is written back
                            // onto the response object.
                            if (supplyListResponse.supplies.size() > 4)
                                supplyListResponse.supplies = supplyListResponse.supplies.subList(0, 4);
                            category_supplys = supplyListResponse.supplies;
                        }
                        sendMsgCardWithSupplies(supply, category_supplys);
                    }
                    DialogHelper.dismissProgressDialog();
                }

                @Override
                public void completedResponse(IAPIRequest request, IAPIResponse response) {
                    handleSupplyResponse(request, (SupplyApi.ListSupplyApiResponse) response);
                }
            }, YMTSupportApp.getInstance2().getStagPage());
        }
    }

    /**
     * Builds the card metadata from the supply and the stored user info, then makes two jumps in
     * order: first the card message, then the chat screen.
     */
    private void sendMsgCardWithSupplies(SupplyItemInSupplyListEntity supply, List<SupplySimpleMeta> category_supplys) {
        if (PatchProxy.proxy(new Object[]{supply, category_supplys}, this, changeQuickRedirect, false, 6905, new Class[]{SupplyItemInSupplyListEntity.class, List.class}, Void.TYPE).isSupported)
            return;
        NewBossPurchaseMsgMeta meta = new NewBossPurchaseMsgMeta();
        // category_supplys is set only when the list is non-empty, so both a null list and an
        // empty list leave the field at its default.
        if (category_supplys != null && !ListUtil.isEmpty(category_supplys))
            meta.category_supplys = category_supplys;
        meta.video_id = supply.moment_id;

        if (supply.video != null && !ListUtil.isEmpty(supply.video))
            meta.video_pre_url = supply.video.get(0).pre_url;
        // The category name is wrapped in font and bold tags, so the message content carries HTML
        // markup.
        meta.content = "老板您好，我可以为您供应<font color='#00cc99'><b>" + supply.category_name + "</b></font>，感兴趣可以和我聊生意";
        meta.source = "老板直采";
        // The category label is the name plus a suffix, for example "水果" becomes "水果品类". It is set
        // only when the name is non-null.
        if (supply.category_name != null)
            meta.category = supply.category_name + "品类";
        meta.user_icon = userIcon;
        // For example, prefix "A" and suffix "B" give "AB".
        meta.user_identity = identityPrefix + identitySuffix;
        meta.user_name = userName;
        // The card links to the current user's own profile page, using the user's customer id and
        // not the supplier's.
        meta.target_url = "ymtpage://com.cyrotec.app.mass/weex?page_name=user_card&default_tab=dynamic&customer_id=" + UserInfoManager.getInstance().getCustomerIdValue();

        //先发卡片
        try {
            // Only the meta JSON and the peer name are URL-encoded; the other query values go in as they are.
            PluginWorkHelper.jump("ymtaction://com.cyrotec.app.mass.user/sendMessage?customer_id=" + supply.customer_id
                    + "&message_content=[老板直采]&message_type=39&meta=" + URLEncoder.encode(JsonHelper.toJson(meta), "utf-8") + "&peer_name="
                    + Uri.encode(supply.nick_name) + "&peer_avatar=" + supply.avatar_url + "&service_source=" + supply.consumeSource +
                    "&object_id=" + supply.moment_id);
        } catch (UnsupportedEncodingException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/ui/popup/BossPurchaseRIghtsDeductPopUp");
            e.printStackTrace();
        }
        // Opens the chat with the supplier. service_source is "find_purchase_boss_purchase" when
        // consumeSource is non-null and non-empty, and "boss_purchase" otherwise; for example, an
        // empty consumeSource gives "boss_purchase".
        PluginWorkHelper.jump("native_chat?peer_uid=" + supply.customer_id + "&peer_type=0&peer_name="
                + Uri.encode(supply.nick_name) + "&service_source=" + (supply.consumeSource != null && supply.consumeSource.length() > 0 ? "find_purchase_boss_purchase" : "boss_purchase") + "&video_id=" + supply.moment_id);
        // Closing here also clears the static instance, so a later show can open a new popup.
        dismiss();
    }


    /**
     * Returns true when the phone number is already verified. Otherwise it starts the SMS
     * verification flow and returns false, which makes the click handler stop.
     */
    private boolean isPhoneVerified() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6906, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (PhoneNumberManager.getInstance().isPhoneNumberVerified()) {
            return true;
        } else {
            PhoneNumberManagerHelp.getInstance().goes2SmsVerificationTheme();
            return false;
        }
    }


    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6907, new Class[0], Void.TYPE).isSupported)
            return;
        // Clears the static slot after the superclass closes the window, so a new popup can be
        // shown.
        super.dismiss();
        instance = null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 6908, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 获取控件
     */
    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6909, new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        contentView = getContentView();
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);
        sendButton = (TextView) contentView.findViewById(R.id.tv_boss_send);
        animatedContainer = (RelativeLayout) contentView.findViewById(R.id.animated_container);
        return contentView;
    }
}
