package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.application.BaseYMTApp;

import rx.functions.Action1;

/**
 * Finds the object of a wanted type to act on: the given source itself when it is one, else the
 * current activity when that is one; match runs the action only when one was found.
 */
public final class Match<T> {

    private final T target;

    private Match(T target) {
        this.target = target;
    }

    public static <T> Match<T> obtain(Object source, Class<T> type) {
        if (type.isInstance(source)) {
            return new Match<>(type.cast(source));
        }
        Object current = BaseYMTApp.getInstance().getCurrentActivity();
        return new Match<>(type.isInstance(current) ? type.cast(current) : null);
    }

    public void match(Action1<T> action) {
        if (target != null) {
            action.call(target);
        }
    }
}
