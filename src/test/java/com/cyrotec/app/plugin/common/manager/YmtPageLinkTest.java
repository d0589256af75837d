/*
 * Starts the main activity and jumps to a ymtpage link through PluginWorkHelper. It then reads the
 * next started intent to check the routed activity class and that the link's query parameters
 * became extras, and finally launches the page from that intent.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;
import android.content.Intent;

import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A ymtpage:// link, jumped to from the running app, opens the page its route table names. */
@RunWith(RobolectricTestRunner.class)
public class YmtPageLinkTest {

    @Test
    public void pageLinkOpensTheRoutedActivityWithItsParams() {
        Activity main = AppStart.main();

        PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/settings?from=push%20msg&silent=true");

        Intent intent = AppStart.next(main);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The %20 in the query is decoded, so "push%20msg" arrives as "push msg", while
        // "silent=true" is read back as a boolean extra.
        assertEquals("push msg", intent.getStringExtra("from"));
        assertTrue(intent.getBooleanExtra("silent", false));
        Activity page = AppStart.open(intent);
        assertTrue(page instanceof SettingsActivity);
    }
}
