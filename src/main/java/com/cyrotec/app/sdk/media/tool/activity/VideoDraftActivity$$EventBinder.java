/*
 * Subscribes a VideoDraftActivity to two string events on the shared RxEvents bus, "event_edit"
 * and "event_selected_change", and forwards each payload to showEdit or showDelNum. The activity
 * is held only through a WeakReference, so the bus subscriptions do not keep it alive, and both
 * subscriptions are collected in the returned UnBinder so they can be released together.
 */
package com.cyrotec.app.sdk.media.tool.activity;

import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class VideoDraftActivity$$EventBinder implements IEventBinder<VideoDraftActivity> {

    @Override
    public UnBinder binding(VideoDraftActivity container) {
        UnBinder unBinder = new UnBinder();
        final WeakReference<VideoDraftActivity> reference = new WeakReference<>(container);
        // Schedulers.immediate() adds no thread hop, so the activity method runs on whichever
        // thread emitted the event.
        unBinder.add(RxEvents.getInstance().asObservable(String.class, "event_edit").observeOn(Schedulers.immediate()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // A null referent means the activity has been collected, and the event is dropped.
                if (reference.get() != null) {
                    reference.get().showEdit(s);
                }
            }
        }));
        unBinder.add(RxEvents.getInstance().asObservable(String.class, "event_selected_change").observeOn(Schedulers.immediate()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (reference.get() != null) {
                    reference.get().showDelNum(s);
                }
            }
        }));
        return unBinder;
    }
}
