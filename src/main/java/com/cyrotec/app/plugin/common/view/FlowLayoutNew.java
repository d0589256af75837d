package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;

/** {@link FlowLayout} whose spacings are set as child spacing (in a row) and row spacing. */
public class FlowLayoutNew extends FlowLayout {

    public FlowLayoutNew(Context context) {
        super(context);
    }

    public FlowLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildSpacing(int spacing) {
        setHorizontalSpacing(spacing);
    }

    public void setRowSpacing(int spacing) {
        setVerticalSpacing(spacing);
    }
}
