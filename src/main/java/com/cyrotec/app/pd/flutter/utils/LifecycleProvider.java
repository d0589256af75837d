/*
 * Exposes an androidx Lifecycle through a single getter.
 */
package com.cyrotec.app.pd.flutter.utils;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {
    Lifecycle getLifecycle();
}
