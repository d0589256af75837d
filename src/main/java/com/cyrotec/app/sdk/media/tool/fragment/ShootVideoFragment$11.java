/*
 * Scroll listener for the template strip that snaps an item to the horizontal centre once
 * scrolling stops, and hides the hint arrow and card tip while the strip moves. After a
 * finger-driven scroll (isTouch, which the touch listener in ShootVideoFragment$12 sets), it picks
 * the laid-out item whose centre lies nearest centerToLiftDistance and scrolls it to the centre.
 * After other scrolls with isAutoFix set, it re-centres curSelectPosition once more if that item
 * stopped right of its target. Both paths end by recomputing the template hint position. The
 * isTouch and isAutoFix flags live on the fragment and are shared with the other listeners.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.media.tool.utils.CenterItemUtils;

public class ShootVideoFragment$11 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShootVideoFragment shootVideoFragment;

    ShootVideoFragment$11(ShootVideoFragment shootVideoFragment) {
        this.shootVideoFragment = shootVideoFragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 11925, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // The cast assumes the recycler uses a LinearLayoutManager; any other manager throws
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Runs only once scrolling has stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            Log.i("ccb", "onScrollStateChanged:首个item: " + firstItemPosition + "  末尾item:" + lastItemPosition);
            // This correction pass needs several things at once: the selected item must be laid
            // out, isAutoFix must be set, no finger scroll may be pending, and an activity must be
            // attached.
            if (layoutManager.findViewByPosition(this.shootVideoFragment.curSelectPosition) != null && this.shootVideoFragment.isAutoFix && !this.shootVideoFragment.isTouch && this.shootVideoFragment.getActivity() != null) {
                int currentItemLeft = layoutManager.findViewByPosition(this.shootVideoFragment.curSelectPosition).getLeft();
                Log.i("ccb", "onScrollStateChanged:居中item的Left: " + currentItemLeft + "---" + (this.shootVideoFragment.centerToLiftDistance - (this.shootVideoFragment.px_152 / 2) + 2));
                // The target left edge is centerToLiftDistance minus half of px_152, with 2 px of
                // slack. For example, with 540 and 152 the limit is 466, so a left of 467 triggers
                // another scroll and 466 does not. Clearing isAutoFix first stops further retries
                // until it is set again.
                if (currentItemLeft > (this.shootVideoFragment.centerToLiftDistance - (this.shootVideoFragment.px_152 / 2)) + 2) {
                    this.shootVideoFragment.isAutoFix = false;
                    this.shootVideoFragment.scrollToCenter(this.shootVideoFragment.curSelectPosition, false);
                }
            }
            // A finger-driven scroll consumes isTouch and re-arms isAutoFix, so the next idle
            // state after the snap may run the correction pass above.
            if (this.shootVideoFragment.isTouch) {
                this.shootVideoFragment.isAutoFix = true;
                this.shootVideoFragment.isTouch = false;
                // The middle of the visible range is the first guess; for example, first 3 and
                // last 8 give 3 + 5/2 = 5.
                int lastItem = firstItemPosition + ((lastItemPosition - firstItemPosition) / 2);
                this.shootVideoFragment.centerViewItems.clear();
                // A guess of 0 skips the neighbour search and is scrolled to directly.
                if (lastItem != 0) {
                    // This loop checks the guess and its two neighbours, from guess-1 to guess+1.
                    // For each laid-out item it stores the distance between the item's centre and
                    // centerToLiftDistance; neighbours that are not laid out are skipped.
                    for (int i = lastItem - 1; i < lastItem + 2; i++) {
                        View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
                        if (itemView != null) {
                            this.shootVideoFragment.centerViewItems.add(new CenterItemUtils.CenterViewItem(i, Math.abs(this.shootVideoFragment.centerToLiftDistance - (itemView.getLeft() + (itemView.getWidth() / 2)))));
                        }
                    }
                    // The nearest candidate becomes the snap target; for example, centres at 400,
                    // 530 and 660 against 540 give distances 140, 10 and 120, so the middle one
                    // wins.
                    lastItem = CenterItemUtils.getMinDifferItem(this.shootVideoFragment.centerViewItems).position;
                }
                this.shootVideoFragment.scrollToCenter(lastItem, false);
            }
            // This runs on every idle state, whichever branch above ran.
            this.shootVideoFragment.calculateTemplateHintPosition();
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 11926, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        ImageView iv_arrow = null;
        // The arrow and card tip are only handled when a hint position above zero is set.
        if (this.shootVideoFragment.curHintSelectPosition > 0) {
            View view = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(this.shootVideoFragment.curHintSelectPosition);
            if (view != null) {
                LinearLayout llView = (LinearLayout) view;
                // The arrow is taken to be the item's first child, and only when that child is an
                // ImageView. The cast to LinearLayout assumes the item root is one.
                if (llView.getChildCount() > 0 && llView.getChildAt(0) != null && (llView.getChildAt(0) instanceof ImageView)) {
                    iv_arrow = (ImageView) llView.getChildAt(0);
                }
            }
            // Only horizontal movement hides the hints; dy alone leaves them. The card tip is
            // hidden even when no arrow was found.
            if (dx != 0) {
                if (iv_arrow != null) {
                    iv_arrow.setVisibility(View.GONE);
                }
                if (this.shootVideoFragment.tv_template_card_tip != null) {
                    this.shootVideoFragment.tv_template_card_tip.setVisibility(View.GONE);
                }
            }
        }
        // Each attached child is invalidated on every scroll step so it redraws at its new offset.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).invalidate();
        }
    }
}
