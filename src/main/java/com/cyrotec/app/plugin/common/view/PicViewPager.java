/*
 * Keeps a ViewPager from crashing when its own intercept logic throws on a touch: the exception is
 * logged and printed, and the gesture is left uncaptured.
 */
package com.cyrotec.app.plugin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

//拦截触摸事件时吞掉ViewPager抛出的IllegalArgumentException
public class PicViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PicViewPager(Context context) {
        super(context);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A hot patch that supplies this method decides the result by itself, and the guarded call
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9536, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            LocalLog.log(ex, "com/ymt360/app/plugin/common/view/PicViewPager");
            ex.printStackTrace();
        }
        // Reached only after the exception; returning false leaves the event to the child views
        // instead of starting a page drag.
        return false;
    }
}
