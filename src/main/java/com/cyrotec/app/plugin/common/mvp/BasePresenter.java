/*
 * Base presenter that holds a view reference and collects Rx subscriptions. detachView clears the
 * view and cancels every collected subscription together.
 */
package com.cyrotec.app.plugin.common.mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<View extends IView> implements IPresenter<View> {

    protected View mView;

    private CompositeSubscription subscriptions;

    @Override
    public void attachView(View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        unsubscribeAll();
    }

    public void addDispose(Subscription subscription) {
        // The composite is created lazily on the first addDispose.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
    /**
     * 取消订阅
     */
    private void unsubscribeAll() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            // An unsubscribed CompositeSubscription unsubscribes anything added later, so it is
            // dropped; a later addDispose then creates a fresh one.
            subscriptions = null;
        }
    }
}
