/*
 * Plugin application entry that sets up the Weex runtime when the plugin starts. onCreate runs a
 * fixed sequence: debug flags, the config manager, custom options, and an InitConfig with image,
 * tracking, APM, JS-exception and websocket adapters. It then registers modules and components,
 * installs the global click listener, adds a debug-only HTTP interceptor, and finally preloads the
 * pages in preloadPageNames in the background. A module registration failure stops startup with a
 * RuntimeException, while a component failure is only logged. Each preload config comes from
 * WeexUpdater and is handed to its own WeexApp$3 task.
 */
package com.cyrotec.app.pd.weex;

import android.app.Application;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXException;
import com.taobao.weex.ui.SimpleComponentHolder;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXDiv;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.dynamicload.ymtinternal.utils.ReflectUtil;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.weex.adapter.DefaultWebSocketAdapterFactory;
import com.cyrotec.app.pd.weex.adapter.YmtImageAdapter;
import com.cyrotec.app.pd.weex.adapter.YmtJsExceptionAdapter;
import com.cyrotec.app.pd.weex.adapter.YmtUserTrackAdapter;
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
import com.cyrotec.app.pd.weex.manager.WeexConfigManager;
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
import com.cyrotec.app.pd.weex.util.WeexOkhttp3Interceptor;
import com.cyrotec.app.plugin.common.YmtPluginApp;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import okhttp3.OkHttpClient;

public class WeexApp extends YmtPluginApp {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Config keys for pages warmed at startup; each name adds one background cache task at launch.
     */
    public static final String[] preloadPageNames = new String[]{"supply_detail", "operation_page", "user_card", "supply_list", "visitor_view_mine"};

    @Override
    public void onCreate(Application app) {
        // If a hot patch covers this method, the patch runs instead and all of the setup below is
        // skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 3052,
                new Class[]{Application.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(app);

        // Both SDK debug switches follow the plugin's DEBUG() flag.
        WXEnvironment.setOpenDebugLog(DEBUG());
        WXEnvironment.setApkDebugable(DEBUG());

        // The result is discarded; the call only makes sure the config manager singleton exists
        // before any page or module is set up.
        WeexConfigManager.getInstance();

        // The version code picks the suffix of the appName option: 0 appends "(debug)", 1 appends
        // "(beta)", and any other value such as 5 appends nothing.
        WXSDKEngine.addCustomOptions("appName", "预制商城商家版" + (YMTSupportApp.getInstance2().getVersionCode() == 0 ? "(debug)" : (YMTSupportApp.getInstance2().getVersionCode() == 1 ? "(beta)" : "")));
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");
        // These adapters go into a single InitConfig; WeexApp$1 then decides per page URL whether
        // an APM monitor is created.
        InitConfig.Builder builder = new InitConfig.Builder()
                .setImgAdapter(new YmtImageAdapter())
                .setUtAdapter(new YmtUserTrackAdapter())
                .setApmGenerater(new WeexApp$1(this))
                //设置异常捕获
                .setJSExceptionAdapter(new YmtJsExceptionAdapter())
                //设置websocketAdapter
                .setWebSocketAdapterFactory(new DefaultWebSocketAdapterFactory());
        // setInitConfig is reached by reflection, so a rename of that method in the SDK fails only
        // at run time, not at compile time.
        ReflectUtil.invokeMethod(WXSDKManager.getInstance(), "setInitConfig", new Object[]{builder.build()});
        // Each module name is the string that page scripts use to look the module up; any
        // WXException is logged, printed and rethrown as a RuntimeException, which aborts
        // onCreate.
        try {
            //注册module
            WXSDKEngine.registerModule("ymt-api", WeexHttpModule.class);
            WXSDKEngine.registerModule("ymt-util", WeexUtilModule.class);
            WXSDKEngine.registerModule("ymt-app", WeexAppModule.class);
            WXSDKEngine.registerModule("ymt-user", WeexUserModule.class);
            WXSDKEngine.registerModule("ymt-sp", YMTSPModule.class);
            WXSDKEngine.registerModule("ymt-toast", YMTToastModule.class);
            WXSDKEngine.registerModule("ymt-dialog", YMTDialogModule.class);
            WXSDKEngine.registerModule("ymt-event", YMTEventModule.class);
            WXSDKEngine.registerModule("ymt-stat-service", WeexStatServiceModule.class);
            WXSDKEngine.registerModule("ymt-db", DBModule.class);
            WXSDKEngine.registerModule("ymt-trace", YMTTraceModule.class);
            WXSDKEngine.registerModule("ymt-popup", YMTPopupModule.class);
            WXSDKEngine.registerModule("ymt-media-picker", MediaPickerModule.class);
            //注册自定义动效BindingX插件
            BindingX.register();

        } catch (WXException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/WeexApp");
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // Tags map markup elements to native classes; a WXException is logged and swallowed, so
        // registrations after the failing one are skipped but startup continues.
        try {
            WXSDKEngine.registerComponent("video", WXVideo.class);
            WXSDKEngine.registerComponent("rich-text", YmtRichText.class);
            WXSDKEngine.registerComponent("img-text", SpanTextView.class);
            WXSDKEngine.registerComponent("input", YmtInput.class);
            WXSDKEngine.registerComponent("upload-imag-video", WXUploadImageVideoView.class);
            WXSDKEngine.registerComponent("line-chart", WXLineChartView.class);
            WXSDKEngine.registerComponent("flutter-view", WXFlutterView.class);
            WXSDKEngine.registerComponent("pie-chart", WXPieChartView.class);
            WXSDKEngine.registerComponent("upload-imag-media", WXUploadMediaView.class);
            // media-picker and upload-top-line-media render with the same class,
            // WXTopLineMediaView.
            WXSDKEngine.registerComponent("media-picker", WXTopLineMediaView.class);
            WXSDKEngine.registerComponent("upload-top-line-media", WXTopLineMediaView.class);
            WXSDKEngine.registerComponent("sub-page", SubPage.class);
            WXSDKEngine.registerComponent("add-contact", WXAddContactView.class);
            // adsorb_bottom reuses the stock WXDiv, so it behaves as a plain container.
            WXSDKEngine.registerComponent("adsorb_bottom", WXDiv.class);//吸底组件
            WXSDKEngine.registerComponent("check-image-video", WXCheckImageView.class);
            WXSDKEngine.registerComponent("square-view", WXSquareView.class);
            WXSDKEngine.registerComponent("date-picker", WXPickerView.class);
            WXSDKEngine.registerComponent("date-calendar", WXCalendarViewView.class);
            WXSDKEngine.registerComponent("textarea-purchase-detail", Textarea.class);
            WXSDKEngine.registerComponent("video-progress-view", WXProgressView.class);
            WXSDKEngine.registerComponent("chart-thumb", WXBezierView.class);
            // The boolean is the SDK's appendTree flag: true for pagingview here and false for
            // price-input below, while the other tags use the default overload.
            WXSDKEngine.registerComponent(new SimpleComponentHolder(WXVSlider.class, new WXVSlider.Creator()), true, "pagingview");
            WXSDKEngine.registerComponent("price-input", WXPriceInput.class, false);
            WXSDKEngine.registerComponent("webview", WXWebView.class);
        } catch (WXException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/WeexApp");
            e.printStackTrace();
        }
        // Static hook shared by all components; WeexApp$2 turns each click into a log record.
        WXComponent.setCustomClickEventListener(new WeexApp$2(this));

        //debug 包中给 OkHttpClient 添加 Weex 拦截器
        if (YMTSupportApp.getInstance2().getVersionCode() == 0) {
            // The shared client is read and replaced through its private field by reflection; if
            // the field is null, networking is left as it was.
            OkHttpClient client = (OkHttpClient) ReflectUtil.getFieldValue(OkHttpClientManager.getInstance(), "mOkHttpClient");
            if (client != null) {
                // newBuilder starts from the existing client's settings, so the interceptor is
                // added on top of the current configuration, and the rebuilt client is written
                // back for later requests.
                OkHttpClient.Builder clientBuilder = client.newBuilder().addInterceptor(new WeexOkhttp3Interceptor());
                client = !(clientBuilder instanceof OkHttpClient.Builder) ? clientBuilder.build()
                        : NBSOkHttp3Instrumentation.builderInit(clientBuilder);
                ReflectUtil.setFieldValue(OkHttpClientManager.getInstance(), "mOkHttpClient", client);
            }

        }

        Log.i("weex_page", "start preload page");
        // Preloading is the last step, so every module and component is registered before any page
        // content is fetched.
        initServices();
    }

    /**
     * 在后台预加载固定的几个页面
     */
    private void initServices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3053, new Class[0], void.class).isSupported) {
            return;
        }
        for (String pageName : preloadPageNames) {
            // Each name is looked up in WeexUpdater, and whatever config comes back, null
            // included, is passed on to preloadPage as is.
            preloadPage(WeexUpdater.getInstance().getConfig(pageName));
        }
    }

    private void preloadPage(final WeexConfigEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 3054,
                new Class[]{WeexConfigEntity.class}, void.class).isSupported) {
            return;
        }
        // execute() with no arguments uses AsyncTask's default serial executor, so the preload
        // tasks run one after another rather than in parallel.
        new WeexApp$3(this, entity).execute();
    }

}
