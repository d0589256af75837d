/*
 * Keeps the purchase channel list and a red-dot flag for the purchase tab in one shared instance.
 * Channel data arrives either from getPurchaseNumber's network fetch or from setData's JSON, and
 * both paths go through applyData, which stores the list and asks doHandler whether any channel
 * flagged red_point still needs a dot. doHandler checks the list against per-channel timestamps
 * stored as JSON in shared preferences under KEY, and clear prunes that stored map. Each update
 * stores the result and posts a "purchase_tab" event.
 */
package com.cyrotec.app.plugin.common.manager;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.entity.PurchaseEntity;
import com.cyrotec.app.plugin.common.entity.ReddotEntity;
import com.cyrotec.app.plugin.common.util.TimeUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseChannelManager {
    public static final String KEY = "purchase_supply_reddot";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last channel list passed to applyData. doHandler and clear return early while it
     * is null or empty.
     */
    public List<PurchaseEntity> data;
    /**
     * Holds the last doHandler result, which this class computes as 0 or 1 despite the long type.
     * It starts at 0.
     */
    private long redNumber;

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created once, when SingletonHolder is first loaded by getInstance, relying on JVM class
         * initialization.
         */
        private static final PurchaseChannelManager instance = new PurchaseChannelManager();
    }

    private PurchaseChannelManager() {
        this.redNumber = 0L;
    }

    public void getPurchaseNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MainPageApi.PurchaseRequest request = new MainPageApi.PurchaseRequest();
        // Fetch failures pass through doOnError to the subscriber's error handler. Responses
        // reporting a status error are dropped by the filter, so redNumber keeps its old value and
        // no event is posted. Responses that pass are reduced to 0 or 1 by extractCount and
        // applied on the Android main thread.
        RxAPIFactory.getRxAPI(this).fetch(request).doOnError(e -> handleRequestError(e)).filter(response -> isStatusOk(response))
                .subscribeOn(Schedulers.io()).map(response -> extractCount(response))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(count -> updateRedNumber(count), e -> handleSubscribeError(e));
    }

    private static Boolean isStatusOk(MainPageApi.PurchaseResponse purchaseResponse) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{purchaseResponse}, null, changeQuickRedirect, true, 5857, new Class[]{MainPageApi.PurchaseResponse.class}, Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        purchaseResponse.isStatusError();
        return !purchaseResponse.isStatusError();
    }

    private Integer extractCount(MainPageApi.PurchaseResponse purchaseResponse) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{purchaseResponse}, this, changeQuickRedirect, false, 5856, new Class[]{MainPageApi.PurchaseResponse.class}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // As a side effect, applyData replaces data, so the fetched list becomes the one that
        // doHandler and clear work on.
        return Integer.valueOf(applyData(purchaseResponse.data));
    }

    private void updateRedNumber(Integer num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 5855, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.redNumber = num.intValue();
        // The posted object is empty and only the "purchase_tab" tag carries meaning; the new
        // value is read through getRedNumber.
        RxEvents.getInstance().post("purchase_tab", new Object());
    }

    private static void handleSubscribeError(Throwable throwable) {
    }

    private static void handleRequestError(Throwable throwable) {
    }

    private int applyData(List<PurchaseEntity> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5848, new Class[]{List.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        this.data = list;
        return doHandler();
    }

    public void setData(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5849, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A parse or handling failure is logged and leaves redNumber unchanged with no event
            // posted. However, data may already have been replaced if the failure came from
            // doHandler.
            this.redNumber = applyData(JsonHelper.fromJsonToList(str, PurchaseEntity[].class));
            RxEvents.getInstance().post("purchase_tab", new Object());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PurchaseChannelManager");
            e.printStackTrace();
        }
    }

    public void checkItemHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5850, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Recomputes from the list already held, without a fetch, and posts the event even
            // when the value is unchanged.
            this.redNumber = doHandler();
            RxEvents.getInstance().post("purchase_tab", new Object());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/PurchaseChannelManager");
            e.printStackTrace();
        }
    }

    public int doHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5851, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<PurchaseEntity> list = this.data;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        String json = AppPreferences.getInstance().getSharedPreferences().getString(KEY, "");
        // An empty stored string means no channel has a recorded time, so any flagged channel
        // yields 1.
        Map reddotMap = (json == null || TextUtils.isEmpty(json)) ? null : JsonHelper.toMap(json, ReddotEntity.class);
        Log.v("zkh", JsonHelper.toJson(reddotMap));
        for (PurchaseEntity purchaseEntity : this.data) {
            if (purchaseEntity.red_point != 1) {
                continue;
            } else if (reddotMap == null) {
                return 1;
            } else {
                // Stored entries are keyed by tag followed directly by name, with no separator. A
                // channel with tag "a" and name "b" looks up "ab", and a missing entry yields 1.
                ReddotEntity reddotEntity = (ReddotEntity) reddotMap.get(purchaseEntity.tag + purchaseEntity.name);
                if (reddotEntity == null) {
                    return 1;
                }
                long time = reddotEntity.time;
                // A flagged channel also counts when its stored time is 0, or when
                // TimeUtil.checkNaturalSecond reports true for that time and the channel's own
                // interval. The first channel that counts returns 1 at once.
                if (TimeUtil.checkNaturalSecond(time, purchaseEntity.interval) || time == 0) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<PurchaseEntity> list = this.data;
        if (list == null || list.isEmpty()) {
            return;
        }
        String json = AppPreferences.getInstance().getSharedPreferences().getString(KEY, "");
        // Nothing has been stored yet, so there is nothing to prune and nothing is written.
        if (json == null || TextUtils.isEmpty(json)) {
            return;
        }
        Map reddotMap = JsonHelper.toMap(json, ReddotEntity.class);
        removeExpired(reddotMap);
        // The pruned map is written back asynchronously by apply; the list in data only decides
        // whether pruning runs at all.
        AppPreferences.getInstance().getSharedPreferences().edit().putString(KEY, JsonHelper.toJson(reddotMap)).apply();
    }

    private void removeExpired(Map<String, ReddotEntity> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 5853, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {
            ReddotEntity reddotEntity = map.get(it.next());
            // Unlike doHandler, expiry here uses the interval saved in each entry. Removal goes
            // through the iterator so the key set can shrink during the loop, and null entries are
            // kept.
            if (reddotEntity != null && TimeUtil.checkNaturalSecond(reddotEntity.time, reddotEntity.interval)) {
                it.remove();
            }
        }
    }

    public long getRedNumber() {
        return this.redNumber;
    }

    public static PurchaseChannelManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5854, new Class[0], PurchaseChannelManager.class);
        return proxy.isSupported ? (PurchaseChannelManager) proxy.result : PurchaseChannelManager.SingletonHolder.instance;
    }
}
