package com.cyrotec.app.plugin.common.ui.bar;

import android.view.View;
import android.widget.EditText;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The search bar in its title style: typed words show the clear icon, the search button hands the
 * words to the page, and the clear icon empties the field and hides itself. Talk input turned off
 * keeps the talk icon hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {

    @Test
    public void searchHandsOverTheWordsAndClearEmptiesTheField() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SearchBar bar = new SearchBar(page);
        bar.init(SearchBar.SearchBarStyle.title);
        List<String> searched = new ArrayList<>();
        bar.setSearchListener(searched::add);

        View clear = bar.findViewById(R.id.iv_clear);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_search).getVisibility());
        EditText input = bar.getInput();
        input.setText("红富士苹果");
        assertEquals(View.VISIBLE, clear.getVisibility());
        bar.findViewById(R.id.tv_search).performClick();
        assertEquals("[红富士苹果]", searched.toString());

        clear.performClick();
        assertEquals("", bar.getText());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void talkInputTurnedOffKeepsTheTalkIconHidden() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SearchBar bar = new SearchBar(page);
        bar.setShowTalkInput(false);
        bar.init(SearchBar.SearchBarStyle.title);

        View talk = bar.findViewById(R.id.iv_talking);
        assertEquals(View.GONE, talk.getVisibility());
        bar.getInput().setText("苹果");
        bar.getInput().setText("");
        assertEquals(View.GONE, talk.getVisibility());
    }
}
