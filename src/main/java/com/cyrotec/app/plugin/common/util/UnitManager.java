/*
 * Maps integer unit codes to display names, looking first in an in-memory map, then in an MMKV
 * store, then in a built-in table. Each lookup also calls initUnitMap, which fetches the unit list
 * in the background while loading is false and writes each id and name pair into the store.
 * Fetched names do not go into the in-memory map directly; a later getPriceUnit picks them up from
 * the store. One shared instance is reached through getUnitManager.
 */
package com.cyrotec.app.plugin.common.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.plugin.common.api.UnitApi;
import com.cyrotec.app.plugin.common.entity.KeyValueEntity;
import com.cyrotec.app.plugin.common.entity.UnitEntity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

//专门用来管理货品单位
public class UnitManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UnitManager() {

    }

    /**
     * Keyed by the code as a decimal string, e.g. 7 becomes "7", the same form the store keys are
     * written in.
     */
    private HashMap<String, String> unitCache = new HashMap<>();
    /**
     * Stays true while a request is pending and after a successful one, so later calls skip the
     * fetch; only an error or an empty or failed response clears it. It is volatile because the
     * callbacks clear it on the main thread while callers on any thread read it.
     */
    volatile boolean loading = false;
    MMKV store;

    public static UnitManager getUnitManager() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body; every method here starts this way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7932, new Class[0], UnitManager.class);
        if (result.isSupported)
            return (UnitManager) result.result;
        return SingleHolder.instance;
    }

    {
        // Opens the store under a fixed ID in single-process mode; it runs once per instance,
        // before the constructor body.
        store = MMKV.mmkvWithID("ymt_unit_config", MMKV.SINGLE_PROCESS_MODE, null);
    }


    //如果没有，则先返回默认的标准单位，同时后台拉取新的单位映射列表
    public String getPriceUnit(int priceUnitCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(priceUnitCode)}, this, changeQuickRedirect, false, 7933, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported)
            return (String) result.result;

        // Runs on every lookup and returns at once, so a fetch can start even when the code is
        // found in memory, and the result below never waits for it.
        initUnitMap();

        //优先从内存中获取
        if (!TextUtils.isEmpty(unitCache.get(String.valueOf(priceUnitCode)))) {
            return unitCache.get(String.valueOf(priceUnitCode));
        }

        //如果有本地缓存，优先使用本地缓存
        String localStoreUnit = store.decodeString(String.valueOf(priceUnitCode));
        if (!TextUtils.isEmpty(localStoreUnit)) {
            // Copies the stored name into memory so later calls for this code skip the store.
            unitCache.put(String.valueOf(priceUnitCode), localStoreUnit);
            return localStoreUnit;
        }

        // Reached when neither memory nor the store holds a non-empty name, e.g. before the first
        // response arrives, when code 4 yields 吨.
        return getDefaultUnit(priceUnitCode);
    }

    /**
     * The unit as shown after a price or an amount, e.g. "/公斤".
     */
    public String getAreaUnit(int unitCode) {
        // If getPriceUnit returns an empty string, as for a code not in the built-in table, the
        // result is just "/".
        return "/" + getPriceUnit(unitCode);
    }

    public void initUnitMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7934, new Class[0], Void.TYPE).isSupported)
            return;
        //请求远端配置
        if (!loading) {
            // Set before the task starts, so lookups made while the request is pending do not
            // start another. The task runs on the thread pool executor rather than AsyncTask's
            // default serial one.
            loading = true;
            (new AsyncTask() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Object doInBackground(Object[] params) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7937, new Class[]{Object[].class}, Object.class);
                    if (result.isSupported)
                        return result.result;

                    // The task only sets up the subscription and returns null; the response or the
                    // error reaches the callbacks below on the main thread through observeOn.
                    RxAPI.fetch(new UnitApi.UnitsRequest(0L), BaseYMTApp.getInstance().getStagPage())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> onUnitsResponse(response), e -> onUnitsError(e));

                    return null;
                }

                private void onUnitsResponse(UnitApi.UnitsResponse response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7939, new Class[]{UnitApi.UnitsResponse.class}, Void.TYPE).isSupported)
                        return;
                    // A null, error-status or empty response counts as a failure: loading is
                    // cleared so the next lookup tries again.
                    if (response == null || response.isStatusError() || ListUtil.isEmpty(response.result)) {
                        loading = false;
                        return;
                    }
                    // Each entity overwrites any stored name under the same id. loading stays true
                    // afterwards, and names already held in unitCache are not replaced.
                    for (UnitEntity entity : response.result) {
                        store.encode(String.valueOf(entity.getId()), entity.getName());
                    }
                }

                private void onUnitsError(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 7938, new Class[]{Throwable.class}, Void.TYPE).isSupported)
                        return;
                    // Clearing the flag here lets the next lookup try the fetch again.
                    loading = false;
                    Trace.warn("单位信息请求错误" + e.getMessage(), "com/cyrotec/app/plugin/common/util/UnitManager$1");
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    //默认的标准单位
    private String getDefaultUnit(int priceUnitCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(priceUnitCode)}, this, changeQuickRedirect, false, 7935, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported)
            return (String) result.result;
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, "公斤");
        map.put(1, "棵");
        map.put(2, "株 ");
        map.put(3, "头");
        map.put(4, "吨");
        map.put(5, "尾");
        map.put(6, "件");
        map.put(7, "斤");
        map.put(8, "只");
        map.put(9, "个");
        map.put(10, "克");
        map.put(11, "袋");
        map.put(12, "粒");
        map.put(13, "包");
        map.put(14, "盒");
        map.put(15, "千粒");
        map.put(16, "罐");
        map.put(17, "平方米");
        map.put(18, "盆");
        map.put(19, "支");
        map.put(20, "扎");
        map.put(21, "亩");
        map.put(22, "箱");
        map.put(23, "瓶");
        map.put(24, "千克");
        map.put(25, "根");
        map.put(26, "市斤");
        map.put(27, "公分");
        map.put(28, "捆");
        map.put(29, "片");
        map.put(30, "毫升");
        map.put(31, "台");
        map.put(32, "辆");
        map.put(33, "立方米");
        map.put(34, "对");
        map.put(35, "条");
        map.put(36, "桶");
        map.put(37, "张");
        map.put(38, "升");
        map.put(39, "块");
        map.put(40, "穗");
        map.put(41, "米");
        map.put(42, "寸");
        map.put(43, "盘");
        map.put(44, "段");
        map.put(45, "车");
        map.put(46, "把");
        map.put(47, "架");
        map.put(48, "壶");
        map.put(49, "匹");
        map.put(50, "套");
        map.put(51, "卷");
        map.put(52, "朵");
        map.put(53, "筒");
        map.put(54, "芽");
        map.put(55, "羽");
        map.put(56, "枚");
        map.put(57, "脾");
        map.put(58, "平方/月");
        map.put(59, "平方/年");
        map.put(60, "亩/月");
        map.put(61, "亩/年");
        map.put(63, "组");
        map.put(64, "次");
        map.put(65, "天");
        map.put(66, "公里");

        // A code not in the table, such as 67 or -1, makes map.get return null, so an empty string
        // is returned instead of null.
        return TextUtils.isEmpty(map.get(priceUnitCode)) ? "" : map.get(priceUnitCode);

    }


    public ArrayList<KeyValueEntity> getAllUnits() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], ArrayList.class);
        if (result.isSupported)
            return (ArrayList) result.result;
        // The list comes only from the store, not from the built-in table, so it holds just the
        // names fetched so far, in the order the store's allKeys returns them.
        initUnitMap();
        ArrayList<KeyValueEntity> values = new ArrayList<KeyValueEntity>();
        String[] ids = store.allKeys();
        // A null key array is treated like an empty store and gives an empty list.
        if (ids != null) {
            for (String id : ids) {
                values.add(new KeyValueEntity(id, store.decodeString(id)));
            }
        }
        return values;
    }

    /**
     * The JVM initializes this holder once, on the first call to getUnitManager, so only one
     * instance is created even if the first calls come from several threads.
     */
    private static class SingleHolder {
        private static final UnitManager instance = new UnitManager();

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
