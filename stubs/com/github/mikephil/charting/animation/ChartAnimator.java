// Stand-in for MPAndroidChart's ChartAnimator: how far the chart has been drawn in (0..1).
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Linear only: MPAndroidChart's animateX and animateY also accept an easing function, which this
 * stub lacks.
 */
public class ChartAnimator {
    private final View view;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(View view) {
        this.view = view;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void animateX(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(v -> {
            phaseX = (Float) v.getAnimatedValue();
            view.postInvalidate();
        });
        a.start();
    }

    public void animateY(int durationMillis) {
        ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        a.addUpdateListener(v -> {
            phaseY = (Float) v.getAnimatedValue();
            view.postInvalidate();
        });
        a.start();
    }
}
