/*
 * Exercises two dialogs built by YMTDialogUtil, each with a fresh SettingsActivity as its context.
 * The first test builds a two-button dialog whose listeners record taps, shows it, and takes it
 * back through ShadowDialog. The second builds the phrase input dialog, whose callback collects
 * the confirmed text, and follows how the confirm button and counter change as the text is edited.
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
import static org.junit.Assert.assertTrue;

/**
 * The app's dialogs as a page opens them through YMTDialogUtil: a two-button confirm dialog and the
 * quick-phrase input dialog, which refuses an empty phrase.
 */
@RunWith(RobolectricTestRunner.class)
public class YMTDialogUtilTest {

    @Test
    public void normalDialogButtonsRunTheirListeners() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        YMTDialogUtil.createNormDialog(page, "删除草稿", "删除后不可恢复", "删除", v -> taps.add("confirm"),
                "取消", v -> taps.add("cancel")).show();
        // getLatestDialog returns the most recently shown dialog, which here is the one just
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("删除草稿", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("删除后不可恢复", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        TextView confirm = dialog.findViewById(R.id.btn_confirm);
        assertEquals("删除", confirm.getText().toString());
        assertEquals(View.VISIBLE, confirm.getVisibility());

        // A cancel tap must both run its listener and dismiss the dialog; idling lets any posted
        // dismissal finish before the checks.
        dialog.findViewById(R.id.btn_cancel).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Only "cancel" is recorded, so the confirm listener never ran.
        assertEquals("[cancel]", taps.toString());
    }

    @Test
    public void phraseDialogRefusesAnEmptyPhrase() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> phrases = new ArrayList<>();
        InputDialogBuild input = YMTDialogUtil.createDialog_phrase(page, "添加快捷语", (d, text) -> phrases.add(text));
        input.show();
        // Idling lets the work posted by show() run before the views are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(input.isShowing());
        TextView edit = input.findViewById(R.id.dialog_edit);
        TextView confirm = input.findViewById(R.id.tv_right);
        TextView counter = input.findViewById(R.id.input_limit);
        // With an empty field, confirm starts disabled and the counter shows 0 of the 22 allowed
        // characters.
        assertFalse(confirm.isEnabled());
        assertEquals("0/22", counter.getText().toString());

        // The text watcher reacts at once. "今日到货，欢迎来电" is nine characters, counting the full-width
        // comma, so the counter reads 9/22.
        edit.setText("今日到货，欢迎来电");
        assertTrue(confirm.isEnabled());
        assertEquals("9/22", counter.getText().toString());
        // The callback receives the text as typed.
        confirm.performClick();
        assertEquals("[今日到货，欢迎来电]", phrases.toString());

        // Clearing the field disables confirm again, so the button follows every change and not
        // only the first.
        edit.setText("");
        assertFalse(confirm.isEnabled());
    }
}
