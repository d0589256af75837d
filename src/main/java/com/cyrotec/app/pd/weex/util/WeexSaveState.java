/*
 * Static helpers that carry Weex page state across activity recreation. extractMediaList copies
 * the upload widget's media entities out of a saved view-state bundle into the caller's data map.
 * saveState and restoreState persist a JSON string in the default MMKV store under "weex_state_"
 * plus the app id. restoreState parses that string into a map, puts it into the data map under
 * "weex_state", and then deletes the stored entry so it is used once. Each method first defers to
 * the Robust patch proxy.
 */
package com.cyrotec.app.pd.weex.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.pd.weex.R;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeexSaveState {

    private static final String VIEW_STATE_KEY = "android:view_state";
    private static final String WEEX_STATE_KEY = "weex_state";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened once at class initialization and shared by saveState and restoreState.
     */
    private static final MMKV store = MMKV.defaultMMKV();

    public static void extractMediaList(Bundle savedInstanceState, HashMap data) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState, data}, null, changeQuickRedirect, true, 4085, new Class[]{Bundle.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (savedInstanceState == null) return;

        // 从保存的视图状态中取出上传控件的媒体列表
        Object state = savedInstanceState.get(VIEW_STATE_KEY);
        // The saved view state is a SparseArray keyed by view id; only the entry for
        // R.id.fl_pic_gridview is read.
        if (state instanceof SparseArray) {
            Object viewState = ((SparseArray) state).get(R.id.fl_pic_gridview);
            // If that view saved nothing, or saved a different state type, the method returns and
            // data is left unchanged.
            if (!(viewState instanceof UpLoadMediaView.SavedState)) return;
            UpLoadMediaView.SavedState savedState = (UpLoadMediaView.SavedState) viewState;
            List<VideoPicUploadEntity> entities = savedState.getVideoPicEntities();
            if (entities != null) {
                // A null entity list is skipped, so the "weex_media_list" key appears only when
                // the widget had a list.
                data.put("weex_media_list", entities);
            }
        }

    }


    /**
     * 保存页面状态，空状态不保存
     */
    public static void saveState(String appId, String state) {
        if (PatchProxy.proxy(new Object[]{appId, state}, null, changeQuickRedirect, true, 4086, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty state is ignored, which leaves any earlier saved state for this app id
        // in place.
        if (!TextUtils.isEmpty(state)) {
            store.putString(WEEX_STATE_KEY + "_" + appId, state);
        }
    }

    public static void restoreState(String appId, Bundle savedInstanceState, HashMap data) {
        if (PatchProxy.proxy(new Object[]{appId, savedInstanceState, data}, null, changeQuickRedirect, true, 4087, new Class[]{String.class, Bundle.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no saved bundle the method returns before the removal below, so the stored entry
        // survives until a restore with a non-null bundle.
        if (savedInstanceState == null) return;

        // Defaults to "", so a missing entry skips parsing and only the removal runs.
        String state = store.decodeString(WEEX_STATE_KEY + "_" + appId, "");
        if (!TextUtils.isEmpty(state)) {
            Map config = JSON.parseObject(state, new TypeReference<Map<String, Object>>() {
            });
            // An empty JSON object adds nothing to data, but the stored entry is still removed.
            if (config != null && !config.isEmpty()) {
                data.put(WEEX_STATE_KEY, config);
            }
        }

        // 移除存储
        store.removeValueForKey(WEEX_STATE_KEY + "_" + appId);

    }


}
