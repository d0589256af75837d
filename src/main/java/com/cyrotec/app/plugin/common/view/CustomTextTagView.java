/*
 * Fills an inflated container with one small text badge per TagWithText, coloring each from the
 * entry's text, border and background color strings. setInfo clears the previous badges and builds
 * new ones through createTagView. For a null or empty list it hides the whole view while keeping
 * its space.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.TagWithText;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

public class CustomTextTagView extends LinearLayout{

	private LinearLayout tagContainer;
	private Context context;
	
	public CustomTextTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public CustomTextTagView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.custom_text_tag_view, this);
		tagContainer = (LinearLayout)findViewById(R.id.tag_container);
	}

	public void setInfo(ArrayList<TagWithText> tags) {
		if (tags  == null || tags.size() == 0) {
			setVisibility(INVISIBLE);
			return;
		}

		setVisibility(VISIBLE);
		if(tagContainer != null){
			tagContainer.removeAllViews();
		}
		// Every tag except the last gets a right gap of px_6, or 12 px if resources are null.
		// These new params also replace the px_30 height from createTagView, so only the last tag
		// keeps that fixed height.
		for(int i = 0; i < tags.size(); i++){
			TextView tag = createTagView(tags.get(i));
			if(tag != null){
				if(i != tags.size() -1 ) {
					LinearLayout.LayoutParams tagLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tagLayoutParams.rightMargin = context.getResources() != null ? context.getResources().getDimensionPixelSize(R.dimen.px_6) : 12;
					tag.setLayoutParams(tagLayoutParams);
				}
				tagContainer.addView(tag);
			}else{
				setVisibility(View.INVISIBLE);
			}
		}
	}

	private TextView createTagView(TagWithText tagWithText){
		TextView tagText = new TextView(context);
		tagText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.px_30)));
		tagText.setText(tagWithText.text);
		tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px_22));
		int textColor = Color.GREEN;
		try {
		// An empty color string, or one Color.parseColor rejects, leaves Color.GREEN in place;
		// parse failures are logged, here and for the border and background below.
		if (!TextUtils.isEmpty(tagWithText.color)) {
			textColor = Color.parseColor(tagWithText.color);
		}
		}catch (Exception e){
			LocalLog.log(e,"com/ymt360/app/plugin/common/view/CustomTextTagView");
		}
		tagText.setTextColor(textColor);
		tagText.setBackgroundResource(R.drawable.shape_solid_white_30);

		tagText.setGravity(Gravity.CENTER);
		// mutate gives this badge its own drawable state, so the stroke and fill set below don't
		// alter other views using the same shape resource; the cast requires that resource to be a
		// GradientDrawable.
		GradientDrawable gradientDrawable = (GradientDrawable) tagText.getBackground().mutate();
		int borderColor = Color.GREEN;
		try {
	    if(!TextUtils.isEmpty(tagWithText.border)){
			borderColor = Color.parseColor(tagWithText.border);
		}
		}catch (Exception e){
			LocalLog.log(e,"com/ymt360/app/plugin/common/view/CustomTextTagView");
		}
		gradientDrawable.setStroke(getResources().getDimensionPixelSize(R.dimen.px_1), borderColor);
		int backgroundColor = Color.GREEN;
		try {
		if(!TextUtils.isEmpty(tagWithText.bg)){
			backgroundColor = Color.parseColor(tagWithText.bg);
		}
		}catch (Exception e){
			LocalLog.log(e,"com/ymt360/app/plugin/common/view/CustomTextTagView");
		}
		gradientDrawable.setColor(backgroundColor);
		return tagText;
	}
}
