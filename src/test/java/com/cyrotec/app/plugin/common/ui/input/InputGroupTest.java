package com.cyrotec.app.plugin.common.ui.input;

import android.view.View;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A group of input rows: only the last row goes without a divider, a title is cut to four
 * characters, and a row with a target becomes a chooser (arrow shown, typing off).
 */
@RunWith(RobolectricTestRunner.class)
public class InputGroupTest {

    @Test
    public void rowsGetDividersTitlesAndChooserMode() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        InputGroup group = new InputGroup(page);
        InputItem name = new InputItem(page);
        name.setTitle("联系人姓名");
        name.setInputText("张三");
        InputItem area = new InputItem(page);
        area.setTitle("地区");
        area.setTargetListener(v -> { });
        group.addChild(name);
        group.addChild(area);

        assertEquals("联系人姓", name.getTitleView().getText().toString());
        assertEquals("张三", name.getInput().getText().toString());
        assertEquals(View.VISIBLE, name.findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.GONE, area.findViewById(R.id.bottom_line).getVisibility());
        assertEquals(View.VISIBLE, area.findViewById(R.id.arrow).getVisibility());
        assertNull(area.getInput().getKeyListener());
    }
}
