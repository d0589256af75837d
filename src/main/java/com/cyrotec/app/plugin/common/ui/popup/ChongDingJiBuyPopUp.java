/*
 * Shows a bottom popup that sells product packages. showPopup() requests purchase info for one
 * product type, and only a response with at least one sub-product fills the horizontal list and
 * calls show(). show() attaches the window to the current activity's decor view, and a static
 * reference tracks the popup on screen until dismiss() clears it. The adapter rows and the popup
 * share selectedIndex, so tapping a row moves the highlight and decides which package onBuyClick()
 * hands to the auto-pay route, but only once the agreement flag is set by the checkbox or the
 * bottom layout.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.apiEntity.BossInfoEntity;
import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import org.apache.http.Header;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 冲顶火箭自动购买弹窗
 */
public class ChongDingJiBuyPopUp extends PopupWindow {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so it is shared by every instance; show() sets it just before attaching the window
     * and dismiss() clears it.
     */
    private static ChongDingJiBuyPopUp currentPopUp;
    private View contentView;
    MyAdapter adapter;
    /**
     * Packages from the last successful response; selectedIndex indexes into this list, both for
     * the row highlight and for the purchase.
     */
    ArrayList<BossRightsBuyEntity> bossRights;
    private TextView closeButton;
    private TextView buyButton;
    private ImageView iconView;
    private RelativeLayout itemLayout;
    private LinearLayout bottomLayout;
    /**
     * Built in setupViews() and used by the adapter to turn integer prices, divided by 100, into
     * display text.
     */
    private NumberFormat numberFormat;
    CheckBox agreementCheckBox;
    private RecyclerView recyclerView;
    /**
     * Starts at 0 and keeps its previous value when no package in a response is marked as default.
     */
    int selectedIndex = 0; // 默认选中索引
    /**
     * Purchase gate; the checkbox listener writes it and the bottom layout toggles it.
     */
    boolean agreed = false; // 是否同意协议
    private String productName = "冲顶火箭";
    private Context context;

    /**
     * The window takes the full screen width and height and is not focusable; views are looked up
     * and wired here, but nothing appears until the data request succeeds.
     */
    public ChongDingJiBuyPopUp(Context context) {
        super(View.inflate(context, R.layout.ow_chongdingji_buy_pop_up, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);

        // Sets PopupWindow's private mLayoutInScreen field through reflection so the window is
        // laid out against the whole screen; if the field cannot be reached, the error is logged
        // and construction carries on with default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field f = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                f.setAccessible(true);
                f.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/ChongDingJiBuyPopUp");
                e.printStackTrace();
            }
        }

        // Order matters: setupViews() dereferences the views that initViews() stores in fields.
        initViews();
        setupViews();
    }

    /**
     * 显示弹窗
     */
    public void showPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown here; the popup appears only from the response callback inside
        // requestBossInfo().
        requestBossInfo("chongding_huojian");
    }

    /**
     * 显示弹窗
     */
    public ChongDingJiBuyPopUp show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7000, new Class[0], ChongDingJiBuyPopUp.class);
        if (result.isSupported) {
            return (ChongDingJiBuyPopUp) result.result;
        }
        if (currentPopUp != null && currentPopUp.isShowing()) {
            dismiss();
            return this;
        }
        // The popup is attached only to an existing, active and not destroyed activity window;
        // otherwise the call does nothing.
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed()) {
            return this;
        }
        if (contentView != null) {
            // A tap on the full-screen root, outside any clickable child, dismisses the popup.
            contentView.setOnClickListener(this::onCloseClick);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onBuyClick);
        }
        currentPopUp = this;
        try {
            // Anchored to the decor view at the bottom with no offset; any exception from showing
            // or animating is logged and not passed to the caller.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            update();
            // The slide-up animation runs on the inner item layout rather than on the whole
            // window.
            itemLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_up_bottom));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/ChongDingJiBuyPopUp");
        }
        return this;
    }

    /**
     * 关闭按钮点击事件
     */
    private void onCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7007, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    private void onBuyClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7006, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without agreement only a toast is shown; with agreement but an empty list nothing
        // happens and the popup stays open.
        if (agreed) {
            if (bossRights != null && bossRights.size() > 0) {
                // The route is built from the selected package; for example spuId 5, skuId 7 and
                // actualPrice 990 give spu_id=5&sku_id=7&promotion_id=0&actual_price=990, and name
                // and desc are appended as they are, with a fixed suffix after desc.
                StatServiceUtil.trackEvent(productName, "function", "确认购买按钮");
                // 获取当前选中的套餐
                BossRightsBuyEntity bossRightsBuyEntity = bossRights.get(selectedIndex);
                // 只有选中协议才能购买
                PluginWorkHelper.jump("ymtaction://auto_pay_sku?spu_id=" + bossRightsBuyEntity.spuId + "&sku_id=" + bossRightsBuyEntity.skuId + "&promotion_id=0&actual_price=" + bossRightsBuyEntity.actualPrice + "&product_name=" + bossRightsBuyEntity.name + "&isShowToast=false&product_desc=" + bossRightsBuyEntity.desc + "权益购买&cashier_type=quickpay&pay_type=0");
                // Closes the popup right after handing off to the payment route.
                dismiss();
            }
        } else {
            // 没有选中协议，显示提示信息
            ToastUtil.show("请勾选并阅读协议");
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Cleared after the window is removed so the next show() does not see this popup as still
        // current.
        currentPopUp = null;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 7002, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * setupViews() null-checks only iconView, so the other IDs looked up here must exist in the
     * layout.
     */
    private View initViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7003, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = getContentView();
        closeButton = contentView.findViewById(R.id.tv_close);
        buyButton = contentView.findViewById(R.id.tv_buy);
        itemLayout = contentView.findViewById(R.id.rl_item);
        agreementCheckBox = contentView.findViewById(R.id.cb);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        bottomLayout = contentView.findViewById(R.id.ll_bottom);
        iconView = contentView.findViewById(R.id.iv_icon);
        return contentView;
    }

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7004, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Up to two decimals and none for whole values: 1990 / 100.0 gives "19.9", 2000 / 100.0
        // gives "20", 1999 / 100.0 gives "19.99"; grouping separators follow the default locale.
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(0);
        
        // The same horizontal layout manager is given to both the adapter and the RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new MyAdapter(context, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The buyButton view opens a fixed in-app page route; it does not start a purchase, which
        // goes through onBuyClick().
        buyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7008, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The enter and exit calls bracket the handler body; an early patch return skips
                // both.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChongDingJiBuyPopUp$1");
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms.example%3Fcode%3DiBKm2JZf");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7009, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChongDingJiBuyPopUp$2");
                // The flag is flipped and mirrored on the checkbox; setChecked fires the checkbox
                // listener only when the state changes, and that listener writes the same value
                // back.
                agreed = !agreed;
                agreementCheckBox.setChecked(agreed);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The handler only logs, but registering a listener makes the item layout clickable, so
        // taps on it are consumed there instead of reaching the root view's dismiss handler.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7010, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChongDingJiBuyPopUp$3");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7011, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps agreed equal to the box whether the user taps the box or the bottom layout
                // sets it.
                agreed = isChecked;
            }
        });

        // 设置关闭
        if (iconView != null) {
            // The close icon dismisses first and then records the event; no listener is set when
            // the layout has no such view.
            iconView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7012, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/ChongDingJiBuyPopUp$5");
                    dismiss();
                    StatServiceUtil.trackEvent(productName, "function", "关闭按钮点击");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Sends a one-element list holding the product type; the callback runs later and reads only
     * the chongding_huojian entry of the response.
     */
    private void requestBossInfo(String productType) {
        if (PatchProxy.proxy(new Object[]{productType}, this, changeQuickRedirect, false, 7005, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(productType);
        API.fetch(new UserInfoApi.getBossPurchaseInfoRequest(list), new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse iapiResponse) {
                handleBossInfoResponse(apiRequest, (UserInfoApi.getBossPurchaseInfoRequestResponse) iapiResponse);
            }

            /**
             * 处理BOSS信息响应
             */
            public void handleBossInfoResponse(IAPIRequest apiRequest, UserInfoApi.getBossPurchaseInfoRequestResponse response) {
                Object[] objArr = {apiRequest, response};
                if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7013, new Class[]{IAPIRequest.class, UserInfoApi.getBossPurchaseInfoRequestResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null data field, a null entry or an empty sub-product list ends handling here,
                // and no popup is shown.
                if (response.data != null) {
                    BossInfoEntity bossInfo = response.data.chongding_huojian;
                    if (bossInfo != null && bossInfo.subProduct.size() > 0) {
                        // 如果sku id为0，加上id
                        for (int i = 0; i < bossInfo.subProduct.size(); i++) {
                            // A package with skuId 0 takes its id instead, e.g. skuId 0 and id 42
                            // become skuId 42; non-zero sku ids are kept.
                            if (bossInfo.subProduct.get(i).skuId == 0) {
                                bossInfo.subProduct.get(i).skuId = bossInfo.subProduct.get(i).id;
                            }
                        }
                        // 设置默认选中的项目
                        for (int i = 0; i < bossInfo.subProduct.size(); i++) {
                            BossRightsBuyEntity bossRights = bossInfo.subProduct.get(i);
                            // The first package flagged defaultSelected == 1 wins; flags [0, 1, 1]
                            // give selectedIndex 1.
                            if (bossRights.defaultSelected == 1) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        // The response list itself becomes the data source, so the skuId values
                        // filled in above are the ones onBuyClick() sends.
                        bossRights = bossInfo.subProduct;
                        if (adapter != null && bossRights != null && bossRights.size() > 0) {
                            // The adapter gets its rows before show() attaches the window, so the
                            // popup opens with the list already filled.
                            adapter.updateData(bossRights);
                        }
                        // 显示弹窗
                        ChongDingJiBuyPopUp.this.show();
                        StatServiceUtil.trackEvent(productName, "function", "冲顶火箭购买弹窗");
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMsg, Header[] headers) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(statusCode), errorMsg, headers}, this, changeQuickRedirect, false, 7014, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure only runs the base callback behaviour; the popup is not shown.
                super.failedResponse(statusCode, errorMsg, headers);
            }
        }, YMTSupportApp.getInstance2().getStagPage());
    }

    /**
     * Inner, non-static class: it reads the popup's selectedIndex, numberFormat, context and
     * productName directly, so each adapter belongs to one popup instance.
     */
    class MyAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(Context context, LinearLayoutManager layoutManager) {
            super(context, layoutManager);
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7015, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_chongdingji_buy_pop_up, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 7016, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The row comes from the base class's dataItemList and is cast to a package entry.
            BossRightsBuyEntity bossRights = (BossRightsBuyEntity) dataItemList.get(position);
            ViewHolder holder = (ViewHolder) viewHolder;
            if (bossRights != null) {
                if (holder == null) {
                    return;
                }

                // 选择的产品背景
                if (selectedIndex == position) {
                    // The highlight follows selectedIndex, so every row has to be rebound when the
                    // selection changes.
                    holder.itemBackground.setBackgroundResource(R.drawable.bg_corner_stroke_005eeb);
                } else {
                    holder.itemBackground.setBackgroundResource(R.drawable.bg_corner_stroke_eeeeee);
                }

                holder.titleView.setText(bossRights.name);
                holder.tagView.setText(bossRights.adTag);
                holder.descView.setText(bossRights.desc);

                // 设置当前价格（支持2位小数）
                holder.priceView.setText(numberFormat.format(bossRights.actualPrice / 100.0));

                // 设置原价格（支持2位小数）
                holder.originalPriceView.setText(numberFormat.format(bossRights.price / 100.0));
                // setFlags replaces all paint flags with strike-through alone, which is why
                // anti-aliasing is switched back on right after.
                holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.originalPriceView.getPaint().setAntiAlias(true);

                // The listener is replaced on each bind, so it carries the position from the most
                // recent bind of this holder.
                holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            }
        }

        /**
         * 处理列表项点击事件
         */
        private void onItemClick(int position, View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), view}, this, changeQuickRedirect, false, 7017, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // notifyDataSetChanged() rebinds all rows so both the old and the new highlight
            // redraw; the tracked label holds the zero-based position, e.g. 点击付费弹窗中条目2 for the
            // third row.
            selectedIndex = position;
            StatServiceUtil.trackEvent(productName, "function", String.format("点击付费弹窗中条目%s", position));
            notifyDataSetChanged();
        }

        /**
         * Holds the row's child views, looked up once per inflated item, so binding does not
         * search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private TextView titleView;
            private TextView tagView;
            private TextView descView;
            private TextView priceView;
            private LinearLayout itemBackground;
            private TextView originalPriceView;

            public ViewHolder(View itemView) {
                super(itemView);

                titleView = itemView.findViewById(R.id.tv_title);
                tagView = itemView.findViewById(R.id.tv_tag);
                descView = itemView.findViewById(R.id.tv_desc);
                priceView = itemView.findViewById(R.id.tv_price);
                itemBackground = itemView.findViewById(R.id.ll_item);
                originalPriceView = itemView.findViewById(R.id.tv_original_price);
            }
        }
    }
}
