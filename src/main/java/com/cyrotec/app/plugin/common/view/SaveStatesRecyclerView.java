/*
 * Keeps the layout manager's scroll and layout state across detach and reattach, but only when the
 * layout manager is a YMTStaggeredGridLayoutManager. Detaching saves the state, and callers must
 * call restoreSaveStateIfPossible themselves to apply it.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.YMTStaggeredGridLayoutManager;

public class SaveStatesRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SaveStatesRecyclerView(Context context) {
        super(context);
    }

    public SaveStatesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaveStatesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private Parcelable savedLayoutState;

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager instanceof YMTStaggeredGridLayoutManager) {
            // Saved before super runs, while the layout manager still holds its current positions.
            savedLayoutState = layoutManager.onSaveInstanceState();
        }
        super.onDetachedFromWindow();
    }

    // 用于恢复

    public void restoreSaveStateIfPossible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The saved state is not cleared after use, so repeated calls restore the same snapshot
        // until the next detach replaces it. The layout manager type is checked again because it
        // may have been swapped since the save.
        if (null != savedLayoutState) {
            LayoutManager layoutManager = this.getLayoutManager();
            if (layoutManager instanceof YMTStaggeredGridLayoutManager) {
                if (null != savedLayoutState) {
                    layoutManager.onRestoreInstanceState(savedLayoutState);
                }
            }
        }
    }

}
