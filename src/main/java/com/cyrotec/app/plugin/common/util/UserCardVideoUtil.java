/*
 * Keeps one shared, paged video list per key so a detail screen can page through the same videos,
 * at the same position, as the list screen it came from. Each key is a user id or the fixed
 * supply_customer_id. For each key it stores the loaded items, a position index, a has-more flag
 * and the first page's response. A post call first checks whether the requested offset lies below
 * the stored index and, if so, answers from the cached items without a request. Otherwise it
 * fetches a page, appends it to the cache, then advances the index and the has-more flag.
 */
package com.cyrotec.app.plugin.common.util;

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

/**
 * 给用户详情页 做的视频列表单例 在翻页等处理时 保持和列表页的索引/列表同步
 */
public class UserCardVideoUtil {
    private UserCardVideoUtil() {
    }

    /**
     * SingletonHolder creates the instance when it is first used, so every caller shares the same
     * four maps.
     */
    public static UserCardVideoUtil getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * Used both as the requested page size and as the length of each slice served from cache; the
     * index advances by this amount after each fetch.
     */
    private static final int PAGE_SIZE = 10;


    /**
     * The index is the offset just past the last fetched page, or the start offset while a fetch
     * is still pending; a post with an offset below it is served from videoCache.
     */
    Map<Long, List<SupplyItemInSupplyListEntity>> videoCache = new HashMap<>();
    Map<Long, Integer> indexCache = new HashMap<>();
    Map<Long, Boolean> hasMoreCache = new HashMap<>();
    Map<Long, UserInfoApi.BaseQuotesFeedsResponse> pageInfoCache = new HashMap<>();

    /**
     * Returns the cached list itself, so later pages show up in it; the empty fallback is a new
     * list that is not stored.
     */
    public List<SupplyItemInSupplyListEntity> getAllVideos(Long id) {


        if (videoCache == null || id == null || videoCache.get(id) == null) {
            return new ArrayList<>();
        } else {
            return videoCache.get(id);
        }
    }

    /**
     * Returns 0 when nothing has been recorded for the key.
     */
    public int getCurrentIndex(Long id) {

        if (indexCache == null || id == null || indexCache.get(id) == null) {
            return 0;
        } else {
            return indexCache.get(id);
        }
    }

    /**
     * Holds only the result of an offset-0 response, so this is null until a first page has
     * loaded.
     */
    public UserInfoApi.BaseQuotesFeedsResponse getBasePageInfo(Long id) {

        if (pageInfoCache == null || id == null || pageInfoCache.get(id) == null) {
            return null;
        } else {
            return pageInfoCache.get(id);
        }
    }

    /**
     * 用户分界面已经获取了一部分数据 缓存
     */


    public void post(int offset, long userId, List<SupplyItemInSupplyListEntity> list, CallBack callBack) {
        // Seeding first lets the following post find the offset inside the cached range and answer
        // without a request.
        cacheVideos(offset, userId, list);

        post(offset, userId, callBack);
    }

    /**
     * Only replaces an entry that already exists, and only with a longer list; list must not be
     * null. Example: 10 cached, 25 given with offset 25, so the list is replaced and the index
     * becomes 25.
     */
    private void cacheVideos(int offset, long userId, List<SupplyItemInSupplyListEntity> list) {
        if (videoCache != null && videoCache.get(userId) != null) {
            if (list.size() > videoCache.get(userId).size()) {
                if (!videoCache.get(userId).isEmpty()) {
                    videoCache.get(userId).clear();
                }
                videoCache.get(userId).addAll(list);
                indexCache.put(userId, offset);
            }
        }

    }

    /**
     * @param offset   想要取的数据起点 (包含这个数据)
     */
    public void post(final int offset, final long userId, CallBack callBack) {
        //处理第一页情况
        if (offset == 0) {
            // Offset 0 always goes to the network and resets has-more, so a key whose pages ran
            // out can be reloaded.
            hasMoreCache.put(userId, true);
        } else if (indexCache != null && indexCache.get(userId) != null && indexCache.get(userId) > offset) {
            //满足在缓存范围内条件
            if (callBack != null && videoCache != null) {
                List<SupplyItemInSupplyListEntity> allVideos = videoCache.get(userId);
                if (allVideos != null && !ListUtil.isEmpty(allVideos) && offset < allVideos.size()) {
                    UserInfoApi.UserCardVideoResponse response = new UserInfoApi.UserCardVideoResponse();
                    // Example: 25 cached items and offset 20 give items 20 to 24; min(30, 25) is
                    // 25, not 30, so next is 0.
                    List<SupplyItemInSupplyListEntity> list = allVideos.subList(offset, Math.min(offset + PAGE_SIZE, allVideos.size()));
                    int next = Math.min(offset + PAGE_SIZE, allVideos.size()) == offset + PAGE_SIZE ? 1 : 0;
                    // The cached page is delivered only if the new response already carries a
                    // result object; otherwise no callback is made.
                    if (response.result != null) {
                        if (response.result.momentList == null) {
                            response.result.momentList = new ArrayList<>();
                        }
                        response.result.momentList = list;
                        response.result.next = next;
                        callBack.requestResponse(response);
                    }
                }
            }

            // The cache-hit path never fetches, even when the callback was not invoked.
            return;
        }

        // A fetch is allowed when has-more is unknown or true; otherwise the caller gets
        // requestFailed.
        if (hasMoreCache != null && (hasMoreCache.get(userId) == null || hasMoreCache.get(userId))) {
            // Setting the index to the offset before the request keeps a repeated post for this
            // offset from counting as a cache hit while the fetch is pending.
            indexCache.put(userId, offset);
            API.fetch(new UserInfoApi.UserCardVideoRequest(offset, PAGE_SIZE, userId, "user_card"), new APICallback<UserInfoApi.UserCardVideoResponse>() {
                @Override
                public void completedResponse(IAPIRequest request, UserInfoApi.UserCardVideoResponse response) {
                    // On a status error, nothing is cached and the caller gets requestFailed.
                    if (response.isStatusError()) {
                        if (callBack != null) {
                            callBack.requestFailed();
                        }
                        return;
                    }

                    if (videoCache == null){
                        videoCache = new HashMap<>();
                    }
                    // The per-key list is first created here, and cacheVideos needs it to exist.
                    if (videoCache.get(userId) == null) videoCache.put(userId, new ArrayList<SupplyItemInSupplyListEntity>());

                    if (videoCache != null && videoCache.get(userId) != null) {
                        // A first-page response replaces the cached items instead of adding to
                        // them.
                        if (offset == 0 && !videoCache.get(userId).isEmpty()) {
                            videoCache.get(userId).clear();
                        }
                    }

                    if (videoCache != null && videoCache.get(userId) != null && response.result != null) {
                        // Pages are appended in the order their responses arrive.
                        videoCache.get(userId).addAll(response.result.momentList);
                    }
                    if (pageInfoCache != null && offset == 0) {
                        pageInfoCache.put(userId, response.result);
                    }
                    // The callback runs before has-more and the index change, so during it
                    // getCurrentIndex still returns the requested offset.
                    if (callBack != null) {
                        callBack.requestResponse(response);
                    }

                    hasMoreCache.put(userId, response.result != null && response.result.next == 1);
                    // Advances by PAGE_SIZE whatever the page held; example: offset 10 makes the
                    // index 20.
                    indexCache.put(userId, offset + PAGE_SIZE);

                }

                @Override
                public void failedResponse(int errorCode, String errorMessage, Header[] headers) {
                    // A failed request leaves the index at the requested offset.
                    super.failedResponse(errorCode, errorMessage, headers);
                    if (callBack != null) {
                        callBack.requestFailed();
                    }
                }
            }, BaseYMTApp.getInstance().getStagPage());
        }else {
            if (callBack != null) {
                callBack.requestFailed();
            }
        }
    }

    public interface CallBack {
        void requestResponse(UserInfoApi.UserCardVideoResponse response);

        void requestFailed();
    }

    private static class SingletonHolder {
        private final static UserCardVideoUtil instance = new UserCardVideoUtil();
    }

    /**
     * Has-more and page info are left as they were for this user.
     */
    public void clear(long userId) {
        indexCache.put(userId, 0);
        if (videoCache != null && videoCache.get(userId) != null) {
            videoCache.put(userId, new ArrayList<SupplyItemInSupplyListEntity>());
        }

    }

    /**
     * Clears indexes and videos for all keys, but leaves has-more and page info in place.
     */
    public void clearAll() {
        indexCache.clear();
        if (videoCache != null) {
            videoCache.clear();
        }

    }

    /**
     * Fixed key under which all supply-detail state is stored, so only one supply list is cached
     * at a time.
     */
    public static final long supply_customer_id = 2000 * -1L;

    //供应详情页视频
    public void setCacheIndexAndVideos(int index, List<SupplyItemInSupplyListEntity> entityList) {
        // The map keeps the given list object, so pages fetched later are appended to that same
        // list.
        if (indexCache != null) {
            indexCache.put(supply_customer_id, index);
        }

        if (videoCache != null) {
            videoCache.put(supply_customer_id, entityList);
        }
    }

    /**
     * Works like the user post but under supply_customer_id, sending both the customer and supply
     * ids; when has-more is false it returns with no callback.
     */
    public void post(final int offset ,long customerId, long supplyId, CallBack callBack) {
        //处理第一页情况
        if (offset == 0) {
            hasMoreCache.put(supply_customer_id, true);
        } else if (indexCache != null && indexCache.get(supply_customer_id) != null && indexCache.get(supply_customer_id) > offset) {
            //满足在缓存范围内条件
            if (callBack != null && videoCache != null && videoCache.get(supply_customer_id) != null) {
                List<SupplyItemInSupplyListEntity> allVideos = videoCache.get(supply_customer_id);
                if (allVideos != null && !ListUtil.isEmpty(allVideos) && allVideos.size() > offset) {
                    UserInfoApi.UserCardVideoResponse response = new UserInfoApi.UserCardVideoResponse();
                    List<SupplyItemInSupplyListEntity> list = allVideos.subList(offset, Math.min(offset + PAGE_SIZE, allVideos.size()));
                    int next = Math.min(offset + PAGE_SIZE, allVideos.size()) == offset + PAGE_SIZE ? 1 : 0;
                    if (response.result != null) {
                        if (response.result.momentList == null) {
                            response.result.momentList = new ArrayList<>();
                        }
                        response.result.momentList = list;
                        response.result.next = next;
                        // A cache hit here also sets has-more back to true.
                        hasMoreCache.put(supply_customer_id, true);

                        callBack.requestResponse(response);
                    }
                }
            }

            return;
        }

        if (hasMoreCache != null && (hasMoreCache.get(supply_customer_id) == null || hasMoreCache.get(supply_customer_id))) {
            indexCache.put(supply_customer_id, offset);
            API.fetch(new UserInfoApi.UserCardVideoRequest(offset, PAGE_SIZE, customerId, supplyId, "supply_detail"), new APICallback<UserInfoApi.UserCardVideoResponse>() {
                @Override
                public void completedResponse(IAPIRequest request, UserInfoApi.UserCardVideoResponse response) {
                    if (response.isStatusError()) {
                        if (callBack != null) {
                            callBack.requestFailed();
                        }
                        return;
                    }

                    if (videoCache == null){
                        videoCache = new HashMap<>();
                    }
                    // Creates the supply list on first success; with offset 0 any existing items
                    // are then cleared.
                    if (videoCache.get(supply_customer_id) == null) videoCache.put(supply_customer_id, new ArrayList<SupplyItemInSupplyListEntity>());


                    if (videoCache != null && videoCache.get(supply_customer_id) != null) {
                        if (offset == 0 && !videoCache.get(supply_customer_id).isEmpty()) {
                            videoCache.get(supply_customer_id).clear();
                        }
                    }

                    if (videoCache != null && videoCache.get(supply_customer_id) != null && response.result != null) {
                        videoCache.get(supply_customer_id).addAll(response.result.momentList);
                    }
                    if (pageInfoCache != null && offset == 0) {
                        pageInfoCache.put(supply_customer_id, response.result);
                    }
                    if (callBack != null) {
                        callBack.requestResponse(response);
                    }

                    hasMoreCache.put(supply_customer_id, response.result != null && response.result.next == 1);
                    // The index moves to offset + PAGE_SIZE after the callback, as in the user
                    // post.
                    indexCache.put(supply_customer_id, offset + PAGE_SIZE);

                }

                @Override
                public void failedResponse(int errorCode, String errorMessage, Header[] headers) {
                    super.failedResponse(errorCode, errorMessage, headers);
                    if (callBack != null) {
                        callBack.requestFailed();
                    }
                }
            }, BaseYMTApp.getInstance().getStagPage());
        }
    }
}
