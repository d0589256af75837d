/*
 * Draws a square tag whose lower-right half is a filled triangle in a background color, with a
 * short label right-aligned near its bottom edge. setTagInfo looks a tag up by id, stores its
 * label and colors, and asks for a new layout and redraw. onMeasure then sizes the square from the
 * label width, and onDraw uses the sizes onMeasure stored. init, onMeasure, onDraw and setTagInfo
 * first offer the call to PatchProxy and return at once when the proxy reports it handled it.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.YmtTagEntity;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BussinessTagView extends View {
	public static ChangeQuickRedirect changeQuickRedirect;
	private Paint textPaint;
	private int padding;
	
	/**
	 * Defaults are opaque white text on an opaque green background. setTagInfo falls back to these
	 * same values when a color is empty or fails to parse.
	 */
	private int textColor = 0xFFffffff;
	private int bgColor = 0xFF00ff00;
	private String text = "";
	
	/**
	 * Both are set by onMeasure and read by onDraw, and they always hold the same value: the side
	 * of the square.
	 */
	private int tagSize;
	private int tagWidth;
	
	public BussinessTagView(Context context) {
		super(context);
		init(context);
	}

	public BussinessTagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BussinessTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public BussinessTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Text size and padding come from dimension resources, and onMeasure needs both, so every
	 * constructor runs this first.
	 */
	private void init(Context context){
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8276, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		textPaint = new Paint();
		textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.px_24));
		padding = getResources().getDimensionPixelSize(R.dimen.px_4);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8277, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The side is twice the label width plus padding. A 40px label with 4px padding gives 2 ×
		// 44 = 88, so the view is 88 by 88 whatever the parent's measure spec allows. The width is
		// truncated to int before padding is added.
		tagWidth = (int) textPaint.measureText(text);
		tagWidth+=padding;
		tagWidth = 2*tagWidth;
		tagSize = tagWidth;
		
		setMeasuredDimension(tagSize, tagSize);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 8278, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onDraw(canvas);
		
		Paint paint = new Paint();
	    paint.setColor(bgColor);
	    paint.setStyle(Paint.Style.FILL);
	    // The triangle runs bottom-left, bottom-right, top-right, filling the half below the
	    // diagonal.
	    Path path = new Path();
	    path.moveTo(0, tagSize);
	    path.lineTo(tagWidth, tagSize);
	    path.lineTo(tagWidth, 0);
	    path.close();
	    canvas.drawPath(path, paint);
	    
	    textPaint.setColor(textColor);
	    
	    // The label is right-aligned. In the 88px example, x = 88 − 40 − 4 = 44, so the text
	    // starts at the square's midline, and its baseline sits padding plus px_2 above the
	    // bottom.
	    float x = tagWidth - textPaint.measureText(text);
	    float y = tagSize;
	    
	    canvas.drawText(text, x-padding, y-padding-getResources().getDimensionPixelSize(R.dimen.px_2), textPaint);
	}
	
	public void setTagInfo(int tagId){
		if (PatchProxy.proxy(new Object[]{new Integer(tagId)}, this, changeQuickRedirect, false, 8279, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		try {
			YmtTagEntity entity = YmtTagsConfigManager.getInstance().getYmtTagById(YmtTagsConfigManager.YMT_TAG_TYPE_BUSINESS,tagId);
			// An unknown id hides the view and leaves the label and colors unchanged.
			if (entity == null){
				this.setVisibility(View.GONE);
				return;
			}
			this.text = entity.name_short;
			
			try {
				textColor = TextUtils.isEmpty(entity.color) ? 0xFFffffff : Color.parseColor(entity.color);
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/plugin/common/view/BussinessTagView");
				textColor = 0xFFffffff;
			}
			
			try {
				bgColor = TextUtils.isEmpty(entity.bg) ? 0xFF00ff00 : Color.parseColor(entity.bg);
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/plugin/common/view/BussinessTagView");
				bgColor = 0xFF00ff00;
			}
			
			// The size follows the new text, so the view is measured again before it redraws.
			requestLayout();
			invalidate();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/plugin/common/view/BussinessTagView");
			e.printStackTrace();
		}
	}
}
