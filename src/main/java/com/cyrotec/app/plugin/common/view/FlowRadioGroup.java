/*
 * Replaces RadioGroup's linear measuring and layout with FlowLayout.flow, with no spacing, so the
 * buttons wrap into rows while RadioGroup still keeps one button checked.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** RadioGroup (one checked button) whose buttons flow into rows like {@link FlowLayout}. */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // An unspecified width is used as its size rather than treated as unbounded, so a width of
        // 0 puts each button on its own row.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = FlowLayout.flow(this, width, 0, 0, false);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.flow(this, r - l, 0, 0, true);
    }
}
