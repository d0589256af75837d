/*
 * Reuses a single card view: setAdapter creates and binds it, turn rebinds it to another position,
 * and schedule posts or cancels the runnable that turns it. Auto turning needs the switch on, a
 * positive interval and more than one item. A swipe longer than an eighth of the width turns the
 * card by hand and restarts the timer.
 */
package com.cyrotec.app.plugin.common.view.litepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-card carousel: shows the adapter's item at the current position, turns to the next or
 * previous one on a swipe, and turns on its own every interval while auto scroll is on.
 */
public class LitePager extends FrameLayout {
    public static final int ORIENTATION_FORWARD = 0;
    public static final int ORIENTATION_BACKWARD = 1;

    /** Makes and fills the card views. */
    public abstract static class Adapter<V extends View> {
        public abstract V onCreateView(android.view.ViewGroup parent);

        public abstract void onBindView(V view, int position);

        public abstract int getItemCount();
    }

    private Adapter adapter;
    private View card;
    private int position;
    private long autoScrollInterval = 4000;
    private boolean autoScrollEnable;
    private int orientation = ORIENTATION_FORWARD;
    private float downX;
    /**
     * Turns one step in the chosen direction, then posts itself again, so it repeats until
     * schedule or detachment removes it.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            turn(orientation == ORIENTATION_FORWARD ? 1 : -1);
            schedule();
        }
    };

    public LitePager(Context context) {
        super(context);
    }

    public LitePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        // Each new adapter starts from the first item; a null or empty adapter leaves the pager
        // empty, and nothing gets scheduled.
        position = 0;
        card = null;
        if (adapter != null && adapter.getItemCount() > 0) {
            card = adapter.onCreateView(this);
            addView(card);
            adapter.onBindView(card, position);
        }
        schedule();
    }

    @SuppressWarnings("unchecked")
    private void turn(int step) {
        if (adapter == null || card == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        // Wraps in both directions, even for negative steps: with 5 items, 0 - 1 gives (-1 % 5 +
        // 5) % 5 = 4, and 4 + 1 gives 0.
        position = ((position + step) % count + count) % count;
        adapter.onBindView(card, position);
    }

    public int getCurrentPosition() {
        return position;
    }

    public LitePager setAutoScrollInterval(long interval) {
        this.autoScrollInterval = interval;
        schedule();
        return this;
    }

    public LitePager setAutoScrollEnable(boolean enable) {
        this.autoScrollEnable = enable;
        schedule();
        return this;
    }

    public LitePager setAutoScrollOrientation(int orientation) {
        // Not rescheduled here; the new direction is read at the next automatic turn.
        this.orientation = orientation;
        return this;
    }

    private void schedule() {
        // Removing first keeps at most one pending turn, however often this is called.
        removeCallbacks(autoScroll);
        if (autoScrollEnable && autoScrollInterval > 0 && adapter != null && adapter.getItemCount() > 1) {
            postDelayed(autoScroll, autoScrollInterval);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Takes the gesture from the card once a move strays horizontally more than an eighth of
        // the width, e.g. 100 px on an 800 px pager.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 8f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 8f) {
                // A leftward swipe shows the next item and a rightward one the previous;
                // rescheduling restarts the full interval after a manual turn.
                turn(dx < 0 ? 1 : -1);
                schedule();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so the runnable stops firing once the view is detached.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
