/*
 * A horizontal scroll view that reports each scroll change to one listener set through
 * setScrollViewListener. The listener gets the view itself plus the new and old x and y offsets. A
 * later setter call replaces the earlier listener, and null stops reporting.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可观察滚动的ScrollView
 * 实现当ScrollView滑动时，监听滑动的X、Y轴信息
 */
public class ObservableScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollViewListener listener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.listener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // When a redirect handles this call, neither the superclass nor the listener sees the
        // change.
        if(PatchProxy.proxy(new Object[]{x,y,oldx,oldy},this, changeQuickRedirect,false,9274,new Class[]{int.class,int.class,int.class,int.class},Void.TYPE).isSupported){
            return;
        }
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) {
            // Passing this lets one listener registered on several of these views tell them apart.
            listener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

    }
}
