/*
 * Drives the PermissionPluglnUtil singleton against a Robolectric page, and the callback records
 * in order what the util reports. After each request, answer idles the main looper so the request
 * can start its permission activity. It then replies through the page's shadow with one granted or
 * denied code for each permission name that was asked.
 */
package com.cyrotec.app.permission.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrotec.app.permission.activity.MassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Permission requests from a page: granted reaches ymtGanted; a denial of the start's permissions
 * reports ymtCancel at once; a denial of configured permissions shows the rationale popup instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPluglnUtilTest {
    /**
     * Ordered record of callback calls. JUnit builds a new test object for each method, so each
     * test starts with an empty list; the first test clears it between its three rounds.
     */
    private final List<String> events = new ArrayList<>();
    private final PermissionPluglnUtil.PermissionCallback callback = new PermissionPluglnUtil.PermissionCallback() {
        @Override public void ymt2Menu() { events.add("menu"); }
        @Override public void ymtGanted() { events.add("granted"); }
        @Override public void ymtCancel() { events.add("cancel"); }
    };

    @Test
    public void grantedCallsBackAndDeniedGoesAsTheCodeSays() {
        MassActivity page = Robolectric.buildActivity(MassActivity.class).setup().get();

        PermissionPluglnUtil.getInstance().requestPermissions(callback);
        // Three results of 0 (PERMISSION_GRANTED) mean the start's request must ask exactly three
        // permissions, because answer fails when the counts differ.
        answer(page, 0, 0, 0);
        assertEquals(Arrays.asList("granted"), events);

        events.clear();
        PermissionPluglnUtil.getInstance().requestPermissions(callback);
        // A single -1 (PERMISSION_DENIED) in the middle is enough to turn the whole reply into a
        // cancel.
        answer(page, 0, -1, 0);
        assertEquals(Arrays.asList("cancel"), events);

        events.clear();
        PermissionPluglnUtil.getInstance().setTitle("相机").setContent("请开启相机权限拍摄货品")
                .setPermissions("android.permission.CAMERA").requestConfiguredPermissions(callback);
        // The configured request asks only the one camera permission, so it gets one denied
        // result.
        answer(page, -1);
        assertEquals(new ArrayList<String>(), events);
        // The popup with the rationale and its way to the settings is up, and nothing is reported yet.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRequestAfterThePageClosedStillReportsCancel() {
        // The page runs through its whole lifecycle to destroyed before any request is made.
        Robolectric.buildActivity(MassActivity.class).setup().pause().stop().destroy();

        PermissionPluglnUtil.getInstance().requestPermissions(callback);
        // No results are sent here; idling the looper alone has to bring the request to its cancel
        // report.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), events);
    }

    /** The user answers the system's permission dialog with these results. */
    private static void answer(Activity page, int... results) {
        // Runs the work the request posted, so the permission activity has been started before it
        // is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(page);
        // Takes the pending startActivityForResult from the page's shadow, so the request is
        // expected to start from the page.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("no permission request", request);
        // Reads the permission names the request carried, under the extra key that the platform's
        // request-permissions intent uses.
        String[] asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(results.length, asked.length);
        // Builds the reply the platform's permission activity would give: the same names, each
        // with one result code in the order of results.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivers the reply as the result for the request's own intent with RESULT_OK, so it
        // reaches the page's result handling.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        // Idles again so that callbacks posted from the result handling run before the caller
        // checks events.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
