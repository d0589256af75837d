/*
 * Lifecycle callbacks forwarded to an application delegate: base-context attach, create and memory
 * trimming.
 */
package com.cyrotec.app.component.delegate;

import android.app.Application;
import android.content.Context;

public interface IApplication {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTrimMemory(Application application, int level);
}
