/*
 * Timer task that, when it fires, cancels the given toast and then cancels its own timer, so the
 * timer stops after this single run and the toast is dismissed.
 */
package com.cyrotec.app.sdk.media.tool.fragment;

import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class CancelToastTask extends TimerTask {

    final GalleryFragment fragment;

    final Toast toast;

    final Timer timer;

    CancelToastTask(GalleryFragment fragment, Toast toast, Timer timer) {
        this.fragment = fragment;
        this.toast = toast;
        this.timer = timer;
    }

    @Override
    public void run() {
        toast.cancel();
        timer.cancel();
    }
}
