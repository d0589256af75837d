/*
 * Sets the activity's requested orientation from the phone's rotation in degrees, and remembers
 * the last orientation so it asks for a change only when the range changes.
 */
package com.cyrotec.app.plugin.common.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns the activity with the phone while a full screen video plays.
 */
public class SensorHelper extends OrientationEventListener {

    private final Activity activity;
    private int lastOrientation = -1;

    public SensorHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN || activity == null) {
            return;
        }
        int orientation;
        // 46..135 degrees gives reverse landscape, 226..315 gives landscape, and 316..45 gives
        // portrait; 136..225 (upside down) keeps the current orientation.
        if (degrees > 45 && degrees <= 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 225 && degrees <= 315) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (degrees > 315 || degrees <= 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            return;
        }
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            activity.setRequestedOrientation(orientation);
        }
    }
}
