/*
 * Base view for filter panels shown by PanelFilterWindow. A subclass supplies its Panel through
 * getPanelView and applies a preset value through setCurrent. It reports a chosen value through
 * notifyFilter to the registered OnFilterListener. open and the close variants toggle that panel,
 * and each close then tells the close listener whether a button caused it. The base getPanelView
 * returns null, so all panel calls do nothing until a subclass overrides it.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 弹出方式筛选,使用方式: PanelFilterWindow.create(filterView).show(anchor)
 */
public abstract class PanelFilterView<T> extends FrameLayout {

    /**
     * Called by every close variant: close() and closeNotAnimation() report true, and
     * close(boolean) passes its argument through.
     */
    protected CloseLisitener onCloseLisitener;
    /**
     * Animation flag used by open, close() and close(boolean); closeNotAnimation ignores it.
     */
    private boolean withAni = true;

    public PanelFilterView(Context context) {
        super(context);
    }

    public void setOnCloseLisitener(CloseLisitener onCloseLisitener) {
        this.onCloseLisitener = onCloseLisitener;
    }

    public interface CloseLisitener {
        void onClose(boolean isButtonClose);
    }

    /**
     * 创建通用的筛选项文本View
     */
    public View createCommonFilterItem() {
        View item = new TextView(getContext());
        TextView tvItem = (TextView) item;
        tvItem.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        tvItem.setTextColor(getResources().getColor(R.color.filter_item_color));
        // Horizontal px_24 and vertical px_32 padding are applied equally on both sides of each
        // axis.
        int hPadding = getResources().getDimensionPixelSize(R.dimen.px_24);
        int vPading = getResources().getDimensionPixelSize(R.dimen.px_32);
        item.setPadding(hPadding, vPading, hPadding, vPading);
        return item;
    }

    /**
     * 创建地址选择筛选View
     */
    public View createLocationFilterItem() {
        LinearLayout rv = new LinearLayout(getContext());
        final TextView tvItem = new TextView(getContext());
        // The fixed id lets callers find the label with findViewById(R.id.tv_text), since the
        // method returns the row container, not the TextView.
        tvItem.setId(R.id.tv_text);
        tvItem.setTextSize(DisplayUtil.getDimenTextSize(R.dimen.px_28));
        tvItem.setTextColor(getResources().getColor(R.color.filter_item_color));
        int hPadding = getResources().getDimensionPixelSize(R.dimen.px_24);
        int vPading = getResources().getDimensionPixelSize(R.dimen.px_32);
        rv.setOrientation(LinearLayout.HORIZONTAL);
        rv.addView(tvItem);
        // Padding goes on the row, not the label, so any views callers add to the row sit inside
        // the same padded area.
        rv.setPadding(hPadding, vPading, hPadding, vPading);
        return rv;
    }

    /**
     * Package-private field read by notifyFilter, which drops results while it is null.
     */
    OnFilterListener<T> filterListener;

    public final PanelFilterView<T> setOnFilterListener(OnFilterListener<T> listener) {
        this.filterListener = listener;
        return this;
    }

    public OnFilterListener<T> getOnFilterListener() {
        return filterListener;
    }

    //防御性捕获测量时的异常,出错时直接使用传入的尺寸
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable throwable) {
            // The throwable is logged and swallowed, so a failure while measuring children does
            // not propagate out of layout.
            LocalLog.log(throwable, "com/ymt360/app/plugin/common/view/PanelFilterView");
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 通知筛选结果
     */
    public void notifyFilter(String name, T current) {
        if (filterListener != null) {
            filterListener.onFilter(name, current);
        }
    }

    /**
     * 清除选择
     */
    public void doClear() {

    }

    /**
     * The listener is attached only if getPanelView is non-null at call time. PanelFilterWindow
     * calls this from its constructor, so the subclass's Panel has to exist by then or the
     * listener is lost.
     */
    public void setOnPanelListener(Panel.OnPanelListener onPanelListener) {
        if (getPanelView() != null) {
            getPanelView().setOnPanelListener(onPanelListener);
        }
    }

    public void open() {
        if (getPanelView() != null) {
            getPanelView().setOpen(true, withAni);
        }
    }

    /**
     * Behaves the same as close(true).
     */
    public void close() {
        if (getPanelView() != null) {
            getPanelView().setOpen(false, withAni);
        }

        if (onCloseLisitener != null) {
            onCloseLisitener.onClose(true);
        }
    }

    public void close(boolean isButtonClose) {
        if (getPanelView() != null) {
            getPanelView().setOpen(false, withAni);
        }

        if (onCloseLisitener != null) {
            onCloseLisitener.onClose(isButtonClose);
        }
    }

    public void closeNotAnimation() {
        if (getPanelView() != null) {
            getPanelView().setOpen(false, false);
        }

        if (onCloseLisitener != null) {
            onCloseLisitener.onClose(true);
        }
    }


    /**
     * Subclasses override this to return their Panel; with this default, open, close and
     * setOnPanelListener skip the panel entirely.
     */
    public Panel getPanelView() {
        return null;
    }

    public abstract void setCurrent(T default2);

    /**
     * Takes effect on the next open or close call.
     */
    public void setWithAni(boolean withAni) {
        this.withAni = withAni;
    }

    public interface OnFilterListener<T> {
        void onFilter(String filterName, T filter);
    }
}
