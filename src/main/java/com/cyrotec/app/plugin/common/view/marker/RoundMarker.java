/*
 * Chart marker showing a dot image whose stroke takes the colour of each highlighted LineEntry.
 * refreshContent runs the base update and then recolours through setColor; entries of any other
 * type keep the previous stroke colour.
 */
package com.cyrotec.app.plugin.common.view.marker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.LineEntry;

public class RoundMarker extends MarkerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView markerImage;

    public RoundMarker(Context context) {
        super(context, R.layout.item_line_chart_dot);

        markerImage = findViewById(R.id.marker_image);
    }

    /**
     * Changes only a GradientDrawable image, with a stroke width from the px_3 dimension;
     * Color.parseColor throws on a null or unparseable string, and this method does not catch it.
     */
    public void setColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 10469, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (markerImage != null && markerImage.getDrawable() instanceof GradientDrawable) {
            ((GradientDrawable) markerImage.getDrawable())
                    .setStroke(getContext().getResources().getDimensionPixelOffset(R.dimen.px_3), Color.parseColor(color));
        }
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        if (PatchProxy.proxy(new Object[]{entry, highlight}, this, changeQuickRedirect, false, 10470, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the recolour, so the base update is done even when parsing the colour
        // throws.
        super.refreshContent(entry, highlight);
        if (entry instanceof LineEntry) {
            setColor(((LineEntry) entry).color);
        }
    }
}
