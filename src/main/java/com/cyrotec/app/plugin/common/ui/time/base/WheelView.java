/*
 * Draws a list of items as text rows centered on the selected position: VISIBLE_ITEMS rows, plus
 * one more above and below that can be seen while dragging. Touch moves offsetY and redraws; on
 * release the offset is rounded to whole rows, or for a tap the tapped row is chosen, and
 * setSelectedItemPosition commits it. The listener is called only when the position changes. Row
 * height follows the text size, so setTextSize and setData request a new layout.
 */
package com.cyrotec.app.plugin.common.ui.time.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected item sits in the middle row, dragging scrolls the
 * wheel and it stops on the nearest item, which becomes the selection.
 */
public class WheelView<T> extends View {

    /** Told when the selection changes. */
    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    /**
     * The measured height holds this many rows; onDraw also draws one row beyond each end so rows
     * scrolling in can be seen.
     */
    private static final int VISIBLE_ITEMS = 5;
    private List<T> data = new ArrayList<>();
    /**
     * Index into data; setData clamps it when the list shrinks, and it is 0 for an empty list.
     */
    private int selectedPosition;
    /**
     * Drag distance in pixels since ACTION_DOWN; it is positive when dragged down, which shows
     * earlier items.
     */
    private float offsetY;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener<T> onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null, 0);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16, true);
    }

    public void setData(List<T> data) {
        // The list is stored as given; the selection is clamped without calling the listener.
        this.data = data == null ? new ArrayList<T>() : data;
        if (selectedPosition >= this.data.size()) {
            selectedPosition = Math.max(0, this.data.size() - 1);
        }
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    public void setTextSize(float size, boolean isSp) {
        paint.setTextSize(TypedValue.applyDimension(isSp ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX,
                size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
    }

    public T getSelectedItemData() {
        // Null when the list is empty.
        return selectedPosition >= 0 && selectedPosition < data.size() ? data.get(selectedPosition) : null;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false, 0);
    }

    /** Selects the item at position (clamped to the data); smoothScroll and delay only pace the redraw. */
    public void setSelectedItemPosition(int position, boolean smoothScroll, int delay) {
        if (data.isEmpty()) {
            return;
        }
        // Clamped to the list: -3 selects 0, and 12 selects 9 in a ten-item list.
        position = Math.max(0, Math.min(data.size() - 1, position));
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        offsetY = 0;
        invalidate();
        // Selecting the position already selected calls no listener.
        if (changed && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(position), position);
        }
    }

    private float itemHeight() {
        // At 16 sp and density 2 the text is 32 px, so each row is 70.4 px high.
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is three text sizes or the widest item's text, whichever is larger.
        float widest = paint.getTextSize() * 3;
        for (T item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int w = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // shift counts the whole rows dragged and rest the leftover: offset 100 with 70.4 px rows
        // gives shift 1 and rest 29.6, so item selectedPosition-1 sits 29.6 px below the center.
        int shift = Math.round(offsetY / itemHeight);
        float rest = offsetY - shift * itemHeight;
        int middle = selectedPosition - shift;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = middle + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Subtracting half of descent plus ascent centers the text on its row.
            float y = centerY + i * itemHeight + rest - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), x, y, paint);
        }
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (getParent() != null) {
                    // Keeps parents such as a scroll view from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A 1.6-row drag downward rounds to 2 and selects the item two places earlier.
                int target = selectedPosition - Math.round(offsetY / itemHeight());
                // Movement under a quarter row on ACTION_UP counts as a tap; a tap 1.3 rows below
                // the center rounds to the next item.
                if (Math.abs(offsetY) < itemHeight() / 4 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap selects the row that was tapped
                    target = selectedPosition + Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                }
                offsetY = 0;
                // setSelectedItemPosition clamps the target, so dragging past either end stops at
                // the first or last item.
                setSelectedItemPosition(target, true, 0);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
