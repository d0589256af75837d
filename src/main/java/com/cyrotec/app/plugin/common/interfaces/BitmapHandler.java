package com.cyrotec.app.plugin.common.interfaces;

import android.graphics.Bitmap;

/**
 * Receives a bitmap drawn from a view.
 */
public interface BitmapHandler {

    void handle(Bitmap bitmap);
}
