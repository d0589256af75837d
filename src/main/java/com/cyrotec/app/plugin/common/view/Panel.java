/*
 * Shows or hides a vertical panel on request: setOpen keeps an open flag in step with the view's
 * visibility, can play a 200 ms slide, and then tells the registered listener which way it went.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * A drop-down panel holding a filter's content: opening shows it (sliding down when animated),
 * closing hides it; the listener hears of each change.
 */
public class Panel extends LinearLayout {

    public interface OnPanelListener {
        void onPanelClosed(Panel panel);

        void onPanelOpened(Panel panel);
    }

    private OnPanelListener onPanelListener;
    /**
     * Starts as open, so a first setOpen(true) only does anything when the view is not VISIBLE,
     * for example when the layout hid it.
     */
    private boolean open = true;

    public Panel(Context context) {
        this(context, null);
    }

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnPanelListener(OnPanelListener listener) {
        this.onPanelListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens or closes the panel; returns false when it already was so. */
    public boolean setOpen(boolean open, boolean animate) {
        // Skips only when both the flag and the actual visibility already match the request, so a
        // panel flagged open but GONE is still shown.
        if (this.open == open && (getVisibility() == VISIBLE) == open) {
            return false;
        }
        this.open = open;
        if (animate) {
            // Offsets are fractions of the panel's own height: opening slides in from one height
            // above (-1 to 0), and closing slides up from 0 to -1.
            Animation animation = open
                    ? new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0)
                    : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            animation.setDuration(200);
            startAnimation(animation);
        }
        setVisibility(open ? View.VISIBLE : View.GONE);
        // The listener is told synchronously, right after the visibility changes and before any
        // animation has finished.
        if (onPanelListener != null) {
            if (open) {
                onPanelListener.onPanelOpened(this);
            } else {
                onPanelListener.onPanelClosed(this);
            }
        }
        return true;
    }
}
