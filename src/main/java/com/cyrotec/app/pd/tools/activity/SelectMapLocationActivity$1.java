/*
 * Mirrors the POI list's scroll state into the activity's shared isListScrolling flag, so the
 * activity's other listeners can tell whether the list is in motion.
 */
package com.cyrotec.app.pd.tools.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectMapLocationActivity$1 extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final SelectMapLocationActivity activity;

         SelectMapLocationActivity$1(
                 SelectMapLocationActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // When a patch handles this callback, the flag is left unchanged.
            if(!PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 2618, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling both count as scrolling, and during them my-location taps
                // and map-finish callbacks do nothing.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only the idle state clears the flag, so a fling keeps it set until the list
                    // has fully stopped.
                    this.activity.isListScrolling = false;
                } else {
                    this.activity.isListScrolling = true;
                }

            }
        }
    }
