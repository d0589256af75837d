/*
 * Buffers everything sent to this event sink and replays it in order to a delegate sink once one
 * is set. Success values go in as they are, while errors and end-of-stream are wrapped in the
 * nested marker classes so that flush can tell them apart. Each public call first enqueues and
 * then flushes. After endOfStream the ended flag makes enqueue drop every later event. Each method
 * first checks PatchProxy, and returns early when it reports that a replacement handled the call.
 */
package com.cyrotec.app.flutter.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Event sink that queues events until a delegate sink is set.
 */
public final class TencentQueuingEventSink implements EventChannel.EventSink {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EventChannel.EventSink delegate;
    /**
     * Holds raw success payloads mixed with ErrorEvent and EndOfStreamEvent wrappers, in call
     * order.
     */
    private ArrayList<Object> queue = new ArrayList<>();
    private boolean ended = false;

    TencentQueuingEventSink() {
    }

    /**
     * Setting a delegate replays anything buffered right away. Passing null makes later events
     * stay queued until a non-null delegate arrives.
     */
    public void setDelegate(EventChannel.EventSink delegate) {
        if (PatchProxy.proxy(new Object[]{delegate}, this, changeQuickRedirect, false, 319,
                new Class[]{EventChannel.EventSink.class}, void.class).isSupported) {
            return;
        }
        this.delegate = delegate;
        this.flush();
    }

    @Override
    public void endOfStream() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 320, new Class[0], void.class).isSupported) {
            return;
        }
        // The marker is queued before ended is set, so it is still delivered. Setting ended first
        // would make enqueue drop it.
        this.enqueue(new TencentQueuingEventSink.EndOfStreamEvent());
        this.flush();
        this.ended = true;
    }

    @Override
    public void error(String code, String message, Object details) {
        if (PatchProxy.proxy(new Object[]{code, message, details}, this, changeQuickRedirect, false, 321,
                new Class[]{String.class, String.class, Object.class}, void.class).isSupported) {
            return;
        }
        this.enqueue(new TencentQueuingEventSink.ErrorEvent(code, message, details));
        this.flush();
    }

    @Override
    public void success(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 322, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        this.enqueue(event);
        this.flush();
    }

    private void enqueue(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 323, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // Once ended, events are discarded. A second endOfStream call therefore queues no second
        // marker and flushes nothing.
        if (!this.ended) {
            this.queue.add(event);
        }

    }

    private void flush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 324, new Class[0], void.class).isSupported) {
            return;
        }
        // With no delegate, the queue is kept whole for a later setDelegate.
        if (this.delegate == null) {
            return;
        }

        // Events are replayed in insertion order. Marker types are routed to endOfStream or error,
        // and any other object is sent as a success value.
        Iterator<Object> eventIterator = this.queue.iterator();
        while (eventIterator.hasNext()) {
            Object event = eventIterator.next();
            if (event instanceof TencentQueuingEventSink.EndOfStreamEvent) {
                this.delegate.endOfStream();
                continue;
            }
            if (event instanceof TencentQueuingEventSink.ErrorEvent) {
                TencentQueuingEventSink.ErrorEvent errorEvent = (TencentQueuingEventSink.ErrorEvent) event;
                this.delegate.error(errorEvent.code, errorEvent.message, errorEvent.details);
                continue;
            }
            this.delegate.success(event);
        }

        // The queue is cleared only after the whole batch has been sent, so each event reaches the
        // delegate once.
        this.queue.clear();
    }

    /**
     * Keeps the three arguments of error() so the call can be replayed later with the same values.
     */
    private static class ErrorEvent {
        String code;
        String message;
        Object details;

        ErrorEvent(String code, String message, Object details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    /**
     * Carries no data and is recognised in flush only by its type.
     */
    private static class EndOfStreamEvent {
        private EndOfStreamEvent() {
        }
    }
}
