/*
 * Opens a FlutterPageActivity to host the dialog, then runs an intent carrying a CommonPopupEntity
 * through YmtRouter to the "com.cyrotec.app.mass.flutter" component. The page must then show the
 * FlutterDialog under the tag "safet_flutter_dialog", whose inner fragment carries the popup's url
 * and id. A "close_view" event from FlutterBoost must remove that dialog again.
 */
package com.cyrotec.app.pd.flutter;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.pd.flutter.view.FlutterDialog;
import com.cyrotec.app.plugin.common.entity.CommonPopupEntity;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A popup of the Flutter kind, routed to the flutter plugin as PopupViewManager does, shows its page
 * in a FlutterDialog, which closes when Flutter sends "close_view".
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterDialogTest {

    @Test
    public void flutterPopupShowsItsPageAndClosesOnCloseView() {
        FlutterPageActivity page = Robolectric.buildActivity(FlutterPageActivity.class,
                new Intent().putExtra("url", "prepare_dish_main")).setup().get();
        CommonPopupEntity popup = new CommonPopupEntity();
        // PopPayloadEntity is an inner class, so it is created through the popup instance.
        popup.pop_payload = popup.new PopPayloadEntity();
        popup.pop_payload.id = "p1";
        popup.pop_payload.content_url = "coupon_popup";
        Intent intent = new Intent("safet_flutter_action").putExtra("PopupEntity", popup);

        YmtResult result = YmtRouter.runAction("com.cyrotec.app.mass.flutter", intent);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(result.isSuccess());
        // The dialog is looked up in the page's own fragment manager, which is where the router's
        // action put it.
        FlutterDialog dialog = (FlutterDialog) page.getSupportFragmentManager().findFragmentByTag("safet_flutter_dialog");
        assertTrue(dialog.getDialog().isShowing());
        // The popup's content_url becomes the inner FlutterBoostFragment's url argument, and its
        // id goes into the map of url parameters.
        Fragment shown = dialog.getChildFragmentManager().findFragmentById(R.id.flutter_dialog_layout_id);
        assertEquals("coupon_popup", shown.getArguments().getString(FlutterBoostFragment.ARG_URL));
        assertEquals("p1", ((HashMap<?, ?>) shown.getArguments().getSerializable(FlutterBoostFragment.ARG_URL_PARAM)).get("id"));

        // The close arrives as an event, so the idle that follows lets the fragment's removal take
        // effect before the tag is looked up.
        FlutterBoost.instance().sendEventToNative("close_view", new HashMap<>());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("safet_flutter_dialog"));
    }
}
