/*
 * Wraps an Android Dialog that uses a translucent, untitled, full-screen theme, with a FrameLayout
 * backdrop as its only content; the builder's content view sits inside it at the chosen gravity,
 * full width and wrapped height. The constructor wires everything once from the Builder and keeps
 * it, so the callbacks and show() read the builder's listeners and animation when they run. show()
 * starts the in-animation after the dialog is visible. A cancel, whether by backdrop tap, back key
 * or cancel(), reaches the cancel listener first and then, through the Dialog, the dismiss
 * listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog that shows one content view at the top, centre or bottom of the screen over a
 * coloured backdrop, built through {@link Builder}. Tapping the backdrop or pressing back cancels
 * it when it is cancelable.
 */
public class DialogPlus {

    public enum Gravity {
        TOP(android.view.Gravity.TOP), CENTER(android.view.Gravity.CENTER), BOTTOM(android.view.Gravity.BOTTOM);

        /**
         * Platform gravity constant, used as the content's FrameLayout gravity.
         */
        final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    public interface OnDismissListener {
        void onDismiss(DialogPlus dialog);
    }

    public interface OnShowingListener {
        void onShowing(DialogPlus dialog);
    }

    public interface OnCancelListener {
        void onCancel(DialogPlus dialog);
    }

    /** Gives the animation that brings the content view in. */
    public interface AnimateSetter {
        ViewPropertyAnimator with(View view);
    }

    /** Holds the content view of the dialog. */
    public static class ViewHolder {
        final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public View getInflatedView() {
            return view;
        }
    }

    /**
     * Kept after construction so the lambdas below and show() read listeners and the in-animation
     * when they fire, not when the dialog was built.
     */
    private final Builder builder;
    private final Dialog dialog;

    DialogPlus(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        FrameLayout backdrop = new FrameLayout(context);
        // A resource id of 0, the builder default, leaves the backdrop without a background, so
        // only the transparent window shows behind the content.
        if (builder.backgroundColorResourceId != 0) {
            backdrop.setBackgroundColor(context.getResources().getColor(builder.backgroundColorResourceId));
        }
        View content = builder.holder == null ? null : builder.holder.view;
        if (content != null) {
            // A view can have only one parent, and addView throws if it already has one, so the
            // content is detached first; creating a second dialog from the same holder moves the
            // view out of the first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity.value);
            backdrop.addView(content, lp);
            // Clickable content consumes its own taps, so touches on it don't reach the backdrop's
            // listener and don't cancel the dialog.
            content.setClickable(true);
        }
        backdrop.setOnClickListener(v -> {
            if (builder.cancelable) {
                cancel();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(backdrop);
        // Governs the back key; backdrop taps check builder.cancelable themselves.
        dialog.setCancelable(builder.cancelable);
        // Dialog.cancel() calls this listener and then dismisses, so a cancel reaches both user
        // listeners, cancel first, while a plain dismiss() reaches only the dismiss listener.
        dialog.setOnCancelListener(d -> {
            if (builder.onCancelListener != null) {
                builder.onCancelListener.onCancel(this);
            }
        });
        dialog.setOnDismissListener(d -> {
            if (builder.onDismissListener != null) {
                builder.onDismissListener.onDismiss(this);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and a full-screen size let the backdrop cover the
            // whole screen with only its own colour.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    public DialogPlus show() {
        // Showing an already visible dialog does nothing, so the showing listener and the
        // in-animation run once per show.
        if (!dialog.isShowing()) {
            dialog.show();
            if (builder.onShowingListener != null) {
                builder.onShowingListener.onShowing(this);
            }
            // The setter may return null to skip the animation; it runs after dialog.show(), once
            // the view is in a showing window.
            if (builder.inAnimation != null && builder.holder != null) {
                ViewPropertyAnimator animator = builder.inAnimation.with(builder.holder.view);
                if (animator != null) {
                    animator.start();
                }
            }
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Goes through the Dialog, so both the cancel and dismiss listeners fire.
     */
    void cancel() {
        dialog.cancel();
    }

    public View findViewById(int id) {
        // Searches only inside the content view and returns null when no holder was set.
        return builder.holder == null ? null : builder.holder.view.findViewById(id);
    }

    public View getHolderView() {
        return builder.holder == null ? null : builder.holder.view;
    }

    public static class Builder {
        final Context context;
        ViewHolder holder;
        /**
         * Defaults: content at the bottom, cancelable, and no backdrop colour (id 0).
         */
        Gravity gravity = Gravity.BOTTOM;
        boolean cancelable = true;
        int backgroundColorResourceId;
        OnDismissListener onDismissListener;
        OnShowingListener onShowingListener;
        OnCancelListener onCancelListener;
        AnimateSetter inAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBackgroundColorResourceId(int resId) {
            this.backgroundColorResourceId = resId;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public Builder setOnShowingListener(OnShowingListener listener) {
            this.onShowingListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener listener) {
            this.onCancelListener = listener;
            return this;
        }

        public Builder setInAnimation(AnimateSetter setter) {
            this.inAnimation = setter;
            return this;
        }

        public DialogPlus create() {
            // Each call builds a new Dialog from the builder's current values.
            return new DialogPlus(this);
        }
    }
}
