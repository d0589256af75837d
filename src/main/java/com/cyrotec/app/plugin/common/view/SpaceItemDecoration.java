/*
 * Gives every RecyclerView item the same fixed gap on the sides chosen by a bit mask, which
 * defaults to the top only. getItemOffsets reads the mask on each call, so a change through
 * setSpaceType takes effect the next time offsets are requested.
 */
package com.cyrotec.app.plugin.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int space;
    public static final int SPACE_LEFT = 1;
    public static final int SPACE_TOP = 2;
    public static final int SPACE_RIGHT = 4;
    public static final int SPACE_BOTTOM = 8;
    /**
     * Bit mask of SPACE_* flags; for example SPACE_LEFT | SPACE_BOTTOM is 9 and pads only left and
     * bottom. Sides whose bit is clear keep whatever value outRect already holds.
     */
    private int spaceType = SPACE_TOP;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    /**
     * 设置 间隔边
     */
    public void setSpaceType(int spaceType) {
        this.spaceType = spaceType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ((spaceType & SPACE_TOP) == SPACE_TOP) {
            outRect.top = space;
        }
        if ((spaceType & SPACE_LEFT) == SPACE_LEFT) {
            outRect.left = space;
        }
        if ((spaceType & SPACE_RIGHT) == SPACE_RIGHT) {
            outRect.right = space;
        }
        if ((spaceType & SPACE_BOTTOM) == SPACE_BOTTOM) {
            outRect.bottom = space;
        }
    }
}
