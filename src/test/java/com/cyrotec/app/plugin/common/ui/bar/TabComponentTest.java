/*
 * Builds a three-tab component on a real activity and selects the last tab twice. It checks that
 * the listener ran once, with index and title, and that the highlight colour moved from the first
 * tab to the third. A one-item component is then shown and must hide itself.
 */
package com.cyrotec.app.plugin.common.ui.bar;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.pd.R;

import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tab bar on a page: a tap selects another tab and tells the page; a single item shows no bar. */
@RunWith(RobolectricTestRunner.class)
public class TabComponentTest {

    @Test
    public void tappingATabSelectsItOnce() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> picked = new ArrayList<>();
        TabComponent<String> tabs = new TabComponent<>(page);
        page.addContentView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabs.setTheme(TabTheme.tabs_main_ls).setTextList(new ArrayList<>(Arrays.asList("蔬菜", "水果", "水产")));
        // The title handler maps each item to the text it shows; plain strings map to themselves.
        tabs.setTitleHandler(s -> s);
        tabs.setSelectListener((s, i) -> picked.add(i + ":" + s));
        tabs.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The tab views are the children of the component's first child's second child, so a
        // change to the component's view tree breaks this lookup.
        ViewGroup row = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        assertEquals(3, row.getChildCount());
        assertTrue(selected(row, 0));
        // Only one pick is logged for two calls, so reselecting the current tab does not call the
        // listener again; the first tab selected at show() did not call it either.
        tabs.select(2);
        tabs.select(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2:水产]", picked.toString());
        assertTrue(selected(row, 2));
        assertFalse(selected(row, 0));

        // This component is never attached to a parent, yet show() still sets it to GONE because
        // it has only one item.
        TabComponent<String> single = new TabComponent<>(page);
        single.setTheme(TabTheme.tabs_main_ls).setTextList(new ArrayList<>(Arrays.asList("蔬菜")));
        single.show();
        assertEquals(View.GONE, single.getVisibility());
    }

    /** A selected tab's title is orange. */
    private static boolean selected(ViewGroup row, int index) {
        TextView title = row.getChildAt(index).findViewById(R.id.title);
        return title.getCurrentTextColor() == Color.parseColor("#ff881d");
    }
}
