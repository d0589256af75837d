package com.cyrotec.app.rxbus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus: events are posted under a tag and observed by tag and type. Sticky
 * events are kept per tag and handed to later sticky observers first.
 */
public class RxEvents {
    private static final RxEvents instance = new RxEvents();
    private final Subject<Event, Event> bus = new SerializedSubject<>(PublishSubject.<Event>create());
    private final Map<String, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxEvents getInstance() {
        return instance;
    }

    /** One posted event: its tag and its value. */
    static class Event {
        final String tag;
        final Object value;

        Event(String tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }

    public void post(String tag, Object event) {
        bus.onNext(new Event(tag, event));
    }

    public void postSticky(String tag, Object event) {
        stickyEvents.put(tag, event);
        post(tag, event);
    }

    public void removeStickyEvent(String tag) {
        stickyEvents.remove(tag);
    }

    /** Events posted from now on under one of the tags whose value is of the type. */
    public <T> Observable<T> asObservable(final Class<T> type, String... tags) {
        final List<String> wanted = Arrays.asList(tags);
        return bus.filter(event -> wanted.contains(event.tag) && type.isInstance(event.value))
                .map(event -> type.cast(event.value));
    }

    /** As asObservable, first giving the sticky events kept under the tags. */
    public <T> Observable<T> asObservableSticky(final Class<T> type, String... tags) {
        Observable<T> kept = Observable.from(tags)
                .filter(tag -> type.isInstance(stickyEvents.get(tag)))
                .map(tag -> type.cast(stickyEvents.get(tag)));
        return kept.concatWith(asObservable(type, tags));
    }

    /**
     * Binds the target's handlers through the $$EventBinder class of its class and of each
     * superclass that has one; the returned UnBinder ends them all.
     */
    @SuppressWarnings("unchecked")
    public UnBinder binding(Object target) {
        UnBinder unBinder = new UnBinder();
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            IEventBinder<Object> binder;
            try {
                binder = (IEventBinder<Object>) Class.forName(type.getName() + "$$EventBinder", true, type.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create event binder of " + type.getName(), e);
            }
            UnBinder bound = binder.binding(target);
            if (bound != null) {
                unBinder.add(rx.subscriptions.Subscriptions.create(bound::unbind));
            }
        }
        return unBinder;
    }
}
