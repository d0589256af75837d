/*
 * Guards ViewPager touch handling. Both touch entry points report the event as unhandled when the
 * pager has no children. An IllegalArgumentException thrown by the base handling is logged and
 * also turned into false instead of propagating.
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

/**
 * ViewPager判断child的个数是否为零,来修复viewpager当没有孩子的错误
 */
public class FixAutoDragViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FixAutoDragViewPager(Context context) {
        super(context);
    }

    public FixAutoDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A handled patch redirect supplies the boxed Boolean result directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8690, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        // Returning false leaves the touch unconsumed, so a parent view can still handle it.
        if (getChildCount() == 0)return false;
        try{
            return super.onTouchEvent(ev);
        }catch (IllegalArgumentException e){
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/FixAutoDragViewPager");
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 8691, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        // For interception, false means this pager never claims the gesture while empty.
        if (getChildCount() == 0)return false;
        try{
            return super.onInterceptTouchEvent(ev);
        }catch (IllegalArgumentException e){
            LocalLog.log(e, "com/ymt360/app/plugin/common/view/FixAutoDragViewPager");
            e.printStackTrace();
        }

        return false;
    }
}
