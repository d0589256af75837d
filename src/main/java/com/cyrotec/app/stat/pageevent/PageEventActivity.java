/*
 * Base activity that records page-visit statistics and passes "stag" tag strings from page to
 * page. On creation it reads the incoming stag from the intent. It copies the previously current
 * activity's page name, id and ref_ext into lastPage, using reflection for Weex and Flutter hosts.
 * It then registers itself with StagManager and as the app's current activity. onResume and
 * onPause bracket a timed visit reported to YMTClickAgent and YMTPageLogUtil, and page identity
 * prefers the attached pageEventFragment's values over the activity's own. Outgoing intents get
 * this page's jump stag merged in through startActivityForResult.
 */
package com.cyrotec.app.stat.pageevent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.APIFetch;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.YMTClickAgent;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.ymtinternal.YMTPageLogUtil;
import com.cyrotec.app.stat.ymtinternal.entity.PageInfoEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面事件统计
 * 如果一个页面包含多个 fragment，需要更细的页面统计划分，则 fragment 继承于 PageEventFragment
 */
public abstract class PageEventActivity extends FragmentActivity implements ScreenAutoTracker, IYmtPage {

    /**
     * Fragment whose page identity takes precedence; when non-null, the sub-name, sub-id,
     * sub-ref_ext and stag getters delegate to it. Cleared in onDestroy.
     */
    public PageEventFragment pageEventFragment;
    /**
     * Stamped in pageStart and read by pageEnd; zero means no start was recorded, so pageEnd logs
     * an error instead of reporting a duration.
     */
    public long page_event_start_time = 0;//计时的开始时间

    /**
     * Filled in onCreate from the activity that was current before this one; stays an empty entity
     * when that activity is not a PageEventActivity.
     */
    private PageInfoEntity lastPage = new PageInfoEntity();//上级页面的信息

    //每次startActivity时需要把 stag 放入到intent中
    public String pre_stag = "";//来源stag
    /**
     * Accumulated by putMergeStag and reset to empty by onNewIntent.
     */
    public String merge_stag = "";//调用时候的stag
    /**
     * Set by putMergeStag and cleared by onNewIntent; getJumpStag combines it with merge_stag to
     * decide whether anything is forwarded.
     */
    boolean has_api;//本页面加载时是否调用过api

    /**
     * Set in onCreate; the first focus gain turns it into renderTime and then zeroes it, so later
     * focus changes do not measure again.
     */
    public long renderStart;//开始渲染时间
    public long renderTime = 0;//渲染耗时

    /**
     * Lazily filled and cached by getPageInfo, either from the class annotation or a synthesized
     * instance.
     */
    PageInfo pageInfo;

    /**
     * Field initializer, so it runs during construction with this activity as the argument, before
     * onCreate.
     */
    protected APIFetch api = APIFactory.getApiInstance(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stamped before super.onCreate so the measured render time covers the superclass and
        // subclass setup as well.
        renderStart = System.currentTimeMillis();
        // Re-armed on each creation so getRenderTime hands out renderTime once.
        recordLoadTime = true;
        super.onCreate(savedInstanceState);
        Log.i("activityChange", getLogPageName() + " onCreate");

        // The stag extra is normally written by the launching page's resolveStagIntent.
        if (getIntent().hasExtra("stag")) {
            pre_stag = getIntent().getStringExtra("stag");
        }

        // Matched by fully qualified class-name strings, so moving or renaming those classes stops
        // this reset from applying.
        if (PageEventActivity.this.getClass().getName().equals("com.cyrotec.app.mass.activity.SplashActivity")
                || PageEventActivity.this.getClass().getName().equals("com.cyrotec.app.mass.ymt_main.activity.MainActivity")) {
            pre_stag = "";//防止返回时，跳转老的stag
        }

        // Must be read before setCurrentActivity(this) at the end of onCreate; afterwards it would
        // return this activity itself.
        Activity activity = BaseYMTApp.getInstance().getCurrentActivity();
        if (activity instanceof PageEventActivity) {
            PageEventActivity lastActivity = (PageEventActivity) activity;
            lastPage = new PageInfoEntity();
            // Hosts are recognized by simple class name only, so no compile-time reference to
            // those classes is needed.
            if ("WXPageActivity".equals(lastActivity.getClass().getSimpleName())) {//从 Weex 页面进入
                lastPage.page_name = lastActivity.getAllPageName();
                // getDeclaredMethod finds only methods declared on the host class itself, not
                // inherited ones; if lookup or invocation fails, pageName stays "" and the ids
                // fall back to getAllPageId.
                Method getWeexPageName = null;
                try {
                    getWeexPageName = lastActivity.getClass()
                            .getDeclaredMethod("getWeexPageName");
                } catch (NoSuchMethodException e) {
                    LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                    e.printStackTrace();
                }

                String pageName = "";
                if (getWeexPageName != null) {
                    try {
                        pageName = (String) getWeexPageName.invoke(lastActivity);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                        e.printStackTrace();
                    }
                }
                // Example: if getWeexPageName returns "detail", page_id is "detail" and
                // net_page_id is "WEEX$detail"; an empty result gives both the host's
                // getAllPageId.
                lastPage.page_id = TextUtils.isEmpty(pageName) ? lastActivity.getAllPageId() : pageName;
                lastPage.net_page_id = TextUtils.isEmpty(pageName) ? lastActivity.getAllPageId() : "WEEX$" + pageName;//加上前缀区分来源是原生或 weex
                lastPage.ref_ext = lastActivity.getAllRefExt();
            } else if ("FlutterPageActivity".equals(lastActivity.getClass().getSimpleName())) {//从 Flutter 页面进入
                lastPage.page_name = lastActivity.getAllPageName();
                lastPage.page_id = lastActivity.getAllPageId();
                Method methodFlutterStatPage = null;
                try {
                    methodFlutterStatPage = lastActivity.getClass().getDeclaredMethod("getStatPageName");
                } catch (NoSuchMethodException e) {
                    LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                    e.printStackTrace();
                }
                String pageName = "";
                if (methodFlutterStatPage != null) {
                    try {
                        pageName = (String) methodFlutterStatPage.invoke(lastActivity);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                        e.printStackTrace();
                    }
                }
                // Unlike the Weex branch, the prefix is added even when pageName is empty, giving
                // just "FL$", while page_id keeps the host's getAllPageId.
                lastPage.net_page_id = "FL$" + pageName;
                lastPage.ref_ext = lastActivity.getAllRefExt();
            } else {
                lastPage.page_name = lastActivity.getAllPageName();
                lastPage.page_id = lastActivity.getAllPageId();
                lastPage.net_page_id = lastPage.page_id;
                lastPage.ref_ext = lastActivity.getAllRefExt();
            }
        }
        // Exceptions from StagManager are logged and do not interrupt creation.
        bindViewAndStagPage();
        // Done last so lastPage above was taken from the previous activity, not this one.
        BaseYMTApp.getInstance().setCurrentActivity(this);

    }

    /**
     * Starts the main activity class in a fresh task, clearing every activity in the current task,
     * then finishes this one.
     */
    private void startClearLastTask() {
        Intent intent = new Intent();
        intent.setClass(this, BaseYMTApp.getInstance().getMainActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void bindViewAndStagPage() {
        try {
            StagManager.attachPage(getWindow().getDecorView(), this);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
        }
    }

    /**
     * Used for lifecycle log lines; falls back to the full class name when getStatPageName is
     * empty.
     */
    public String getLogPageName() {
        String pageName = getStatPageName();
        if (TextUtils.isEmpty(pageName)) {
            pageName = getClass().getName();
        }
        return pageName;
    }

    /**
     * A non-empty fragment ref_ext wins; otherwise getRefExt, which by default is getStatPageName
     * and may therefore be "".
     */
    @Override
    public String getAllRefExt() {
        String refExt = getSubRefExt();
        if (TextUtils.isEmpty(refExt)) {
            refExt = getRefExt();
        }
        return refExt;
    }

    @Override
    public String getRefExt() {//获取自己的 ref_ext
        return getStatPageName();//页面名称直接作为ref_ext
    }

    /**
     * Same fallback pattern: a non-empty fragment id, otherwise this activity's getPageId.
     */
    @Override
    public String getAllPageId() {
        String subId = getSubPageId();
        if (TextUtils.isEmpty(subId)) {
            subId = getPageId();
        }
        return subId;
    }

    @Override
    public String getPageId() {
        // Every occurrence of the package name is removed, not just a leading one. For package
        // "com.cyrotec.app.mass", "com.cyrotec.app.mass.activity.SplashActivity" becomes
        // ".activity.SplashActivity", keeping the leading dot.
        return getClass().getName().replace(BaseYMTApp.getInstance().getPackageName(), "");//默认取当前页面的类，去掉包名，复写此方法以更换其他取值
    }

    /**
     * Weex and Flutter pages are skipped, so this method leaves their renderTime at 0. Example:
     * onCreate at 1000 ms and first focus at 1350 ms give renderTime 350 and renderStart 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (TextUtils.equals("WXPageActivity", getClass().getSimpleName()) || isFlutterPage()) {
                //不要在此处获取 reder time
            } else {
                if (renderStart > 0) {
                    renderTime = System.currentTimeMillis() - renderStart;
                    renderStart = 0;//只在第一时间获取
                }
            }
        }
    }

    /**
     * Returns the class's PageInfo annotation or, when absent, a synthesized PageInfo cached in
     * the field. Its pageName comes from a PageName annotation or a fixed placeholder, and desc is
     * empty. business and owner are chosen by getAppType codes 0, 20 and 30, with one shared
     * default for any other code.
     */
    private PageInfo getPageInfo() {
        if (pageInfo == null) {
            pageInfo = getClass().getAnnotation(PageInfo.class);
        }
        if (pageInfo == null) {
            pageInfo = new PageInfo() {
                @Override
                public String pageName() {
                    PageName pageName = PageEventActivity.this.getClass().getAnnotation(PageName.class);
                    if (pageName == null)
                        return "无中文名";
                    return pageName.value();
                }

                @Override
                public String desc() {
                    return "";
                }

                @Override
                public String business() {
                    // getAppType is re-read for each comparison, so each branch tests the current
                    // value.
                    if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 0) {
                        return "jishi";
                    } else if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 20) {
                        return "zhuayu";
                    } else if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 30) {
                        return "feige";
                    } else {
                        return "other";
                    }
                }

                @Override
                public String owner() {
                    if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 0) {
                        return "张三";
                    } else if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 20) {
                        return "李四";
                    } else if (BaseYMTApp.getInstance().getConfigProvider().getAppType() == 30) {
                        return "王五";
                    } else {
                        return "赵六";
                    }
                }

                @Override
                public Class<? extends Annotation> annotationType() {
                    return null;
                }
            };
        }
        return pageInfo;
    }

    @Override
    public String getAllPageName() {
        String subName = getSubPageName();
        if (TextUtils.isEmpty(subName)) {
            subName = getPageName();
        }
        return subName;
    }

    /**
     * Lookup order: a non-empty getStatPageName override, then the PageInfo or PageName
     * annotation, then the placeholder.
     */
    @Override
    public String getPageName() {
        if (!TextUtils.isEmpty(getStatPageName())) {
            return getStatPageName();
        }
        return getPageInfo().pageName();
    }

    /**
     * Subclasses override this to name the page; the default "" makes getPageName, getRefExt,
     * getLogPageName and the analytics page name in onResume and onPause fall back.
     */
    public String getStatPageName() {//当类上的注解不满足时，可以从这里获取，没有的时候，直接取类上的注解
        return "";
    }

    public String getSubPageName() {
        if (pageEventFragment != null) {
            return pageEventFragment.getAllPageName();
        } else {
            return "";
        }
    }

    public String getSubPageId() {
        if (pageEventFragment != null) {
            return pageEventFragment.getAllPageId();
        } else {
            return "";
        }
    }

    public String getSubRefExt() {
        if (pageEventFragment != null) {
            return pageEventFragment.getAllRefExt();
        } else {
            return "";
        }

    }

    /**
     * Returns the ref_ext captured from the previous page in onCreate.
     */
    @Override
    public String getLastRefExt() {
        if (lastPage != null) {
            return lastPage.ref_ext;
        } else {
            return "";
        }
    }

    @Override
    public String getLastPageId() {
        if (lastPage != null) {
            return lastPage.page_id;
        } else {
            return "";
        }
    }

    /**
     * Differs from getLastPageId when the previous page was a Weex or Flutter host, where this id
     * carries the WEEX$ or FL$ prefix.
     */
    public String getNetLastPageId() {
        if (lastPage != null) {
            return lastPage.net_page_id;
        } else {
            return "";
        }
    }

    @Override
    public String getLastPageName() {
        if (lastPage != null) {
            return lastPage.page_name;
        } else {
            return "";
        }
    }

    /**
     * Flutter pages skip every stat call here and in onResume. Order reverses onResume: pageEnd,
     * then onPageEnd, then onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isFlutterPage()) {
            pageEnd();
            String pageName = getStatPageName();
            // Same fallback as onResume, so each onPageStart is paired with an onPageEnd of the
            // same name.
            if (TextUtils.isEmpty(pageName)) pageName = getClass().getName();
            YMTClickAgent.onPageEnd(pageName);
            YMTClickAgent.onPause(this);
        }
        Log.i("activityChange", getLogPageName() + " onPause");
    }

    @Override
    public void onResume() {
        // The current activity is updated on every start, restart and resume, so after returning
        // to this page it again becomes the lastPage source for the next page created.
        BaseYMTApp.getInstance().setCurrentActivity(this);
        super.onResume();
        Log.i("activityChange", getLogPageName() + " onResume");
        if (!isFlutterPage()) {
            YMTClickAgent.onResume(this);
            String pageName = getStatPageName();
            if (TextUtils.isEmpty(pageName)) pageName = getClass().getName();
            YMTClickAgent.onPageStart(pageName);
            pageStart();
        }

    }

    @Override
    public void onStart() {
        BaseYMTApp.getInstance().setCurrentActivity(this);
        super.onStart();
        Log.i("activityChange", getLogPageName() + " onStart");

    }

    @Override
    public void onRestart() {
        BaseYMTApp.getInstance().setCurrentActivity(this);
        super.onRestart();

    }


    /**
     * Logs the page id, stamps the start time that pageEnd later subtracts, then notifies
     * YMTPageLogUtil.
     */
    private void pageStart() {
        com.cyrotec.app.log.codelog.Log.infoTagged("[page_event]", getPageId() + " start",
                "com/ymt360/app/stat/pageevent/PageEventActivity");
        page_event_start_time = System.currentTimeMillis();
        YMTPageLogUtil.getInstance().onPageEnter(this);
    }

    @Override
    public void finish() {
        super.finish();
        Log.i("activityChange", getLogPageName() + " finish");

    }

    /**
     * Example: started at 5000 ms and paused at 8200 ms gives 3200 ms passed to onPageExit. Any
     * exception is caught and logged so it does not propagate out of onPause.
     */
    private void pageEnd() {
        try {
            com.cyrotec.app.log.codelog.Log.infoTagged("[page_event]", getPageId() + " end",
                    "com/ymt360/app/stat/pageevent/PageEventActivity");
            if (page_event_start_time == 0) {
                Trace.error("pageName error has no start", getClass().toString(),
                        "com/ymt360/app/stat/pageevent/PageEventActivity");
                return;
            }
            YMTPageLogUtil.getInstance().onPageExit(this, System.currentTimeMillis() - page_event_start_time);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
        }
    }

    @Override
    public String getBusiness() {
        return getPageInfo().business();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("activityChange", getLogPageName() + " onStop");

    }

    @Override
    public void onDestroy() {
        // Dropped first so the stag and page getters stop delegating to the fragment during
        // teardown.
        pageEventFragment = null;
        Activity currentActivity = BaseYMTApp.getInstance().getCurrentActivity();
        // Cleared only if still this activity, so destroying a background page does not wipe a
        // newer current page.
        if (this == currentActivity) {
            BaseYMTApp.getInstance().setCurrentActivity(null);
        }
        try {
            // Unregisters from StagManager and cancels API requests associated with this activity;
            // failures are logged and super.onDestroy still runs.
            StagManager.removePage(this);
            API.cancel2(this);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
            e.printStackTrace();
        }
        super.onDestroy();
        Log.i("activityChange", getLogPageName() + " onDestroy");

    }

    @Override
    public void onDetachedFromWindow() {
        // peekDecorView returns the existing decor view without creating one, unlike getDecorView.
        StagManager.removeView(getWindow().peekDecorView());
        super.onDetachedFromWindow();
    }


    @Override
    public void onAttachedToWindow() {
        // Attaches again on every window attach, in addition to the attach made in onCreate.
        StagManager.attachPage(getWindow().getDecorView(), this);
        super.onAttachedToWindow();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        resolveStagIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent.hasExtra("stag")) {
            pre_stag = intent.getStringExtra("stag");
        }

        if (this.getClass().getName().equals("com.cyrotec.app.mass.activity.SplashActivity")
                || this.getClass().getName().equals("com.cyrotec.app.mass.ymt_main.activity.MainActivity")) {
            pre_stag = "";//防止返回时，跳转老的stag
        }
        merge_stag = "";
        has_api = false;
        super.onNewIntent(intent);
    }

    //获取所有stag，这个会合并所有的fragment和activity合并的信息
    @Override
    public String getCurrentAllStag() {//fragment的时候，用包含fragment的stag，其他情况用自己的stag
        // With a fragment attached, the fragment's own getMyStag is returned, not the activity's.
        if (pageEventFragment != null) {
            return getSubAllStag();
        } else {
            return getMyStag();
        }
    }

    /**
     * 获取自己需要往下一个页面带的标签信息
     */
    public String getAllJumpStag() {
        if (pageEventFragment != null) {
            return pageEventFragment.getJumpStag();
        } else {
            return getJumpStag();
        }
    }

    /**
     * 获取自己需要往下一个页面带的标签信息
     */
    public String getJumpStag() {//如果自身收到了api，则本页面会往下传递
        // Once an API call was made and contributed no stag, nothing is forwarded. Example:
        // has_api true and merge_stag "" return ""; has_api false returns the merged pre_stag.
        if (has_api && TextUtils.isEmpty(merge_stag)) {
            return "";
        } else {
            return getMyStag();
        }
    }

    //获取自己的stag
    @Override
    public String getMyStag() {
        // The incoming stag goes first and the API-derived stag second.
        return StagManager.mergeStags(pre_stag, merge_stag);
    }


    /**
     * 获取所有子fragment和自己 stag汇总出来的stag
     */
    public String getSubAllStag() {
        if (pageEventFragment != null) {
            return pageEventFragment.getMyStag();
        } else {
            return "";
        }
    }

    String getMerge_stag() {
        return merge_stag;
    }

    String getPre_stag() {
        return pre_stag;
    }

    @Override
    public void putMergeStag(String stag) {
        // Each call merges the new stag after the accumulated one and marks the page as having
        // called an API, even when stag is empty.
        merge_stag = StagManager.mergeStags(merge_stag, stag);
        has_api = true;
    }

    @Override
    public IStagPage getCurrentStagPage() {
        // The fragment, when attached, acts as the stag page in place of the activity.
        return pageEventFragment != null ? pageEventFragment : this;
    }

    @Override
    public String getApiTag() {
        // Object's identity string unless a subclass overrides toString.
        return toString();
    }

    //插入内部的stag信息，如果不是替换，则在后面紧接着引入本页面的stag信息
    public void resolveStagIntent(Intent intent) {
        // When ist_replace is "1", the intent's stag extra is left as given; otherwise this page's
        // jump stag is merged in front of it, and a missing extra passes null to mergeStags.
        if (!intent.hasExtra("ist_replace") || !"1".equals(intent.getStringExtra("ist_replace")))
            intent.putExtra("stag", StagManager.mergeStags(getAllJumpStag(), intent.getStringExtra("stag")));
    }

    /**
     * Starts true and is re-armed in onCreate.
     */
    private boolean recordLoadTime = true;//只记录第一次的加载时间

    //获取本页面加载时长
    @Override
    public long getRenderTime() {
        // Example: the first call after a 350 ms render returns 350 and later calls return 0; a
        // call made before the first focus returns 0 and still consumes the flag.
        if (recordLoadTime) {
            recordLoadTime = false;//只在第一次获取
            return renderTime;
        }
        return 0L;
    }

    @Override
    public long getWeexRenderTime() {
        return 0L;
    }

    @Override
    public long getWeexVersion() {
        return 0L;
    }

    public boolean isFlutterPage() {
        return false;
    }

    @Override
    public String getScreenUrl() {
        return getAllPageId();
    }

    @Override
    public String getPageType() {
        return "native";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // $screen_name and page_name both carry getAllPageName, title carries the ref_ext, and
        // referer the previous page's name.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", getAllPageName());
        properties.put("c_page", getAllPageId());
        properties.put("page_name", getAllPageName());
        properties.put("title", getAllRefExt());
        properties.put("referer", getLastPageName());
        parseBaseStagFromString(properties, this);//解析基础 stag 字段
        return properties;
    }

    /**
     * Expects getMyStag to be JSON object text and copies only seven keys. Channel and type keys
     * are copied as strings, while id, position and related id go through getLong, which also
     * accepts numeric strings. A key whose value fails conversion is logged and skipped while the
     * others continue, and text that is not valid JSON copies nothing. Example:
     * {"st_channel":"home","st_id":"12","x":1} adds st_channel "home" and st_id 12 and ignores x.
     */
    public static void parseBaseStagFromString(JSONObject properties, IYmtPage target) {
        if (TextUtils.isEmpty(target.getMyStag())) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(target.getMyStag());
            Iterator iterator = jo.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                switch (key) {
                    case "st_channel":
                    case "st_channel_l2":
                    case "st_channel_l3":
                    case "st_type":
                        String value = jo.getString(key);
                        if (value == null) {
                            value = "";
                        }
                        properties.put(key, value);
                        break;
                    case "st_id":
                    case "st_pos":
                    case "st_related_id":
                        try {
                            long longValue = jo.getLong(key);
                            properties.put(key, longValue);
                        } catch (NumberFormatException | JSONException e) {
                            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
            e.printStackTrace();
        }
    }
}
