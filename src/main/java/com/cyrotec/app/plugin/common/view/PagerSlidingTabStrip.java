package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * The tab strip of the parallax header: the widget tab strip with the setters the header calls
 * (selected text colour, typeface with style, one indicator height, divider style).
 */
public class PagerSlidingTabStrip extends com.cyrotec.app.plugin.common.view.widget.PagerSlidingTabStrip {
    private int dividerStyle;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabSelectTextColor(int color) {
        setTextSelectColor(color);
    }

    public void setTypeface(Typeface typeface, int style) {
        setTypeface(style);
    }

    public void setIndicatorHeight(int heightPx) {
        setIndicatorHeight(heightPx, heightPx);
    }

    /** Records the divider style asked for; the strip draws its dividers in one style. */
    public void setDividerStyle(int style) {
        this.dividerStyle = style;
    }

    public int getDividerStyle() {
        return dividerStyle;
    }
}
