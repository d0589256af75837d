/*
 * Subscribes a TradingEvaluationManager to two RxEvents streams under the
 * INTENT_ACTION_EVALUATE_PUSH_RECEIVE key. One stream carries Intent events and the other
 * IEventCallback events, and each is routed to the matching onEvent overload through
 * EvaluatePushIntentAction or EvaluatePushCallbackAction. Both actions share a single weak
 * reference. The returned UnBinder collects both subscriptions so they can be released together.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.interfaces.IEventCallback;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class TradingEvaluationManager$$EventBinder implements IEventBinder<TradingEvaluationManager> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(final TradingEvaluationManager target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 5958, new Class[]{TradingEvaluationManager.class}, UnBinder.class)) {
            return (UnBinder) PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, 5958, new Class[]{TradingEvaluationManager.class}, UnBinder.class);
        }
        final UnBinder unBinder = new UnBinder();
        final WeakReference<TradingEvaluationManager> weakReference = new WeakReference<TradingEvaluationManager>(target);
        // Schedulers.immediate() keeps delivery on the thread that posted the event, and
        // scheduleEvaluateDialog does its own hop to the main looper.
        unBinder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{TradingEvaluationManager.INTENT_ACTION_EVALUATE_PUSH_RECEIVE}).observeOn(Schedulers.immediate()).subscribe(new EvaluatePushIntentAction(this, weakReference)));
        unBinder.add(RxEvents.getInstance().
                asObservable(IEventCallback.class, new String[]{TradingEvaluationManager.INTENT_ACTION_EVALUATE_PUSH_RECEIVE}).observeOn(Schedulers.immediate()).subscribe(new EvaluatePushCallbackAction(this, weakReference)));
        return unBinder;
    }
}
