/*
 * Checks two things under Robolectric against a local backend. First, that recording the user's
 * consent and running initAfterPermission turns an empty Weex registry into one that maps thirteen
 * module names and twenty-four component tags to their classes. Each of those components must also
 * be able to build its host view inside a bare page. Second, that the tcoin balance entity handed
 * back by WeexAppModule carries a SHA-1 token built from its own client_time and customer_id.
 */
package com.cyrotec.app.pd.weex;

import android.app.Activity;
import android.os.Looper;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.pd.YMTApp;
import com.cyrotec.app.pd.activity.SplashActivity;
import com.cyrotec.app.pd.weex.component.SpanTextView;
import com.cyrotec.app.pd.weex.component.SubPage;
import com.cyrotec.app.pd.weex.component.Textarea;
import com.cyrotec.app.pd.weex.component.WXAddContactView;
import com.cyrotec.app.pd.weex.component.WXBezierView;
import com.cyrotec.app.pd.weex.component.WXCalendarViewView;
import com.cyrotec.app.pd.weex.component.WXCheckImageView;
import com.cyrotec.app.pd.weex.component.WXFlutterView;
import com.cyrotec.app.pd.weex.component.WXLineChartView;
import com.cyrotec.app.pd.weex.component.WXPickerView;
import com.cyrotec.app.pd.weex.component.WXPieChartView;
import com.cyrotec.app.pd.weex.component.WXPriceInput;
import com.cyrotec.app.pd.weex.component.WXProgressView;
import com.cyrotec.app.pd.weex.component.WXSquareView;
import com.cyrotec.app.pd.weex.component.WXTopLineMediaView;
import com.cyrotec.app.pd.weex.component.WXUploadImageVideoView;
import com.cyrotec.app.pd.weex.component.WXUploadMediaView;
import com.cyrotec.app.pd.weex.component.WXVSlider;
import com.cyrotec.app.pd.weex.component.WXVideo;
import com.cyrotec.app.pd.weex.component.WXWebView;
import com.cyrotec.app.pd.weex.component.YmtInput;
import com.cyrotec.app.pd.weex.component.YmtRichText;
import com.cyrotec.app.pd.weex.entity.TcoinBalanceXRequestEntity;
import com.cyrotec.app.pd.weex.module.DBModule;
import com.cyrotec.app.pd.weex.module.MediaPickerModule;
import com.cyrotec.app.pd.weex.module.WeexAppModule;
import com.cyrotec.app.pd.weex.module.WeexHttpModule;
import com.cyrotec.app.pd.weex.module.WeexStatServiceModule;
import com.cyrotec.app.pd.weex.module.WeexUserModule;
import com.cyrotec.app.pd.weex.module.WeexUtilModule;
import com.cyrotec.app.pd.weex.module.YMTDialogModule;
import com.cyrotec.app.pd.weex.module.YMTEventModule;
import com.cyrotec.app.pd.weex.module.YMTPopupModule;
import com.cyrotec.app.pd.weex.module.YMTSPModule;
import com.cyrotec.app.pd.weex.module.YMTToastModule;
import com.cyrotec.app.pd.weex.module.YMTTraceModule;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.plugin.common.util.StringUtil;
import com.cyrotec.app.stub.backend.BackendServer;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.SimpleComponentHolder;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXDiv;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** WeexApp is started by the app once the user agreed, and registers the modules and components pages use. */
@RunWith(RobolectricTestRunner.class)
public class WeexAppStartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend's base URL goes into the system property named by
        // APIManager.API_BASE_PROPERTY once for the class, before any test starts the app.
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void agreedStartRegistersWeexModulesAndComponents() throws Exception {
        // Before the agreement the Weex sub-app has not started.
        assertNull(WXSDKEngine.getModuleClass("ymt-util"));

        // Storing "1" under the splash agreement key records consent; initAfterPermission then
        // runs the start-up that the first assertion showed had not yet happened.
        BaseAppPreferences.getInstance().putString(SplashActivity.agreementPopupKey, "1");
        YMTApp.getApp().initAfterPermission();
        // Start-up work posted to the main looper only runs when the paused Robolectric looper is
        // idled; without this the registry lookups below could still find nothing.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Pairs of module name and expected class; the name is the one a page's script passes to
        // callModuleMethod.
        Object[][] modules = {{"ymt-api", WeexHttpModule.class}, {"ymt-util", WeexUtilModule.class},
                {"ymt-app", WeexAppModule.class}, {"ymt-user", WeexUserModule.class}, {"ymt-sp", YMTSPModule.class},
                {"ymt-toast", YMTToastModule.class}, {"ymt-dialog", YMTDialogModule.class}, {"ymt-event", YMTEventModule.class},
                {"ymt-stat-service", WeexStatServiceModule.class}, {"ymt-db", DBModule.class},
                {"ymt-trace", YMTTraceModule.class}, {"ymt-popup", YMTPopupModule.class}, {"ymt-media-picker", MediaPickerModule.class}};
        for (Object[] m : modules) {
            // The module name doubles as the failure message, so a missing or wrong registration
            // names its module.
            assertEquals((String) m[0], m[1], WXSDKEngine.getModuleClass((String) m[0]));
        }

        // Each tag builds its component in a page, and the component its view.
        Object[][] components = {{"video", WXVideo.class}, {"rich-text", YmtRichText.class}, {"img-text", SpanTextView.class},
                {"input", YmtInput.class}, {"upload-imag-video", WXUploadImageVideoView.class}, {"line-chart", WXLineChartView.class},
                {"flutter-view", WXFlutterView.class}, {"pie-chart", WXPieChartView.class}, {"upload-imag-media", WXUploadMediaView.class},
                {"media-picker", WXTopLineMediaView.class}, {"upload-top-line-media", WXTopLineMediaView.class}, {"sub-page", SubPage.class},
                {"add-contact", WXAddContactView.class}, {"adsorb_bottom", WXDiv.class}, {"check-image-video", WXCheckImageView.class},
                {"square-view", WXSquareView.class}, {"date-picker", WXPickerView.class}, {"date-calendar", WXCalendarViewView.class},
                {"textarea-purchase-detail", Textarea.class}, {"video-progress-view", WXProgressView.class}, {"chart-thumb", WXBezierView.class},
                {"pagingview", WXVSlider.class}, {"price-input", WXPriceInput.class}, {"webview", WXWebView.class}};
        // The page is built on an activity taken through setup(), so components get an activity
        // context for their views.
        WXSDKInstance page = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // A bare div with ref "0" is the common parent passed to every createInstance call below.
        WXDiv body = new WXDiv(page, null, new BasicComponentData("0", "div", null));
        // Refs start at 1 and rise by one per tag, so video gets "1" and webview, the last, gets
        // "24", none clashing with the body's "0".
        int ref = 1;
        for (Object[] c : components) {
            // A null holder means the tag was not registered, which assertNotNull reports under
            // the tag's name.
            SimpleComponentHolder holder = WXSDKEngine.getComponentHolder((String) c[0]);
            assertNotNull((String) c[0], holder);
            // Two tags, media-picker and upload-top-line-media, are expected to build the same
            // WXTopLineMediaView class, and adsorb_bottom a plain WXDiv.
            WXComponent component = holder.createInstance(page, body, new BasicComponentData(String.valueOf(ref++), (String) c[0], null));
            assertEquals((String) c[0], c[1], component.getClass());
            // A non-null host view after createView checks the step from component to Android
            // view, not only the registration.
            component.createView();
            assertNotNull((String) c[0], component.getHostView());
        }
    }

    @Test
    public void tcoinBalanceTokenIsSignedWithTheClientTimeItCarries() {
        // A one-slot array lets the anonymous callback hand the entity out, since a local captured
        // by an inner class must be effectively final.
        TcoinBalanceXRequestEntity[] sent = new TcoinBalanceXRequestEntity[1];
        // sent[0] is read right after this call returns, so the module must invoke the callback
        // before returning; otherwise entity would be null below.
        new WeexAppModule().getTcoinBalanceEntity(new JSCallback() {
            @Override
            public void invoke(Object data) {
                sent[0] = (TcoinBalanceXRequestEntity) data;
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
            }
        });
        TcoinBalanceXRequestEntity entity = sent[0];
        // client_time is in seconds: it must lie within 60 of the current time in milliseconds
        // divided by 1000.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - entity.client_time) < 60);
        // The expected token is the SHA-1 of "0", client_time, this signInfo and the user token,
        // joined in that order. For client_time 100 and customer_id 5, the hashed text starts
        // "0100allowed_trans_cat=-1&customer_id=5&product_id=2", followed by the token.
        String signInfo = "allowed_trans_cat=-1&customer_id=" + entity.customer_id + "&product_id=2";
        assertEquals(StringUtil.sha_1("0" + entity.client_time + signInfo + BaseYMTApp.getInstance().getUserInfoProvider().getToken()), entity.token);
    }
}
