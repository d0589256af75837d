/*
 * A full-width row of three clickable text buttons, each inside its own container, inflated from a
 * fixed layout. When the widget is built from XML, the constructor copies each button's text,
 * color list, container background, left icon and text size from styled attributes. Where a color,
 * background or icon attribute is absent, the layout's value is kept. A tap on any button becomes
 * the index BTN_1, BTN_2 or BTN_3, which is passed together with the tapped view and this widget
 * to an optional IOnButtonItemClick.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ThreeButton extends FrameLayout implements View.OnClickListener {
    /**
     * These are the indexes handed to IOnButtonItemClick. onClick passes -1 for a view that is
     * none of the three buttons.
     */
    public static final int BTN_1 = 0;
    public static final int BTN_2 = 1;
    public static final int BTN_3 = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView button1 ;
    private TextView button2 ;
    private TextView button3 ;

    private FrameLayout container1;
    private FrameLayout container2;
    private FrameLayout container3;

    public ThreeButton(Context context) {
        super(context);
        initView();
    }

    public ThreeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

        // The layout editor preview stops after inflation, so styled attributes are not read
        // there.
        if (isInEditMode()) {// 可视化编辑情况
            return;
        }

        final Resources res = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ThreeButton);

        // Text is applied even when the attribute is absent, unlike the color, background and icon
        // helpers, which skip null.
        button1.setText(typedArray.getText(R.styleable.ThreeButton_btn_text_1));
        button2.setText(typedArray.getText(R.styleable.ThreeButton_btn_text_2));
        button3.setText(typedArray.getText(R.styleable.ThreeButton_btn_text_3));

        setTextColorList(button1, typedArray.getColorStateList(R.styleable.ThreeButton_btn_text_color_1));
        setTextColorList(button2, typedArray.getColorStateList(R.styleable.ThreeButton_btn_text_color_2));
        setTextColorList(button3, typedArray.getColorStateList(R.styleable.ThreeButton_btn_text_color_3));

        setViewBackground(container1, typedArray.getDrawable(R.styleable.ThreeButton_container_1_background));
        setViewBackground(container2, typedArray.getDrawable(R.styleable.ThreeButton_container_2_background));
        setViewBackground(container3, typedArray.getDrawable(R.styleable.ThreeButton_container_3_background));

        setTextDrawable(button1, typedArray.getDrawable(R.styleable.ThreeButton_btn_drawable_1));
        setTextDrawable(button2, typedArray.getDrawable(R.styleable.ThreeButton_btn_drawable_2));
        setTextDrawable(button3, typedArray.getDrawable(R.styleable.ThreeButton_btn_drawable_3));

        // 文字大小默认34
        int textSize_Normal = res.getDimensionPixelSize(com.cyrotec.app.plugin.common.R.dimen.px_34);

        // 文字尺寸,默认为文字大小 34
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(
                R.styleable.ThreeButton_btn_text_size_1, textSize_Normal));
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns pixels. Each size
        // falls back to the px_34 dimension.
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(
                R.styleable.ThreeButton_btn_text_size_2, textSize_Normal));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(
                R.styleable.ThreeButton_btn_text_size_3, textSize_Normal));

        // The array is recycled only after the last read and must not be used afterwards.
        typedArray.recycle();
    }

    private void setTextDrawable(TextView tv, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{tv, drawable}, this, changeQuickRedirect, false, 9986,
                new Class[]{TextView.class, Drawable.class}, Void.TYPE).isSupported)
            return;
        if (drawable != null) {
            // The icon goes in the left slot at its intrinsic size, and the other three slots are
            // set to null.
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            getResources().getDimensionPixelSize(com.cyrotec.app.plugin.common.R.dimen.px_44);
        }
    }

    private void setViewBackground(View view, Drawable background) {
        if (PatchProxy.proxy(new Object[]{view, background}, this, changeQuickRedirect, false, 9987,
                new Class[]{View.class, Drawable.class}, Void.TYPE).isSupported)
            return;
        // A null drawable leaves the background from the layout in place.
        if (background != null) {
            view.setBackgroundDrawable(background);
        }
    }

    private void setTextColorList(TextView tv, ColorStateList textColorList) {
        if (PatchProxy.proxy(new Object[]{tv, textColorList}, this, changeQuickRedirect, false, 9988,
                new Class[]{TextView.class, ColorStateList.class}, Void.TYPE).isSupported)
            return;
        // A null list keeps the text color set in the layout.
        if (textColorList != null) {
            tv.setTextColor(textColorList);
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9989, new Class[]{}, Void.TYPE).isSupported)
            return;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this view so that the ids below are found among its children. Both
        // constructors run this before reading any attributes.
        inflate(getContext(), R.layout.widget_three_button, this);

        button1 = (TextView) findViewById(R.id.purchase_list_sc);
        button2 = (TextView) findViewById(R.id.purchase_list_jh);
        button3 = (TextView) findViewById(R.id.purchase_list_nxj);

        container1 = (FrameLayout) findViewById(R.id.rl_button1_container);
        container2 = (FrameLayout) findViewById(R.id.rl_button2_container);
        container3 = (FrameLayout) findViewById(R.id.rl_button3_container);

        // All three buttons share this handler, which tells them apart by reference.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9990, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/view/ThreeButton");
        int index = -1;
        if (v == button1) {
            index = BTN_1;
        } else if (v == button2) {
            index = BTN_2;
        } else if (v == button3) {
            index = BTN_3;
        }
        // With no listener set, a tap only passes through the tracking calls.
        if (itemClickListener != null) {
            itemClickListener.onClick(index, v, this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private IOnButtonItemClick itemClickListener;

    public void setOnButtonItemClickListener(IOnButtonItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /*修改对应按钮的背景*/
    public void setBtn1Background(int btn1Background) {
        if (PatchProxy.proxy(new Object[]{btn1Background}, this, changeQuickRedirect, false, 9991, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        // The same resource is applied to both the container and the button, so the two layers
        // match.
        container1.setBackgroundResource(btn1Background);
        button1.setBackgroundResource(btn1Background);
    }

    public void setBtn2Background(int btn2Background) {
        if (PatchProxy.proxy(new Object[]{btn2Background}, this, changeQuickRedirect, false, 9992, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        container2.setBackgroundResource(btn2Background);
        button2.setBackgroundResource(btn2Background);
    }

    public void setBtn3Background(int btn3Background) {
        if (PatchProxy.proxy(new Object[]{btn3Background}, this, changeQuickRedirect, false, 9993, new Class[]{int.class}, Void.TYPE).isSupported)
            return;
        container3.setBackgroundResource(btn3Background);
        button3.setBackgroundResource(btn3Background);
    }

    /**
     * These getters expose the button TextViews for direct changes after construction.
     */
    public TextView getButton_1() {
        return button1;
    }

    public TextView getButton_2() {
        return button2;
    }

    public TextView getButton_3() {
        return button3;
    }

    /**
     * index is BTN_1, BTN_2, BTN_3 or -1, and v is the tapped view.
     */
    public interface IOnButtonItemClick {
        public void onClick(int index, View v, ThreeButton threeButton);
    }

}
