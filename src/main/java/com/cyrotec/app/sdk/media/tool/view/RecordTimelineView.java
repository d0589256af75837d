package com.cyrotec.app.sdk.media.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The progress bar of a recording made of parts: each part is drawn in the duration colour (the
 * last one in the select colour when selected for deletion), separated by the offset colour, on
 * the background colour; a mark shows the minimum duration.
 */
public class RecordTimelineView extends View {
    private final List<Integer> parts = new ArrayList<>();
    private int current;
    private int maxDuration = 1;
    private int minDuration;
    private boolean lastSelected;
    private int durationColor, selectColor, offsetColor, backgroundColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordTimelineView(Context context) {
        super(context);
    }

    public RecordTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colours, as colour resource ids. */
    public void setColor(int durationColorRes, int selectColorRes, int offsetColorRes, int backgroundColorRes) {
        durationColor = getResources().getColor(durationColorRes);
        selectColor = getResources().getColor(selectColorRes);
        offsetColor = getResources().getColor(offsetColorRes);
        backgroundColor = getResources().getColor(backgroundColorRes);
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /** The length (ms) of the part being recorded. */
    public void setDuration(int duration) {
        this.current = duration;
        lastSelected = false;
        invalidate();
    }

    /** The part being recorded is finished. */
    public void clipComplete() {
        parts.add(current);
        current = 0;
        invalidate();
    }

    /** The part being recorded is dropped. */
    public void resetLast() {
        current = 0;
        invalidate();
    }

    public void selectLast() {
        lastSelected = !parts.isEmpty();
        invalidate();
    }

    public void deleteLast() {
        if (!parts.isEmpty()) {
            parts.remove(parts.size() - 1);
        }
        lastSelected = false;
        invalidate();
    }

    public void removeAllPart() {
        parts.clear();
        current = 0;
        lastSelected = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, w, h, paint);
        float x = 0;
        for (int i = 0; i < parts.size(); i++) {
            float pw = w * parts.get(i) / maxDuration;
            paint.setColor(lastSelected && i == parts.size() - 1 ? selectColor : durationColor);
            canvas.drawRect(x, 0, x + pw, h, paint);
            x += pw;
            paint.setColor(offsetColor);
            canvas.drawRect(x - 2, 0, x, h, paint);
        }
        paint.setColor(durationColor);
        canvas.drawRect(x, 0, x + w * current / maxDuration, h, paint);
        if (minDuration > 0) {
            float mx = w * minDuration / maxDuration;
            paint.setColor(offsetColor);
            canvas.drawRect(mx - 1, 0, mx + 1, h, paint);
        }
    }
}
