/*
 * A vertical scroll view that never scrolls by itself to bring a requested or focused child
 * rectangle into view. It forwards each scroll change to one optional listener.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScroll2GetChildChangeScrollView extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    OnScrollChanged listener;

    public NoScroll2GetChildChangeScrollView(Context context, AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScroll2GetChildChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScroll2GetChildChangeScrollView(Context context) {
        super(context);
    }

    /**
     * Returning 0 makes the framework's scroll delta zero whenever it asks how far to move to show
     * a child rectangle, for example when a child gains focus. The current position is kept.
     */
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }

    public interface OnScrollChanged {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangedListener(OnScrollChanged listener) {
        this.listener = listener;
    }
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if(PatchProxy.proxy(new Object[]{l,t,oldl,oldt},this, changeQuickRedirect,false,9268,new Class[]{int.class,int.class,int.class,int.class},Void.TYPE).isSupported){
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener receives the raw new and old offsets after the superclass has processed the
        // change.
        if (null != listener) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
