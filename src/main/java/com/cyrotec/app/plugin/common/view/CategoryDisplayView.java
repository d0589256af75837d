/*
 * Inflates a layout into itself and lets callers pick one of two backgrounds for its header image.
 * init runs from both constructors and finds the header view. setHeaderImg then swaps that view's
 * background, and does nothing if the header was not found.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;


public class CategoryDisplayView extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	private View headerView;


	public CategoryDisplayView(Context context) {
		super(context);
		init(context);
	}

	public CategoryDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

	private void init(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8280, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
        // Because this view is passed as the root, inflate attaches the layout's views as children
        // and returns this view. The lookup therefore searches the new children.
        View view = LayoutInflater.from(context).inflate(R.layout.ymt_common_category_display_view, this);
        headerView = view.findViewById(R.id.header_img);

	}

	public void setHeaderImg(boolean isSixProduct) {
		if (PatchProxy.proxy(new Object[]{new Byte(isSixProduct ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8281, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(headerView != null){
			headerView.setBackgroundResource(isSixProduct ? R.drawable.ymt_common_bg_header_img_6 : R.drawable.ymt_common_bg_header_img_others);
		}
	}


}
