/*
 * Abstract component application delegate that leaves the memory-trim and attach-base-context
 * callbacks empty, so subclasses get no-op behaviour unless they override them.
 */
package com.cyrotec.app.mass;

import android.app.Application;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.component.delegate.IApplication;

public abstract class ComponentApp implements IApplication {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onTrimMemory(Application app, int level) {
    }

    @Override
    public void attachBaseContext(Context base) {
    }
}
