/*
 * Shows a one-line tip with an optional action button and plus icon, and hides itself when there
 * is nothing to show. The constructors inflate the layout and apply the default STYLE_PLUS.
 * setInfo fills tip and button text from HTML, wraps the listener for both the container and the
 * button, and applies a style last through setStyle. The style is kept in a field, so the
 * three-argument setInfo reuses whichever style was set before.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 头部头部组件，可实现广而告之等功能
 *
 */
public class HeaderTipView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View container;
	public TextView tv_tip;
	public Button btn_action;
	public ImageView iv_plus;
	
	public final static int STYLE_TEXT=0;
	public final static int STYLE_PLUS=1;
	public final static int STYLE_BORDER=2;
	
	/**
	 * Read by applyStyle; only setStyle changes it, and the three-argument setInfo passes it on
	 * unchanged.
	 */
	private int style=STYLE_PLUS;
	
	public HeaderTipView(Context context) {
		super(context);
		initView();
	}
	
	public HeaderTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8786, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		LayoutInflater.from(getContext()).inflate(R.layout.layout_header_tip, this);
		this.container=findViewById(R.id.container);
		this.tv_tip=(TextView) findViewById(R.id.tv_tip);
		this.btn_action=(Button) findViewById(R.id.btn_action);
		this.iv_plus=(ImageView) findViewById(R.id.iv_plus);
		
		applyStyle();
	}

	private void applyStyle() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8787, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A value other than the three STYLE constants matches no case, so the current visibility
		// and background of the button and icon stay as they were.
		switch(style){
		case STYLE_TEXT:
			btn_action.setVisibility(GONE);
			iv_plus.setVisibility(GONE);
			break;
		case STYLE_PLUS:
			// Shows the icon and the button, which STYLE_TEXT may have hidden earlier.
			iv_plus.setVisibility(View.VISIBLE);
			btn_action.setVisibility(View.VISIBLE);
			// Resource id 0 removes any background, such as the bordered drawable that
			// STYLE_BORDER sets.
			btn_action.setBackgroundResource(0);
			break;
		case STYLE_BORDER:
			btn_action.setVisibility(View.VISIBLE);
			btn_action.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_white_sm));
			iv_plus.setVisibility(View.GONE);
			break;
		}
	}



	/**
	 * Keeps the current style; for example, after setStyle(STYLE_TEXT) a later setInfo(tip,
	 * action, l) still hides the button and icon.
	 */
	public void setInfo(String tip,String action,OnClickListener listener){
		if (PatchProxy.proxy(new Object[]{tip, action, listener}, this, changeQuickRedirect, false, 8788, new Class[]{String.class, String.class, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		setInfo(tip, action, style, listener);
	}

	/**
	 * 简单设置tip和action的数据，action为按钮时，点击按钮遵循传递的listener进行响应操作
	 * @param tip
	 * @param action
	 */
	public void setInfo(String tip,String action,int style,OnClickListener listener){
		if (PatchProxy.proxy(new Object[]{tip, action, new Integer(style), listener}, this, changeQuickRedirect, false, 8789, new Class[]{String.class, String.class, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
			return;
		}
		
		// When both are empty the whole view is hidden. Otherwise it is shown again,
		// and an empty value leaves the earlier text in place.
		if(TextUtils.isEmpty(tip)&&TextUtils.isEmpty(action)){
			this.setVisibility(View.GONE);
		}else{
			this.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(tip)){
				// The tip is parsed as HTML, so markup such as <b>new</b> shows as bold text and a
				// literal < must be escaped.
				tv_tip.setText(Html.fromHtml(tip));
			}
			if (!TextUtils.isEmpty(action)){
				btn_action.setText(Html.fromHtml(action));
			}
		}
		
		// A null listener keeps any listeners set by an earlier call instead of clearing them.
		if(listener!=null){
			container.setOnClickListener(new HeaderTipView$1(this, listener));
			
			btn_action.setOnClickListener(new HeaderTipView$2(this, listener));
		}
		
		// Style is applied last, so it decides the button and icon visibility even when the view
		// has just been hidden or shown.
		setStyle(style);
	}
	
	public void setStyle(int style){
		if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 8790, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.style=style;
		applyStyle();
	}
}
