/*
 * Hosts one Weex page inside an Android fragment. The page's config is resolved from the launch
 * arguments: remote configs first, then a stored default; if neither exists, a config update is
 * posted and onWeexConfigsUpdated renders once the page appears. renderParams is filled in
 * onCreate, and onCreateView builds a fresh WXSDKInstance and hands the render to a worker thread.
 * fetchTemplate downloads the bundle, loadBottomTemplate reads a packaged copy, and renderTemplate
 * renders a template on the main thread. IWXRenderListener callbacks then show the page, show a
 * fail view or jump to a fallback URL, while lifecycle, results, visibility and app events reach
 * the instance, mostly as global events.
 */
package com.cyrotec.app.pd.weex.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowToast;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.utils.WXLogUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.ymtinternal.utils.Md5;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.pd.weex.WXAnalyzerDelegate;
import com.cyrotec.app.pd.weex.WeexApp;
import com.cyrotec.app.pd.weex.activity.WXPageActivity;
import com.cyrotec.app.pd.weex.entity.RefreshEntity;
import com.cyrotec.app.pd.weex.entity.WeexPayloadEntity;
import com.cyrotec.app.pd.weex.manager.HotRefreshManager;
import com.cyrotec.app.pd.weex.manager.prefetch.WeexApiPrefetchManager;
import com.cyrotec.app.pd.weex.util.ScreenUtil;
import com.cyrotec.app.pd.weex.util.WeexSaveState;
import com.cyrotec.app.pd.weex.util.WeexStatUtil;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.WeexConfigEntity;
import com.cyrotec.app.plugin.common.fragment.BaseWeexFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;
import com.cyrotec.app.plugin.common.manager.WeexMMKV;
import com.cyrotec.app.plugin.common.manager.WeexUpdater;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.util.WeexDebguUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import org.apache.http.Header;

/**
 * 承载weex页面的Fragment，负责weex实例的创建、渲染及生命周期分发
 */
@PageID("sub_weex")
public class WeexFragment extends BaseWeexFragment implements Handler.Callback, IWXRenderListener {
    private static final String TAG = "WeexFragment";
    private static final String CODE_6666 = "6666";
    private static final String CODE_NEG_1 = "-1";
    private static final String CODE_NEG_3 = "-3";
    private static final String CODE_NEG_4 = "-4";
    /**
     * Options handed to every render of wxInstance. Arguments copied in onCreate or
     * onWeexConfigsUpdated, bundle identity and screen size from renderWeex, restored state from
     * saveState and kept results from onActivityResult all land in this one map, so the last write
     * to a key wins.
     */
    HashMap renderParams = new HashMap();
    /**
     * Resolved config for this page, null until found. Lookup happens in onCreate and lazily in
     * the page-info getters; once it holds a non-empty url, onWeexConfigsUpdated ignores further
     * config updates.
     */
    public WeexConfigEntity pageConfig;
    /**
     * Replaced on every renderWeex after the old one is destroyed; stays null until onCreateView,
     * which is why the event-forwarding methods check it first.
     */
    WXSDKInstance wxInstance;
    /**
     * True when this fragment is the whole page of its activity; only then do failures jump to
     * fallback_url and finish the activity, and onRenderSuccess casts the activity to
     * WXPageActivity.
     */
    boolean standAlonePage = false;
    /**
     * Time spent before the render began, written in renderTemplate as now minus pendingTime;
     * onDestroy and getWeexRenderTime add the SDK's interactionTime to it to get the full
     * interaction time.
     */
    volatile long interactionBase = 0L;
    /**
     * Created only when WeexApp.DEBUG() is true, so every use checks it for null.
     */
    private HotRefreshManager hotRefreshManager;
    /**
     * Message codes read by handleMessage: connectHotRefreshSocket sends the start code with the
     * socket URL as obj and onStop sends the stop code; the other two arrive through the handler
     * given to hotRefreshManager.
     */
    private static final int HOT_REFRESH_CONNECT_START = 273;//开始连接
    private static final int HOT_REFRESH_CONNECT_STOP = 274;//主动断开
    private static final int HOT_HOT_REFRESH_CONNECT_ERROR = 276;//出现异常
    private static final int HOT_REFRESH_REFRESH = 275;//更新
    private WXAnalyzerDelegate analyzerDelegate;
    /**
     * Built in initHotRefresh only for debuggable APKs and cleared in onDestroy; while null, hot
     * refresh messages are neither sent nor handled.
     */
    private Handler handler;
    /**
     * Last computed total interaction time; getWeexRenderTime returns it unchanged when the SDK
     * has not reported an interaction time yet.
     */
    private long interactionTime = 0L;//交互时间
    /**
     * Registered only when a debug server is connectable; while null, unregisterDebugReceiver does
     * nothing.
     */
    private RefreshBroadcastReceiver refreshReceiver;//用于连接weex调试服务
    /**
     * Held while renderTemplate's pool thread writes interactionBase; the readers in onDestroy and
     * getWeexRenderTime rely on that field being volatile.
     */
    Object lock = new Object();
    private Subscription rxSubscription;
    /**
     * Obtained in onCreateView and released in onDestroyView, so the event-bus binding lasts
     * exactly as long as the view.
     */
    private UnBinder rxUnBinder;


    /**
     * Pushes the unread message count to the page as the unreadMessageCount global event.
     * Registered in onCreate and removed in onDestroy so the manager stops calling back into a
     * destroyed fragment.
     */
    private UnreadMessageManager.UnreadUpdate unreadUpdateListener = new UnreadMessageManager.UnreadUpdate() {
        @Override
        public void onUnreadUpdate(int unReadMessageCount) {
            // Counts that arrive before onCreateView builds the instance are dropped, not queued.
            if (wxInstance != null) {
                LogUtil.debug("update App unReadCount" + unReadMessageCount);
                //消息push到JS
                Map<String, Object> params = new HashMap<>();
                params.put("unReadMessageCount", unReadMessageCount);
                wxInstance.fireGlobalEventCallback("unreadMessageCount", params);
            }
        }
    };

    /**
     * Start point that renderTemplate subtracts from the current time to produce interactionBase.
     */
    long pendingTime = 0;
    /**
     * Allows only one delayed retry at a time: retryWhenSdkInited proceeds only when it flips this
     * from false to true.
     */
    volatile AtomicBoolean retryInProgress = new AtomicBoolean(false);
    /**
     * Number of retries scheduled; when it reaches 100 the next call gives up and resets it to 0.
     */
    int retryCount = 0;

    /**
     * Returns the config name, resolving pageConfig from the page_name argument on first use. The
     * name is returned only when desc is non-empty, so a config without desc yields "" and
     * isPublishPage then reports false.
     */
    @Override
    public String getPageId() {
        if (pageConfig == null && getArguments() != null) {
            String pageName = getArguments().getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                pageConfig = WeexUpdater.getInstance().getConfig(pageName);
            }
        }
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.desc)) {
            return pageConfig.name;
        } else {
            return "";
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Results are kept only when a publish page is being recreated from saved state; a fresh
        // start never copies activity results into renderParams.
        keepActivityResult = savedInstanceState != null && isPublishPage();
        //如果标记为预渲染页面，则执行prefetch动作
        WeexApiPrefetchManager.getInstance().prefetchForBundle(bundle);
        if (bundle != null) {
            // Read before the failure paths use it. When arguments are null, the else branch below
            // still sees the default false, so that branch never finishes the activity.
            standAlonePage = bundle.getBoolean("isStandAlonePage");
            String bundleUrl = bundle.getString("bundleUrl");

            /**
             * 尝试读取页面配置
             */
            String pageName = bundle.getString("page_name");
            // A missing page_name skips all config lookup and leaves pageConfig null. Otherwise
            // the order is WeexUpdater's configs, then the default stored in WeexMMKV.
            if (!TextUtils.isEmpty(pageName)) {
                pageConfig = WeexUpdater.getInstance().getConfig(pageName);
                if (pageConfig == null) {
                    /**
                     * 读取本地托底配置
                     */
                    Log.infoTagged("weex_page", "页面配置不存在，读取托底配置", "com/ymt360/app/pd/weex/fragment/WeexFragment");

                    pageConfig = WeexMMKV.getInstance().loadDefaultPageConfigByPageName(pageName);
                    if (pageConfig == null) {
                        Log.infoTagged("weex_page", "托底页面配置不存在", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                    } else {
                        Log.infoTagged("weex_page", "托底页面配置存在", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                    }
                }

                // Reads the page's cached bundle on another thread, so the file cache is in memory
                // when the render looks for it.
                preloadPage(pageConfig);

                // An explicit bundleUrl argument wins and is the only key set. Otherwise every
                // argument except page_name, the two tab ids and the plugin key is copied.
                // renderWeex later overwrites bundleUrl with pageConfig.url whenever a config
                // exists.
                if (!TextUtils.isEmpty(bundleUrl)) {
                    renderParams.put("bundleUrl", bundleUrl);
                } else if (pageConfig != null && !TextUtils.isEmpty(pageConfig.url)) {
                    for (String key : bundle.keySet()) {
                        if (!"page_name".equals(key) && !"tabOneId".equals(key) && !"tabTwoId".equals(key) && !"com.cyrotec.app.ymtplugin".equals(key)) {
                            renderParams.put(key, bundle.get(key));
                        }
                    }
                    renderParams.put("bundleUrl", pageConfig.url);
                    Log.infoTagged("weex_page", "mConfigMap prepared", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                } else {
                    // With no config anywhere, a config update is requested on the event bus;
                    // onWeexConfigsUpdated is the path that renders once a config for the page is
                    // available.
                    Log.infoTagged("weex_page", "所有本地配置找不到该页面，发起网络请求", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                    //请求更新配置
                    RxEvents.getInstance().post("weex_config_update", new Object());
                }
            }


            long start = System.currentTimeMillis();
            Log.infoTagged("initReleaseType time:", "" + (System.currentTimeMillis() - start), "com/ymt360/app/pd/weex/fragment/WeexFragment");


            // hotRefreshManager must exist before initHotRefresh runs, otherwise it never receives
            // the handler.
            if (WeexApp.DEBUG()) {
                hotRefreshManager = new HotRefreshManager();
                analyzerDelegate = new WXAnalyzerDelegate(getContext());
                analyzerDelegate.onCreate();
            }


            initHotRefresh();


            // With a connectable debug server and no config, a config is built from bundleUrl
            // alone, so renderWeex has a name and url to render and the debug receiver can trigger
            // reloads.
            if (WXEnvironment.isApkDebugable() && WXEnvironment.sDebugServerConnectable) {
                //注册广播
                if (pageConfig == null) {
                    pageConfig = new WeexConfigEntity();
                    pageConfig.name = bundleUrl;
                    pageConfig.url = bundleUrl;
                }
                registerDebugReceiver();
            }

            if (wxInstance != null) {
                wxInstance.onActivityCreate();
            }
            UnreadMessageManager.getInstance().addUnreadListener(unreadUpdateListener);
        } else {
            // With no arguments nothing is configured: pageConfig stays null, so renderWeex later
            // creates an instance but returns before rendering.
            ToastUtil.show("参数为空");
            if (standAlonePage) {
                getAttachActivity().finish();
            }
        }

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

    }

    /**
     * Called from onViewStateRestored. For publish pages, copies the saved page state (looked up
     * under getPageId) and the media list from the restored bundle into renderParams so the next
     * render starts from them. A null bundle, as on a fresh start, changes nothing.
     */
    private void saveState(Bundle savedInstanceState) {
        if (isPublishPage()) {
            if (savedInstanceState == null) {
                return;
            }
            WeexSaveState.restoreState(getPageId(), savedInstanceState, renderParams);
            WeexSaveState.extractMediaList(savedInstanceState, renderParams);
        }
    }

    /**
     * A null config, when neither remote nor default config exists, skips the preload.
     */
    private void preloadPage(WeexConfigEntity weexConfigEntity) {
        if (weexConfigEntity != null) {
            new WeexFragment$1(this, weexConfigEntity).start();
        }
    }

    /**
     * Shows a progress dialog over the current activity, sends the bind request with the code, and
     * reports response.bind to the page as the code entry of the wx_bind_result event. The dialog
     * is dismissed on both success and failure; a failure toasts only a non-empty message.
     */
    private void bindWxAccount(String code) {
        DialogHelper.showProgressDialog(YMTSupportApp.getInstance2().getCurrentActivity());
        UserInfoApi.AppWxBindRequest request = new UserInfoApi.AppWxBindRequest(code);
        API.fetch(request, new APICallback<UserInfoApi.AppWxBindResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserInfoApi.AppWxBindResponse response) {
                DialogHelper.dismissProgressDialog();
                Map<String, Object> resultParams = new HashMap<>();
                resultParams.put("code", response.bind);
                if (wxInstance != null) {
                    wxInstance.fireGlobalEventCallback("wx_bind_result", resultParams);
                }
            }

            @Override
            public void failedResponse(int errorCode, String errorMessage, Header[] headers) {
                super.failedResponse(errorCode, errorMessage, headers);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtil.showLongTime(errorMessage);
                }
                DialogHelper.dismissProgressDialog();
            }
        }, YMTSupportApp.getInstance2().getStagPage().getMyStag());
    }

    /**
     * Destroys any previous instance and builds a new one, with its own RenderContainer and this
     * fragment as render listener, before checking pageConfig. So with no config the old page is
     * gone and the new instance stays empty.
     */
    private void renderWeex() {
        if (wxInstance != null) {
            wxInstance.destroy();
        }

        RenderContainer renderContainer = new RenderContainer(getContext());
        wxInstance = new WXSDKInstance(getContext());
        wxInstance.setRenderContainer(renderContainer);

        //设置WXSDKInstance监听器
        wxInstance.registerRenderListener(this);
        wxInstance.setTrackComponent(true);

        if (pageConfig == null) {
            return;
        }
        Log.infoTagged("weex_page", "page_name is :" + pageConfig.name, "com/ymt360/app/pd/weex/fragment/WeexFragment");

        // These overwrite values copied from the arguments, so bundleUrl always ends up as the
        // config's url; the screen size is taken from the attached activity.
        renderParams.put("bundleUrl", pageConfig.url);
        renderParams.put("bundleName", pageConfig.name);
        renderParams.put("bundleVersion", pageConfig.ver);
        renderParams.put("displayHeight", ScreenUtil.getScreenHeight(getAttachActivity()));
        renderParams.put("displayWidth", ScreenUtil.getScreenWidth(getAttachActivity()));
        renderParams.put("native_fcode", BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText());
        renderParams.put("isStandAlonePage", standAlonePage);
        // Cleared before the new attempt, so setUserVisibleHint and handleBackPressed stop
        // treating the page as failed while it renders; onException sets it again if this attempt
        // fails.
        renderPending = false;

        // Runs off the main thread: renders the cached bundle, or else fetches it.
        new WeexFragment$4(this).start();
    }

    /**
     * Schedules one retry 200 ms later on WeexApp's handler, passing the reason. At most 100
     * retries are counted, about 20 seconds of delays in total. The call after that resets the
     * counter and the flag and schedules nothing. While the flag is set, extra calls are ignored.
     */
    void retryWhenSdkInited(String reason) {
        if (retryInProgress.compareAndSet(false, true)) {
            if (retryCount >= 100) {
                retryInProgress.set(false);
                retryCount = 0;
                return;
            }

            LogUtil.debug("retryWhenSDKInited," + retryCount);
            retryCount++;
            WeexApp.getHanler().postDelayed(new WeexFragment$5(this, reason), 200L);
        }
    }

    //联网获取Weex脚本
    void fetchTemplate(IWXHttpAdapter.OnHttpListener listener) {
        // Downloads pageConfig.url through the shared OkHttp manager with gzip and caching on. The
        // listener gets onHttpStart before the request is queued and onHttpFinish from
        // ResultCallback. With no config it returns without calling the listener at all.
        if (pageConfig == null) {
            return;
        }
        ApiEntity entity = new ApiEntity();
        entity.setGzip(true);
        NetworkRequest request = new NetworkRequest(1, new Param());
        request.apiEntity = entity;
        request.cacheEnabled = true;
        request.url = pageConfig.url;
        request.headers = new HashMap<>();
        if (listener != null) {
            listener.onHttpStart();
        }
        OkHttpClientManager.getInstance().enqueue(request, new ResultCallback(listener));
    }

    /**
     * Falls back to the bundled template off the main thread; an empty one reports errorCode.
     */
    void runAsyncTask(String errorCode, String errorMessage) {
        new WeexFragment$7(this, errorCode, errorMessage).execute();
    }

    /**
     * 保存weex执行状态
     *
     * @param weexData
     */
    public void saveWeexState(String weexData) {
        // Stores the page's data under the current page id, so getPageId must return a name;
        // saveState reads it back under the same id via WeexSaveState.restoreState.
        WeexSaveState.saveState(getPageId(), weexData);
    }

    /**
     * 在主线程渲染模板，模板为空时展示失败页
     */
    final void renderTemplate(final String url, final String template) {
        // doInBackground only stamps interactionBase on a pool thread; onPostExecute runs on the
        // main thread, where a null instance skips the render. executeOnExecutor with the thread
        // pool keeps this from queuing behind other AsyncTasks on the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                synchronized (lock) {
                    interactionBase = System.currentTimeMillis() - pendingTime;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (wxInstance == null) {
                    return;
                }
                if (TextUtils.isEmpty(template)) {
                    showRenderFail();
                    return;
                }
                // The URL passed here is only what the caller supplies; renderParams still carries
                // bundleUrl from renderWeex.
                wxInstance.render(url, template, renderParams, null, WXRenderStrategy.APPEND_ASYNC);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Kept in a field because ResultCallback holds its listener only weakly; this strong reference
     * keeps the listener reachable while a request is in flight.
     */
    IWXHttpAdapter.OnHttpListener httpListener = new WeexFragment$6(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.cyrotec.app.pd.weex.fragment.WeexFragment", container);

        Log.infoTagged("weex_page", "onCreateView", "com/ymt360/app/pd/weex/fragment/WeexFragment");
        super.onCreateView(inflater, container, savedInstanceState);
        Log.infoTagged("weex_page", "onCreateView2", "com/ymt360/app/pd/weex/fragment/WeexFragment");
        // Runs after super.onCreateView. The Weex view is attached later in onViewCreated, and
        // only if mContainer is non-null by then.
        renderWeex();

        // Bound here and unbound in onDestroyView, so bus events reach the fragment only while it
        // has a view.
        rxUnBinder = RxEvents.getInstance().binding(this);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.cyrotec.app.pd.weex.fragment.WeexFragment");
        return mView;
    }

    /**
     * Reads the packaged copy of the page from assets/weexPreload, named by buildPreloadFileName
     * from the stored default config, in 1 KB chunks. Returns "" when arguments are missing, no
     * default config exists, or the asset cannot be opened or read.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    final String loadBottomTemplate() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            Log.infoTagged("weex_page", "loadBottom getArguments is null,return", "com/ymt360/app/pd/weex/fragment/WeexFragment");
            return "";
        }
        String pageName = bundle.getString("page_name");
        Trace.info("weex_fallback", "page_name:" + pageName, "com/ymt360/app/pd/weex/fragment/WeexFragment");
        AssetManager assetManager = BaseYMTApp.getInstance().getAssets();
        InputStream in = null;
        ByteArrayOutputStream out = null;
        String weexContent = "";
        try {
            WeexConfigEntity config = WeexMMKV.getInstance().loadDefaultPageConfigByPageName(pageName);
            Log.infoTagged("weex_page", "读取页面" + pageName + "的托底配置", "com/ymt360/app/pd/weex/fragment/WeexFragment");
            if (config == null) {
                Log.infoTagged("weex_page", "页面" + pageName + "的托底配置为空", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                return weexContent;
            }
            Log.infoTagged("weex_page", "页面" + pageName + "的托底配置不为空，" + JsonHelper.toJson(config), "com/ymt360/app/pd/weex/fragment/WeexFragment");
            in = assetManager.open("weexPreload" + File.separator + buildPreloadFileName(config));
            out = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];//每次读取1KB
            int len;//每次读取大小

            //开始读取
            while ((len = in.read(buffer)) != -1) {
                //将Buffer中的数据写到outputStream对象中
                out.write(buffer, 0, len);
            }
            // Decodes the collected bytes with the platform's default charset.
            weexContent = out.toString();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/weex/fragment/WeexFragment");
            Log.infoTagged("weex_page", "读取页面" + pageName + "的托底js异常:" + e.getMessage(), "com/ymt360/app/pd/weex/fragment/WeexFragment");

            if (BaseYMTApp.getInstance().isDebugMode()) {
                e.printStackTrace();
            }
        } finally {
            // Each stream is closed in its own try, so a failing close of one still lets the other
            // close.
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/fragment/WeexFragment");
                e.printStackTrace();
            }

            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/fragment/WeexFragment");
                e.printStackTrace();
            }
        }

        return weexContent;
    }

    /**
     * Asset name for a config: MD5 hex of the name followed by the version. For name "home" and
     * version 12 it hashes "home12"; a null config gives "".
     */
    private String buildPreloadFileName(WeexConfigEntity config) {
        if (null == config) {
            return "";
        }
        return Md5.md5Hex((config.name + config.ver).getBytes());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated fragment can find its config and mode again.
        outState.putSerializable("weex_config", pageConfig);
        outState.putSerializable("isStandAlonePage", standAlonePage);
        //通知weex侧保存状态
        fireSaveStateEvent();

        // save_state is fired before super saves, so publish pages get the chance to store their
        // data through saveWeexState.
        super.onSaveInstanceState(outState);

    }


    /**
     * Only publish pages with a live instance receive save_state, and the event carries no params.
     */
    public void fireSaveStateEvent() {
        if (isPublishPage() && wxInstance != null) {
            wxInstance.fireGlobalEventCallback("save_state", null);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoring the view state is what pulls saved publish-page data back into renderParams,
        // before any re-render uses them.
        saveState(savedInstanceState);
    }

    /**
     * Converts OkHttp results into WXResponse for the Weex HTTP listener. It is static and holds
     * the listener only weakly, so a pending request does not keep the listener or its fragment
     * alive. If the listener has been collected, the result is dropped.
     */
    private static class ResultCallback extends OkHttpClientManager.ResultCallback {
        private WeakReference<IWXHttpAdapter.OnHttpListener> listenerRef;

        public ResultCallback(IWXHttpAdapter.OnHttpListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onError(Request request, Exception e) {
            // Transport failures report "-1" as both status and error code, with the exception
            // message as text.
            WXResponse response = new WXResponse();
            response.statusCode = CODE_NEG_1;
            response.errorCode = CODE_NEG_1;
            response.errorMsg = e.getMessage();
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onHttpFinish(response);
            }
        }

        @Override
        public void onResponse(Response response) {
            WXResponse wxResponse = new WXResponse();
            try {
                // Keeps the body both as raw bytes and as UTF-8 text. If reading fails, both stay
                // unset but the HTTP status is still reported.
                wxResponse.originalData = response.body().bytes();
                wxResponse.data = new String(wxResponse.originalData, "utf-8");
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/pd/weex/fragment/WeexFragment$ResultCallback");
                e.printStackTrace();
            }
            // The status comes from the network response.
            wxResponse.statusCode = response.networkResponse().code() + "";

            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onHttpFinish(wxResponse);
            }
        }
    }

    /**
     * The handler exists only in debuggable APKs and the manager only when DEBUG() is on; hot
     * refresh needs both, and the handler is passed to the manager here.
     */
    private void initHotRefresh() {
        if (WXEnvironment.isApkDebugable()) {
            handler = new Handler(this);
            if (hotRefreshManager != null) {
                hotRefreshManager.setHandler(handler);
            }
        }
    }

    /**
     * Builds the dev-server socket URL from the page url and posts it to handleMessage. It needs a
     * page url, a handler and an enabled dev server; a malformed url is only logged.
     */
    private void connectHotRefreshSocket() {
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.url) && handler != null && WeexDebguUtil.isWeexDevServerEnable()) {
            try {
                URL url = new URL(pageConfig.url);
                String host = url.getHost();
                String query = url.getQuery();
                String port;
                // Port rules: no query gives 8080; a query without wsport gives "" and falls back
                // to 8080 below.
                if (TextUtils.isEmpty(query)) {
                    port = "8080";
                } else {
                    port = extractQueryParam("wsport", query);
                }
                String socketUrl = "ws://" + host + ":" + (port.equals("") ? "8080" : port) + "/registerClient";
                handler.obtainMessage(HOT_REFRESH_CONNECT_START, 0, 0, socketUrl).sendToTarget();
            } catch (MalformedURLException e) {
                LocalLog.log(e, "com/ymt360/app/pd/weex/fragment/WeexFragment");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first value for key in a query string, up to the next & or the end, else "". For
     * "a=1&wsport=9000&b=2" and key wsport it returns "9000". The key is inserted unescaped, so it
     * is read as a regex.
     */
    private String extractQueryParam(String key, String query) {
        Pattern pattern = Pattern.compile("[?|&]?" + key + "=([^&]+)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.cyrotec.app.pd.weex.fragment.WeexFragment", this);
        super.onStart();
        LogUtil.debug("onStart");
        if (wxInstance != null) {
            wxInstance.onActivityStart();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onStart();
        }
        // Reconnects on every start; onStop sends the matching disconnect.
        connectHotRefreshSocket();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.cyrotec.app.pd.weex.fragment.WeexFragment");

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.cyrotec.app.pd.weex.fragment.WeexFragment");
        super.onResume();
        Bundle arguments = getArguments();
        String pageName = "";
        if (arguments != null) {
            pageName = arguments.getString("page_name");
        }
        // The page_name argument becomes the custom page name for the monitoring agent, or "" when
        // there are no arguments.
        NBSAppAgent.setCustomPageName(pageName);
        LogUtil.debug("onResume");
        if (wxInstance != null) {
            wxInstance.onActivityResume();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onResume();
        }
        // Starts at true, so handleRxEvent drops events until the first resume.
        isPaused = false;
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.cyrotec.app.pd.weex.fragment.WeexFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (wxInstance != null) {
            // The Weex modules see the permission result after the fragment's own handling.
            wxInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Once a call or dial screen has been started, the page is told through on_call_out.
        if (intent != null && intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_CALL) || intent.getAction().equals(Intent.ACTION_DIAL))) {
            wxInstance.fireGlobalEventCallback("on_call_out", null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.debug("onPause");
        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onStop();
        }
        if (handler != null) {
            // Disconnects the hot refresh socket on every stop; onStart reconnects.
            handler.obtainMessage(HOT_REFRESH_CONNECT_STOP).sendToTarget();
        }
    }


    @Override
    public void onDestroyView() {
        // Releases view references but not the instance; the next onCreateView calls renderWeex,
        // which destroys the old instance before building a new one.
        super.onDestroyView();
        mContainer = null;
        dismissWeexLoading();
        mRenderFailView = null;
        mView = null;
        if (rxUnBinder != null) {
            rxUnBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Page metrics are reported only when the host activity is a PageEventActivity; the
        // performance object is logged in every case where it exists.
        if (wxInstance != null && wxInstance.getWXPerformance() != null) {
            WXPerformance performance = wxInstance.getWXPerformance();
            Activity activity = getAttachActivity();
            if (null != activity && activity instanceof PageEventActivity && null != performance) {

                WeexPayloadEntity weexPayloadEntity = new WeexPayloadEntity();
                weexPayloadEntity.cellExceedNum = performance.cellExceedNum;
                weexPayloadEntity.JSTemplateSize = performance.JSTemplateSize;
                weexPayloadEntity.componentCount = performance.componentCount;
                weexPayloadEntity.maxDeepVDomLayer = performance.maxDeepVDomLayer;
                weexPayloadEntity.fsComponentCount = performance.fsComponentCount;
                weexPayloadEntity.timerInvokeCount = performance.timerInvokeCount;

                weexPayloadEntity.wrongImgSizeCount = performance.wrongImgSizeCount;
                // Full interaction time is the pre-render delay plus the SDK's time, e.g.
                // interactionBase 300 and SDK 1200 give 1500 ms.
                interactionTime = interactionBase + performance.interactionTime;

                WeexStatUtil.getInstance().trackPageCode(pageConfig, ((PageEventActivity) activity).renderTime, performance.callCreateFinishTime, interactionTime, weexPayloadEntity);
            }
            Log.infoTagged("weex_performance", JsonHelper.toJson(performance), "com/ymt360/app/pd/weex/fragment/WeexFragment");
        }

        // Detaching the handler from the manager stops hot refresh messages from reaching a
        // destroyed fragment.
        if (handler != null) {
            handler = null;
            if (hotRefreshManager != null) {
                hotRefreshManager.setHandler(null);
            }
        }

        if (analyzerDelegate != null) {
            analyzerDelegate.onDestroy();
        }
        // The receiver is registered on the attached activity, so it must be unregistered before
        // the fragment lets go of that activity.
        unregisterDebugReceiver();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
        //防止内存泄露
        mContainer = null;
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        // Must match the addUnreadListener in onCreate.
        UnreadMessageManager.getInstance().removeUnreadListener(unreadUpdateListener);
        super.onDestroy();
    }

    /**
     * 保持当前页面一次选择结果
     */
    private boolean keepActivityResult;

    /**
     * Copies every result extra and adds request_code and result_code, then sends them as
     * onpageresult. Since those two keys are always present, the size check is always true and the
     * event fires whenever an instance exists. Example: request 5, result RESULT_OK, no data give
     * a map with just the two codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Map<String, Object> resultParams = new HashMap<>();

        if (data != null && data.getExtras() != null) {
            for (String key : data.getExtras().keySet()) {
                resultParams.put(key, data.getExtras().get(key));
            }
        }
        resultParams.put("request_code", requestCode);
        resultParams.put("result_code", resultCode);

        if (resultParams.size() > 0 && wxInstance != null) {
            wxInstance.fireGlobalEventCallback("onpageresult", resultParams);
        }
        if (wxInstance != null) {
            wxInstance.onActivityResult(requestCode, resultCode, data);
        }

        // On a restored publish page the results are also kept in renderParams as
        // weex_activity_result, so a later render sees them.
        if (keepActivityResult && isPublishPage() && resultParams.size() > 0) {
            renderParams.put("weex_activity_result", resultParams);
        }
    }


    /**
     * Each getPageId call may resolve the config lazily; a config without desc gives "" and so is
     * never a publish page.
     */
    private boolean isPublishPage() {
        return "new_publish_supply".equals(getPageId()) || "publish_supply".equals(getPageId()) || "sku_edit_list".equals(getPageId());
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        WXLogUtils.e("into--" + "[onViewCreated]");
        // Hands the view to the analyzer delegate first, so in debug builds the view that gets
        // attached may be the delegate's replacement.
        if (view == null) {
            Log.infoTagged("weex_page", "onViewCreated view is null,return", "com/ymt360/app/pd/weex/fragment/WeexFragment");
            return;
        }
        View hookedView = null;
        if (analyzerDelegate != null) {
            hookedView = analyzerDelegate.onWeexViewCreated(wxInstance, view);
        }
        if (hookedView != null) {
            view = hookedView;
        }
        // Adding a view that already has a parent would throw, so only an unparented view is
        // attached; it is also skipped while mContainer is null after onDestroyView.
        if (view.getParent() == null && mContainer != null) {
            mContainer.addView(view);
            mContainer.requestLayout();
        }
        Log.debugTagged("WARenderListener", "renderSuccess", "com/ymt360/app/pd/weex/fragment/WeexFragment");
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

        Log.infoTagged("weex_page", "页面渲染成功", "com/ymt360/app/pd/weex/fragment/WeexFragment");

        // Once set, later exceptions from this fragment skip the white-page report and no longer
        // mark the render as pending.
        renderSucceeded = true;
        if (analyzerDelegate != null) {
            analyzerDelegate.onWeexRenderSuccess(instance);
        }
        if (standAlonePage) {
            WXPageActivity activity = (WXPageActivity) getAttachActivity();
            // renderStart is reset to 0, so only the first successful render of the activity
            // records a first-screen time.
            if (activity != null && activity.renderStart > 0) {
                activity.renderTime = System.currentTimeMillis() - activity.renderStart;
                Log.infoTagged("weex_page", "首屏：" + activity.renderTime, "com/ymt360/app/pd/weex/fragment/WeexFragment");
                activity.renderStart = 0;
            }
        }
        if (mRenderFailView != null) {
            mRenderFailView.setVisibility(View.GONE);
        }

        dismissWeexLoading();

        Bundle arguments = getArguments();
        String pagename = "";
        if (arguments != null) {
            pagename = arguments.getString("page_name");
        }

        // Popup configs are checked under "weex_" plus the page name, e.g. "weex_home".
        PopupViewManager.getInstance().checkPopConfig("weex_" + pagename);
    }


    /**
     * 支付成功消息通知微语言
     *
     * @param resultParam
     */
    public void onPaySuccess(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("pay_success", resultParam);
        }
    }

    public void onAuthorizeStatus(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("authorize_status", resultParam);
        }
    }

    /**
     * The event name is taken from the listener_tag entry, and the whole map, that entry included,
     * is sent as params.
     */
    public void fireListenerEvent(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            String tag = (String) resultParam.get("listener_tag");
            wxInstance.fireGlobalEventCallback(tag, resultParam);
        }
    }

    public void onPurchaseTab(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("listener_purchase_tab", resultParam);
        }
    }

    public void onNotifySquare(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("notify_square_page", resultParam);
        }
    }

    public void onVideoUpdate(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("notify_weex_video_update", resultParam);
        }
    }

    public void onCustomerSourcePage(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("customer_source_page", resultParam);
        }
    }

    public void onOrderListUpdate(Map<String, Object> resultParam) {
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("notify_weex_order_list_update", resultParam);
        }
    }

    /**
     * Only hides the loading and fail views; unlike onRenderSuccess it does not set
     * renderSucceeded or check popups.
     */
    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        dismissWeexLoading();

        if (mRenderFailView != null) {
            mRenderFailView.setVisibility(View.GONE);
        }

    }

    /**
     * Number of rerenderPage calls; only rerenderPage changes it, and it only ever grows.
     */
    private int rerenderCount = 0;

    /**
     * True after a failed render and until renderWeex starts again; while set, becoming visible
     * re-renders and back presses are left to the host.
     */
    private boolean renderPending = false;

    /**
     * 重新渲染页面，最多重试3次
     */
    public void rerenderPage() {
        // Incremented before the check, so the first three calls render and every later call
        // returns at once.
        rerenderCount++;
        if (rerenderCount > 3) {
            return;
        }
        if (getArguments() != null) {
            Log.infoTagged("weex_page", "re render page:" + getArguments().getString("page_name") + ",retry time:" + rerenderCount, "com/ymt360/app/pd/weex/fragment/WeexFragment");
        }
        renderWeex();
    }

    /**
     * Set by onRenderSuccess; never cleared here, not even by a re-render.
     */
    private boolean renderSucceeded;

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

        Log.infoTagged("weex exception", "errcode:" + errCode + ";err_msg:" + msg, "com/ymt360/app/pd/weex/fragment/WeexFragment");


        // Only failures before the first success are reported, as white-page errors with the
        // config attached.
        if (!renderSucceeded && pageConfig != null) {
            renderPending = true;
            Log.infoTagged("weex_page", "页面渲染失败，" + msg, "com/ymt360/app/pd/weex/fragment/WeexFragment");

            /**
             * 加入一个环境信息
             */
            String appendix = "";
            // For error -1001 the report gets each libweex* file under app_plugin_so, next to the
            // app's files directory, with its size, or a note that the directory is missing.
            if ("-1001".equals(errCode)) {
                //附加so库信息
                String dir = BaseYMTApp.getInstance().getFilesDir().getParentFile().getAbsolutePath() + File.separator + "app_plugin_so" + File.separator;
                File file = new File(dir);
                if (!file.exists()) {
                    appendix = dir + " path not exits!";
                } else {
                    File[] files = file.listFiles();
                    for (File soFile : files) {
                        if (soFile != null && soFile.getName().startsWith("libweex")) {
                            appendix += "#soname : " + soFile.getName() + ",size : " + soFile.length() + "#";
                        }
                    }
                }
            }
            WeexStatUtil.getInstance().trackWhitePageError(pageConfig, errCode, msg + appendix);
        }

        if (analyzerDelegate != null) {
            analyzerDelegate.onException(instance, errCode, msg);
        }
        BaseYMTApp.getInstance().getMainHandler().post(new WeexFragment$8(this));

        // Codes shaped "type|code" are split. For "2|-1002", codeType is "2" and errMsg is
        // "-1002". Type "1" takes no fail-view or fallback action; any other type shows the fail
        // view without a fallback_url, or jumps and finishes when standalone.
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|")) {
            String[] errorInfo = errCode.split("\\|");
            String errMsg = errorInfo[1];
            //错误类型|错误码
            String codeType = errCode.substring(0, errCode.indexOf("|"));
            if (TextUtils.equals("1", codeType)) {
                StringBuilder errorInfoSb = new StringBuilder();
                errorInfoSb.append("codeType:");
                errorInfoSb.append(codeType);
                errorInfoSb.append("\n");
                errorInfoSb.append(" errCode:");
                errorInfoSb.append(errMsg);
                errorInfoSb.append("\n");
                errorInfoSb.append(" ErrorInfo:");
                errorInfoSb.append(msg);
            } else {
                if (pageConfig != null) {
                    if (TextUtils.isEmpty(pageConfig.fallback_url)) {
                        showRenderFail();
                    } else {
                        if (standAlonePage) {
                            PluginWorkHelper.jump(pageConfig.fallback_url);
                            getAttachActivity().finish();
                        }
                    }
                }
            }
        } else {
            // Plain codes: with a fallback_url, only a standalone page jumps and finishes; without
            // one, the fail view is shown unless the app is in debug mode.
            if (pageConfig != null && !TextUtils.isEmpty(pageConfig.fallback_url)) {
                if (standAlonePage) {
                    PluginWorkHelper.jump(pageConfig.fallback_url);
                    getAttachActivity().finish();
                }
            } else {
                if (!BaseYMTApp.getInstance().isDebugMode()) {
                    showRenderFail();
                }

            }
        }
    }

    /**
     * Runs after configs change. A page that already has a url keeps it. Otherwise the page is
     * looked up again, the arguments are copied as in onCreate, and it renders; if it is still
     * missing, the user is told and a standalone page finishes.
     */
    public void onWeexConfigsUpdated(ArrayList<WeexConfigEntity> configs) {
        Log.infoTagged("weex_page", "onConfigUpdate", "com/ymt360/app/pd/weex/fragment/WeexFragment");
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.url)) {
            Trace.info("weex_config", "weex page notice configs was updated,but this page has an avalible config,so return:", "com/ymt360/app/pd/weex/fragment/WeexFragment");
            return;
        }
        if (getArguments() != null) {
            String pageName = getArguments().getString("page_name");
            WeexConfigEntity config = WeexUpdater.getInstance().getConfig(pageName);
            if (config != null) {
                Log.infoTagged("weex_page", "网络更新配置后找到该页面", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                pageConfig = config;
                for (String key : getArguments().keySet()) {
                    if (!"page_name".equals(key) && !"tabOneId".equals(key) && !"tabTwoId".equals(key) && !"com.cyrotec.app.ymtplugin".equals(key)) {
                        renderParams.put(key, getArguments().get(key));
                    }
                }
                renderParams.put("bundleUrl", pageConfig.url);
                renderWeex();
            } else {
                Log.infoTagged("weex_page", "网络更新配置后，仍然没有该页面，失败", "com/ymt360/app/pd/weex/fragment/WeexFragment");
                Trace.error("weex_config_err", "can not found page_config:" + pageName, "com/ymt360/app/pd/weex/fragment/WeexFragment");
                ToastUtil.show("页面找不到配置，请检查程序的版本是否最新");
                if (standAlonePage) {
                    getAttachActivity().finish();
                }
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
        if (wxInstance != null) {
            wxInstance.onActivityPause();
        }
        if (analyzerDelegate != null) {
            analyzerDelegate.onPause();
        }
        isPaused = false;
    }

    /**
     * 接收event事件
     *
     * @param tagData {tag:"tagName",other:{}}
     *                来自跨页面或者开放平台回调结果
     */
    public void handleRxEvent(Map<String, Object> tagData) {
        Log.infoTagged("weex_rx_event_action", JsonHelper.toJson(tagData), "com/ymt360/app/pd/weex/fragment/WeexFragment");
        if (isPaused) {
            Log.infoTagged("weex_rx_event_action", "return due to paused", "com/ymt360/app/pd/weex/fragment/WeexFragment");
            return;
        }
        String tag = (String) tagData.get("tag");
        if (tagData == null || TextUtils.isEmpty(tag)) {
            return;
        }
        Log.infoTagged("weex_rx_event_action", "params seem to be good", "com/ymt360/app/pd/weex/fragment/WeexFragment");
        if (wxInstance != null) {
            Log.infoTagged("weex_rx_event_action", "instance fire globalevent", "com/ymt360/app/pd/weex/fragment/WeexFragment");

            wxInstance.fireGlobalEventCallback(tag, tagData);
        }
    }


    /**
     * Sets only bundleUrl and no page_name, so onCreate skips config lookup and pageConfig stays
     * null unless the debug-server branch builds one.
     */
    public static Bundle newArguments(String bundleUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", bundleUrl);
        return bundle;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The page always hears visibility changes as isvisibletouser. On becoming visible, a
        // pending or visibly failed render is retried with a fresh instance.
        Map<String, Object> visibleResult = new HashMap<>();
        visibleResult.put("isVisibleToUser", isVisibleToUser);
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("isvisibletouser", visibleResult);
        }
        if (isVisibleToUser) {
            if (renderPending || (mRenderFailView != null && mRenderFailView.getVisibility() == View.VISIBLE)) {
                renderWeex();
            }
        }
    }

    /**
     * Debug-only receiver: the SDK's reload and debug-refresh broadcasts trigger a full renderWeex
     * with a new instance.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (WXSDKInstance.ACTION_INSTANCE_RELOAD.equals(intent.getAction()) || WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
                Log.verboseTagged(TAG, "connect to debug server success", "com/cyrotec/app/pd/weex/fragment/WeexFragment$RefreshBroadcastReceiver");
                renderWeex();
            }
        }
    }

    /**
     * Registered on the attached activity, so unregisterDebugReceiver must run while the same
     * activity is attached.
     */
    private void registerDebugReceiver() {
        refreshReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH);
        intentFilter.addAction(WXSDKInstance.ACTION_INSTANCE_RELOAD);
        getAttachActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    private void unregisterDebugReceiver() {
        if (refreshReceiver != null) {
            getAttachActivity().unregisterReceiver(refreshReceiver);
        }
    }


    private boolean isPaused = true;

    /**
     * 处理热更新调试相关消息
     *
     * @param message
     * @return
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case HOT_REFRESH_CONNECT_START:
                String config_url = pageConfig != null ? pageConfig.url : "";
                if (hotRefreshManager != null) {
                    hotRefreshManager.connect(message.obj.toString(), config_url);
                }
                break;
            case HOT_REFRESH_CONNECT_STOP:
                if (hotRefreshManager != null) {
                    hotRefreshManager.disconnect();
                }
                break;
            case HOT_HOT_REFRESH_CONNECT_ERROR:
                ShadowToast.show(Toast.makeText(getContext(), "hot refresh connect error!", Toast.LENGTH_SHORT));
                break;
            case HOT_REFRESH_REFRESH:
                // Only a visible page applies hot refreshes, so hidden tabs ignore them.
                if (!getUserVisibleHint()) {
                    LogUtil.debug("HOT_REFRESH_REFRESH getUserVisibleHint false");
                    break;
                }
                LogUtil.debug("HOT_REFRESH_REFRESH :" + JsonHelper.toJson(message.obj));
                RefreshEntity entity = (RefreshEntity) message.obj;
                // The refresh must target this page's url exactly; updates for other bundles are
                // ignored.
                if (entity == null || pageConfig == null || !Objects.equals(entity.update_url, pageConfig.url)) {
                    break;
                }
                // An update that carries a template renders into the existing instance with
                // current renderParams; otherwise the page is rebuilt with renderWeex.
                if (wxInstance != null && !TextUtils.isEmpty(entity.new_templete)) {
                    LogUtil.debug("direct render");
                    wxInstance.render(
                            pageConfig.url,
                            entity.new_templete,
                            renderParams,
                            null,
                            WXRenderStrategy.APPEND_ASYNC);
                } else {
                    LogUtil.debug("reload from server");
                    renderWeex();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void sendEvent(String type, Map params) {
        // Generic bridge from the base class to a page global event.
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback(type, params);
        }
    }

    /**
     * 后退键监听，页面正常展示时交给weex处理并返回true
     *
     * @return
     */
    public boolean handleBackPressed() {
        // While the render is pending or the fail view is visible, returns false so the host
        // handles back. Otherwise sends back_pressed and returns true even when no instance
        // exists.
        if (renderPending || (mRenderFailView != null && mRenderFailView.getVisibility() == View.VISIBLE)) {
            return false;
        }
        Map<String, Object> params = new HashMap<>();
        if (wxInstance != null) {
            wxInstance.fireGlobalEventCallback("back_pressed", params);
        }
        return true;
    }


    @Override
    public String getPageName() {
        // Same lazy config lookup as getPageId; returns desc, or a fixed container description
        // when there is no config or no desc.
        if (pageConfig == null && getArguments() != null) {
            String pageName = getArguments().getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                pageConfig = WeexUpdater.getInstance().getConfig(pageName);
            }
        }
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.desc)) {
            return pageConfig.desc;
        } else {
            return "weex容器页|展示weex内容";
        }
    }

    @Override
    public String getAllPageId() {
        return super.getAllPageId();
    }

    @Override
    public String getBusiness() {
        // Resolves the config lazily as in getPageId; returns business only when desc is
        // non-empty, else "".
        if (pageConfig == null && getArguments() != null) {

            String pageName = getArguments().getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                pageConfig = WeexUpdater.getInstance().getConfig(pageName);
            }
        }
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.desc)) {
            return pageConfig.business;
        } else {
            return "";
        }
    }

    @Override
    public long getWeexVersion() {
        // Resolves the config lazily; the version is returned only when desc is non-empty, else 0.
        Bundle bundle = getArguments();
        if (pageConfig == null && bundle != null) {
            String pageName = bundle.getString("page_name");
            if (!TextUtils.isEmpty(pageName)) {
                pageConfig = WeexUpdater.getInstance().getConfig(pageName);
            }
        }
        if (pageConfig != null && !TextUtils.isEmpty(pageConfig.desc)) {
            return pageConfig.ver;
        } else {
            return 0;
        }
    }

    @Override
    public long getWeexRenderTime() {
        // Needs wxInstance, so it is meant for use after onCreateView. When the SDK reports an
        // interaction time it recomputes and stores interactionBase plus that time; otherwise it
        // returns the last stored value, initially 0.
        return wxInstance.getWXPerformance() != null && wxInstance.getWXPerformance().interactionTime != 0 ? interactionTime = interactionBase + wxInstance.getWXPerformance().interactionTime : interactionTime;
    }

    @Override
    public String getPageType() {
        return "weex_fragment";
    }

}
