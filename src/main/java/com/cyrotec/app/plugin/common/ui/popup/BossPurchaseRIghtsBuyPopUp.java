/*
 * Shows a full-screen bottom popup that lists purchasable rights packages, lets the user pick one,
 * requires an agreement checkbox, and starts payment for the picked entry. Callers configure it
 * through chained setters (setTitle for the package list, setSource, setSubScribe,
 * setOnClickListener), then call show, which attaches it to the app's current activity. The
 * adapter and the pay button share selectedIndex and entities, so the highlighted row, the bottom
 * price and the paid SKU all come from the same list position. A static currentPopUp keeps at most
 * one instance showing through this class: show dismisses the previous one, and dismissal clears
 * the reference.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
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
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 权益购买弹窗
 */
public class BossPurchaseRIghtsBuyPopUp extends PopupWindow {
    /**
     * Hook consulted by every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private ImageView closeButton;
    private RelativeLayout contentLayout;
    private TextView subscribeLabel;
    private RecyclerView recyclerView;
    private LinearLayout payButton;
    private TextView priceText;
    private MyAdapter adapter;
    CheckBox agreeCheckBox;
    private TextView agreementLink;
    private LinearLayout agreeLayout;
    private NumberFormat priceFormat;
    private View.OnClickListener buyClickListener;
    /**
     * Index into entities of the chosen package; the adapter writes it on row taps, and the pay
     * button reads it, so it must stay within the list's bounds.
     */
    int selectedIndex = 0;
    /**
     * Starts true, so the pay button works without touching the agreement unless the user clears
     * it.
     */
    boolean agreed = true;
    /**
     * Used as both product name and product description prefix in the payment URL; setSource
     * replaces it only with a non-empty value.
     */
    String source = "商脉通";
    /**
     * Copied into subscribeLabel only inside show, so setSubScribe must be called before show to
     * take effect.
     */
    private String subscribeText = "双方建立沟通后，将永久免费";

    private Context context;

    public BossPurchaseRIghtsBuyPopUp(Context context) {
        // The popup covers the whole screen and is created non-focusable; the panel inside is
        // placed at the bottom by the layout and by show.
        super(View.inflate(context, R.layout.pop_up_boss_purchase_rights_buy, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Sets PopupWindow's private mLayoutInScreen through reflection so the window is
                // laid out in screen coordinates; if the field cannot be found or set, the
                // exception is logged and the popup still works with default layout.
                Field f = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                f.setAccessible(true);
                f.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp");
                e.printStackTrace();
            }
        }
        // Views must be looked up before initListeners, which attaches listeners to them and
        // creates the adapter.
        findViews();
        initListeners();
    }


    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prices arrive in hundredths and are divided by 100 before formatting; with at most 2 and
        // at least 0 fraction digits, 2000 shows as "20" and 1999 as "19.99", with grouping
        // separators from the default locale.
        priceFormat = NumberFormat.getNumberInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The adapter is an inner class, so it reads selectedIndex, priceFormat and the bottom
        // priceText of this popup directly.
        adapter = new MyAdapter(context, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setOnDismissListener(new OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6893, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clears the single-instance reference on any dismissal, including ones that do
                // not go through the overridden dismiss.
                currentPopUp = null;
            }
        });
        agreementLink.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6894, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp$2");
                // Fixed page address; opening it goes through PluginWorkHelper.jump and does not
                // close the popup.
                String url = "ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fpages.example%3Fcode%3DiBKm2JZf";
                PluginWorkHelper.jump(url);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6895, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Keeps agreed in step when the checkbox itself is tapped.
                agreed = isChecked;
            }
        });
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6896, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp$4");
                // Tapping the surrounding row flips agreed, then sets the checkbox to match; if
                // that change fires the checked listener, it writes back the same value.
                agreed = !agreed;
                if (agreed) {
                    agreeCheckBox.setChecked(true);
                } else {
                    agreeCheckBox.setChecked(false);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6897, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp$5");
                // Without agreement only a toast is shown; with agreement but a null or empty
                // entities list the tap does nothing.
                if (agreed) {
                    if (entities != null && entities.size() > 0) {
                        StatServiceUtil.trackEvent("boss_purchase", "function", "确认购买按钮");
                        BossRightsBuyEntity entity = entities.get(selectedIndex);
                        // Passes the raw price in hundredths, unlike the on-screen text, which is
                        // divided by 100; source fills both product_name and product_desc.
                        String url = "ymtaction://auto_pay_sku?spu_id=" + entity.spuId + "&sku_id=" + entity.skuId + "&promotion_id=0&actual_price=" + entity.price + "&product_name=" + source + "&isJump=false&product_desc=" + source + "权益购买&cashier_type=quickpay&pay_type=0&weexNotifyStr=boss_purchase";
                        PluginWorkHelper.jump(url);
                        // Closes the popup right after handing the payment URL to
                        // PluginWorkHelper.jump, so the caller cannot tell from this class whether
                        // payment succeeded.
                        dismiss();
                    }
                } else {
                    ToastUtil.show("请勾选并阅读协议");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Stores the package list; the bottom price shows entry 0, matching the default selectedIndex
     * of 0. A null or empty list is stored but leaves the price and rows unchanged.
     */
    public BossPurchaseRIghtsBuyPopUp setTitle(ArrayList<BossRightsBuyEntity> entities) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 6887, new Class[]{ArrayList.class}, BossPurchaseRIghtsBuyPopUp.class);
        if (result.isSupported) {
            return (BossPurchaseRIghtsBuyPopUp) result.result;
        }
        this.entities = entities;
        if (adapter != null && this.entities != null && this.entities.size() > 0) {
            priceText.setText(priceFormat.format(this.entities.get(0).price / 100.));
            adapter.updateData(entities);
        }
        return this;
    }

    /**
     * The null check and TextUtils.isEmpty together leave the default source in place for null or
     * "".
     */
    public BossPurchaseRIghtsBuyPopUp setSource(String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 6888, new Class[]{String.class}, BossPurchaseRIghtsBuyPopUp.class);
        if (result.isSupported) {
            return (BossPurchaseRIghtsBuyPopUp) result.result;
        }
        if (from != null && !TextUtils.isEmpty(from)) {
            source = from;
        }
        return this;
    }

    /**
     * The given listener replaces the close button's default behavior when show runs; it does not
     * affect the pay button.
     */
    public BossPurchaseRIghtsBuyPopUp setOnClickListener(View.OnClickListener clickListener) {
        buyClickListener = clickListener;
        return this;
    }

    public BossPurchaseRIghtsBuyPopUp show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6889, new Class[0], BossPurchaseRIghtsBuyPopUp.class);
        if (result.isSupported) {
            return (BossPurchaseRIghtsBuyPopUp) result.result;
        }
        // Dismisses whichever popup of this class is already on screen, so two never stack.
        if (currentPopUp != null && currentPopUp.isShowing()) {
            currentPopUp.dismiss();
        }
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        // Shows nothing and still returns this when there is no current activity, its window is
        // not active, it is destroyed, or the adapter was never created.
        if (activity != null && activity.getWindow().isActive() && !activity.isDestroyed() && adapter != null) {
            // The default close handler tracks the event and dismisses; a caller-supplied listener
            // must dismiss the popup itself if it wants it closed.
            if (buyClickListener == null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6898, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp$6");
                        StatServiceUtil.trackEvent("boss_purchase", "function", "购买关闭按钮");
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                closeButton.setOnClickListener(buyClickListener);
            }
            subscribeLabel.setText(subscribeText);
            // Giving the panel a click listener makes it clickable, so taps inside it stop at the
            // panel instead of reaching views beneath.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6899, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    LocalLog.log(v, "com/cyrotec/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp$7");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Recorded before showing; if showAtLocation throws, the exception is only logged and
            // currentPopUp still points to this instance until a later dismissal clears it.
            currentPopUp = this;
            try {
                // Gravity 80 is Gravity.BOTTOM, anchored to the activity's decor view with no
                // offset.
                showAtLocation(activity.getWindow().getDecorView(), 80, 0, 0);
                update();
                // The slide-in animation runs on the inner panel, not the whole window.
                contentLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.popup_up_in));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/BossPurchaseRIghtsBuyPopUp");
            }
        }
        return this;
    }


    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Clearing after super.dismiss keeps show from dismissing this instance again later.
        currentPopUp = null;
    }


    /**
     * Forwards unchanged to PopupWindow unless the patch proxy takes over.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 6891, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Returns the content view and fills every view field used by initListeners and show; the cast
     * types must match the inflated layout or a ClassCastException is thrown.
     */
    private View findViews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6892, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        contentView = getContentView();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rl_content);
        payButton = (LinearLayout) contentView.findViewById(R.id.btn_pay);
        subscribeLabel = (TextView) contentView.findViewById(R.id.tv_label);
        closeButton = contentView.findViewById(R.id.img_close);
        agreeLayout = (LinearLayout) contentView.findViewById(R.id.ll_agree_layout);
        priceText = (TextView) contentView.findViewById(R.id.tv_price);
        // The agreement link text is looked up by this id, and initListeners gives it the fixed
        // page link.
        agreementLink = (TextView) contentView.findViewById(R.id.tv_title);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.rl_pop_up_layout);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.ck_agree);
        return contentView;
    }

    public BossPurchaseRIghtsBuyPopUp setSubScribe(String subScribe) {
        subscribeText = subScribe;
        return this;
    }

    /**
     * Renders one row per BossRightsBuyEntity and shares the selection state of the enclosing
     * popup.
     */
    class MyAdapter extends BaseRecyclerViewAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyAdapter(Context context, LinearLayoutManager layoutManager) {
            super(context, layoutManager);
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 6900, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (result.isSupported) {
                return (RecyclerView.ViewHolder) result.result;
            }
            // Uses the popup's context field, not the parent's, to inflate each row.
            View mView = LayoutInflater.from(context).inflate(R.layout.boss_purchase_rights_buy_item, parent, false);
            return new ViewHolder(mView);
        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 6901, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Reads the row's entity from the base adapter's dataItemList; a null entity leaves
            // the recycled row showing its previous contents.
            BossRightsBuyEntity entity = (BossRightsBuyEntity) dataItemList.get(position);
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (entity != null && viewHolder != null) {
                // Only the row at selectedIndex gets the selected background; every other row is
                // reset, which matters because views are recycled.
                if (selectedIndex == position) {
                    viewHolder.itemContainer.setBackgroundResource(R.drawable.boss_purchase_rights_buy_selected_bk);
                } else {
                    viewHolder.itemContainer.setBackgroundResource(R.drawable.boss_purchase_rights_buy_bk);
                }
                if (position == 1) {
                    viewHolder.noticeText.setVisibility(View.GONE);
                } else {
                    viewHolder.noticeText.setVisibility(View.GONE);
                }
                //共用的
                viewHolder.tagText.setVisibility(View.GONE);
                viewHolder.detailLayout.setVisibility(View.VISIBLE);
                viewHolder.validityText.setVisibility(View.VISIBLE);

                viewHolder.nameText.setText(entity.name);
                viewHolder.descText.setText(entity.desc);
                // openTime is divided by 86400 to give days, so 2592000 is shown as 30.
                viewHolder.validityText.setText(String.format("有效期为购买当天后的%s天内", entity.openTime / 86400));
                viewHolder.priceText.setText(priceFormat.format(entity.price / 100.));
                // The lambda captures this row's position and entity at bind time; rebinding
                // replaces the listener, keeping the two current.
                viewHolder.itemView.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    if (PatchProxy.proxy(new Object[]{new Integer(position), entity, v}, this, changeQuickRedirect, false, 6902, new Class[]{Integer.TYPE, BossRightsBuyEntity.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    selectedIndex = position;
                    // Updates the bottom total to the tapped package so it matches what the pay
                    // button will charge.
                    priceText.setText(priceFormat.format(entity.price / 100.));
                    StatServiceUtil.trackEvent("boss_purchase", "function", String.format("点击付费弹窗中条目%s", position));
                    // Rebinds every row so the old selection loses its highlight and the new one
                    // gains it.
                    notifyDataSetChanged();
                });
            }
        }

        /**
         * Holds the row's views, found once per inflated row so binding does no lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private RelativeLayout itemContainer;
            private TextView nameText;
            private TextView descText;
            private LinearLayout detailLayout;
            private TextView tagText;
            private TextView noticeText;
            private TextView validityText;
            /**
             * Per-row price; the outer class has its own bottom priceText with the same name.
             */
            private TextView priceText;

            public ViewHolder(View v) {
                super(v);
                nameText = (TextView) v.findViewById(R.id.tv_name);
                descText = (TextView) v.findViewById(R.id.tv_desc);
                detailLayout = (LinearLayout) v.findViewById(R.id.ll_detail);
                tagText = (TextView) v.findViewById(R.id.tv_tag);
                noticeText = (TextView) v.findViewById(R.id.tv_notice);
                validityText = (TextView) v.findViewById(R.id.tv_validity);
                priceText = (TextView) v.findViewById(R.id.tv_item_price);
                itemContainer = (RelativeLayout) v.findViewById(R.id.rl_container);
            }
        }
    }

    /**
     * Static, so it spans all instances: show replaces it, and dismiss and the dismiss listener
     * clear it.
     */
    static BossPurchaseRIghtsBuyPopUp currentPopUp;
    /**
     * Package list shared by setTitle, the adapter's data and the pay button; pay reads
     * entities.get(selectedIndex).
     */
    ArrayList<BossRightsBuyEntity> entities;
}
