/*
 * Delivers the treasure list fetched through UserInfoUtil to JavaScript as a JSON string produced
 * by JsonHelper. On failure it sends the literal "[]", so the page receives an array-shaped answer
 * in both cases. requestSucceed is empty because the data arrives through requestResponse.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.entity.TreasureListEntity;
import com.cyrotec.app.plugin.common.util.UserInfoUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

public class WeexUtilModule$21 implements UserInfoUtil.CallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$21(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void requestResponse(List<TreasureListEntity> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3944, new Class[]{List.class}, Void.TYPE).isSupported && this.callback != null) {
            // The whole list is serialized as is, with no filtering, and a null callback means the
            // result is dropped.
            this.callback.invoke(JsonHelper.toJson(list));
        }
    }

    @Override
    public void requestSucceed() {
    }

    @Override
    public void requestFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3945, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            // An empty JSON array is sent instead of nothing, so the page can parse the failure
            // reply the same way as a real list.
            this.callback.invoke("[]");
        }
    }
}
