/*
 * Draws four filled circles in a row, centred in the indicator's bounds, and makes each one pulse
 * in size. onCreateAnimators builds one repeating animator per ball. Each animator's listener
 * stores the current factor in scales and asks for a redraw. draw reads those factors and scales
 * each circle about its own centre.
 */
package com.cyrotec.app.plugin.common.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final float SCALE = 1.0f;

    /**
     * Per-ball scale factors, shared between the animator listeners and draw; only slots 0 to 3
     * are read or written.
     */
    float[] scales = new float[]{SCALE, SCALE, SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Returns early when the Robust patch proxy reports the call as handled; every other
        // PatchProxy guard in these classes works the same way.
        if (PatchProxy.proxy(new Object[]{canvas, paint}, this, changeQuickRedirect, false, 8169, new Class[]{Canvas.class, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a shortest side of 104 px gives (104 - 8) / 12 = 8, a centre step of 2 * 8 + 4
        // = 20, and centres at w/2 - 30, - 10, + 10 and + 30.
        final float radius = (Math.min(getWidth(), getHeight()) - 8.0f) / 12.0f;
        // Ball centres are 2 * radius + 4 apart, so each pair of balls has a 4 px gap. The first
        // centre sits one and a half such steps left of the view centre.
        final float x = (getWidth() / 2) - (radius * 2 + 4) * 1.5f;
        final float y = getHeight() / 2;
        for (int i = 0; i < 4; i++) {
            // save and restore keep one ball's translate and scale from carrying over into the
            // next ball.
            canvas.save();
            float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8170, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Delays 120 ms apart make the leftmost ball pulse first, so the wave runs to the right.
        int[] delays = new int[]{120, 240, 360, 480};
        for (int i = 0; i < 4; i++) {
            // A final copy of i lets each listener write the slot of its own ball.
            final int index = i;
            // Each ball shrinks to 30% and returns to full size every 750 ms and repeats forever.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);

            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 8171, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    scales[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);
        }
        return animators;
    }
}
