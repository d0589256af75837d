/*
 * Forwards each selected page index from a ViewPager to one Rx subscriber. RxViewPager$1 creates
 * one of these per subscription and installs it on the pager; only onPageSelected emits, and the
 * scroll and scroll-state callbacks do nothing.
 */
package com.cyrotec.app.plugin.common.util;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import rx.Subscriber;

public class RxViewPager$1$1 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RxViewPager$1 onSubscribe;
    final Subscriber subscriber;

    RxViewPager$1$1(RxViewPager$1 onSubscribe, Subscriber subscriber) {
        this.onSubscribe = onSubscribe;
        this.subscriber = subscriber;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // When PatchProxy reports a patch for this method, the patch runs instead and nothing is
        // emitted.
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7708, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onPageSelectedEnter(i, this);
        // Boxes the index before emitting, so selecting the third page emits 2; the enter and exit
        // calls around it bracket the emission for instrumentation.
        this.subscriber.onNext(Integer.valueOf(i));
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }
}
