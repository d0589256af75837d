/*
 * Lays out four buttons from one inflated layout and reports taps on them as positions 0 to 3. The
 * attribute constructor inflates and wires the views first, then applies an optional preset style,
 * then applies the per-button text, icon, background and text colour attributes. Because each
 * setter skips null or empty values, those attributes override only the parts of the preset they
 * name. Taps on the four frames all go to onClick, which maps the tapped view to a position and
 * forwards it to the registered IOnButtonItemClick.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class FourButton extends FrameLayout implements View.OnClickListener{

	/**
	 * Position values that onClick passes to the listener, in the same left-to-right order as the
	 * fields numbered 1 to 4.
	 */
	public static final int BTN_1 = 0;
	public static final int BTN_2 = 1;
	public static final int BTN_3 = 2;
	public static final int BTN_4 = 3;
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Label views; icons and text colours are applied here, while backgrounds and click listeners
	 * belong to the matching frames.
	 */
	private TextView buttonText1;
	private TextView buttonText2;
	private TextView buttonText3;
	private TextView buttonText4;

	private FrameLayout buttonFrame1;
	private FrameLayout buttonFrame2;
	private FrameLayout buttonFrame3;
	private FrameLayout buttonFrame4;
	
	/**
	 * Null until setOnButtonItemClickListener is called; taps made before then are dropped.
	 */
	private IOnButtonItemClick itemClickListener;
	public interface IOnButtonItemClick{
		/**
		 * 监听按钮的点击事件的回调方法。
		 * @param position   第几个按钮。
		 * @param view   点击的对象。
		 * @param parent 此控件本身。
		 */
		public void onButtonItemClick(int position, View view, FourButton parent);
	}

	/**
	 * Only this constructor reads XML attributes; the one-argument constructor inflates the views
	 * but applies no style or attributes.
	 */
	public FourButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Must run first, because applyStyle and the setters below write into the views that it
		// looks up.
		initViews();
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FourButton);
		// -1 when btn_style is absent, which applyStyle treats as "no preset".
		int style = a.getInt(R.styleable.FourButton_btn_style, -1);
		
		// Applied before the explicit attributes so that a button's own attribute, when present,
		// replaces the preset value instead of being overwritten by it.
		applyStyle(style);
		
		CharSequence btn1Text = a.getText(R.styleable.FourButton_btn1_text);
		CharSequence btn2Text = a.getText(R.styleable.FourButton_btn2_text);
		CharSequence btn3Text = a.getText(R.styleable.FourButton_btn3_text);
		CharSequence btn4Text = a.getText(R.styleable.FourButton_btn4_text);
		
		Drawable btn1Bg = a.getDrawable(R.styleable.FourButton_btn1_bg);
		Drawable btn2Bg = a.getDrawable(R.styleable.FourButton_btn2_bg);
		Drawable btn3Bg = a.getDrawable(R.styleable.FourButton_btn3_bg);
		Drawable btn4Bg = a.getDrawable(R.styleable.FourButton_btn4_bg);
		
		Drawable btn1Icon = a.getDrawable(R.styleable.FourButton_btn1_icon);
		Drawable btn2Icon = a.getDrawable(R.styleable.FourButton_btn2_icon);
		Drawable btn3Icon = a.getDrawable(R.styleable.FourButton_btn3_icon);
		Drawable btn4Icon = a.getDrawable(R.styleable.FourButton_btn4_icon);
		
		ColorStateList btn1TextColor = a.getColorStateList(R.styleable.FourButton_btn1_text_color);
		ColorStateList btn2TextColor = a.getColorStateList(R.styleable.FourButton_btn2_text_color);
		ColorStateList btn3TextColor = a.getColorStateList(R.styleable.FourButton_btn3_text_color);
		ColorStateList btn4TextColor = a.getColorStateList(R.styleable.FourButton_btn4_text_color);
		
		// Recycled only after the last read; the values already fetched stay usable after this
		// call.
		a.recycle(); // recycle the TypedArray instance.
		
		setButtonTextColors(btn1TextColor, btn2TextColor, btn3TextColor, btn4TextColor);
		setButtonIcons(btn1Icon, btn2Icon, btn3Icon, btn4Icon);
		setButtonBackgrounds(btn1Bg, btn2Bg, btn3Bg, btn4Bg);
		setButtonTexts(btn1Text, btn2Text, btn3Text, btn4Text);
		
	}
	
	
	
	/**
	 * 设置按钮的文本。支持系统类型。
	 */
	private void setButtonTexts(CharSequence btn1Text, CharSequence btn2Text, CharSequence btn3Text, CharSequence btn4Text) {
		// When PatchProxy reports the call as supported, the body below is skipped.
		if(PatchProxy.proxy(new Object[]{btn1Text, btn2Text, btn3Text, btn4Text}, this, changeQuickRedirect, false, 8759, new Class[]{CharSequence.class, CharSequence.class, CharSequence.class, CharSequence.class}, Void.TYPE).isSupported) {
			return;
		}
		// Null or empty text leaves the current label, for example one set by a preset style,
		// unchanged.
		if(!TextUtils.isEmpty(btn1Text)) {
			buttonText1.setText(btn1Text);
		}
		if(!TextUtils.isEmpty(btn2Text)) {
			buttonText2.setText(btn2Text);
		}
		if(!TextUtils.isEmpty(btn3Text)) {
			buttonText3.setText(btn3Text);
		}
		if(!TextUtils.isEmpty(btn4Text)) {
			buttonText4.setText(btn4Text);
		}
	}

	/**
	 * 设置四个按钮的背景。支持系统类型。
	 */
	private void setButtonBackgrounds(Drawable btn1Bg, Drawable btn2Bg,
			Drawable btn3Bg, Drawable btn4Bg) {
		if(PatchProxy.proxy(new Object[]{btn1Bg, btn2Bg, btn3Bg, btn4Bg}, this, changeQuickRedirect, false, 8760, new Class[]{Drawable.class, Drawable.class, Drawable.class, Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null drawable keeps the frame's current background instead of clearing it.
		if(btn1Bg != null) {
			buttonFrame1.setBackgroundDrawable(btn1Bg);
		}
		if(btn2Bg != null) {
			buttonFrame2.setBackgroundDrawable(btn2Bg);
		}
		if(btn3Bg != null) {
			buttonFrame3.setBackgroundDrawable(btn3Bg);
		}
		if(btn4Bg != null) {
			buttonFrame4.setBackgroundDrawable(btn4Bg);
		}
	}

	/**
	 * 设置按钮的图标。前两个按钮图标在文字上方，后两个在文字左侧。
	 */
	private void setButtonIcons(Drawable btn1Icon, Drawable btn2Icon,
			Drawable btn3Icon, Drawable btn4Icon) {
		if(PatchProxy.proxy(new Object[]{btn1Icon, btn2Icon, btn3Icon, btn4Icon}, this, changeQuickRedirect, false, 8761, new Class[]{Drawable.class, Drawable.class, Drawable.class, Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		// Setting a compound drawable replaces all four slots at once, so giving an icon also
		// clears any icon the label had on its other sides.
		if(btn1Icon != null) {
			buttonText1.setCompoundDrawablesWithIntrinsicBounds(null, btn1Icon, null,
					null);
		}
		if(btn2Icon != null) {
			buttonText2.setCompoundDrawablesWithIntrinsicBounds(null, btn2Icon, null,
					null);
		}
		if(btn3Icon != null) {
			buttonText3.setCompoundDrawablesWithIntrinsicBounds(btn3Icon, null, null,
					null);
		}
		if(btn4Icon != null) {
			buttonText4.setCompoundDrawablesWithIntrinsicBounds(btn4Icon, null, null,
					null);
		}
	}

	
	
	
	/**
	 * 设置四个按钮文本的颜色。支持系统的ColorStateList类型。
	 */
	private void setButtonTextColors(ColorStateList btn1TextColor,
			ColorStateList btn2TextColor, ColorStateList btn3TextColor,
			ColorStateList btn4TextColor) {
		if(PatchProxy.proxy(new Object[]{btn1TextColor, btn2TextColor, btn3TextColor, btn4TextColor}, this, changeQuickRedirect, false, 8762, new Class[]{ColorStateList.class, ColorStateList.class, ColorStateList.class, ColorStateList.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null ColorStateList keeps the text colour from the layout or from the preset.
		if(btn1TextColor != null) {
			buttonText1.setTextColor(btn1TextColor);
		}
		if(btn2TextColor != null) {
			buttonText2.setTextColor(btn2TextColor);
		}
		if(btn3TextColor != null) {
			buttonText3.setTextColor(btn3TextColor);
		}
		if(btn4TextColor != null) {
			buttonText4.setTextColor(btn4TextColor);
		}
	}

	/**
	 * Presets fill in only some buttons; any style value other than 0 or 1 does nothing.
	 */
	private void applyStyle(int style) {
		if(PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 8763, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Resources res = getResources();
		
		if(style == -1) {
			return;
		}
		
		switch(style) {
		// Icons for the first two buttons and a red background with white text on the third; the
		// fourth keeps the layout defaults apart from its label.
		case 0:
			setButtonIcons(res.getDrawable(2131165746), 
					res.getDrawable(2131165745), null, null);
			setButtonTexts("聊一聊", "打电话", "取消订单", "接受订单");
			setButtonBackgrounds(null, null, res.getDrawable(R.drawable.selector_bg_red_btn), null);
			setButtonTextColors(null, null, res.getColorStateList(R.color.ymt_white), null);
			break;
		// Sets icons and labels for all four buttons; backgrounds and colours stay as the layout
		// defines them.
		case 1:
			setButtonIcons(res.getDrawable(R.drawable.ic_immediate_order),
					res.getDrawable(R.drawable.ic_supplyer_shop_green),
					res.getDrawable(R.drawable.ic_bottombar_im),
					res.getDrawable(R.drawable.ic_call_black_24dp));
			setButtonTexts("立即买", "进店铺", "聊一聊", "打电话");
			break;
		}
	}

	/**
	 * Applies the colour only when it is non-null, mirroring the per-button null checks in
	 * setButtonTextColors.
	 */
	private void setButtonTextColor(Button btn, ColorStateList clr) {
		if(PatchProxy.proxy(new Object[]{btn, clr}, this, changeQuickRedirect, false, 8764, new Class[]{Button.class, ColorStateList.class}, Void.TYPE).isSupported) {
			return;
		}
		if(clr != null) {
			btn.setTextColor(clr);
		}
	}

	/**
	 * Inflates and wires the four buttons but sets no labels, icons or styles, so the layout
	 * defaults remain until they are changed.
	 */
	public FourButton(Context context) {
		super(context);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8765, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Attaching the layout to this view means the findViewById calls below search its
		// children.
		inflate(getContext(), R.layout.four_button_layout, this);

		buttonText1 = (TextView) findViewById(R.id.buttonText1);
		buttonText2 = (TextView) findViewById(R.id.buttonText2);
		buttonText3 = (TextView) findViewById(R.id.buttonText3);
		buttonText4 = (TextView) findViewById(R.id.buttonText4);
		
		buttonFrame1 = (FrameLayout) findViewById(R.id.buttonFrame1);
		buttonFrame2 = (FrameLayout) findViewById(R.id.buttonFrame2);
		buttonFrame3 = (FrameLayout) findViewById(R.id.buttonFrame3);
		buttonFrame4 = (FrameLayout) findViewById(R.id.buttonFrame4);
		
		// All four frames share this view as their listener, which is why onClick must tell them
		// apart by identity.
		buttonFrame1.setOnClickListener(this);
		buttonFrame2.setOnClickListener(this);
		buttonFrame3.setOnClickListener(this);
		buttonFrame4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8766, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/plugin/common/view/FourButton");
		// Stays -1 if the view is not one of the eight known children; the listener is still
		// called with that value.
		int position = -1;

		// Tapping buttonFrame3, for example, gives position 2, which equals BTN_3.
		if(v == buttonText1 || v == buttonFrame1) {
			position = 0;
		} else if(v == buttonText2 || v == buttonFrame2) {
			position = 1;
		} else if(v == buttonText3 || v == buttonFrame3) {
			position = 2;
		} else if(v == buttonText4 || v == buttonFrame4) {
			position = 3;
		}

		if(itemClickListener != null) itemClickListener.onButtonItemClick(position, v, this);
		NBSActionInstrumentation.onClickEventExit();
	}

	public void setOnButtonItemClickListener(IOnButtonItemClick itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
}
