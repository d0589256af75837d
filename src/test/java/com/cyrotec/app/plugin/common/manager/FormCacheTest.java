package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;

import com.cyrotec.app.plugin.common.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A form value cached on a page is restored there by its key, and other keys, or all once the page is removed, restore empty. */
@RunWith(RobolectricTestRunner.class)
public class FormCacheTest {

    @Test
    public void cachedFormValueIsRestoredOnItsPageByKey() {
        Activity main = AppStart.main();

        FormCacheManager.cache(main, "13800000000", "phone");

        assertEquals("13800000000", FormCacheManager.restore(main, "phone"));
        assertEquals("", FormCacheManager.restore(main, "name"));
    }

    @Test
    public void removedPageRestoresNoValue() {
        Activity main = AppStart.main();
        FormCacheManager.cache(main, "13800000000", "phone");

        FormCacheManager.remove(main);

        assertEquals("", FormCacheManager.restore(main, "phone"));
    }
}
