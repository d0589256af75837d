/*
 * Asks LocationProvider for a location and collects each fix the callback receives. The main
 * looper is then drained so the answer is delivered. The first fix is compared with the
 * coordinates that BaseYMTApp's user-info provider holds, so the test needs the request to have
 * stored that fix by the time the looper is idle.
 */
package com.cyrotec.app.location;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IUserInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A location request, made as the pages make it, answers with the device's fix and stores it as the
 * user's location.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void requestAnswersAndStoresTheFix() {
        IUserInfoProvider user = BaseYMTApp.getApp().getUserInfoProvider();
        List<BDLocation> fixes = new ArrayList<>();

        new LocationProvider().requestLocation(BaseYMTApp.getAppContext(), fixes::add);
        // The fix is handed over on the main looper, so without this idle the list is still empty
        // when it is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(fixes.isEmpty());
        BDLocation fix = fixes.get(0);
        assertTrue(fix.getLatitude() > 0);
        // The latitude is compared with a tolerance of 1e-9, and the longitude below uses the same
        // tolerance.
        assertEquals(fix.getLatitude(), user.getLatitude(), 1e-9);
        assertEquals(fix.getLongitude(), user.getLongitude(), 1e-9);
    }
}
