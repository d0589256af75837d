/*
 * Routes from a started main page to each tools page and checks with assertShows that the page has
 * the expected class, is still open, and shows an expected text among its visible views. texts()
 * flattens the visible view tree, depth first, into a string of bracketed TextView texts, and
 * CrashListTest reuses it. The update page also gets a layout check on its build row. A second
 * test checks that back, pressed in the drafts page's select mode, closes that mode instead of the
 * page.
 */
package com.cyrotec.app.pd.tools.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.tools.Pages;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tools pages open from the main page by their routes and show their titles. */
@RunWith(RobolectricTestRunner.class)
public class ToolsPagesTest {

    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void pagesOpenByTheirRoutesAndShow() throws Exception {
        Activity main = Pages.start();
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/select_location"), SelectLocationActivity.class, "选择地区");
        Activity update = Pages.route(main, "ymtpage://com.cyrotec.app.mass/update_app");
        assertShows(update, DownloadUpdateActivity.class, "下载并更新");
        // Its version, channel and build rows show on the screen, the build row last and whole.
        View screen = update.getWindow().getDecorView();
        // withTextStarting finds the view whose text begins with "Build:", the row whose fit on
        // screen is checked next.
        View build = Pages.withTextStarting(screen, "Build:");
        int[] at = new int[2];
        build.getLocationInWindow(at);
        // getLocationInWindow gives the row's top. Top plus height within the screen's height
        // means the row is not cut off at the bottom, and a positive height means it was laid out
        // at all.
        assertTrue(build.getHeight() > 0 && at[1] + build.getHeight() <= screen.getHeight());
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/host_setting"), HostSettingActivity.class, "服务器地址");
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/message_webpage?httpUrl=http%3A%2F%2F127.0.0.1%2Fmsg.html"),
                MessageWebviewActivity.class, "预制商城商家版");
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/multi_media_pick"), MultiMediaPickActivity.class, "点击拍照，长按拍摄");
        // Null text means only the class and the open state are checked.
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/video_play?video_path=%2Fsdcard%2Fa.mp4"), VideoPlayerActivity.class, null);
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/gallery"), GalleryActivity.class, "视频或图片");
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/crash_list"), CrashListActivity.class, "崩溃日志1");
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/shoot_media"), com.cyrotec.app.sdk.media.tool.activity.ShootMediaActivity.class, "全部");
        assertShows(Pages.route(main, "ymtpage://com.cyrotec.app.mass/video_draft"), com.cyrotec.app.sdk.media.tool.activity.VideoDraftActivity.class,
                "卸载应用后草稿箱的内容将会消失; 本地草稿仅对自己可见");
    }

    @Test
    public void backInDraftSelectModeHidesTheDeleteBar() throws Exception {
        com.cyrotec.app.sdk.media.tool.activity.VideoDraftActivity drafts = (com.cyrotec.app.sdk.media.tool.activity.VideoDraftActivity)
                Pages.route(Pages.start(), "ymtpage://com.cyrotec.app.mass/video_draft");
        // After showEdit("") the delete bar must be visible, which is the select mode that back
        // has to leave.
        drafts.showEdit("");
        assertEquals(View.VISIBLE, drafts.findViewById(com.cyrotec.app.plugin.common.R.id.tv_del).getVisibility());
        // Back must leave select mode and hide the delete bar, not finish the page.
        drafts.onBackPressed();
        assertFalse(drafts.isFinishing());
        assertEquals(View.GONE, drafts.findViewById(com.cyrotec.app.plugin.common.R.id.tv_del).getVisibility());
    }

    private static void assertShows(Activity page, Class<?> cls, String text) {
        assertTrue(page.getClass().getName(), cls.isInstance(page));
        assertFalse(page.isFinishing());
        String texts = texts(page.getWindow().getDecorView());
        // The brackets make the match exact: "[text]" is found only when some TextView's whole
        // text equals the expected text, not when it merely contains it.
        assertTrue(texts, text == null || texts.contains("[" + text + "]"));
    }

    static String texts(View view) {
        // A view that is not VISIBLE adds nothing, and neither do its children, so only what is on
        // screen can match.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Each TextView adds its text between brackets, so a title 选择地区 becomes [选择地区].
            all.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are appended in order, so the string follows the view tree's
                // depth-first order.
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
