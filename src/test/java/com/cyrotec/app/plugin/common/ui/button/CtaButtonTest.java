/*
 * Creates the button on a settings activity and sets its text and a hex colour string. It then
 * reads the first child as the label and checks the label's text and the solid colour of its
 * GradientDrawable background.
 */
package com.cyrotec.app.plugin.common.ui.button;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The call-to-action button: its label shows the text and takes a new background colour.
 */
@RunWith(RobolectricTestRunner.class)
public class CtaButtonTest {

    @Test
    public void labelShowsTextAndTakesColour() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CtaButton button = new CtaButton(page);
        button.setText("立即发布");
        button.setBgColor("#FF6600");
        TextView label = (TextView) button.getChildAt(0);
        assertEquals("立即发布", label.getText().toString());
        // The six-digit string gains a full alpha byte, so "#FF6600" is read back as the opaque
        // 0xFFFF6600.
        assertEquals(0xFFFF6600, ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());
    }
}
