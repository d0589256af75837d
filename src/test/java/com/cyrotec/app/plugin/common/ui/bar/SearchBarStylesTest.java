package com.cyrotec.app.plugin.common.ui.bar;

import android.widget.RelativeLayout;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.util.SizeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The search bar's other styles: the margin style leaves room at the field's right, and the
 * right-icon style turns the field into a tappable entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarStylesTest {

    @Test
    public void marginAndRightIconStyles() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SearchBar margin = new SearchBar(page);
        margin.init(SearchBar.SearchBarStyle.marginStyle);
        assertEquals(SizeUtil.px(R.dimen.px_28), ((RelativeLayout.LayoutParams) margin.getInput().getLayoutParams()).rightMargin);

        SearchBar entry = new SearchBar(page);
        entry.init(SearchBar.SearchBarStyle.rightIconStyle);
        assertEquals(android.view.View.VISIBLE, entry.findViewById(R.id.iv_right).getVisibility());
        assertNull(entry.getInput().getKeyListener());
    }
}
