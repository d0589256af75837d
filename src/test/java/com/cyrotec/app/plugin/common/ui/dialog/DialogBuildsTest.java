/*
 * Each case opens a dialog through YMTDialogUtil on a fresh settings activity and reads a label
 * from the latest dialog. It then taps one button through the tap helper. Last it checks that the
 * dialog is no longer showing and which listeners ran, as recorded in the taps list.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The one-button, business and bottom dialogs as a page opens them through YMTDialogUtil: each
 * button runs only its own listener and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBuildsTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every case.
     */
    private final List<String> taps = new ArrayList<>();

    /**
     * Clicks the view with the given id in the most recently shown dialog, then idles the main
     * looper so that a dismissal posted by the click has taken effect before the caller reads
     * isShowing.
     */
    private Dialog tap(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void oneButtonDialogShowsItsLabelAndConfirms() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        YMTDialogUtil.showDialog_204(page, "还没输入介绍内容", "好的", v -> taps.add("ok"));
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.id_2131231345);
        assertEquals("好的", ok.getText().toString());
        assertFalse(tap(R.id.id_2131231345).isShowing());
        assertEquals("[ok]", taps.toString());
    }

    @Test
    public void businessDialogCancelRunsOnlyTheCancelListener() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        YMTDialogUtil.showBusinessDialog(page, "开通商家服务", "开通后可获得更多曝光", "立即开通", "再想想",
                v -> taps.add("confirm"), v -> taps.add("cancel"));
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel);
        assertEquals("再想想", cancel.getText().toString());
        assertFalse(tap(R.id.tv_cancel).isShowing());
        // Only "cancel" is recorded, so the confirm listener did not run.
        assertEquals("[cancel]", taps.toString());
    }

    @Test
    public void bottomDialogHidesEmptyContentAndClosesWithoutConfirming() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This builder returns the dialog without showing it, so show() is called here before
        // getLatestDialog can find it.
        YMTDialogUtil.createNormalBottomDialog(page, "发布成功", "", "我知道了", v -> taps.add("confirm")).show();
        // The empty content string leaves the content view hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content).getVisibility());
        assertFalse(tap(R.id.iv_close).isShowing());
        // Closing with the close icon runs no listener, so taps stays empty.
        assertEquals("[]", taps.toString());
    }
}
