/*
 * Opens a FlutterPageActivity, then pushes routes through FlutterBoost's pushNativeRoute as Dart
 * does. The page name "flutter" starts a FlutterPageActivity for result, with the url and decoded
 * arguments as extras. Building that activity shows a FlutterPageFragment with the url and the
 * argument map. The name "kraken_setting" starts a native activity whose extras are the arguments.
 */
package com.cyrotec.app.pd.flutter;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A Flutter page pushes a route as Dart does (flutterboost's pushNativeRoute): the app's
 * FlutterRouter opens the named page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterRouterTest {

    @Test
    public void pushedRoutesOpenTheFlutterPageOrTheNativePage() {
        Intent home = new Intent().putExtra("url", "prepare_dish_main");
        FlutterPageActivity from = Robolectric.buildActivity(FlutterPageActivity.class, home).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("url", "dish_detail");
        // Percent-encoded on purpose, so the started intent's extra has to read "a b" after
        // decoding.
        args.put("stag", "a%20b");
        args.put("dish_id", "7");
        FlutterBoost.instance().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("flutter").arguments(args).requestCode(3).build());

        // The push is recorded on the shadow of the page it was made from, and the request code 3
        // from the route options is kept.
        ShadowActivity.IntentForResult pushed = Shadows.shadowOf(from).getNextStartedActivityForResult();
        assertEquals(3, pushed.requestCode);
        Intent started = pushed.intent;
        assertEquals(FlutterPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dish_detail", started.getStringExtra("url"));
        assertEquals("a b", started.getStringExtra("stag"));

        // Building the started intent checks the receiving side, where the page turns its extras
        // into the fragment's arguments.
        FlutterPageActivity page = Robolectric.buildActivity(FlutterPageActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.flutter_page_container);
        assertTrue(shown instanceof FlutterPageFragment);
        assertEquals("dish_detail", shown.getArguments().getString(FlutterPageFragment.ARG_URL));
        // The other arguments reach the fragment as a serializable map of url parameters.
        assertEquals("7", ((Map<?, ?>) shown.getArguments().getSerializable(FlutterPageFragment.ARG_URL_PARAM)).get("dish_id"));
        assertEquals("dish_detail", page.getStatPageId());

        // A native page: the arguments become its extras, strings URL-decoded.
        args = new HashMap<>();
        // One value is a percent-encoded string and one an int, so the check covers both decoding
        // and keeping the int's type as an extra.
        args.put("title", "%E8%8F%9C");
        args.put("count", 2);
        FlutterBoost.instance().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("kraken_setting").arguments(args).build());

        // By now the new page is the one the router starts from, so its shadow holds the native
        // start.
        started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.cyrotec.app.pd.flutter.activity.KrakenSettingActivity", started.getComponent().getClassName());
        assertEquals("菜", started.getStringExtra("title"));
        assertEquals(2, started.getIntExtra("count", 0));
    }
}
