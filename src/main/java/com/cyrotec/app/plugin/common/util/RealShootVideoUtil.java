/*
 * Keeps paged video lists per onlyKey in one shared instance, fetching PAGE_SIZE entries at a
 * time. post either serves a page from the cached list, when the requested start is below the
 * key's current index, or sends a UserCardVideoRequest. On success the response is appended to the
 * key's list, the first page's result is stored as base page info, and the has-more flag and next
 * index are updated. The getters read these maps with defaults, and clear resets a key's index and
 * list.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.plugin.common.api.UserInfoApi;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class RealShootVideoUtil {
    /**
     * Each proxy check in this class reads this field; when a check reports isSupported, the
     * method returns the proxy result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Entries for each key, appended in fetch order, so the entry for start index n sits at list
     * position n.
     */
    Map<String, List<SupplyItemInSupplyListEntity>> videoLists = new HashMap<>();
    /**
     * Start of the next page to fetch for each key. It is set to startIndex before a request and
     * to startIndex + PAGE_SIZE after a successful one.
     */
    Map<String, Integer> currentIndexes = new HashMap<>();
    /**
     * A missing entry counts as true in post, so a key's first request is always sent.
     */
    Map<String, Boolean> hasMoreFlags = new HashMap<>();
    Map<String, UserInfoApi.BaseQuotesFeedsResponse> basePageInfos = new HashMap<>();
    /**
     * Both the request size and the slice size for cached pages.
     */
    private static final int PAGE_SIZE = 10;
    private RealShootVideoUtil() {
    }

    public static RealShootVideoUtil getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7624, new Class[0], RealShootVideoUtil.class);
        if (proxy.isSupported) {
            return (RealShootVideoUtil) proxy.result;
        }
        // The instance is built when SingletonHolder is first initialized, which the JVM does
        // once, on first access.
        return SingletonHolder.INSTANCE;
    }

    public List<SupplyItemInSupplyListEntity> getAllVideos(String onlyKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onlyKey}, this, changeQuickRedirect, false, 7625, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns the cached list object itself, so callers see later appends. An unknown or null
        // key gets a fresh empty list instead of null.
        if (videoLists == null || onlyKey == null || videoLists.get(onlyKey) == null) {
            return new ArrayList<>();
        }
        return videoLists.get(onlyKey);
    }

    public int getCurrentIndex(String onlyKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onlyKey}, this, changeQuickRedirect, false, 7626, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Defaults to 0 for unknown or null keys.
        if (currentIndexes == null || onlyKey == null || currentIndexes.get(onlyKey) == null) {
            return 0;
        }
        return currentIndexes.get(onlyKey);
    }

    public UserInfoApi.BaseQuotesFeedsResponse getBasePageInfo(String onlyKey) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{onlyKey}, this, changeQuickRedirect, false, 7627, new Class[]{String.class}, UserInfoApi.BaseQuotesFeedsResponse.class);
        if (proxy.isSupported) {
            return (UserInfoApi.BaseQuotesFeedsResponse) proxy.result;
        }
        if (basePageInfos == null || onlyKey == null || basePageInfos.get(onlyKey) == null) {
            return null;
        }
        return basePageInfos.get(onlyKey);
    }

    //定向取下10条
    public void post(int startIndex, long star_id, String onlyKey, String source, final CallBack callBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(startIndex), new Long(star_id), onlyKey, source, callBack}, this, changeQuickRedirect, false, 7628, new Class[]{Integer.TYPE, Long.TYPE, String.class, String.class, CallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start 0 is a refresh: the flag is reset so the request is sent even after an earlier
        // page reported no more.
        if (startIndex == 0) {
            hasMoreFlags.put(onlyKey, true);
        } else {
            //证明现在有缓存的
            if (currentIndexes != null && currentIndexes.get(onlyKey) != null && currentIndexes.get(onlyKey) > startIndex) {
                if (callBack != null && videoLists != null) {
                    List<SupplyItemInSupplyListEntity> currentList = videoLists.get(onlyKey);
                    if (currentList != null && !ListUtil.isEmpty(currentList) && startIndex < currentList.size()) {
                        UserInfoApi.UserCardVideoResponse response = new UserInfoApi.UserCardVideoResponse();
                        response.result.momentList = currentList.subList(startIndex, Math.min(startIndex + PAGE_SIZE, currentList.size()));
                        response.result.next = Math.min(startIndex + PAGE_SIZE, currentList.size()) == startIndex + PAGE_SIZE ? 1 : 0;
                        callBack.requestResponse(response);
                    }
                }
                // Returns without a request even when no page could be sliced, and then no
                // callback runs.
                return;
            }
        }
        // When the flag is false, nothing is sent and the callback is never called.
        if (hasMoreFlags != null && (hasMoreFlags.get(onlyKey) == null || hasMoreFlags.get(onlyKey))) {
            // Stored before the request, so if the fetch fails the index stays at startIndex. A
            // later post with the same start then misses the cache and fetches again.
            currentIndexes.put(onlyKey, startIndex);
            UserInfoApi.UserCardVideoRequest userCardVideoRequest = new UserInfoApi.UserCardVideoRequest(startIndex, PAGE_SIZE, star_id, source);
            API.fetch(userCardVideoRequest, new APICallback<UserInfoApi.UserCardVideoResponse>() {
                @Override
                public void completedResponse(IAPIRequest iapiRequest, UserInfoApi.UserCardVideoResponse response) {
                    if (PatchProxy.proxy(new Object[]{iapiRequest, response}, this, changeQuickRedirect, false, 7630, new Class[]{IAPIRequest.class, UserInfoApi.UserCardVideoResponse.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On a status error only requestFailed runs.
                    if (!response.isStatusError()) {
                        //存储数据
                        if (videoLists == null) {
                            videoLists = new HashMap<>();
                        }
                        if (videoLists.get(onlyKey) == null) {
                            videoLists.put(onlyKey, new ArrayList<SupplyItemInSupplyListEntity>());
                        }
                        // On a refresh, old entries are dropped before the new page is added, so
                        // list positions again match start indexes.
                        if (videoLists != null && videoLists.get(onlyKey) != null && startIndex == 0 && !videoLists.get(onlyKey).isEmpty()) {
                            videoLists.get(onlyKey).clear();
                        }
                        if (videoLists != null && videoLists.get(onlyKey) != null && response.result != null) {
                            videoLists.get(onlyKey).addAll(response.result.momentList);
                        }
                        // Only the first page's result is kept as base page info.
                        if (basePageInfos != null && startIndex == 0) {
                            basePageInfos.put(onlyKey, response.result);
                        }
                        // requestResponse runs before the flag and index below are updated, so a
                        // post issued from inside it still sees the values from before this page.
                        if (callBack != null) {
                            callBack.requestResponse(response);
                        }
                        // More pages are expected only when the result says next == 1.
                        hasMoreFlags.put(onlyKey, response.result != null && response.result.next == 1 ? true : false);
                        currentIndexes.put(onlyKey, startIndex + PAGE_SIZE);
                    } else if (callBack != null) {
                        callBack.requestFailed();
                    }
                }

                @Override
                public void failedResponse(int i, String s, Header[] headers) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i), s, headers}, this, changeQuickRedirect, false, 7631, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The index is left at startIndex here, so retrying the same start sends a new
                    // request.
                    super.failedResponse(i, s, headers);
                    if (callBack != null) {
                        callBack.requestFailed();
                    }
                }
            }, BaseYMTApp.getInstance().getStagPage());

        }

    }

    public void clear(String onlyKey) {
        if (PatchProxy.proxy(new Object[]{onlyKey}, this, changeQuickRedirect, false, 7629, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The has-more flag and base page info are kept; a following post(0) resets the flag
        // anyway.
        currentIndexes.put(onlyKey, 0);
        if (videoLists != null && videoLists.get(onlyKey) != null) {
            // A new list replaces the old one, so a list already returned by getAllVideos keeps
            // its entries.
            videoLists.put(onlyKey, new ArrayList<SupplyItemInSupplyListEntity>());
        }
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final RealShootVideoUtil INSTANCE = new RealShootVideoUtil();
    }

    /**
     * requestResponse receives either the network response or a response built from a cached
     * slice.
     */
    public interface CallBack {
        void requestResponse(UserInfoApi.UserCardVideoResponse response);

        void requestFailed();
    }
}
