/*
 * Logs each feed item style seen in this process once and skips a fixed set of known styles. The
 * static map remembers which styles have been handled, so repeat calls for the same style do
 * nothing until the process restarts.
 */
package com.cyrotec.app.plugin.common.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;

/**
 * Description:上报feed流
 */
public class SearchDataPush {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across all calls; each key and its value are the same style string, and nothing here
     * ever clears the map.
     */
    public static HashMap<String, String> hashMap = new HashMap<>();

    public static void uploadStyleData(SupplyItemInSupplyListEntity supplyItemInSupplyListEntity) {
        // Null items return early, as does a call answered by a patch.
        if (PatchProxy.proxy(new Object[]{supplyItemInSupplyListEntity}, null, changeQuickRedirect, true, 7720, new Class[]{SupplyItemInSupplyListEntity.class}, Void.TYPE).isSupported || supplyItemInSupplyListEntity == null) {
            return;
        }
        // Eleven styles are excluded outright and are neither recorded nor logged.
        if ("banner".equals(supplyItemInSupplyListEntity.style) || "supplyV3".equals(supplyItemInSupplyListEntity.style) || "videoV3".equals(supplyItemInSupplyListEntity.style) || "rank_topic".equals(supplyItemInSupplyListEntity.style) || "search_tip".equals(supplyItemInSupplyListEntity.style) || "img".equals(supplyItemInSupplyListEntity.style) || "search_tip_image".equals(supplyItemInSupplyListEntity.style) || "videoV4".equals(supplyItemInSupplyListEntity.style) || "video_act".equals(supplyItemInSupplyListEntity.style) || "local_order".equals(supplyItemInSupplyListEntity.style) || "supply_act".equals(supplyItemInSupplyListEntity.style)) {
            return;
        }
        try {
            if (hashMap == null || hashMap.get(supplyItemInSupplyListEntity.style) != null) {
                return;
            }
            // The style is recorded before the emptiness check, so an empty style is marked once
            // and then skipped at the map check on every later call.
            hashMap.put(supplyItemInSupplyListEntity.style, supplyItemInSupplyListEntity.style);
            if (supplyItemInSupplyListEntity.style != null) {
                if (TextUtils.isEmpty(supplyItemInSupplyListEntity.style)) {
                    return;
                }
                // Submits one INFO event per new style, with the style as its source; a first
                // "text" item logs once, and a second "text" item stops at the map check.
                new CodeLogBuilder(LogLevel.INFO).setEventId("feed_item_style").setBrief("app").setSource(supplyItemInSupplyListEntity.style).submitFrom("com/ymt360/app/plugin/common/util/SearchDataPush");
            }
        } catch (Throwable th) {
            // Any failure while logging is caught and recorded locally instead of reaching the
            // caller.
            LocalLog.log(th,"com/ymt360/app/plugin/common/util/SearchDataPush");
            th.printStackTrace();
        }
    }
}
