/*
 * A ListView that, while expanded (the default), measures itself to the combined height of all its
 * rows rather than the height its parent offers, then pins that height in its layout params; when
 * not expanded it measures like a plain ListView.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoHeightListView extends ListView {
	public static ChangeQuickRedirect changeQuickRedirect;

	public AutoHeightListView(Context context) {
		this(context, null);
	}

	public AutoHeightListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	boolean expanded = true;

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8091, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// 重新计算ListView的高度
		if (isExpanded()) {
			// MEASURED_SIZE_MASK is the largest size a MeasureSpec can carry, so with AT_MOST no
			// row is cut off by the parent's limit.
			int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			getLayoutParams().height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}


	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}


}
