/*
 * Records advert display and click events as AdTrackData stamped with the current time, and sends
 * them to the server either in batches or one at a time. cacheTrack and cacheTrackData queue
 * events in a static list on a new thread, under the list's own lock. Once ten or more events are
 * queued, they are uploaded synchronously, and the list is cleared only if the upload succeeds;
 * flushCache uploads whatever is queued. sendTrack sends one event asynchronously and writes it to
 * the local database through AdvertLogDaoImpl if the request fails or the status is nonzero.
 */
package com.cyrotec.app.stat;

import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.stat.ymtinternal.api.StatApi;
import com.cyrotec.app.stat.ymtinternal.database.AdvertLogDaoImpl;
import com.cyrotec.app.stat.ymtinternal.entity.AdTrackData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 统计广告曝光和点击打开率的一些工具函数
 */
public class AdvertTrackUtil {

    /**
     * Codes stored in AdTrackData.type: 1 means the ad was shown on a page, 2 means it was
     * clicked.
     */
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CLICK = 2;

    /**
     * A queue of this many events triggers an upload.
     */
    private static final int BATCH_SIZE = 10;
    /**
     * Once 100 events are queued, new ones are dropped until a successful upload empties the list.
     */
    private static final int MAX_CACHE_SIZE = 100;
    private static AdvertTrackUtil instance;
    public static final Object LOCK = new Object();

    /**
     * 单例方法
     */
    public static AdvertTrackUtil getInstance() {
        // Created on the first call and returned on every later call.
        if (instance == null) {
            instance = new AdvertTrackUtil();
        }

        return instance;
    }

    /**
     * 得到一个AdTrackData对象
     *
     * @param ad_id - 跟踪的广告id
     * @param type  - 事件的类型，1为广告在某个页面被展示，2为点击了广告
     * @param attr  - 类别 展示的页面
     * @return 封装好的跟踪事件内容
     */
    public AdTrackData createAdTrackData(long ad_id, int type, String attr) {
        return createAdTrackData(ad_id, type, attr, 0);
    }

    /**
     * The timestamp is taken now, when the event is created, not when it is uploaded; the
     * three-argument overload passes a duration of 0.
     */
    public AdTrackData createAdTrackData(long ad_id, int type, String attr, long duration) {
        AdTrackData data = new AdTrackData();
        data.ad_id = ad_id;
        data.type = type;
        data.attr = attr;
        data.ts = System.currentTimeMillis();
        data.duration = duration;

        return data;
    }

    /**
     * 用于将一个对象缓存起来，然后批量跟进广告显示或者点击效果
     *
     * @param ad_id - 跟踪的广告id
     * @param type  - 事件的类型，1为广告在某个页面被展示，2为点击了广告
     * @param attr  - 类别,显示的页面
     */
    public void cacheTrack(long ad_id, int type, String attr) {
        cacheTrackData(createAdTrackData(ad_id, type, attr));
    }

    /**
     * @param ad_id    - 跟踪的广告id
     * @param type     - 事件的类型，1为广告在某个页面被展示，2为点击了广告
     * @param attr     - 类别,显示的页面
     * @param duration - 持续的时间
     */
    public void cacheTrack(long ad_id, int type, String attr, long duration) {
        cacheTrackData(createAdTrackData(ad_id, type, attr, duration));
    }

    /**
     * 将数据缓存
     */
    public void cacheTrackData(final AdTrackData data) {
        // Runs the block on a fresh thread so the caller never waits; the empty subscribe() starts
        // it.
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                synchronized (pendingData) {
                    if (pendingData.size() < MAX_CACHE_SIZE) { //超过最大缓存数量时，新的数据会被丢弃
                        pendingData.add(data);
                    }
                    // The check comes after the add: with 9 queued, the 10th add reaches 10 and
                    // uploads while still holding the lock. If the upload fails, the list stays at
                    // 10 or more, so every later add retries.
                    if (pendingData.size() >= BATCH_SIZE) {
                        uploadPendingData();
                    }
                }
            }

        }).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * 在合适的时机调用，以便给一些可能存在的落单数据发送到服务器
     */
    public void flushCache() {
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Takes the same lock as cacheTrackData, so a flush cannot interleave with an add.
                synchronized (pendingData) {
                    uploadPendingData();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Shared by every instance and guarded by synchronizing on the list itself; callers of
     * uploadPendingData hold that lock.
     */
    static List<AdTrackData> pendingData = new ArrayList<AdTrackData>();

    /**
     * 把缓存了的数据上传到服务器
     */
    final void uploadPendingData() {
        List<AdTrackData> pendingData = AdvertTrackUtil.pendingData;
        if (pendingData != null && pendingData.size() != 0) {
            StatApi.AdTrackRequest request = new StatApi.AdTrackRequest(AdvertTrackUtil.pendingData);
            // Blocking call; the calling thread waits for the server's reply.
            StatApi.AdTrackResponse response = API.fetchSync(request, "");

            // A null or error response leaves the events queued for the next upload attempt.
            if (response != null && !response.isStatusError()) {
                AdvertTrackUtil.pendingData.clear();
            }
        }
    }

    /**
     * 立即上传单条数据，失败时存入数据库
     */
    public void sendTrackData(final AdTrackData data) {
        // A one-element list so that the batch request type can carry a single event.
        final List<AdTrackData> pendingList = new ArrayList<>();
        pendingList.add(data);
        StatApi.AdTrackRequest request = new StatApi.AdTrackRequest(pendingList);
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleResponse(request, (StatApi.AdTrackResponse) response);
            }

            public void handleResponse(IAPIRequest request, StatApi.AdTrackResponse response) {
                // Only status 0 counts as success; anything else saves the event to the database
                // on a background thread.
                if (response != null && response.getStatus() == 0) {
                    pendingList.clear();
                } else {
                    Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            new AdvertLogDaoImpl().insertAdTrackData(data);
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe();
                    pendingList.clear();
                }
            }

            @Override
            public void failedResponse(int status, String errorString, Header[] headers) {
                Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        new AdvertLogDaoImpl().insertAdTrackData(data);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe();
                // After scheduling the database insert, the default failure handling still runs.
                super.failedResponse(status, errorString, headers);
            }
        }, "");
    }

    /**
     * Sends immediately and bypasses the batching queue.
     */
    public void sendTrack(long ad_id, int type, String attr) {
        sendTrackData(createAdTrackData(ad_id, type, attr));
    }

    public void sendTrack(long ad_id, int type, String attr, long duration) {
        sendTrackData(createAdTrackData(ad_id, type, attr, duration));
    }
}
