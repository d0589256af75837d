/*
 * Before each test a FlutterPageActivity is opened so that FlutterBoost's cached engine, with the
 * plugins registered on it, is available. Each test sends a MethodCall on a named channel through
 * that engine's DartExecutor and reads the Reply. The Reply shows whether the call was answered
 * and with a value, notImplemented or an error code. The image test instead builds its own engine
 * with a renderer that records texture releases, and polls until each load answers.
 */
package com.cyrotec.app.pd.flutter;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.pd.flutter.plugins.YmtImagePlugin;
import com.cyrotec.app.pd.manager.UserAccountManager;
import com.cyrotec.app.pd.manager.entity.UserAccount;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.MethodCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Channel calls sent to the app's cached engine the way Dart sends them reach the plugins that
 * YMTFlutter registered, and come back with the handlers' answers.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelsTest {

    /**
     * Kept so the action test can read a start made from the page when the application's queue
     * holds none.
     */
    private FlutterPageActivity page;

    @Before
    public void openFlutterPage() {
        page = Robolectric.buildActivity(FlutterPageActivity.class, new Intent().putExtra("url", "prepare_dish_main"))
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one call and idles the main looper once, so a handler that answers on the main thread
     * has answered by the time this returns; an answer that arrives later is not yet in the Reply.
     */
    private static Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        FlutterBoost.instance().getEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), reply);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Pairs consecutive arguments into a map, so args("key", "k", "value", 5) gives {key=k,
     * value=5}. Every even position must hold a String for the cast to succeed.
     */
    private static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void appInfoAnswersDebugAndUnknownMethodsAnswerAsTheirPluginsSay() {
        // isDebug answers with the app's own debug flag, so this check holds whatever mode the
        // build is in.
        assertEquals(BaseYMTApp.getInstance().isDebugMode(), call("app_info", "isDebug", null).value);
        Reply unknown = call("app_info", "getVersionName", null);
        assertTrue(unknown.notImplemented);
        // The preferences plugin reports notImplemented for "remove".
        assertTrue(call("ymt_preferences", "remove", "k").notImplemented);
        // The action plugin leaves an unknown method unanswered.
        assertFalse(call("ymt_action", "close", null).answered);
    }

    @Test
    public void preferenceSetThenGetReturnsTheStoredValue() {
        Reply set = call("ymt_preferences", "setString", args("key", "flutter_city", "value", "北京"));
        // setString sends no answer back, so its Reply stays unanswered; the value is read back
        // through getString, which takes the bare key as its argument.
        assertFalse(set.answered);
        assertEquals("北京", call("ymt_preferences", "getString", "flutter_city").value);
        call("ymt_preferences", "setInt", args("key", "flutter_count", "value", 5));
        assertEquals(5, call("ymt_preferences", "getInt", "flutter_count").value);
    }

    @Test
    public void userInfoAnswersFromTheLoggedInAccount() {
        UserAccount account = new UserAccount();
        account.setSid("sid-9");
        account.setCustomer_id("2002");
        // user_info answers from the account saved here.
        UserAccountManager.getInstance().save(account);

        assertEquals("2002", call("user_info", "getCustomerId", null).value);
        assertEquals(true, call("user_info", "hasPhoneNumberVerified", null).value);
    }

    @Test
    public void toastDialogAndPermissionCallsReachTheScreen() {
        call("ymt_toast", "show", args("message", "已加入购物车"));
        // The app's toast has its own view, so the message is looked up through that view's tv_msg
        // text view.
        assertTrue(ShadowToast.showedCustomToast("已加入购物车", R.id.tv_msg));

        call("ymt_dialog", "showProgressDialog", null);
        // The dialog is kept so that the dismiss call can be checked against the same instance.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        call("ymt_dialog", "dismissProgressDialog", null);
        assertFalse(progress.isShowing());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(true, call("ymt_app_permission", "audio", null).value);
    }

    @Test
    public void actionRoutesALinkAndReportsAMissingAction() {
        // The link names the flutter route with url=dish_detail, so the started activity must be a
        // FlutterPageActivity carrying that url as an extra.
        call("ymt_action", "handleAction", "ymtpage://com.cyrotec.app.mass/flutter?url=dish_detail");
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            started = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertEquals(FlutterPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dish_detail", started.getStringExtra("url"));

        // handleActionForResult with the name "flutter" answers with error code "1" instead of a
        // value.
        assertEquals("1", call("ymt_action", "handleActionForResult", args("name", "flutter")).errorCode);
    }

    @Test
    public void imageDisposeReleasesTheTextureOfEachImageLoaded() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<Long> released = new ArrayList<>();
        // Wraps each texture entry so that release records the entry's id before passing the
        // release on; the released list is what the last assertion compares.
        FlutterRenderer renderer = new FlutterRenderer() {
            @Override
            public SurfaceTextureEntry createSurfaceTexture() {
                SurfaceTextureEntry entry = super.createSurfaceTexture();
                return new SurfaceTextureEntry() {
                    @Override
                    public SurfaceTexture surfaceTexture() {
                        return entry.surfaceTexture();
                    }

                    @Override
                    public long id() {
                        return entry.id();
                    }

                    @Override
                    public void release() {
                        released.add(entry.id());
                        entry.release();
                    }
                };
            }
        };
        // An engine of the test's own whose getRenderer returns the recording renderer, so the
        // plugin's textures come from it.
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication()) {
            @Override
            public FlutterRenderer getRenderer() {
                return renderer;
            }
        };
        new YmtImagePlugin().onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), engine));
        List<Object> ids = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Reply loaded = new Reply();
            engine.getDartExecutor().send("ymt_image_plugin", new MethodCall("loadImage", file.getAbsolutePath()), loaded);
            // Loading answers asynchronously, so the loop idles and sleeps up to 100 times, about
            // 5 seconds in all, until the reply arrives.
            for (int wait = 0; wait < 100 && !loaded.answered; wait++) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Each answer is a map, and its textureId is collected in load order, so two loads
            // give two ids.
            ids.add(((Map<?, ?>) loaded.value).get("textureId"));
        }
        engine.getDartExecutor().send("ymt_image_plugin", new MethodCall("dispose", null), new Reply());
        // List equality compares element by element, so dispose has to release every loaded
        // texture, once each and in load order.
        assertEquals(ids, released);
    }
}
