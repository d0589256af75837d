/*
 * Tracks which stag page owns each view and builds the JSON stag strings that travel with requests
 * and URLs. Pages register against a view in a shared synchronized map of weak references keyed by
 * the view's toString text. getPageForView climbs the view's parents through that map and falls
 * back to the current activity's page. getStagForView merges a page's stag with the stag held in
 * the view's tag, addStagToRequest writes a stag into a request's JSON body, and writeBackStag
 * reads the stag from a response and gives it back to a page.
 */
package com.cyrotec.app.internet;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.log.APILog;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.AppiumUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StagManager {

    /**
     * Key of a nested object in a response stag; writeBackStag lifts its entries to the top level
     * and then removes it.
     */
    public static final String FST_KEY = "fst";
    public static final String IST_REPLACE_KEY = "ist_replace";
    /**
     * Key under which the stag object sits, both in a request body and in a response body.
     */
    public static final String STAG_KEY = "stag";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View tag id under which a view carries its own stag text, read by getViewTagStag.
     */
    public static final int STAG_TAG_ID = R.id.tavms_stag;

    /**
     * Weak values let a registered page be collected, and removePage drops entries it finds
     * cleared. A lookup only matches while a view's toString text is the same as when it was
     * registered.
     */
    private static Map<String, WeakReference<IStagPage>> stagPages = Collections.synchronizedMap(new HashMap<String, WeakReference<IStagPage>>());

    /**
     * Returns the live map itself, so callers see the registrations and can change them.
     */
    public static Map<String, WeakReference<IStagPage>> getStagPages() {
        return stagPages;
    }

    /**
     * Attaching another page to the same view replaces the earlier one. A null view is ignored,
     * while a null page is stored as an empty reference that lookups skip.
     */
    public static void attachPage(View view, IStagPage page) {
        // When PatchProxy reports the call as supported, the redirected handler runs in place of
        // this body; the same guard opens almost every method here.
        if (PatchProxy.proxy(new Object[]{view, page}, null, changeQuickRedirect, true, 408, new Class[]{View.class, IStagPage.class}, Void.TYPE).isSupported)
            return;
        if (view == null) return;

        stagPages.put(view.toString(), new WeakReference<>(page));
    }

    public static IStagPage getPageForView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 409, new Class[]{View.class}, IStagPage.class);
        if (result.isSupported) {
            return (IStagPage) result.result;
        }

        if (view == null)
            return null;
        // A reference whose page was collected counts as a miss, so the search moves on to the
        // parents.
        WeakReference<IStagPage> weakReference = stagPages.get(view.toString());
        if (weakReference != null && weakReference.get() != null)
            return weakReference.get();
        ViewParent parent = view.getParent();
        // Walks up through parent views only, and stops at the first ViewParent that is not itself
        // a View.
        while (parent != null && parent instanceof View) {
            weakReference = stagPages.get(parent.toString());
            if (weakReference != null && weakReference.get() != null)
                return weakReference.get();
            parent = parent.getParent();
        }
        // No page is registered anywhere up the tree, so the current activity's page is used
        // instead; this may be null.
        return getCurrentStagPage2();


    }


    /**
     * Merges two JSON object strings by copying keys from the second over the first. A second-side
     * value that is an empty string leaves the first side's value in place. For example, first
     * {"a":"1","b":"2"} and second {"b":"","c":3} give {"a":"1","b":"2","c":3}. Going by the code,
     * objViewStag holds the second argument and myObjStag holds the first.
     */
    public static String mergeStags(String viewStag, String mydStag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewStag, mydStag}, null, changeQuickRedirect, true, 410, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // When either side is empty, the other side is returned without parsing, with null turned
        // into an empty string.
        if (TextUtils.isEmpty(viewStag))
            return mydStag == null ? "" : mydStag;
        if (TextUtils.isEmpty(mydStag)) return viewStag == null ? "" : viewStag;

        try {
            JSONObject objViewStag = new JSONObject(mydStag);
            JSONObject myObjStag = new JSONObject(viewStag);
            Iterator<String> iterator = objViewStag.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = objViewStag.get(key);
                // Only a non-empty string is copied. Numbers, booleans, nested objects and JSON
                // null are always copied and replace the first side's value.
                if (value instanceof String) {
                    if (!TextUtils.isEmpty((String) value)) {
                        myObjStag.put(key, objViewStag.get(key));
                    }
                } else {
                    myObjStag.put(key, objViewStag.get(key));
                }
            }

            return NBSJSONObjectInstrumentation.toString(myObjStag);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/internet/StagManager");
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Drops only the registration stored under this view's text; registrations on its parents are
     * left alone.
     */
    public static void removeView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 411, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        if (view != null) {
            stagPages.remove(view.toString());
        }
    }

    /**
     * Removes every registration that points at this page, matched by identity. The same pass also
     * drops entries whose page has already been collected. A null page removes nothing, not even
     * collected entries.
     */
    public static void removePage(IStagPage page) {
        if (PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 412, new Class[]{IStagPage.class}, Void.TYPE).isSupported)
            return;
        if (page != null) {
            Iterator<Map.Entry<String, WeakReference<IStagPage>>> iterator = stagPages.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, WeakReference<IStagPage>> entry = iterator.next();
                if (entry.getValue() == null || entry.getValue().get() == null) {
                    iterator.remove();
                } else if (entry.getValue().get() == page) {
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Adds the stag as a parsed JSON object under the "stag" key of the request's JSON body,
     * starting from an empty object when the body is empty. The stag must be a JSON object string.
     * Otherwise parsing throws, the error is logged and the body keeps its old text.
     */
    public static void addStagToRequest(NetworkRequest request, String stag) {
        if (PatchProxy.proxy(new Object[]{request, stag}, null, changeQuickRedirect, true, 413, new Class[]{NetworkRequest.class, String.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(stag)) {
            try {
                JSONObject jsonObject;
                if (TextUtils.isEmpty(request.param.content)) {
                    jsonObject = new JSONObject();
                } else {
                    jsonObject = new JSONObject(request.param.content);
                }
                // A stag already in the body wins: the new one is only logged, and the body is
                // left unchanged.
                if (jsonObject.has(STAG_KEY)) {
                    APILog.logDebugTransition("stag:addRq", stag.toString() + ">>req:" + request.apiRequest.getClass().getSimpleName());
                    APILog.logInfoTagged("stag:addRq", stag.toString() + ">>req:" + request.apiRequest.getClass().getSimpleName());

                    return;
                }
                jsonObject.put(STAG_KEY, new JSONObject(stag));
                // The body is rewritten as serialized JSON. A body that is not a JSON object never
                // reaches this line, because parsing it above throws.
                request.param.content = NBSJSONObjectInstrumentation.toString(jsonObject);

                AppiumUtil.record("stag_is ", stag);
                APILog.logDebugTransition("stag:addRq", stag.toString() + ">>req:" + request.apiRequest.getClass().getSimpleName());
                APILog.logInfoTagged("stag:addRq", stag.toString() + ">>req:" + request.apiRequest.getClass().getSimpleName());
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/internet/StagManager");
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the response's raw bytes as UTF-8 JSON and gives the page its "stag" value, flattened.
     * For example, a stag {"a":"1","fst":{"b":2}} is passed on as {"a":"1","b":"2"}: each fst
     * entry overwrites a top-level key as a string, and fst itself is removed. When the raw bytes
     * are null, the empty text fails to parse, so the page is not called.
     */
    public static void writeBackStag(DataResponse dataResponse, IStagPage pageInterface) {
        if (PatchProxy.proxy(new Object[]{dataResponse, pageInterface}, null, changeQuickRedirect, true, 414, new Class[]{DataResponse.class, IStagPage.class}, Void.TYPE).isSupported)
            return;
        if (pageInterface == null) return;
        if (dataResponse == null) return;
        try {
            String content = "";
            try {
                if (dataResponse.rawBytes != null) {
                    content = new String(dataResponse.rawBytes, "utf-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            JSONObject jsonObjectPageStag = new JSONObject(content);

            // optString gives an empty string when the key is missing and the text form of the
            // value otherwise. So both a nested object and a string holding JSON are accepted.
            String stag = jsonObjectPageStag.optString(STAG_KEY);
            // A response without a stag clears the page's merged stag with an empty string.
            if (TextUtils.isEmpty(stag)) {
                pageInterface.putMergeStag("");
                return;
            }
            JSONObject stagObj = new JSONObject(stag);

            if (stagObj.has(FST_KEY)) {
                JSONObject stagMerge = stagObj.optJSONObject(FST_KEY);
                // A fst value that is not an object adds nothing, but it is still removed below.
                if (stagMerge != null) {
                    Iterator<String> iter = stagMerge.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        stagObj.put(key, stagMerge.optString(key));
                    }
                }

                stagObj.remove(FST_KEY);
            }
            APILog.logDebugTransition("stag:writeBack", NBSJSONObjectInstrumentation.toString(stagObj) + "req>>" + dataResponse.getLogID());
            APILog.logInfoTagged("stag:writeBack", NBSJSONObjectInstrumentation.toString(stagObj) + "req>>" + dataResponse.getLogID());
            pageInterface.putMergeStag(NBSJSONObjectInstrumentation.toString(stagObj));


        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current page's full stag, or an empty string when the current activity supplies
     * no page.
     */
    public static String getCurrentAllStag2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 415, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (getCurrentStagPage2() != null) {
            return getCurrentStagPage2().getCurrentAllStag();
        }
        return "";
    }


    /**
     * Merges the owning page's stag with the view's own tagged stag through mergeStags. On shared
     * keys, the view's non-empty values win over the page's.
     */
    public static String getStagForView(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 416, new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        IStagPage iStagPage = getPageForView(view);
        String pageStag = iStagPage == null ? "" : iStagPage.getMyStag();
        String viewStag = getViewTagStag(view);
        return mergeStags(pageStag, viewStag);
    }

    public static String getViewTagStag(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 417, new Class[]{View.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (view == null) return "";
        // Any tag object is accepted and turned into text with toString.
        Object tag = view.getTag(STAG_TAG_ID);
        if (tag != null) {
            return tag.toString();
        }

        return "";
    }

    /**
     * If the current activity is itself a stag page, asks it for the page it reports as current.
     * Any other activity, or no activity, gives null.
     */
    private static IStagPage getCurrentStagPage2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 418, new Class[0], IStagPage.class);
        if (result.isSupported) {
            return (IStagPage) result.result;
        }

        if (BaseYMTApp.getInstance().getCurrentActivity() != null &&
                BaseYMTApp.getInstance().getCurrentActivity() instanceof IStagPage) {
            return ((IStagPage) BaseYMTApp.getInstance().getCurrentActivity()).getCurrentStagPage();
        }
        return null;
    }


    public static String getPageApiTag(IStagPage stagPage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stagPage}, null, changeQuickRedirect, true, 419, new Class[]{IStagPage.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (stagPage == null) return "";

        return stagPage.getApiTag();
    }

    /**
     * Puts stag=<stag> into the URL as given, without encoding; a null stag becomes the text
     * "null". When there is a query, the parameter goes first: "a?x=1" becomes "a?stag=S&x=1".
     * When there is only a fragment, it goes before it: "a#f" becomes "a?stag=S#f". Otherwise it
     * is appended: "a" becomes "a?stag=S".
     */
    public static String appendStagParam(String url, String stag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, stag}, null, changeQuickRedirect, true, 420, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(url)) return url;
        String stagParam = "stag=" + stag;
        if (url.contains("?")) {
            // Only the first question mark counts, and a bare "a?" gives "a?stag=S&".
            return url.substring(0, url.indexOf("?") + 1) + stagParam + "&" + url.substring(url.indexOf("?") + 1);
        } else if (url.contains("#")) {
            // String.replace acts on every '#' in the text, not only the first.
            return url.replace("#", "?" + stagParam + "#");
        } else {
            return url + "?" + stagParam;
        }
    }

}
