/*
 * Quantity stepper: an EditText between minus and plus buttons, inflated from view_amount and kept
 * between a minimum order amount and the stock limit. Button clicks step the value and
 * afterTextChanged parses typed text. Both paths clamp, show a toast when a bound is hit, and
 * notify OnAmountChangeListener. Each setText on the field re-enters afterTextChanged, so one
 * change can notify the listener more than once.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 采购数量输入框
 * PackageName : com.cyrotec.app.plugin.common.view
 */
public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {

    private static final String TAG = "AmountView";
    public static ChangeQuickRedirect changeQuickRedirect;

    private EditText amountEdit;
    private ImageView minusButton;
    private ImageView plusButton;
    private long purchaseAmount = 1;//当前购买数量
    /**
     * Long.MAX_VALUE leaves the quantity unbounded above until setGoodsStorage is called.
     */
    private long goodsStorage = Long.MAX_VALUE;//商品库存
    private long minPurchaseAmount = 1;//最小起批量
    private OnAmountChangeListener amountChangeListener;

    public interface OnAmountChangeListener {
        void onAmountChange(View view, long amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        amountEdit = findViewById(R.id.et_amount);
        minusButton = findViewById(R.id.ib_minus);
        plusButton = findViewById(R.id.ib_plus);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        amountEdit.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener mOnAmountChangeListener) {
        this.amountChangeListener = mOnAmountChangeListener;
    }

    public void setGoodsStorage(long goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public void setGoodsMod(long goodsMod) {
        this.minPurchaseAmount = goodsMod;
    }

    /**
     * Clamps the amount to the stock and to at least 1, then also makes the result the new
     * minimum. Example: with stock 300, an amount of 500 gives 300, and an amount of 0 gives 1.
     * The setText call runs afterTextChanged, which notifies the listener once before the call
     * below notifies again.
     */
    public void setAmount(long amount) {
        if (PatchProxy.proxy(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, 8088, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (amount > goodsStorage) {
            amount = goodsStorage;
        } else if (amount <= 0) {
            amount = 1;
        }

        this.minPurchaseAmount = amount;
        purchaseAmount = amount;
        amountEdit.setText(purchaseAmount + "");
        amountEdit.clearFocus();
        if (amountChangeListener != null) {
            amountChangeListener.onAmountChange(this, purchaseAmount);
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8089, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/AmountView");
        int id = v.getId();
        // Minus at or below the minimum snaps back to the minimum and shows a toast instead of
        // going lower.
        if (id == R.id.ib_minus) {
            if (purchaseAmount <= minPurchaseAmount) {
                purchaseAmount = minPurchaseAmount;
                amountEdit.setText(purchaseAmount + "");
                ToastUtil.showInCenter("采购数量不能小于最小起批量");
            } else {
                purchaseAmount--;
                amountEdit.setText(purchaseAmount + "");
            }
        } else if (id == R.id.ib_plus) {
            // Plus steps up while below stock. At stock it changes nothing unless the amount is
            // also at or below the minimum, in which case it resets to the minimum with the stock
            // toast. Example: stock 10, minimum 2, amount 10 stays 10.
            if (purchaseAmount < goodsStorage) {
                purchaseAmount++;
                amountEdit.setText(purchaseAmount + "");
            } else if (purchaseAmount <= minPurchaseAmount) {
                purchaseAmount = minPurchaseAmount;
                amountEdit.setText(purchaseAmount + "");
                ToastUtil.showInCenter("采购数量不能大于库存");
            }
        }
        // The listener is notified even when nothing changed, and each setText above has already
        // notified it once through afterTextChanged.
        amountEdit.clearFocus();
        if (amountChangeListener != null) {
            amountChangeListener.onAmountChange(this, purchaseAmount);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 8090, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty field sends no notification and keeps the previous purchaseAmount.
        if (s.toString().isEmpty()) {
            return;
        }

        purchaseAmount = Long.parseLong(s.toString());

        // Too large: replacing the text with the stock re-enters this method, which parses the
        // stock and notifies from there; this pass then returns without notifying.
        if (purchaseAmount > goodsStorage) {
            amountEdit.setText(goodsStorage + "");
            ToastUtil.showInCenter("采购数量不能大于库存");
            return;
        }

        // Too small: the nested pass started by setText sets purchaseAmount to the minimum and
        // notifies. This pass then falls through and notifies again with that same value.
        if (purchaseAmount < minPurchaseAmount) {
            amountEdit.setText(minPurchaseAmount + "");
            ToastUtil.showInCenter("采购数量不能小于最小起批量");
        }

        if (amountChangeListener != null) {
            amountChangeListener.onAmountChange(this, purchaseAmount);
        }
    }

}
