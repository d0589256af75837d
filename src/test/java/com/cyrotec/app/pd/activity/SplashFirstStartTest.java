/*
 * Builds SplashActivity with no agreement stored and no permissions granted, then drains the main
 * looper. The latest dialog must be the showing agreement dialog with its tv_agreement text. The
 * post-permission initialisation must not have run, nothing may have been started from the
 * application, and the splash stays open.
 */
package com.cyrotec.app.pd.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.persistence.BaseAppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The program's first start as Android runs it: the manifest's YMTApp, then SplashActivity, which
 * shows the agreement and waits.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFirstStartTest {

    @Test
    public void firstStartShowsTheAgreementAndWaits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs whatever the splash posted, so the checks below see the settled state rather
        // than a start still in progress.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView agreement = dialog.findViewById(R.id.tv_agreement);
        assertTrue(agreement.getText().toString().contains("用户协议"));
        assertFalse(YMTSupportApp.getInstance2().isAfterPermissionInitialized());
        // Only the application's started-activity queue is checked here.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
