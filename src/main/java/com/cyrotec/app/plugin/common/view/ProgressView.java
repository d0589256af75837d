/*
 * An upload progress overlay. It shows a percentage label and a fill view whose height grows
 * toward fullHeight as progress rises. The view starts hidden and subscribes to upload State
 * events through RxEvents. It unsubscribes when detached from the window and subscribes again when
 * re-attached. notifyState turns each status code into showing, updating or resetting and hiding
 * the overlay.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.media.improve.uploader.entry.State;

public class ProgressView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView percentText;
    private View fillView;
    private int fullHeight;
    private UnBinder binder;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_progressview, this);
        percentText = findViewById(R.id.percent_value);
        percentText.setText("0%");
        fillView = findViewById(R.id.v_progress_fill);
        // Fill height at 100 percent, in device pixels for this dimension resource.
        fullHeight = context.getResources().getDimensionPixelSize(R.dimen.px_134);
        // Binding happens here, and onAttachedToWindow binds again after onDetachedFromWindow
        // unbinds, so a re-attached instance keeps getting events.
        this.setVisibility(GONE);
        binder = RxEvents.getInstance().binding(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already bound, so the first attach skips this; only a missing or
        // unbound binder is replaced, which avoids a double subscription.
        if (binder == null || binder.isUnbind()) {
            binder = RxEvents.getInstance().binding(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9683, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Unbinding here stops events from reaching a view that is off screen.
        if (binder != null && !binder.isUnbind()) {
            binder.unbind();
        }
    }

    public void notifyState(State state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9684, new Class[]{State.class},
                void.class).isSupported) {
            return;
        }
        // Code 1 only shows the overlay; code 2 shows it if needed and updates progress; codes 3
        // and 4 clear the progress and hide it; any other code is ignored.
        switch (state.getStatus()) {
            case 1:
                setVisibility(View.VISIBLE);
                break;
            case 2:
                // Only GONE is switched to visible; an INVISIBLE overlay stays invisible while
                // progress updates.
                if (this.getVisibility() == View.GONE) {
                    setVisibility(VISIBLE);
                }
                applyProgress(state.getProgress());
                break;
            case 3:
            case 4:
                applyProgress(0);
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private void applyProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 9685,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        if (percentText != null) {
            // Float concatenation gives one or more decimals: 42 shows as "42.0%" and 42.5 as
            // "42.5%".
            percentText.setText(progress + "%");
        }
        if (fillView != null) {
            ViewGroup.LayoutParams params = fillView.getLayoutParams();
            // The fraction is truncated toward zero. Example: fullHeight 200 and progress 42.5
            // give 85 px; progress above 100 makes the bar taller than fullHeight.
            params.height = (int) (fullHeight * (progress / 100.f));
            // The params object is changed in place, so a new layout pass must be requested for
            // the height to take effect.
            fillView.requestLayout();
        }
    }

}
