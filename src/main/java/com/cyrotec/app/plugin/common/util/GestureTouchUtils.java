/*
 * Sends ACTION_DOWN at the start point at once on the calling thread, then posts steps ACTION_MOVE
 * events evenly spaced in time along a straight line on the main looper, and sends ACTION_UP at
 * the end point with the last move. A null view or a step count of zero or less does nothing.
 */
package com.cyrotec.app.plugin.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Plays a drag gesture on a view, as if a finger moved from the start to the end point.
 */
public class GestureTouchUtils {

    /** Number of move events in the gesture. */
    public static final int HIGH = 10;
    /**
     * NORMAL and LOW are smaller step counts to pass as steps.
     */
    public static final int NORMAL = 5;
    public static final int LOW = 2;

    public static void simulateScroll(final View view, final int startX, final int startY, final int endX, final int endY, final long duration, final int steps) {
        if (view == null || steps <= 0) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final long downTime = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, startX, startY, 0));
        // Integer division: 1000 ms over 3 steps gives 333 ms between moves.
        final long stepTime = duration / steps;
        for (int i = 1; i <= steps; i++) {
            final int step = i;
            handler.postDelayed(() -> {
                // Linear interpolation: step 2 of 4 from x 0 to 100 gives 50.
                float x = startX + (endX - startX) * step / (float) steps;
                float y = startY + (endY - startY) * step / (float) steps;
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, MotionEvent.ACTION_MOVE, x, y, 0));
                // The UP event shares the last move's time and position.
                if (step == steps) {
                    view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, MotionEvent.ACTION_UP, x, y, 0));
                }
            }, stepTime * i);
        }
    }
}
