/*
 * Timer task that shows the given toast by calling ShadowToast.show each time it fires; the
 * fragment reference is only stored.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowToast;

import java.util.TimerTask;

public class HideToastTask extends TimerTask {
    final GalleryFragment fragment;
    final Toast toast;

    HideToastTask(GalleryFragment fragment, Toast toast) {
        this.fragment = fragment;
        this.toast = toast;
    }

    @Override
    public void run() {
        ShadowToast.show(toast);
    }
}
