/*
 * Opens the big-picture, wx big-picture and media preview pages by their routes on small local
 * JPEGs written to the cache dir. For each page it checks the pager's page count and current item,
 * and, where they apply, the title, counter text, fragment type and save button. picture() writes
 * a 40×30 image and returns its file URI. bigPics() wraps two such URIs as JSON objects with
 * file_type 0. Every list is a JSON array passed through Uri.encode so that it survives as one
 * query value.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.pd.tools.fragment.ZoomImageFragment;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The picture pages open by their routes on the local pictures they are given and show them in their pagers. */
@RunWith(RobolectricTestRunner.class)
public class PicturePagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Points the API base at the backend once, before the tests.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    /**
     * Each call rewrites the named file, so two calls with the same name share one path.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file).toString();
    }

    private static String bigPics() throws Exception {
        return Uri.encode("[{\"img_url\":\"" + picture("a.jpg") + "\",\"file_type\":0},{\"img_url\":\"" + picture("b.jpg") + "\",\"file_type\":0}]");
    }

    @Test
    public void bigPicShowsTheListedPicturesFromTheAskedOne() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/big_pic?currentPosition=1&title=%E7%9B%B8%E5%86%8C&imageList="
                + Uri.encode("[\"" + picture("a.jpg") + "\",\"" + picture("b.jpg") + "\"]"));
        assertTrue(page instanceof BigPicActivity);
        assertFalse(page.isFinishing());
        ViewPager pager = page.findViewById(R.id.ac_big_pic_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // currentPosition=1 selects the second of the two pictures, and the counter shows it
        // 1-based as 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((BigPicActivity) page).getRightBtn().getText().toString());
        assertEquals("相册", ((TitleBar) page.findViewById(R.id.title_bar)).getTitleView().getText().toString());
    }

    @Test
    public void bigPicWithoutAPositionOpensOnTheAskedPicture() throws Exception {
        String b = picture("b.jpg");
        // With currentPosition set to -1, the page must place itself by currentImageUrl, which is
        // b's URL at index 1 of the list.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/big_pic?currentPosition=-1&currentImageUrl=" + Uri.encode(b)
                + "&imageList=" + Uri.encode("[\"" + picture("a.jpg") + "\",\"" + b + "\"]"));
        assertTrue(page instanceof BigPicActivity);
        assertFalse(page.isFinishing());
        ViewPager pager = page.findViewById(R.id.ac_big_pic_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((BigPicActivity) page).getRightBtn().getText().toString());
    }

    @Test
    public void wxBigPicShowsAnImagePageForEachPicture() throws Exception {
        // saveable=true is what the visible save button is checked against below.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/wx_big_pic?currentPosition=1&saveable=true&bigPics=" + bigPics());
        assertTrue(page instanceof WXBigPicActivity);
        assertFalse(page.isFinishing());
        ViewPager pager = page.findViewById(R.id.pager_zoom);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The first fragment the manager holds must be a ZoomImageFragment.
        assertTrue(((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0) instanceof ZoomImageFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void wxBigPicClosesOnAnEmptyList() throws Exception {
        // An empty JSON array leaves the page nothing to show, so it must finish right away.
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/wx_big_pic?bigPics=" + Uri.encode("[]"));
        assertTrue(page instanceof WXBigPicActivity);
        assertTrue(page.isFinishing());
    }

    @Test
    public void mediaPreviewShowsAnImagePageForEachPicture() throws Exception {
        Activity page = Pages.open("ymtpage://com.cyrotec.app.mass/media_preview?bigPics=" + bigPics());
        assertTrue(page instanceof MediaPreviewActivity);
        assertFalse(page.isFinishing());
        ViewPager pager = page.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // No currentPosition is given, so the pager must start at 0.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(((FragmentActivity) page).getSupportFragmentManager().getFragments().get(0) instanceof ZoomImageFragment);
        // No saveable flag is given here, and the save icon must stay hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_save).getVisibility());
    }
}
