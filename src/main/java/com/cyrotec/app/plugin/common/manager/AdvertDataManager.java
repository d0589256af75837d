/*
 * Keeps a local store of ad materials for each ad position, resolves which stored ads to show, and
 * links page entities to ad views for impression tracking. getOperationAds fetches from the server
 * with RxAPI and maps each response through collectAdsById or collectAdsByCode. handleOperationAd
 * does the same work for an entity that was already fetched. Each of these first runs the 30-day
 * clearAdData check, then merges the response into the store with updateLocalData, and only then
 * looks up every show id in that store. The YmtPluginPrefrences store and the static dataViews map
 * are shared by all callers.
 */
package com.cyrotec.app.plugin.common.manager;

import android.view.View;

import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;
import com.cyrotec.app.plugin.common.api.MainPageApi;
import com.cyrotec.app.plugin.common.entity.AdMateriel;
import com.cyrotec.app.plugin.common.entity.AdvertEntity;
import com.cyrotec.app.plugin.common.entity.MainPageDataPageStructEntity;
import com.cyrotec.app.plugin.common.entity.MaterialRules;
import com.cyrotec.app.plugin.common.interfaces.MainPageAdView;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rx.Observable;

/**
 * 广告数据的筛选，与显示管理
 */

public class AdvertDataManager {
    /**
     * Thirty days in milliseconds: 30*24*60*60*1000 = 2,592,000,000. This is above the int maximum
     * of 2,147,483,647, so the L suffix keeps the product in long arithmetic.
     */
    public static final long CLEAR_CACHE_LONG =30*24*60*60L*1000L;
    /**
     * Static map keyed by entity, so lookups depend on the entity's equals and hashCode. An entry
     * stays until rmAdItem removes it.
     */
    public static Map<MainPageDataPageStructEntity,MainPageAdView> dataViews=new HashMap<>();

    /**
     * 更新本地数据（请求后，保存本地）
     */
    public static void updateLocalData(int posId,Set<Integer> availAds,HashMap<String,AdMateriel> adMaterials){
        // With null or empty availAds the method returns before saving, so the data already stored
        // for the position is left as it was.
        if (availAds==null || availAds.size()==0){
            return;
        }
        HashMap<Integer,AdMateriel> oldData=YmtPluginPrefrences.getInstance().getAdData(posId);
        HashMap<Integer,AdMateriel> newData=new HashMap<>();
        try {
            // The new map is built only from availAds, so stored ids missing from it are dropped.
            // Stored entries win over incoming ones. Example: stored {1,2}, availAds {2,3},
            // materials {"2","3"} gives 2 from the store, 3 from materials, and 1 dropped.
            for (int itemId: availAds){
                if (oldData!=null && oldData.containsKey(itemId)){
                    newData.put(itemId,oldData.get(itemId));
                }else if (adMaterials.containsKey(itemId+"")){
                    newData.put(itemId,adMaterials.get(itemId+""));
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/AdvertDataManager");
            e.printStackTrace();
        }
        // The save also runs after a caught exception, so a loop that stopped partway stores only
        // the ids reached before the failure.
        YmtPluginPrefrences.getInstance().saveAdData(posId,newData);
    }

    /**
     * Same merge as the int variant but keyed by a position code. Non-null rules are set on newly
     * taken materials only, so kept entries keep whatever rules they already had.
     */
    public static void updateLocalData(String posId,Set<Integer> availAds,HashMap<String,AdMateriel> adMaterials,
                                       MaterialRules rules){
        if (availAds==null || availAds.size()==0){
            return;
        }
        HashMap<Integer,AdMateriel> oldData=YmtPluginPrefrences.getInstance().getAdData(posId);
        HashMap<Integer,AdMateriel> newData=new HashMap<>();
        try {
            for (int itemId: availAds){
                if (oldData!=null && oldData.containsKey(itemId)){
                    newData.put(itemId,oldData.get(itemId));
                }else if (adMaterials.containsKey(itemId+"")){
                    AdMateriel materiel=adMaterials.get(itemId+"");
                    if (rules!=null ){
                        // Sets the rules on the material object taken from the response map.
                        materiel.rules=rules;
                    }
                    newData.put(itemId,materiel);
                }

            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/AdvertDataManager");
            e.printStackTrace();
        }
        YmtPluginPrefrences.getInstance().saveAdData(posId,newData);
    }

    /**
     * 通过广告id 返回保存在本地的数据
     */
    public static AdMateriel getLocalAdDataById(int posId,int adId){
        // Returns null when the id is not stored for this position, or nothing is stored for it.
        Map<Integer,AdMateriel> dataCache = YmtPluginPrefrences.getInstance().getAdData(posId);
        return dataCache==null ? null : dataCache.get(adId);
    }

    /**
     * 通过广告id 返回保存在本地的数据
     */
    public static AdMateriel getLocalAdDataById(String posId,int adId){
        Map<Integer,AdMateriel> dataCache = YmtPluginPrefrences.getInstance().getAdData(posId);
        return dataCache==null ? null : dataCache.get(adId);
    }


    /**
     * 获取所有可选ids
     */
    public static Set<Integer> getLocalAds(int posId){
        Map<Integer,AdMateriel> dataCache = YmtPluginPrefrences.getInstance().getAdData(posId);
        if (dataCache==null){
            return new HashSet<>();
        }
        // Returns the stored map's key set rather than a new set. An empty set means nothing is
        // stored for the position.
        return dataCache.keySet();
    }

    /**
     * 获取所有可选ids
     */
    public static Set<Integer> getLocalAds(String posId){
        Map<Integer,AdMateriel> dataCache = YmtPluginPrefrences.getInstance().getAdData(posId);
        if (dataCache==null){
            return new HashSet<>();
        }
        return dataCache.keySet();
    }

    /**
     * 每个月清空一次旧数据
     */
    public static void clearAdData(){
        long lastUpdataTime=YmtPluginPrefrences.getInstance().getAdInitTime();
        // A recorded time of 0 skips the check, so clearing starts only once an init time has been
        // saved.
        if (lastUpdataTime==0){
            return;
        }

        long currentTime=System.currentTimeMillis();
        // Clears only when strictly more than thirty days have passed. For example, a gap of
        // 2,592,000,001 ms clears, while exactly 2,592,000,000 does not.
        if ( (currentTime-lastUpdataTime)>CLEAR_CACHE_LONG){
            YmtPluginPrefrences.getInstance().clearAdData();
            // Saving the current time starts a new thirty-day window.
            YmtPluginPrefrences.getInstance().saveAdInitTime(currentTime);
        }
    }

    /**
     * 添加数据
     */
    public static void addAdItem(MainPageDataPageStructEntity data,MainPageAdView adView){
        dataViews.put(data,adView);
    }

    /**
     * 移除数据
     */
    public static void rmAdItem(MainPageDataPageStructEntity data){
        dataViews.remove(data);
    }

    /**
     * 当数据发送变化时，会进行回调
     */
    public static void dataChange(MainPageDataPageStructEntity data){
        // Only entities registered through addAdItem reach a view; any other entity is ignored.
        if (dataViews.get(data)!=null ){
            dataViews.get(data).trackAdShow();
        }
    }

    /**
     * 获取运营广告
     */
    public static Observable<List<AdMateriel>> getOperationAds(int posId) {
        // Fetches without a View, then maps each response into the list of ads to show, which may
        // be null.
        return RxAPI.fetch(new MainPageApi.AdvertFetchRequest(posId), (View) null).map(response -> resolveAdsById(posId, response));
    }

    private static List<AdMateriel> resolveAdsById(int posId, MainPageApi.AdvertFetchResponse response) {
        return collectAdsById(response,posId);
    }

    /**
     * 获取运营广告
     */
    public static Observable<List<AdMateriel>> getOperationAds(String posId) {
        return RxAPI.fetch(new MainPageApi.AdvertFetchByCodeRequest(posId), (View) null).map(response -> resolveAdsByCode(posId, response));
    }

    private static List<AdMateriel> resolveAdsByCode(String posId, MainPageApi.AdvertFetchResponse response) {
        return collectAdsByCode(response,posId);
    }

    /**
     *  解析广告数据
     * @param posId 广告位置
     */
    private static List<AdMateriel> collectAdsById(MainPageApi.AdvertFetchResponse response, int posId) {
        // A null response yields null, not an empty list, so callers must handle both.
        if (response==null){
            return null;
        }
        AdvertEntity operationData=  response.data;
        List<AdMateriel> operations=new ArrayList<>();
        if (operationData!=null){
            // Old data is cleared before the local store is updated, so the lookups below also
            // find materials that arrived in this response.
            clearAdData();
            // Clearing runs before the merge, so after an expired window the store holds only this
            // response's ads.
            updateLocalData(posId,operationData.avai_ads,operationData.ad_materials);
            if (operationData.show_ad_ids!=null && operationData.show_ad_ids.size()>0){
                if (response.data!=null && response.data.show_ad_ids!=null){
                    // The list follows the order of show_ad_ids. An id that is not in the store
                    // after the merge adds a null entry.
                    for (int itemId: response.data.show_ad_ids){
                        operations.add(AdvertDataManager.getLocalAdDataById(posId, itemId));
                    }
                }
            }
        }
        return operations;
    }

    /**
     *  解析广告数据入口
     * @param posKey 广告位置key
     */
    private static List<AdMateriel> collectAdsByCode(MainPageApi.AdvertFetchResponse response, String posKey) {
        if (response==null){
            return null;
        }
        AdvertEntity operationData=  response.data;
        List<AdMateriel> operations=new ArrayList<>();
        if (operationData!=null){
            clearAdData();
            // Passes the response's material_rules, so newly stored materials for this code carry
            // them.
            updateLocalData(posKey,operationData.avai_ads,operationData.ad_materials,operationData.material_rules);
            if (operationData.show_ad_ids!=null && operationData.show_ad_ids.size()>0){
                if (response.data!=null && response.data.show_ad_ids!=null){
                    for (int itemId: response.data.show_ad_ids){
                        // Looked up by position code, which is a separate store from the int-id
                        // lookups.
                        operations.add(AdvertDataManager.getLocalAdDataById(posKey,itemId));
                    }
                }
            }
        }
        return operations;
    }

    /**
     * Does the same clear, merge and lookup as collectAdsById for an entity that was already
     * fetched; a null entity returns null.
     */
    public static List<AdMateriel> handleOperationAd(AdvertEntity operationData,int posId) {
        if (operationData==null){
            return null;
        }
        clearAdData();
        updateLocalData(posId,operationData.avai_ads,operationData.ad_materials);
        List<AdMateriel> operations=new ArrayList<>();
        if (operationData.show_ad_ids!=null && operationData.show_ad_ids.size()>0){
            for (int itemId: operationData.show_ad_ids){
                operations.add(AdvertDataManager.getLocalAdDataById(posId, itemId));
            }
        }
        return operations;
    }

    /**
     * 获取广告位置id
     */
    public static int fetchAdPosId(String posKey) {
        try {
            JSONObject jsonObject=UniversalConfigManager.getInstance().getYmtConfigJsonObj("ymt_ad_position");
            if (jsonObject!=null){
                // optInt gives 0 when the key is missing or its value is not a number.
                return jsonObject.optInt(posKey);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/manager/AdvertDataManager");
            e.printStackTrace();
        }
        // 0 is returned when the config object is null, the key is absent, or an exception occurs,
        // so callers cannot tell these cases apart.
        return 0;

    }

}
