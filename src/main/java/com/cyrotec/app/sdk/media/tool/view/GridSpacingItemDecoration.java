/*
 * Computes RecyclerView item offsets so that a grid with a fixed number of columns gets an equal
 * gap between every pair of columns. Only the first row gets top spacing, and every item gets
 * bottom spacing, so rows are separated by one spacing each. With includeEdge, the outer left and
 * right edges also get a full spacing.
 */
package com.cyrotec.app.sdk.media.tool.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Passed to each PatchProxy.proxy call. When that call reports isSupported, the method returns
     * early and sets no offsets.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spanCount   列数
     * @param spacing     间距
     * @param includeEdge 是否有边界
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 12081, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Each column gives up a share of the spacing so that adjacent right plus left always
            // sum to spacing. For spanCount 3 and spacing 30, the columns get left/right of 30/10,
            // 20/20 and 10/30, so every inner gap is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Without edges, the same 3 columns and 30 spacing give 0/20, 10/10 and 20/0, so the
            // outer edges stay flush and the inner gaps are still 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Positions 0 to spanCount-1 form the first row, the only one with a top gap.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
