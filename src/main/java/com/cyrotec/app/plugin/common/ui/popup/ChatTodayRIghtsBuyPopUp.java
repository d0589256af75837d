/*
 * Shows a full-screen bottom popup where the user picks one of several right-purchase packages and
 * confirms a payment. The caller builds it, feeds the package list and text through chained
 * setters, then calls show(), which attaches it to the app's current activity. Tapping a card in
 * the horizontal list moves the shared selectedIndex and relabels the confirm button. Confirming
 * needs the agreement box ticked; it then sends a pay action for the selected package and closes.
 * A static field tracks the visible instance so that showing a new one first dismisses the old
 * one.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.adapter.BaseRecyclerViewAdapter;
import com.cyrotec.app.plugin.common.entity.BossRightsBuyEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.util.SizeUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ChatTodayRIghtsBuyPopUp extends PopupWindow {
    /**
     * The instance currently on screen, or null. show() sets it, and both dismiss() and the
     * dismiss listener clear it.
     */
    private static ChatTodayRIghtsBuyPopUp currentPopUp;

    /**
     * Position of the highlighted card. It indexes both the adapter's data and entities, because
     * setTitle hands the same list to both.
     */
    private int selectedIndex = 0;
    /**
     * Mirrors the agreement checkbox. onConfirmClick checks it before paying.
     */
    private boolean agreed = true;

    private View contentView;

    private RecyclerView recyclerView;
    private Button confirmButton;
    private TextView titleText;
    private ImageView closeButton;
    private LinearLayout agreeRow;
    private CheckBox agreeCheckBox;
    private TextView protocolText;
    private RelativeLayout animLayout;
    private ImageView titleImage;

    /**
     * Used as the product_name in the pay action and as the prefix of product_desc. setSource
     * keeps this value when given null or empty text.
     */
    private String source = "畅聊卡";
    private String subscribeText = "领取商机";
    private Context context;
    private NumberFormat priceFormat;

    private MyAdapter adapter;

    private ArrayList<BossRightsBuyEntity> entities;

    private String titleUrl;

    public ChatTodayRIghtsBuyPopUp setSubScribe(String subScribe) {
        this.subscribeText = subScribe;
        return this;
    }

    public ChatTodayRIghtsBuyPopUp setTitleUrl(String url) {
        this.titleUrl = url;
        return this;
    }

    class MyAdapter extends BaseRecyclerViewAdapter {
        private final LinearLayout.LayoutParams itemParams;

        public MyAdapter(Context context, LinearLayoutManager layoutManager) {
            super(context, layoutManager);
            itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Three cards share the screen width minus a fixed margin. For example, a 1080 px
            // screen and a dimension resolving to 80 px give 333 px per card, before the start and
            // end margins.
            itemParams.width = (DisplayUtil.getScreenWidth() - SizeUtil.px(R.dimen.px_80)) / 3;
            itemParams.setMarginStart(SizeUtil.px(R.dimen.px_8));
            itemParams.setMarginEnd(SizeUtil.px(R.dimen.px_8));
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_today_right_buy_item, parent, false));
        }

        @Override
        public void configViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The list is filled by adapter.updateData in setTitle.
            final BossRightsBuyEntity item = (BossRightsBuyEntity) dataItemList.get(position);
            ViewHolder vh = (ViewHolder) viewHolder;
            if (item == null || vh == null) {
                return;
            }

            vh.itemLayout.setLayoutParams(itemParams);

            // The selected card gets the selected background and light text. Every other card is
            // repainted in the normal colours. Both branches set every colour because holders are
            // recycled and may still carry the previous state.
            if (selectedIndex == position) {
                vh.itemLayout.setBackgroundResource(R.drawable.chat_today_rights_item_selected);
                vh.tagText.setTextColor(0xFFFFFAEC);
                vh.nameText.setTextColor(0xFFFFFAEC);
                vh.descText.setTextColor(0xFFFFFAEC);

                vh.priceText.setTextColor(0xFFFFFAEC);
                vh.extraText.setTextColor(0xFFFFFAEC);
            } else {
                vh.itemLayout.setBackgroundResource(R.drawable.chat_today_rights_item_normal);
                vh.tagText.setTextColor(0xFF333333);
                vh.nameText.setTextColor(0xFF333333);

                vh.descText.setTextColor(0xFF333333);
                vh.priceText.setTextColor(0xFFFF4D00);
                vh.extraText.setTextColor(0xFFFF4D00);
            }

            vh.nameText.setText(item.name);

            vh.tagText.setText(item.adTag);

            vh.descText.setText(item.desc);

            // The price is stored in hundredths, so it is divided by 100 and formatted with up to
            // two decimals and no forced zeros. For example, 1990 shows as 19.9 and 2000 as 20.
            // Grouping separators follow the device locale.
            vh.priceText.setText(priceFormat.format(item.actualPrice / 100.0));

            vh.itemView.setOnClickListener(v -> onItemClick(position, item, v));
        }

        /**
         * Only the selection index and the button label change here. The list is redrawn in full
         * so the old and new cards swap styles.
         */
        private void onItemClick(int position, BossRightsBuyEntity item, View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // 记录当前选中项
            selectedIndex = position;
            confirmButton.setText(String.format("¥%s解锁并领取商机", priceFormat.format(item.actualPrice / 100.0)));
            StatServiceUtil.trackEvent("chat_today_business", "function", String.format("点击付费弹窗中条目%s", position));
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout itemLayout;
            private TextView nameText;
            private TextView descText;
            private TextView priceText;
            private TextView tagText;
            private TextView extraText;

            public ViewHolder(View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.tv_name);
                descText = (TextView) view.findViewById(R.id.tv_desc);
                tagText = (TextView) view.findViewById(R.id.tv_tag);
                priceText = (TextView) view.findViewById(R.id.tv_price);
                itemLayout = (LinearLayout) view.findViewById(R.id.root_view);
                extraText = (TextView) view.findViewById(R.id.tv_extra);
            }
        }
    }

    public ChatTodayRIghtsBuyPopUp(Context context) {
        // Sized to the whole screen and created non-focusable. The inflated layout becomes the
        // content view that bindViews searches.
        super(View.inflate(context, R.layout.chat_today_right_buy_layout, null), DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight(), false);
        this.context = context;
        setClippingEnabled(true);

        // On Lollipop and later, PopupWindow's private mLayoutInScreen flag is set through
        // reflection. If the field can't be found or set, the error is logged and the popup is
        // still built without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(this, true);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/ChatTodayRIghtsBuyPopUp");
                e.printStackTrace();
            }
        }

        // The view fields must be bound first, because setupListeners attaches listeners and the
        // adapter to them.
        bindViews();

        setupListeners();
    }

    private void setupListeners() {
        // This formatter is shared by the cards, setTitle and the item click handler to print
        // prices.
        priceFormat = NumberFormat.getNumberInstance();
        priceFormat.setMaximumFractionDigits(2);
        priceFormat.setMinimumFractionDigits(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new MyAdapter(context, layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // This listener also fires for dismissals that bypass the overridden dismiss(), so the
        // static reference is cleared in those cases too.
        this.setOnDismissListener(() -> clearInstance());

        protocolText.setOnClickListener(ChatTodayRIghtsBuyPopUp::onProtocolClick);

        agreeCheckBox.setOnCheckedChangeListener(this::onAgreeChanged);

        agreeRow.setOnClickListener(this::onAgreeRowClick);

        confirmButton.setOnClickListener(this::onConfirmClick);

        // The confirm button starts in the checkbox's initial checked state. After that,
        // onAgreeChanged keeps the two in step.
        if (agreeCheckBox != null) {
            confirmButton.setEnabled(agreeCheckBox.isChecked());
        }
    }

    private static void clearInstance() {
        currentPopUp = null;
    }

    private static void onProtocolClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/capacitor?url=https%3A%2F%2Fcms.example%3Fcode%3DiBKm2JZf");
    }

    private void onAgreeChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        agreed = isChecked;

        confirmButton.setEnabled(isChecked);
    }

    /**
     * Tapping the row toggles the flag and pushes it into the checkbox. setChecked then fires
     * onAgreeChanged whenever the state actually changes, which also updates the button.
     */
    private void onAgreeRowClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        agreed = !agreed;
        agreeCheckBox.setChecked(agreed);
    }

    private void onConfirmClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (!agreed) {
            ToastUtil.show("请勾选并阅读协议");
            return;
        }

        // Nothing happens with no packages loaded. The click is not counted as a purchase attempt
        // in that case.
        if (entities == null || entities.size() <= 0) {
            return;
        }
        StatServiceUtil.trackEvent("chat_today_business", "function", "确认购买按钮");

        BossRightsBuyEntity item = entities.get(selectedIndex);

        // All the package details travel as query parameters of one action URL. pay_type falls
        // back to "0" when the entity's buyType is null or empty.
        PluginWorkHelper.jump("ymtaction://auto_pay_sku?spu_id=" + item.spuId
                + "&sku_id=" + item.id
                + "&isJump=false&weexNotifyStr=chat_today_business"
                + "&promotion_id=0"
                + "&actual_price=" + item.actualPrice
                + "&product_name=" + source
                + "&pay_type=" + (item.buyType == null || TextUtils.isEmpty(item.buyType) ? "0" : item.buyType)
                + "&cashier_type=" + "general"
                + "&product_desc=" + source + "权益购买");
        dismiss();
    }


    /**
     * Stores the package list and loads it into the adapter. The confirm label shows the first
     * package's price because selectedIndex starts at 0. A null or empty list is stored but leaves
     * the label and the adapter as they were.
     */
    public ChatTodayRIghtsBuyPopUp setTitle(ArrayList<BossRightsBuyEntity> entities) {
        this.entities = entities;
        if (adapter != null && this.entities != null && this.entities.size() > 0) {
            confirmButton.setText(String.format("¥%s解锁并领取商机", priceFormat.format(this.entities.get(0).actualPrice / 100.0)));
            adapter.updateData(this.entities);
        }
        return this;
    }

    public ChatTodayRIghtsBuyPopUp setSource(String source) {
        if (source != null && !TextUtils.isEmpty(source)) {
            this.source = source;
        }
        return this;
    }

    private View.OnClickListener clickListener;

    /**
     * When set, this listener replaces the default close handling on the close icon in show().
     */
    public ChatTodayRIghtsBuyPopUp setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Any instance already visible is dismissed first, even if this one then fails the activity
     * checks and is never shown. The popup attaches only to a live, active, not-destroyed current
     * activity.
     */
    public ChatTodayRIghtsBuyPopUp show() {
        if (currentPopUp != null && currentPopUp.isShowing()) {
            currentPopUp.dismiss();
        }

        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity == null || !activity.getWindow().isActive() || activity.isDestroyed() || adapter == null) {
            return this;
        }

        // The default close handler records a statistic and dismisses. A caller-supplied listener
        // must dismiss the popup itself if needed.
        if (clickListener == null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    StatServiceUtil.trackEvent("chat_today_business", "function", "关闭弹窗按钮点击");
                    dismiss();
                }
            });
        } else {
            closeButton.setOnClickListener(clickListener);
        }
        titleText.setText(subscribeText);
        // The title image is loaded only when a URL was supplied. Otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(titleUrl)) {
            ImageLoadManager.loadImage(activity, titleUrl, titleImage);
        }

        // Consumes clicks on the panel itself
        animLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The instance is registered before showing, so a failed showAtLocation still leaves it
        // recorded until the next dismiss.
        currentPopUp = this;
        try {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // Re-applies the window's current settings once it is attached, and only then does the
            // panel's entry animation run.
            update();

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.chat_today_buy_show_anim);
            animLayout.startAnimation(animation);
            StatServiceUtil.trackEvent("chat_today_business", "function", "畅聊卡支付弹窗显示");
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/ui/popup/ChatTodayRIghtsBuyPopUp");
        }
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Clearing the static field here and in the dismiss listener covers both paths by which
        // the window can close.
        currentPopUp = null;
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Looks up every widget in the inflated content view. The ids must exist in the layout, since
     * the later steps use these fields without null checks, apart from the checkbox.
     */
    private void bindViews() {
        contentView = getContentView();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        confirmButton = (Button) contentView.findViewById(R.id.btn_open_membership);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        agreeRow = (LinearLayout) contentView.findViewById(R.id.layout_agree);
        protocolText = (TextView) contentView.findViewById(R.id.tv_protocol);
        animLayout = (RelativeLayout) contentView.findViewById(R.id.anim_layout);
        agreeCheckBox = (CheckBox) contentView.findViewById(R.id.cb_agree);
        titleImage = (ImageView) contentView.findViewById(R.id.iv_title);
    }
}
