package com.cyrotec.app.plugin.common.interfaces;

/**
 * Callback sent over the event bus: carries an event and receives a result.
 */
public interface IEventCallback<E, T> {

    E getEvent();

    void onCallback(T result);
}
