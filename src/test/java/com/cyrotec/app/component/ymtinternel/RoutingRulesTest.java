/*
 * Drives YmtRouter from a freshly built activity and reads back which activity it started and with
 * which extras. It covers web links, a titled web page, a Flutter link, page names with a tab,
 * unknown names and action links. routeFrom is the shared helper for links. openPage takes no
 * activity, so its test first registers the current activity on the app. Action links are checked
 * through the YmtResult that runAction returns, not through intents.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Activity;
import android.content.Intent;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.flutter.FlutterPageActivity;
import com.cyrotec.app.pd.main.activity.MainActivity;
import com.cyrotec.app.pd.tools.activity.CapacitorActivity;
import com.cyrotec.app.pd.tools.activity.InnerWebViewActivity;
import com.cyrotec.app.pd.tools.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The router's rules: which page a link opens, with what, and how actions and unknown names end. */
@RunWith(RobolectricTestRunner.class)
public class RoutingRulesTest {

    /**
     * Each call builds its own activity, so the next started intent can only come from this one
     * route call. The method returns null when the route started nothing, and the unknown-page
     * assertion relies on that.
     */
    private static Intent routeFrom(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        YmtRouter.route(from, link);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void webLinksOpenTheOuterInternalOrPlainWebPage() {
        // The outer_h5=1 query flag selects WebViewActivity, and the link is passed whole, query
        // included, in the httpUrl extra.
        Intent outer = routeFrom("https://news.example/a?outer_h5=1");
        assertEquals(WebViewActivity.class.getName(), outer.getComponent().getClassName());
        assertEquals("https://news.example/a?outer_h5=1", outer.getStringExtra("httpUrl"));

        // This link has no outer_h5 flag and goes to CapacitorActivity, carried under the url
        // extra instead of httpUrl.
        Intent internal = routeFrom("https://m.shop.example/item?id=9");
        assertEquals(CapacitorActivity.class.getName(), internal.getComponent().getClassName());
        assertEquals("https://m.shop.example/item?id=9", internal.getStringExtra("url"));

        // outer_h5=0 does not count as set, so a link on the same host as the first lands on
        // InnerWebViewActivity.
        Intent plain = routeFrom("https://news.example/a?outer_h5=0");
        assertEquals(InnerWebViewActivity.class.getName(), plain.getComponent().getClassName());
    }

    @Test
    public void aWebPageOpenedWithATitleGetsItsWholeUrlAndTitle() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // openPage starts from the app's current activity, so that activity is set first to the
        // one whose started intents are read back.
        BaseYMTApp.getInstance().setCurrentActivity(from);
        YmtRouter.openPage("https://news.example/a?id=9&from=app", "News & more");
        Intent page = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(InnerWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Both the ampersands in the query and the one in the title must arrive unchanged, so
        // neither may be split or escaped on the way.
        assertEquals("https://news.example/a?id=9&from=app", page.getStringExtra("httpUrl"));
        assertEquals("News & more", page.getStringExtra("titleText"));
    }

    @Test
    public void aFlutterLinkWithABarePercentSignStillOpens() {
        // 50% is not a valid percent escape. The link must still open, and the parameters after
        // it, here id=7, must still reach the url_param map.
        Intent page = routeFrom("ymtpage://com.cyrotec.app.mass/flutter?url=dish_detail&note=50%&id=7");
        assertEquals(FlutterPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("7", ((Map) page.getSerializableExtra("url_param")).get("id"));
    }

    @Test
    public void pageRouteTabSuffixAndUnknownNames() {
        Intent main = routeFrom("ymtpage://com.cyrotec.app.mass/main_page?tab=2");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // tabOneId comes out as 1, while the tab query value is passed on separately as the string
        // "2".
        assertEquals(1, main.getIntExtra("tabOneId", -1));
        assertEquals("2", main.getStringExtra("tab"));

        // An unregistered page name starts nothing, whether it is routed as a link or asked for by
        // name, in which case buildIntent returns null.
        assertNull(routeFrom("ymtpage://com.cyrotec.app.mass/no_such_page?x=1"));
        assertNull(YmtRouter.buildIntent("no_such_page"));
    }

    @Test
    public void actionLinksGoToTheirComponentOrToPreload() {
        // A link made of the scheme and spaces counts as empty and fails with its own message
        // before any component is chosen.
        YmtResult empty = YmtRouter.runAction("ymtaction://  ");
        assertFalse(empty.isSuccess());
        assertEquals("action url is empty", empty.errorMsg);
        // face_ocr actions are served by the user component.
        assertTrue(YmtRouter.runAction("ymtaction://com.cyrotec.app.mass.face_ocr/anything").isSuccess());
        // Without a package the preload component takes it; an action no one knows still succeeds.
        assertTrue(YmtRouter.runAction("ymtaction://no_such_action?a=1").isSuccess());
        // A package that names no component fails, unlike the package-less link above, which falls
        // back to preload.
        assertFalse(YmtRouter.runAction("ymtaction://com.cyrotec.app.mass.nothing/no_such_action").isSuccess());
    }
}
