/*
 * Supplies an Activity and resolves a key from a mode string.
 */
package com.cyrotec.app.component;

import android.app.Activity;

/**
 * activity 相关的接口
 */
public interface IActivityProvider {

    Activity getActivity();

    String resolveKey(String fgMode);
}
