/*
 * Base for IEventCallback implementations whose event is always null; subclasses supply the rest
 * of the interface.
 */
package com.cyrotec.app.plugin.common.interfaces;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class SimpleEventCallback<T> implements IEventCallback<Object,T>{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object getEvent() {
        return null;
    }
}
