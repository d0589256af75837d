/*
 * Bottom sheet for choosing one SKU of a supply and a quantity, built as a DialogPlus around an
 * inflated layout. The constructor wires the views and prepares the builder. initData then fills
 * the header and builds one chip per SKU, preselecting the first, and chip taps go through
 * notifyDataChange to restyle the chips and refresh price, unit and starting amount. The quantity
 * arrives only through onAmountChange. The confirm button combines it with the selected SKU and
 * supply id into an AddCardEntity for the callback.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.AddCardEntity;
import com.cyrotec.app.plugin.common.entity.SkuInfoEntity;
import com.cyrotec.app.plugin.common.entity.SkuItemEntity;
import com.cyrotec.app.plugin.common.manager.ImageLoadManager;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import java.util.List;

public class SkuInfoDialog extends BaseDialog implements View.OnClickListener, AmountView.OnAmountChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View contentView;
    private DialogPlus dialog;
    private DialogPlus.Builder dialogBuilder;

    private ImageView coverImage;
    private TextView titleView;
    private TextView priceView;
    private TextView unitView;
    private TextView supplyIdView;
    private ImageView closeButton;

    private FlowLayout skuLayout;

    private AmountView amountView;

    private Button confirmButton;
    /**
     * Null until a chip is selected, either the first chip built by showSkuItems or one picked
     * later; confirm does nothing while it is null.
     */
    private SkuItemEntity selectedSku;
    private long supplyId;
    /**
     * Starts at 0 and changes only in onAmountChange, so confirm does nothing until the AmountView
     * reports a positive quantity.
     */
    private long amount;

    private Callback callback;

    public interface Callback {
        void JsCallback(AddCardEntity addCardEntity);
    }

    public SkuInfoDialog(final Context context, Callback callback) {
        super(context);

        // A null context throws NullPointerException before any view is inflated.
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }

        this.context = context;
        this.callback = callback;

        contentView = LayoutInflater.from(context).inflate(2131427454, null);
        initViews();

        // The builder is kept rather than a dialog, so the DialogPlus itself is created in show;
        // the sheet sits at the bottom, can be cancelled and slides in through createInAnimation.
        dialogBuilder = new DialogPlus.Builder(context)
                .setBackgroundColorResourceId(2131034229)
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setCancelable(true)
                .setInAnimation(view -> createInAnimation(view))
                .setContentHolder(new DialogPlus.ViewHolder(contentView));
    }

    /**
     * The view is moved 1000 px down and animated back to its resting position over 500 ms, so the
     * sheet slides up into place; a supported PatchProxy result supplies its own animator instead.
     */
    private static ViewPropertyAnimator createInAnimation(View view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 9832, new Class[]{View.class}, ViewPropertyAnimator.class);
        if (patchProxyResult.isSupported) {
            return (ViewPropertyAnimator) patchProxyResult.result;
        }
        view.setTranslationY(1000f);
        return view.animate().setDuration(500).translationY(0f);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], Void.TYPE).isSupported)
            return;
        coverImage = contentView.findViewById(R.id.iv_cover_image);
        closeButton = contentView.findViewById(R.id.iv_close);
        titleView = contentView.findViewById(R.id.tv_title);
        priceView = contentView.findViewById(R.id.tv_price);
        unitView = contentView.findViewById(R.id.tv_price_unit);
        supplyIdView = contentView.findViewById(R.id.tv_supplyid);
        skuLayout = contentView.findViewById(R.id.fl_sku);

        amountView = contentView.findViewById(R.id.av_amount);

        confirmButton = contentView.findViewById(R.id.btn_confirm);

        // The close icon only dismisses; the confirm button goes to this class's onClick, and
        // amount changes go to onAmountChange.
        closeButton.setOnClickListener(view -> onCloseClick(view));
        confirmButton.setOnClickListener(this);
        amountView.setOnAmountChangeListener(this);
    }

    private void onCloseClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9831, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        dismiss();
    }

    public void initData(SkuInfoEntity skuInfoEntity) {
        if (PatchProxy.proxy(new Object[]{skuInfoEntity}, this, changeQuickRedirect, false, 9824, new Class[]{SkuInfoEntity.class}, Void.TYPE).isSupported)
            return;
        // A null entity leaves the dialog unchanged; otherwise the supply id is kept for confirm,
        // a null title shows as empty text, and the chips are rebuilt.
        if (null == skuInfoEntity) {
            return;
        }

        supplyId = skuInfoEntity.supply_id;
        ImageLoadManager.loadImage(getContext(), skuInfoEntity.cover_image, coverImage, 2131165773);
        titleView.setText(skuInfoEntity.title == null ? "" : skuInfoEntity.title);
        supplyIdView.setText("供应编号" + skuInfoEntity.supply_id);
        showSkuItems(skuInfoEntity.supplies_sku);
    }

    /**
     * 展示sku标签
     */
    private void showSkuItems(List<SkuItemEntity> supplies_sku) {
        if (PatchProxy.proxy(new Object[]{supplies_sku}, this, changeQuickRedirect, false, 9825, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        // Old chips are removed first so repeated initData calls don't stack chips from earlier
        // data; the list itself must be non-null, since its size is read directly.
        if (skuLayout.getChildCount() > 0) {
            skuLayout.removeAllViews();
        }

        for (int i = 0; i < supplies_sku.size(); i++) {
            final SkuItemEntity skuItemEntity = supplies_sku.get(i);
            // Null entries get no chip, so chip indices can trail list indices: for [A, null, B],
            // B is list item 2 but chip 1, and the captured index matches the chip.
            if (skuItemEntity == null) {
                continue;
            }

            TextView textView = new TextView(getContext());
            textView.setBackground(getContext().getResources().getDrawable(2131165413));
            int paddingHorizontal = getContext().getResources().getDimensionPixelSize(R.dimen.px_24);
            int paddingVertical = getContext().getResources().getDimensionPixelSize(R.dimen.px_8);
            textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setTextColor(getContext().getResources().getColor(2131034223));
            textView.setText(skuItemEntity.title);
            textView.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
            // Captured per item so each click reports that item's chip index in skuLayout.
            final int index = skuLayout.getChildCount();
            textView.setOnClickListener(view -> onSkuItemClick(skuItemEntity, index, view));

            // Only list item 0 is preselected; if that entry is null, no chip is highlighted and
            // selectedSku keeps its earlier value, which is null on first use.
            if (i == 0) {
                // The price is divided by 100 for display; 1250 shows as 12.5 and 1200 as 12.0,
                // since String.valueOf prints a double.
                double price = skuItemEntity.price * 1.0 / 100;
                selectedSku = skuItemEntity;
                priceView.setText(String.valueOf(price));
                textView.setBackground(getContext().getResources().getDrawable(2131165434));
                textView.setTextColor(getContext().getResources().getColor(2131034309));
                unitView.setText("元/" + skuItemEntity.unit_name);
                amountView.setAmount(skuItemEntity.moq);
            }
            skuLayout.addView(textView);
        }
    }

    private void onSkuItemClick(SkuItemEntity item, int position, View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 9830, new Class[]{SkuItemEntity.class, Integer.TYPE, View.class}, Void.TYPE).isSupported)
            return;
        notifyDataChange(item, position);
    }

    public void notifyDataChange(SkuItemEntity item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 9826, new Class[]{SkuItemEntity.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // The chip whose child index equals position gets the selected look and becomes
        // selectedSku, updating price, unit and amount, and every other TextView child gets the
        // plain look; a position outside the chip range leaves selectedSku unchanged and
        // highlights nothing.
        for (int i = 0; i < skuLayout.getChildCount(); i++) {
            if (skuLayout.getChildAt(i) instanceof TextView) {
                if (position == i) {
                    ((TextView) skuLayout.getChildAt(i)).setBackground(getContext().getResources().getDrawable(2131165434));
                    ((TextView) skuLayout.getChildAt(i)).setTextColor(getContext().getResources().getColor(2131034309));
                    selectedSku = item;

                    double price = selectedSku.price * 1.0 / 100;
                    priceView.setText(String.valueOf(price));
                    unitView.setText("元/" + selectedSku.unit_name);
                    amountView.setAmount(item.moq);
                } else {
                    ((TextView) skuLayout.getChildAt(i)).setBackground(getContext().getResources().getDrawable(2131165413));
                    ((TextView) skuLayout.getChildAt(i)).setTextColor(getContext().getResources().getColor(2131034223));
                }
            }
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9827, new Class[0], Void.TYPE).isSupported)
            return;
        // Any progress dialog is closed first; the DialogPlus is built from the stored builder on
        // the first call only, and later calls reshow the same instance.
        DialogHelper.dismissProgressDialog();
        if (null == dialog) {
            dialog = dialogBuilder.create().show();
            return;
        }
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9828, new Class[0], Void.TYPE).isSupported)
            return;
        // Dismissing before the first show does nothing, because the dialog has not been created
        // yet.
        if (null == dialog) {
            return;
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9829, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/SkuInfoDialog");
        // All three must hold: a callback, a positive amount and a selected SKU; the sheet is
        // dismissed before the callback runs.
        if (callback != null && amount > 0 && selectedSku != null) {
            AddCardEntity addCardEntity = new AddCardEntity();
            addCardEntity.sku_id = selectedSku.supplies_sku_id;
            addCardEntity.spu_id = supplyId;
            addCardEntity.count = amount;
            SkuInfoDialog.this.dismiss();
            callback.JsCallback(addCardEntity);
        }
        // The statistics event is sent on every confirm tap, even when the conditions above fail
        // and nothing is passed on.
        StatServiceUtil.trackEvent("purchase_assistant_main", "function", "确认购物车");
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onAmountChange(View amountView, long amount) {
        // Stores the latest quantity reported by the amount view for confirm to read; no range
        // check is made here.
        this.amount = amount;
    }
}
