/*
 * Uses native graphics so that measuring and drawing produce real pixels. The tag test saves a
 * business tag config with type 7, measures a BussinessTagView before and after setTagInfo(7), and
 * expects it to widen by more than 10 pixels. The picture test fills a 100 by 50 UpCornerImageView
 * with red and reads one pixel near its top left corner before and after a larger corner radius is
 * set.
 */
package com.cyrotec.app.plugin.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Views that size and draw themselves: the business tag corner and the picture with rounded top
 * corners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnViewsTest {

    @Test
    public void tagViewGrowsToItsNewText() throws Exception {
        YmtTagsConfigManager.YmtTagsConfigResponse tags = new YmtTagsConfigManager.YmtTagsConfigResponse();
        tags.populateUsingJSONObject(new JSONObject("{\"business_tags\":[{\"group_id\":4,\"type_id\":7,\"name_short\":\"产地直供\"}]}"));
        // The config is saved before the view exists, so type 7 can be found when the view is
        // asked for it.
        YmtTagsConfigManager.getInstance().saveData2SP(tags);
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BussinessTagView tag = new BussinessTagView(page);
        page.setContentView(tag);
        // Idling 100 ms of looper time lets layout run so the measured width is set.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int emptyWidth = tag.getMeasuredWidth();

        tag.setTagInfo(7);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The message shows both widths if the check fails.
        assertTrue(emptyWidth + " -> " + tag.getMeasuredWidth(), tag.getMeasuredWidth() > emptyWidth + 10);
    }

    @Test
    public void newCornerRadiusClearsMoreOfTheTopCorner() {
        UpCornerImageView picture = new UpCornerImageView(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        // FIT_XY makes the colour fill the whole view, so any clear pixel comes from the corner
        // clipping.
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setImageDrawable(new ColorDrawable(Color.RED));
        picture.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 100, 50);
        // With the default radius, pixel (6, 6) is still painted red.
        assertEquals(Color.RED, draw(picture).getPixel(6, 6));

        picture.setCornerRadius(40);
        // With radius 40 the arc's centre is (40, 40); (6, 6) lies about 48 pixels from it, beyond
        // 40, so it falls outside the corner and stays transparent.
        assertEquals(Color.TRANSPARENT, draw(picture).getPixel(6, 6));
    }

    /**
     * Draws the view into a fresh ARGB bitmap of its laid-out size, which starts fully
     * transparent, so unpainted pixels read as TRANSPARENT.
     */
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
