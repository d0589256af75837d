package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;

import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.pd.tools.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A crash of the main thread, met by the app's crash handlers, shows in the crash list. */
@RunWith(RobolectricTestRunner.class)
public class CrashListTest {

    @Test
    public void aMainThreadCrashShowsInTheCrashList() throws Exception {
        Activity main = AppStart.main();
        // The process's default handler (the crash report's) ends the process; here it only keeps the crash.
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        Thread thread = Thread.currentThread();
        IllegalStateException crash = new IllegalStateException("boom 42");
        thread.getUncaughtExceptionHandler().uncaughtException(thread, crash);
        assertEquals(List.of(crash), handedOn);

        Activity list = Pages.route(main, "ymtpage://com.cyrotec.app.mass/crash_list");
        String texts = "";
        for (int i = 0; i < 50 && !texts.contains("boom 42"); i++) {
            Thread.sleep(50);
            AppStart.idle();
            texts = ToolsPagesTest.texts(list.getWindow().getDecorView());
        }
        assertTrue(texts, texts.contains("java.lang.IllegalStateException: boom 42"));
    }

    @Test
    public void theListComesBackWhenThePageIsRecreated() throws Exception {
        AppStart.main();
        // The restored list fragment goes back into the page's container, which keeps its id.
        CrashListActivity list = Robolectric.buildActivity(CrashListActivity.class).setup().recreate().get();
        assertNotNull(list.getSupportFragmentManager().getFragments().get(0).getView().getParent());
    }
}
