package com.cyrotec.app.component.ymtinternel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.Interceptor.IPageInterceptor;
import com.cyrotec.app.component.router.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面管理 完成页面跳转
 */
public class InternalPageManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "InternalPageManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile InternalPageManager instance;
    /**
     * pageIds whose query parameters are packed into one url_param map instead of separate extras.
     */
    private static final String FLUTTER = "flutter";
    private static final String KRAKEN = "kraken";

    public static InternalPageManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 134, new Class[0], InternalPageManager.class);
        if (result.isSupported)
            return (InternalPageManager) result.result;
        if (instance == null) {
            synchronized (InternalPageManager.class) {
                if (instance == null) {
                    instance = new InternalPageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启页面跳转
     *
     * @param from    来源Activity
     * @param url     页面信息
     * @param reqCode 请求码
     */
    public void startPage(final Activity from, final String url, final int reqCode) {
        if (PatchProxy.proxy(new Object[]{from, url, new Integer(reqCode)}, this, changeQuickRedirect, false, 135, new Class[]{Activity.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // A null source falls back to the provider's current activity; if that is also null, the
        // call is logged and nothing starts.
        Activity currentActivity = from == null ? InternalHolder.getInstance().getActivityProvider().getActivity() : from;
        if (currentActivity == null) {
            InternalHolder.getInstance().getLogger().debug(TAG, "currentActivity is null");
            return;
        }
        String params[] = url.substring(url.indexOf("ymtpage://") + 10)
                .split("\\?");
        String tempParams[] = params[0].split("/");
        String pageId = tempParams[tempParams.length - 1].split(":")[0];
        // Only these two pageIds may be remapped through resolveKey; an empty answer keeps the
        // original id.
        if ("main_page".equals(pageId) || "sub_ymt_main".equals(pageId)) {
            String pageId1 = InternalHolder.getInstance().getActivityProvider().resolveKey(pageId);
            if (!TextUtils.isEmpty(pageId1)){
                pageId = pageId1;
            }
        }
        // An empty class name means no route, so control drops to the not-found report below.
        String className = InternalInfo.getRouter(pageId);
        if (!TextUtils.isEmpty(className)) {
            PageInfo pi = buildPageInfo(params, tempParams, className);
            Intent intent = buildIntent(pi);
            // buildIntent returns null when the PageInfo has no class name, which can happen if an
            // interceptor returns a page without one.
            if (intent == null){
                throw new NullPointerException("intent is null,pageId:" + pi.pageId);
            }
            // startActivityForResult with a negative request code behaves like startActivity,
            // which is how openWebPage's -1 is handled.
            currentActivity.startActivityForResult(intent, reqCode);
            return;
        }

        InternalUtils.reportRouteNotFound(url);
    }

    /**
     * 创建页面信息实例
     *
     * @param params    参数
     * @param tempParams 路径各段
     * @param className 类名
     */
    private PageInfo buildPageInfo(String[] params, String[] tempParams, String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params, tempParams, className}, this, changeQuickRedirect, false, 136, new Class[]{String[].class, String[].class, String.class}, PageInfo.class);
        if (result.isSupported)
            return (PageInfo) result.result;
        PageInfo pi = new PageInfo();

        Map<String, String> argsMap = new HashMap<>();
        // Two pieces means one "?" in the link; three means a second "?" inside the query, which
        // is rejoined before parsing; with more pieces no arguments are parsed.
        if (params.length == 2) {
            // pageName 之后有参数
            argsMap = InternalUtils.parseQueryToMap(params[1]);
        } else if (params.length == 3) {
            argsMap = InternalUtils.parseQueryToMap(params[1] + "?" + params[2]);
        }
        pi.pageId = tempParams[tempParams.length - 1];
        pi.params = argsMap;
        // Any ":" suffix is cut from the pageId; tab numbers are read from the router's class name
        // in buildIntent instead.
        pi.pageId = pi.pageId.split(":")[0];
        if (pi.targetClass == null) {
            fillPageInfo(pi, className);
        }
        // An interceptor may return a replacement PageInfo; null keeps the one built here.
        IPageInterceptor interceptor = InternalHolder.getInstance().getPageInterceptor();
        if (interceptor != null) {
            PageInfo interceptorPage = interceptor.intercept(pi);
            if (interceptorPage != null) {
                return interceptorPage;
            }
        }
        return pi;
    }

    /**
     * 创建/填充页面信息
     *
     * @param pageInfo  页面信息对象
     * @param className 类名
     */
    private void fillPageInfo(final PageInfo pageInfo, final String className) {
        if (PatchProxy.proxy(new Object[]{pageInfo, className}, this, changeQuickRedirect, false, 137, new Class[]{PageInfo.class, String.class}, Void.TYPE).isSupported)
            return;
        String pkgName;
        String simpleClassName;
        String[] classNames;
        Map<String, String> extras = null;
        // The "module/Simple?k=v" form gives package "com.cyrotec.app.mass.module" and class
        // "com.cyrotec.app.mass.module.Simple". Any "?" part becomes extras. Segments after the
        // second "/" are ignored.
        if (className.contains("/")) {
            classNames = className.split("/");
            pkgName = "com.cyrotec.app.mass." + classNames[0];
            simpleClassName = classNames[1];
            if (simpleClassName.contains("?")) {
                String arg[] = simpleClassName.split("\\?");
                if (arg.length > 1 && !TextUtils.isEmpty(arg[1])) {
                    extras = InternalUtils.parseQueryToMap(arg[1]);
                }
            }
            String simpleClass = simpleClassName.split("\\?")[0];
            // A simple name starting with "com" is taken as a full class name and the package
            // prefix is not added.
            if (simpleClass.startsWith("com")) {
                pageInfo.className = simpleClass;
            } else {
                pageInfo.className = pkgName + "." + simpleClass;
            }
            pageInfo.packageName = pkgName;
            pageInfo.extras = extras;
        } else {
            // Without "/", the package is always "com.cyrotec.app.mass". A ":" tab suffix stays on
            // className and is stripped in buildIntent.
            simpleClassName = className.split("\\?")[0];
            if (simpleClassName.startsWith("com")) {
                pageInfo.className = simpleClassName;
            } else {
                pageInfo.className = "com.cyrotec.app.mass." + simpleClassName;
            }
            pageInfo.packageName = "com.cyrotec.app.mass";
            // 如果className中含有？的参数
            if (className.contains("?")) {
                String arg[] = className.split("\\?");
                if (arg.length > 1
                        && !TextUtils.isEmpty(arg[1])) {
                    extras = InternalUtils.parseQueryToMap(arg[1]);
                }
            }
            pageInfo.extras = extras;
        }
    }

    /**
     * 创建Intent
     *
     * @param pageInfo 页面信息
     */
    private Intent buildIntent(PageInfo pageInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageInfo}, this, changeQuickRedirect, false, 138, new Class[]{PageInfo.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        if (!TextUtils.isEmpty(pageInfo.className)) {
            // Example: "com.cyrotec.app.mass.Tabs:1:2" gives class "com.cyrotec.app.mass.Tabs",
            // tabOneId 1 and tabTwoId 2; the suffixes must be integers or parseInt throws.
            String params[] = pageInfo.className.split(":");
            pageInfo.className = params[0];
            int tabOneId = 0;
            int tabTwoId = 0;
            if (params.length == 3) {
                tabOneId = Integer.parseInt(params[1]);
                tabTwoId = Integer.parseInt(params[2]);
            } else {
                if (params.length == 2) {
                    tabOneId = Integer.parseInt(params[1]);
                }
            }
            Intent intent = new Intent();
            // The component always uses the application's own package name, with the full class
            // name from PageInfo.
            intent.setComponent(new ComponentName(InternalHolder.getInstance().getApplication().getPackageName(), pageInfo.className));
            // Router extras are merged into the link parameters only for keys the link does not
            // already have, so values in the link win; null extras are skipped.
            if (pageInfo.extras != null && pageInfo.extras.size() > 0) {
                for (String key : pageInfo.extras.keySet()) {
                    if (pageInfo.params == null) {
                        pageInfo.params = new HashMap<>();
                    }
                    if (!pageInfo.params.containsKey(key)) {
                        String value = pageInfo.extras.get(key);
                        if (value != null) {
                            pageInfo.params.put(key, value);
                        }
                    }
                }
            }
            if (pageInfo.params != null) {
                if (FLUTTER.equals(pageInfo.pageId) || KRAKEN.equals(pageInfo.pageId)) {
                    // Both keys are removed so they are not repeated in url_param; for links from
                    // buildFlutterUrl, url is "kraken".
                    String url = pageInfo.params.remove("url");
                    String stag = pageInfo.params.remove("stag");
                    if (!TextUtils.isEmpty(stag)) {
                        try {
                            // stag is URL-decoded and put as its own extra; a decoding failure is
                            // logged and stag is left out.
                            intent.putExtra("stag", URLDecoder.decode(stag));
                        } catch (Exception e) {
                            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalPageManager");
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("url", url);
                    // Each remaining value is URL-decoded as UTF-8, and "true"/"false" in any
                    // letter case become Boolean; a key with an empty name or an undecodable value
                    // is skipped alone.
                    HashMap<String, Object> url_param = new HashMap<>();
                    for (String key : pageInfo.params.keySet()) {
                        try {
                            String value = URLDecoder.decode(pageInfo.params.get(key), "utf-8");
                            if (!TextUtils.isEmpty(key) && value != null) {
                                if (value.equalsIgnoreCase("true")) {
                                    url_param.put(key, true);
                                } else if (value.equalsIgnoreCase("false")) {
                                    url_param.put(key, false);
                                } else {
                                    url_param.put(key, value);
                                }
                            }
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalPageManager");
                            e.printStackTrace();
                        }
                    }
                    intent.putExtra("url_param", url_param);
                } else {
                    // Same decoding and Boolean conversion as the flutter branch, but each
                    // parameter becomes its own Intent extra.
                    for (String key : pageInfo.params.keySet()) {
                        try {
                            String value = URLDecoder.decode(pageInfo.params.get(key), "utf-8");
                            if (!TextUtils.isEmpty(key) && value != null) {
                                if (value.equalsIgnoreCase("true")) {
                                    intent.putExtra(key, true);
                                } else if (value.equalsIgnoreCase("false")) {
                                    intent.putExtra(key, false);
                                } else {
                                    intent.putExtra(key, value);
                                }
                            }
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalPageManager");
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Both tab ids are always put, 0 when the class name carried no ":" suffix.
            intent.putExtra("tabOneId", tabOneId);
            intent.putExtra("tabTwoId", tabTwoId);
            return intent;
        }
        return null;
    }

    /**
     * 创建当前页面的Intent
     */
    public Intent createIntent(final Context context, final String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 139, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;
        // Same parsing as startPage, but main_page and sub_ymt_main are not remapped and no
        // activity is involved.
        String params[] = url.substring(url.indexOf("ymtpage://") + 10)
                .split("\\?");
        String tempParams[] = params[0].split("/");
        String className = InternalInfo.getRouter(tempParams[tempParams.length - 1].split(":")[0]);
        if (!TextUtils.isEmpty(className)) {
            PageInfo pi = buildPageInfo(params, tempParams, className);
            return buildIntent(pi);
        }
        return null;
    }

}
