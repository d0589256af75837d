package com.cyrotec.app.rxbus;

/**
 * Subscribes one target's event handlers to RxEvents. For a class Foo the binder is the class
 * Foo$$EventBinder, found by RxEvents.binding.
 */
public interface IEventBinder<T> {
    UnBinder binding(T target);
}
