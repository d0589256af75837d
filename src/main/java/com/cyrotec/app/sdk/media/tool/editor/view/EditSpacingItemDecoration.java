/*
 * RecyclerView decoration that gives horizontal offsets only to the strip's ends, using a
 * thumbnail count fixed at construction.
 */
package com.cyrotec.app.sdk.media.tool.editor.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Pads the first and last thumbnail of the strip so the strip can scroll under the whole range bar. */
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Position 0 is checked first, so a single item gets only the left pad.
        if (position == 0) {
            outRect.left = space;
            outRect.right = 0;
        } else if (thumbnailsCount > 10 && position == thumbnailsCount - 1) {
            outRect.left = 0;
            outRect.right = space;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
