package com.cyrotec.app.plugin.common.listener;

/**
 * Listener of the photo source choice.
 */
public interface PhotoSelectListener {

    void onAlumb();

    void takePhoto();

    void dismiss(boolean isBack);
}
