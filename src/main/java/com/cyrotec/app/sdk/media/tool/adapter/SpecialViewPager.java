/*
 * A ViewPager whose swiping can be switched on and off. While isScroll is false, it never takes
 * touches away from its children and it consumes its own touches without paging. setScroll(true)
 * hands both touch paths back to the normal ViewPager drag handling. Each touch override first
 * lets PatchProxy supply the answer.
 */
package com.cyrotec.app.sdk.media.tool.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * SpecialViewPager 作用：用于控制viewpager是否可以滑动
 */
public class SpecialViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts false, so a new pager does not respond to swipes until setScroll(true);
     * setCurrentItem still changes pages because only touch handling is gated.
     */
    private boolean isScroll = false;

    public SpecialViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect changeQuickRedirect = SpecialViewPager.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11756, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Dispatch is not gated here, so child views still receive touches; the gating is done in
        // the two methods below.
        return super.dispatchTouchEvent(ev);
    }

    public SpecialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ChangeQuickRedirect changeQuickRedirect = SpecialViewPager.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11757, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isScroll) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false means the pager never intercepts, so children keep the whole gesture and
        // a horizontal drag over them never becomes a page swipe.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ChangeQuickRedirect changeQuickRedirect = SpecialViewPager.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11758, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (isScroll) {
            return super.onTouchEvent(event);
        }
        // Returning true claims the event without passing it to ViewPager, so touches that reach
        // the pager itself are swallowed instead of moving the page.
        return true;
    }

    /**
     * Can be changed at any time and takes effect from the next touch event delivered.
     */
    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
