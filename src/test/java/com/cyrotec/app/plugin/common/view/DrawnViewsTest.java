package com.cyrotec.app.plugin.common.view;

import android.os.Looper;

import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.manager.YmtTagsConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertTrue;

/**
 * Views that size and draw themselves: the business tag corner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnViewsTest {

    @Test
    public void tagViewGrowsToItsNewText() throws Exception {
        YmtTagsConfigManager.YmtTagsConfigResponse tags = new YmtTagsConfigManager.YmtTagsConfigResponse();
        tags.populateUsingJSONObject(new JSONObject("{\"business_tags\":[{\"group_id\":4,\"type_id\":7,\"name_short\":\"产地直供\"}]}"));
        YmtTagsConfigManager.getInstance().saveData2SP(tags);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BussinessTagView tag = new BussinessTagView(page);
        page.setContentView(tag);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int emptyWidth = tag.getMeasuredWidth();

        tag.setTagInfo(7);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(emptyWidth + " -> " + tag.getMeasuredWidth(), tag.getMeasuredWidth() > emptyWidth + 10);
    }
}
