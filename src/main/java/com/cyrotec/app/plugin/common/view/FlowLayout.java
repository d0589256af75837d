/*
 * Arranges children in left-to-right rows using the static flow routine, which also serves
 * FlowRadioGroup. onMeasure runs it without placing anything to get the total height, and onLayout
 * runs it again to place the children. Both passes walk the same children with the same spacing,
 * so the rows come out alike. A change to either spacing requests a new layout.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, starting a new row when a child no longer fits the width.
 */
public class FlowLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's width spec but an unspecified height, so each one takes its
        // natural height before rows are formed.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // An unspecified width means no wrapping, so every child goes in one row, and the measured
        // width is then reported as 0.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int height = flow(this, width, horizontalSpacing, verticalSpacing, false);
        setMeasuredDimension(width == Integer.MAX_VALUE ? 0 : width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(this, r - l, horizontalSpacing, verticalSpacing, true);
    }

    /** Places (or only measures) the children of parent in rows; returns the total height. */
    static int flow(ViewGroup parent, int width, int hSpacing, int vSpacing, boolean layout) {
        int left = parent.getPaddingLeft(), right = width - parent.getPaddingRight();
        int x = left, y = parent.getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A row breaks only when it already holds a child, so a child wider than the row is
            // still placed alone at the row start; e.g. width 100, no padding, hSpacing 0,
            // children 60 and 50: the second gives 60 + 50 > 100 and moves to x 0 of the next row.
            if (x > left && x + w > right) {
                x = left;
                y += rowHeight + vSpacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + hSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row's top plus its tallest child plus bottom padding; with no visible children
        // this is just the vertical padding.
        return y + rowHeight + parent.getPaddingBottom();
    }
}
