/*
 * Listener for SupplySkuChoosePopup that reports the chosen supply SKU to a Weex JS callback. The
 * report is a JSON string with the key "data" holding the SupplySkuEntity and the key "skuId"
 * holding the id.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.apiEntity.SupplySkuEntity;
import com.cyrotec.app.plugin.common.view.SupplySkuChoosePopup;
import com.cyrotec.app.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class WeexUtilModule$35 implements SupplySkuChoosePopup.SupplyChooseListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JSCallback callback;
        final WeexUtilModule module;

        WeexUtilModule$35(WeexUtilModule module, JSCallback jSCallback) {
            this.module = module;
            this.callback = jSCallback;
        }

        @Override // com.cyrotec.app.plugin.common.view.SupplySkuChoosePopup.SupplyChooseListener
        public void onSupplySelected(SupplySkuEntity ymtSupplySkuEntity, long skuId) {
            // A patch or a null callback ends the call before any JSON is built or logged.
            if (PatchProxy.proxy(new Object[]{ymtSupplySkuEntity, new Long(skuId)}, this, changeQuickRedirect, false, 3975, new Class[]{SupplySkuEntity.class, Long.TYPE}, Void.TYPE).isSupported || this.callback == null) {
                return;
            }
            // Example: skuId 7 gives JSON that contains "skuId":7 next to the serialised entity
            // under "data".
            Map<String, Object> params = new HashMap<>();
            params.put("data", ymtSupplySkuEntity);
            params.put("skuId", Long.valueOf(skuId));
            // The map is serialised once for this info log and again for the callback, so both
            // carry the same text.
            LogUtil.info("result=" + JsonHelper.toJson(params));
            this.callback.invoke(JsonHelper.toJson(params));
        }
    }
