/*
 * Chart marker that only inflates a fixed layout and leaves all drawing and placement to the base
 * MarkerView.
 */
package com.cyrotec.app.plugin.common.view.marker;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.cyrotec.app.plugin.common.R;

public class PositionMarker extends MarkerView {

    public PositionMarker(Context context) {
        super(context, R.layout.item_position_format);
    }
}
