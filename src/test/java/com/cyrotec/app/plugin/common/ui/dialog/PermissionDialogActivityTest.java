/*
 * Checks the permission explanation flow from a page that lacks a permission. A SettingsActivity
 * is made the current page, then YMTPeimissionDialog is asked to explain the camera permission
 * with a callback that records each answer in a list. The activity the page started is read from
 * its shadow and built by hand with that same intent, so its extras reach it. The test checks the
 * shown texts and taps cancel.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A page asks for a permission the user has not given: the app opens PermissionDialogActivity,
 * which explains it; "cancel" closes it and tells the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogActivityTest {

    @Test
    public void permissionDialogExplainsAndCancelTellsThePage() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // The shown title and content come from the fifth and fourth arguments ("相机权限" and
        // "拍照发布供应需要使用相机"), not from the first two strings, as the assertions below require.
        YMTPeimissionDialog.startRequestPermissiononChickTitle("需要相机权限", "请在设置中开启相机权限",
                new PermissionPluglnUtil.PermissionCallback() {
                    public void ymt2Menu() { answers.add("menu"); }
                    public void ymtGanted() { answers.add("granted"); }
                    public void ymtCancel() { answers.add("cancel"); }
                }, "拍照发布供应需要使用相机", "相机权限", Manifest.permission.CAMERA);

        // Robolectric only records the launch, so the intent is taken from the page's shadow and
        // the activity is built from it on the next lines.
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(PermissionDialogActivity.class.getName(), next.getComponent().getClassName());
        PermissionDialogActivity dialog = Robolectric.buildActivity(PermissionDialogActivity.class, next).setup().get();
        assertEquals("相机权限", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("拍照发布供应需要使用相机", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());

        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        // Idling runs any work posted by the cancel tap before finishing and the callback are
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
        // "[cancel]" proves exactly one callback ran, ymtCancel, and that neither ymt2Menu nor
        // ymtGanted was called.
        assertEquals("[cancel]", answers.toString());
    }
}
