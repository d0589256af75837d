/*
 * A RelativeLayout that draws itself as a white card with rounded corners, unless a background was
 * already set, for example by XML attributes or a style.
 */
package com.cyrotec.app.plugin.common.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A white card with rounded corners that holds its children like a RelativeLayout. */
public class YmtCardLayout extends RelativeLayout {

    public YmtCardLayout(Context context) {
        this(context, null);
    }

    public YmtCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YmtCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            // 8 dp in pixels: at density 2.0 the corner radius is 16 px.
            card.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
            setBackground(card);
        }
    }
}
