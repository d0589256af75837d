package com.cyrotec.app.plugin.common.interfaces;

/**
 * Told when the contact selection changes.
 */
public interface OnContactSelectListener {

    void onSelected();
}
