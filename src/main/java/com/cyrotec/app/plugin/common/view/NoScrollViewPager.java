/*
 * A ViewPager whose touch paging can be switched off. Because noScroll starts true, swipes are
 * ignored until setNoScroll(false) is called. Page changes made in code through setCurrentItem and
 * scrollTo still reach ViewPager, each behind the same redirect check used in these views.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义可禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to true, so a new pager ignores touch paging until it is told otherwise.
     */
    private boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * Overridden only to add the redirect check. Otherwise it behaves like ViewPager.scrollTo.
     */
    @Override
    public void scrollTo(int x, int y) {
        if(PatchProxy.proxy(new Object[]{x,y},this, changeQuickRedirect,false,9269,new Class[]{int.class,int.class},Void.TYPE).isSupported){
            return;
        }
        super.scrollTo(x, y);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this, changeQuickRedirect,false,9270,new Class[]{MotionEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // Returning false reports the touch as unhandled, so the pager does not swipe and the
        // event goes back up to its parent.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this, changeQuickRedirect,false,9271,new Class[]{MotionEvent.class},Boolean.TYPE);
        if(result.isSupported){
            return (Boolean) result.result;
        }
        // Not intercepting lets child pages keep receiving their own touches while paging is off.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * Both setCurrentItem forms still change the page while noScroll is true, since only touch
     * input is blocked.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if(PatchProxy.proxy(new Object[]{item,smoothScroll},this, changeQuickRedirect,false,9272,new Class[]{int.class,boolean.class},Void.TYPE).isSupported){
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if(PatchProxy.proxy(new Object[]{item},this, changeQuickRedirect,false,9273,new Class[]{int.class},Void.TYPE).isSupported){
            return;
        }
        super.setCurrentItem(item);
    }

}
