package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.cyrotec.app.plugin.common.adapter.DragAdapter;

/**
 * GridView whose items can be reordered: in drag model 1 a long press picks an item up, moving the
 * finger over another item moves it there (through {@link DragAdapter#onDataModelMove}), and
 * lifting the finger drops it.
 */
public class DragSortGridView extends GridView {

    /** Told when a drag starts and when it ends. */
    public interface OnDragListener {
        void onDrag();

        default void dragEnd() {
        }
    }

    private int dragModel;
    private OnDragListener dragListener;
    private int dragPosition = INVALID_POSITION;

    public DragSortGridView(Context context) {
        this(context, null);
    }

    public DragSortGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener((parent, view, position, id) -> startDrag(position));
    }

    /** 1 lets items be dragged; 0 (the default) doesn't. */
    public void setDragModel(int dragModel) {
        this.dragModel = dragModel;
    }

    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    private boolean isDataPosition(int position) {
        if (!(getAdapter() instanceof DragAdapter) || position == INVALID_POSITION) {
            return false;
        }
        return position < dataCount((DragAdapter) getAdapter());
    }

    /** Items of the data model: every cell but a trailing "add" cell when the grid isn't full. */
    private int dataCount(DragAdapter adapter) {
        return adapter.isMaxSize() ? adapter.getCount() : adapter.getCount() - 1;
    }

    private boolean startDrag(int position) {
        if (dragModel != 1 || !isDataPosition(position)) {
            return false;
        }
        dragPosition = position;
        if (dragListener != null) {
            dragListener.onDrag();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (target != dragPosition && isDataPosition(target)) {
                        DragAdapter adapter = (DragAdapter) getAdapter();
                        adapter.onDataModelMove(dragPosition, target);
                        dragPosition = target;
                        adapter.notifyDataSetChanged();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    if (dragListener != null) {
                        dragListener.dragEnd();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
