/*
 * Turns a ViewPager's page selections into an Observable of page indexes; nothing touches the
 * pager until someone subscribes, and at that point RxViewPager$1 wires up the listener.
 */
package com.cyrotec.app.plugin.common.util;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import rx.Observable;

public class RxViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 监听viewPager滚动的事件。需要注意的是使用对象是ViewPager点时候不能在使用ViewPager.setOnPageChangeListener()方法进行回调
     * 两个方法是冲突的，用了这个添加回调，那就不要用ViewPager.setOnPageChangeListener()进行回调
     *
     * @param pager ViewPager
     * @return Integer
     */
    public static Observable<Integer> pageChanges(ViewPager pager) {
        // A patch registered through PatchProxy can supply the Observable instead.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{pager}, null, changeQuickRedirect, true, 7706, new Class[]{ViewPager.class}, Observable.class);
        if (patchProxyResult.isSupported) {
            return (Observable) patchProxyResult.result;
        }
        // Observable.create defers all work to RxViewPager$1.call, which runs once for each
        // subscriber.
        return Observable.create(new RxViewPager$1(pager));
    }
}
