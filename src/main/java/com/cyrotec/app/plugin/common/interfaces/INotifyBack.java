package com.cyrotec.app.plugin.common.interfaces;

/**
 * A fragment that may consume the back key.
 */
public interface INotifyBack {

    /**
     * True when the back key was handled here.
     */
    boolean notifyBack();
}
