package com.cyrotec.app.rxbus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the subscriptions made for one target; unbind ends them all.
 */
public class UnBinder {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void unbind() {
        subscriptions.unsubscribe();
    }

    public boolean isUnbind() {
        return subscriptions.isUnsubscribed();
    }
}
