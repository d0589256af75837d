/*
 * Shows a modal popup over the foreground activity when a push reports a purchase request that the
 * seller can bid on. showBidDialog only sends an app-local broadcast carrying the purchase id and
 * the push message id. The receiver added by registBidPushReceiver fetches the purchase detail,
 * inflates the popup, fills it through bindPopupViews and replaces any popup still showing. The
 * single instance keeps the dialog, its bound views and pushMessageId, which the receiver, the
 * button handlers, markMessageRead and unregistBidPushReceiver all share. The receiver must be
 * registered before showBidDialog is called, because a broadcast sent while it is unregistered
 * reaches nothing here.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.api.BidApi;
import com.cyrotec.app.plugin.common.entity.BidPurchaseEntity;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.plugin.common.view.UserTypeViewV5;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.manager.NewUnreadNotificationAlertManager;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;

/*卖家新的可竞价求购信息，推送时提醒卖家报价，给卖家弹出一个浮窗，卖家可点击浮窗“立即报价”，唤起求购规格及报价的页面*/
public class BidPushManager {

    /**
     * Action shared by the intent built in showBidDialog and the IntentFilter in
     * registBidPushReceiver, so the two must stay equal for the popup to appear.
     */
    public static final String INTENT_ACTION_BID_PUSH_RECEIVE = "BID_PUSH_RECEIVE";
    /**
     * Int extra read with a default of 0, so a broadcast without it is dropped by the zero check
     * in the receiver.
     */
    public static final String EXTRA_PURCHASE_ID = "purchase_id";
    /**
     * String extra that may be null; markMessageRead then does nothing for that popup.
     */
    public static final String EXTRA_PUSH_MESSAGE_ID = "push_message_id";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The popup currently on screen, or the last one created. It is replaced on every successful
     * push, dismissed by the three popup buttons through this field and set to null by
     * unregistBidPushReceiver.
     */
    AlertDialog dialog;

    /**
     * This and the following view fields are overwritten by each bindPopupViews call, so they
     * always refer to the most recently inflated popup.
     */
    private ImageView avatarView;
    private TextView productNameView;
    private TextView buyerNameView;
    private UserTypeViewV5  userTypeView;
    private TextView amountView;
    private ImageView cancelIconView;
    private TextView distanceView;
    private TextView identityCategoryView;
    private TextView recentPurchaseCountView;
    private TextView locationView;
    private Button cancelButton;
    private TextView bidButton;
    private ImageView specialSaleIconView;
    /**
     * Id of the push behind the popup being shown, written on the UI thread and later read by
     * markMessageRead from a worker thread.
     */
    String pushMessageId;

    /**
     * Instances come only from getInstance, so the dialog and receiver state exist once per
     * process.
     */
    private BidPushManager() {
    }

    /**
     * Handles the broadcast from showBidDialog and turns it into a network request whose callback
     * builds and shows the popup.
     */
    private BroadcastReceiver bidPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // When PatchProxy reports the call as supported, the receiver stops here and does none
            // of the work below.
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 5226, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null == intent) {
                return;
            }

            // Intents with any other action are ignored, even though the filter already limits
            // delivery to this action.
            if (INTENT_ACTION_BID_PUSH_RECEIVE.equals(intent.getAction())) {
                // Users whose phone number is not verified never get the popup, and no request is
                // made for them.
                if (!PhoneNumberManager.getInstance().isPhoneNumberVerified()) return;

                int purchaseId = intent.getIntExtra(EXTRA_PURCHASE_ID, 0);
                // Kept locally and stored on the shared instance only when its popup is shown, so
                // markMessageRead later uses the id of the message on screen.
                final String messageId = intent.getStringExtra(EXTRA_PUSH_MESSAGE_ID);

                if (0 == purchaseId) {
                    return;
                }
                BidApi.BidPurchaseDetailRequest request = new BidApi.BidPurchaseDetailRequest(purchaseId);
                // The callback casts the generic response to the detail response type, so the
                // request and response classes in BidApi must match.
                API.fetch(request, new APICallback() {
                    @Override
                    public void completedResponse(final IAPIRequest request, final IAPIResponse iAPIResponse) {
                        final BidApi.BidPurchaseDetailResponse response = (BidApi.BidPurchaseDetailResponse) iAPIResponse;
                        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5227, new Class[]{IAPIRequest.class, BidApi.BidPurchaseDetailResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An error status drops the push silently, leaving any earlier popup and
                        // pushMessageId untouched.
                        if (response.isStatusError()) {
                            return;
                        }
                        // The dialog needs an activity window as its host, so a push that arrives
                        // with no foreground activity is discarded.
                        final Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
                        if (null == currentActivity) {
                            return;
                        }

                        // The view is inflated with the receiver's context and bound with the
                        // application instance as its context.
                        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_popw, null);
                        bindPopupViews(view, response.result, BaseYMTApp.getInstance());

                        // Dismissing the earlier popup first keeps at most one bid popup on
                        // screen. Its references are then lost when the field is reassigned below.
                        if (null != dialog && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Assigned only once a popup is really built, so a failed fetch never
                        // changes which message gets marked as read.
                        pushMessageId = messageId;
                        dialog = new AlertDialog.Builder(currentActivity).create();
                        // swallow the back key so the popup can only be closed by its buttons
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        // show() must run before the window layout is widened to full width and
                        // the custom view replaces the default content. An exception here, such as
                        // one caused by a host window that is no longer valid, is logged, and its
                        // stack trace is printed only in debug mode.
                        try {
                            dialog.show();
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            dialog.setContentView(view);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/cyrotec/app/plugin/common/manager/BidPushManager$1$1");
                            if (BaseYMTApp.getInstance().isDebugMode()) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, "");
            }
        }
    };

    /**
     * Looks up every popup view, fills it from the purchase detail and attaches the three button
     * handlers. The result and its buyer_info and purchase_info are dereferenced without checks,
     * so they must be non-null.
     */
    final void bindPopupViews(View view, BidPurchaseEntity result, Context context) {
        if (PatchProxy.proxy(new Object[]{view, result, context}, this, changeQuickRedirect, false, 5220, new Class[]{View.class, BidPurchaseEntity.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        avatarView = (ImageView) view.findViewById(R.id.iv_buyer_avatar);
        productNameView = (TextView) view.findViewById(R.id.tv_product);
        buyerNameView = (TextView) view.findViewById(R.id.tv_buyer_name);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        bidButton = (TextView) view.findViewById(R.id.tv_bid_button);
        distanceView = (TextView) view.findViewById(R.id.tv_distance);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        userTypeView = (UserTypeViewV5) view.findViewById(R.id.user_type);
        cancelIconView = (ImageView) view.findViewById(R.id.btn_cancel_icon);
        identityCategoryView = (TextView) view.findViewById(R.id.tv_identity);
        recentPurchaseCountView = (TextView) view.findViewById(R.id.tv_recent_purchase_count);
        locationView = (TextView) view.findViewById(R.id.location);
        specialSaleIconView = (ImageView) view.findViewById(R.id.iv_special_sale_icon);

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // The avatar loads only when an activity is in front, with the default male icon used as
        // both placeholder and error image.
        if (null != activity) {
            ImageLoadManager.loadAvatar(BaseYMTApp.getInstance().getCurrentActivity(), result.buyer_info.buyer_avatar, avatarView, R.drawable.icon_default_male, R.drawable.icon_default_male);
        }

        productNameView.setText(result.purchase_info.popup_product_name);
        buyerNameView.setText(result.buyer_info.buyer_name);

        // The buyer id arrives as a string. A non-numeric or null value makes parseLong throw,
        // which is logged, and the user-type badge is then given 0 as the id.
        long customerId = 0;
        try {
            customerId = Long.parseLong(result.buyer_info.buyer_customer_id);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/BidPushManager");
            e.printStackTrace();
        }
        // The badge is disabled, so it shows the buyer type without reacting to taps.
        userTypeView.setEnabled(false);
        userTypeView.setInfo(result.buyer_info.buyer_type, 1, customerId);

        // The amount, its unit text and the spec are joined before being placed into the template.
        // For example, amount 500 with spec "grade A" becomes "500" plus the unit text, a space
        // and "grade A".
        amountView.setText(BaseYMTApp.getInstance().getString(R.string.bid_popw_amount_template, result.purchase_info.amount + StringUtil.getUnit(result.purchase_info.amount_unit) + " " + result.purchase_info.purchase_spec));

        // The distance row appears only when the server sends a distance, and its template output
        // is parsed as HTML markup.
        if (!TextUtils.isEmpty(result.buyer_info.distance)) {
            distanceView.setVisibility(View.VISIBLE);
            String distanceText = BaseYMTApp.getInstance().getString(R.string.bid_popw_distance, result.buyer_info.distance);
            distanceView.setText(Html.fromHtml(distanceText));
        } else {
            distanceView.setVisibility(View.GONE);
        }

        // When no sub-type name is found, the identity label is cleared and hidden. Otherwise its
        // visibility is left as the layout defines it.
        String userIdCategorySubTypeName = UserIdentityCategoryManager.getInstance().getUserIdCategorySubTypeName(result.buyer_info.identity_id);
        if (!TextUtils.isEmpty(userIdCategorySubTypeName)) {
            identityCategoryView.setText(userIdCategorySubTypeName);
        } else {
            identityCategoryView.setText("");
            identityCategoryView.setVisibility(View.GONE);
        }
        // The recent purchase count is formatted into a template that is also parsed as HTML.
        recentPurchaseCountView.setText(Html.fromHtml(BaseYMTApp.getInstance().getString(R.string.purchase_piaoquan_count, result.buyer_info.recent_purchase_count)));
        locationView.setText(BaseYMTApp.getInstance().getString(R.string.bid_popw_buyer_location, result.buyer_info.current_location));

        // The special-sale icon depends only on whether special_sale is present, not on its
        // contents.
        if (result.purchase_info.special_sale != null) {
            specialSaleIconView.setVisibility(View.VISIBLE);
        } else {
            specialSaleIconView.setVisibility(View.GONE);
        }

        // Closes the popup and records the cancel event with the purchase id. Unlike the bid
        // button, it does not mark the push as read.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5228, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/manager/BidPushManager$2");
                StatServiceUtil.trackEvent("bid_popup_click", "click", "cancle_button", "" + result.purchase_info.purchase_id, "");
                if (null != dialog) {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Opens the purchase detail page with the purchase id and source "3", closes the popup and
        // marks the push as read. The read marking runs on a new thread so the database work stays
        // off the UI thread.
        bidButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5229, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/manager/BidPushManager$3");
                StatServiceUtil.trackEvent("bid_popup_click", "click", "bid_button", "" + result.purchase_info.purchase_id, "");
                PluginWorkHelper.goPurchaseDetail("" + result.purchase_info.purchase_id, "3");
                if (null != dialog) {
                    dialog.dismiss();
                }

                YMTExecutors.getNewThreadExecutor().execute(new YmtTask("BidPushManager-setMsgRead") {
                    @Override
                    public void execute() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        markMessageRead();
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Behaves like the cancel button but reports a different element name in the click event.
        cancelIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5231, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/plugin/common/manager/BidPushManager$4");
                StatServiceUtil.trackEvent("bid_popup_click", "click", "cancle_icon", "" + result.purchase_info.purchase_id, "");
                if (null != dialog) {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Marks the shown push as read and re-posts the unread count of its topic, so unread alerts
     * for that topic refresh. Nothing happens when pushMessageId is empty or null. It reads the
     * field when it runs, not when the task was queued.
     */
    final void markMessageRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5221, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(pushMessageId)) {
            IPollingMsgDao dao = ImplFactory.getImpl(IPollingMsgDao.class);
            dao.setHasReadByMsgId(pushMessageId);

            //更新未读消息数
            String topic = dao.getMessageTopicByMessageId(pushMessageId);
            if (!TextUtils.isEmpty(topic)){
                int unReadMsgCount = dao.getUnreadMsgNumByTopic(topic);
                NewUnreadNotificationAlertManager.getInstance().postAlertNumber(topic, unReadMsgCount);
            }
        }
    }

    /**
     * Entry point for push handling. It builds no UI itself and only broadcasts the ids, so the
     * popup appears only if the receiver is registered. A null context is ignored.
     */
    public void showBidDialog(Context context, int purchaseId, String pushMessageId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(purchaseId), pushMessageId}, this, changeQuickRedirect, false, 5222, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null == context) {
            return;
        }

        YMTIntent intent = new YMTIntent(INTENT_ACTION_BID_PUSH_RECEIVE);
        intent.putExtra(EXTRA_PURCHASE_ID, purchaseId);
        intent.putExtra(EXTRA_PUSH_MESSAGE_ID, pushMessageId);
        // Restricting the package keeps the broadcast inside this app.
        intent.setPackage(context.getPackageName());

        context.sendBroadcast(intent);
    }

    /**
     * volatile makes the instance built inside the synchronized block fully visible to threads
     * that read it in the unsynchronized first check.
     */
    private static volatile BidPushManager instance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static BidPushManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5223, new Class[0], BidPushManager.class);
        if (proxyResult.isSupported) {
            return (BidPushManager) proxyResult.result;
        }
        if (null == instance) {
            synchronized (BidPushManager.class) {
                if (null == instance) {
                    instance = new BidPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers the same receiver object. From API 33 it is marked not exported, so only
     * broadcasts from this app are delivered to it.
     */
    public void registBidPushReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5224, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(bidPushReceiver, new IntentFilter(INTENT_ACTION_BID_PUSH_RECEIVE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(bidPushReceiver, new IntentFilter(INTENT_ACTION_BID_PUSH_RECEIVE));
        }
    }

    /**
     * Unregisters the receiver, dismisses a popup that is still showing, and always drops the
     * dialog and view references. If the receiver was not registered, unregisterReceiver throws,
     * and the dismiss step is skipped as well.
     */
    public void unregistBidPushReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5225, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            context.unregisterReceiver(bidPushReceiver);

            if (null != dialog && dialog.isShowing()) {
                // The dialog's context wraps its host activity. Unwrapping it lets the code skip
                // dismissing when that activity is finishing or destroyed, because dismissing then
                // can throw.
                Context acontext = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (acontext instanceof Activity) {
                    // Activity.isDestroyed() is only available from API 17
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    {
                        if (!((Activity) acontext).isFinishing() && !((Activity) acontext).isDestroyed()) {
                            dialog.dismiss();
                        }
                    } else {
                        if (!((Activity) acontext).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        } catch (Exception ignoreException) {
            LocalLog.log(ignoreException, "com/ymt360/app/plugin/common/manager/BidPushManager");
            ignoreException.printStackTrace();
        } finally {
            // release the dialog and its views
            dialog = null;
            avatarView = null;
            cancelIconView = null;
            specialSaleIconView = null;
            productNameView = null;
            buyerNameView = null;
            amountView = null;
            bidButton = null;
            distanceView = null;
            recentPurchaseCountView = null;
            locationView = null;
            identityCategoryView = null;
            userTypeView = null;
            cancelButton = null;
        }
    }
}
