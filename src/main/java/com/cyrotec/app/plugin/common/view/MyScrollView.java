/*
 * A horizontal scroll view that, after each scroll change, reads its current horizontal offset and
 * passes it to one optional listener. Setting a listener replaces the previous one. With no
 * listener set, the offset is only stored in scrollX.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyScrollView extends HorizontalScrollView {
    /**
     * A redirect hook shared by the hooked methods below. When a redirect handles a call,
     * isSupported is true and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int scrollX; // 滑动的横坐标

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    private OnScrollListener scrollListener;  //用于监听MyScrollView滑动的观察者
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 重载onScrollChanged方法，当MyScrollView滑动时，记录横向滑动距离并回调onScroll方法
     */
    @Override
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        // If the redirect takes this call, the superclass is not notified either, so neither
        // scrollX nor the listener changes.
        if (PatchProxy.proxy(new Object[]{left, top, oldLeft, oldTop}, this, changeQuickRedirect, false, 9226, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // The offset is read from getScrollX() after the superclass has processed the change. top
        // and the old offsets are not forwarded.
        scrollX = getScrollX();
        if(scrollListener!=null)
            scrollListener.onScroll(scrollX);
    }

    /**
     * It receives only the horizontal offset in pixels, not the previous offset or any vertical
     * value.
     */
    public interface OnScrollListener {

        void onScroll(int scrollX);
    }

}
