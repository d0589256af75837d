/*
 * Puts a CheckBigImageVideoView on a settings page with two picture entries and runs the main
 * looper so the pager is set up, then reads the adapter count and the counter, title and
 * description texts. A swipe is simulated with setCurrentItem followed by another looper run,
 * after which the counter must show the second page.
 */
package com.cyrotec.app.plugin.common.view;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The big picture viewer that the page's "check-image-video" component shows: one album page per
 * picture, with the counter, title and description, and the counter follows a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckBigImageVideoViewTest {

    @Test
    public void showsEachPictureWithItsCounter() {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBigImageVideoView viewer = new CheckBigImageVideoView(page);
        page.setContentView(viewer);
        // The fifth and sixth arguments appear below as the description and the title; the other
        // arguments are passed through unchecked.
        viewer.setUpView(Arrays.asList(picture("https://img.example.com/a.jpg"), picture("https://img.example.com/b.jpg")),
                "张三", "7", false, "产地直发", "烟台苹果", 0, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        TextView counter = viewer.findViewById(R.id.tv_photo_indicate);
        assertEquals(2, pager.getAdapter().getCount());
        // The counter is one-based: the first page of two reads 1/2.
        assertEquals("1/2", counter.getText().toString());
        assertEquals("烟台苹果", ((TextView) viewer.findViewById(R.id.tv_photo_title)).getText().toString());
        assertEquals("产地直发", ((TextView) viewer.findViewById(R.id.tv_photo_description)).getText().toString());

        pager.setCurrentItem(1);
        // The looper is idled again so any work posted by the page change runs before the counter
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", counter.getText().toString());
    }

    /**
     * Builds an entry with only its preview URL set.
     */
    private static VideoPicPreviewEntity picture(String url) {
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        entity.setPre_url(url);
        return entity;
    }
}
