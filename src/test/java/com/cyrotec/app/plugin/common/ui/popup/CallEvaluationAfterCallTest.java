/*
 * Runs the path from a placed call to its evaluation popup against the local BackendServer. After
 * AppStart.main, a call action link is followed and its confirm dialog is accepted. A
 * FlutterPageActivity is then opened and the showPopup call is sent on the "ymt_popup" channel
 * with show type 222. The test waits for CallEvaluationPopUpBuild.currentPopUp to show, checks
 * that it names the called shop, and submits a satisfied rating with its first tag. Waiting reuses
 * the polling helper from ChatEvaluationPopUpBuildTest.
 */
package com.cyrotec.app.plugin.common.ui.popup;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.R;
import com.cyrotec.app.pd.flutter.FlutterPageActivity;
import com.cyrotec.app.plugin.common.AppStart;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.PopupViewConfirmDialog;
import com.cyrotec.app.stub.backend.BackendServer;
import com.idlefish.flutterboost.FlutterBoost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;

import static org.junit.Assert.assertEquals;

/**
 * After a call put through by the backend stand-in, the evaluation popup that a page asks for
 * (popup type 222) shows that call's evaluation, and a submitted evaluation closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallEvaluationAfterCallTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void popupShowsTheLastCallAndClosesOnSubmit() throws Exception {
        // The app must be started before jump, which acts through the started app.
        AppStart.main();
        // 1000002 is 寿光蔬菜批发 in the stand-in's data/login.json.
        PluginWorkHelper.jump("ymtaction://call_by_400?to_customer_id=1000002&source=supply_detail");
        // The call link first shows a PopupViewConfirmDialog, which is polled for and then
        // accepted through its right button.
        ChatEvaluationPopUpBuildTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupViewConfirmDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button).performClick();

        // A page in front of the main screen (popups wait while the main screen shows) asks for it.
        Robolectric.buildActivity(FlutterPageActivity.class, new Intent().putExtra("url", "dish_detail")).setup();
        // The method call goes through the engine's Dart executor as if Dart had sent it. The
        // popup argument is a JSON string rather than a map, and the null reply handler means no
        // answer is awaited.
        FlutterBoost.instance().getEngine().getDartExecutor().send("ymt_popup",
                new MethodCall("showPopup", Map.of("popup", "{\"show_type\":222}")), null);
        // Both conditions are polled, so a popup that is set but not yet shown does not end the
        // wait.
        ChatEvaluationPopUpBuildTest.waitFor(() -> CallEvaluationPopUpBuild.currentPopUp != null
                && CallEvaluationPopUpBuild.currentPopUp.isShowing());
        CallEvaluationPopUpBuild popup = CallEvaluationPopUpBuild.currentPopUp;
        assertEquals("您对本次通话满意吗？", ((TextView) popup.getContentView().findViewById(R.id.main_title_view)).getText().toString());
        assertEquals("寿光蔬菜批发", ((TextView) popup.getContentView().findViewById(R.id.shop_name_view)).getText().toString());

        // Satisfied is chosen before a tag is tapped, because the flow layout holds the tags of
        // the chosen side.
        popup.getContentView().findViewById(R.id.satisfied_button).performClick();
        ((ViewGroup) popup.getContentView().findViewById(R.id.tag_flow_layout)).getChildAt(0).performClick();
        popup.getContentView().findViewById(R.id.submit_button).performClick();
        // The popup closing is this test's only sign that the submit was answered.
        ChatEvaluationPopUpBuildTest.waitFor(() -> !popup.isShowing());
    }
}
