package com.cyrotec.app.stat.ymtinternal.listener;

/**
 * Told when a fragment becomes visible to the user or stops being so.
 */
public interface OnFragmentVisibilityChangedListener {
    void onFragmentVisibilityChanged(boolean visible);
}
