/*
 * Delivers the product video list fetched through ProductVideoInfoUtil to JavaScript as a JSON
 * string serialized by JsonHelper. On failure it sends the literal "[]", so the page handles both
 * outcomes as an array. requestSucceed does nothing because the items arrive through
 * requestResponse.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.plugin.common.entity.VideoListEntity;
import com.cyrotec.app.plugin.common.util.ProductVideoInfoUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.List;

public class WeexUtilModule$23 implements ProductVideoInfoUtil.CallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final JSCallback callback;
    final WeexUtilModule module;

    WeexUtilModule$23(WeexUtilModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void requestResponse(List<VideoListEntity.VideoItem> list) {
        // The video items are serialized directly, and when no callback was given the result is
        // discarded.
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3948, new Class[]{List.class}, Void.TYPE).isSupported && this.callback != null) {
            this.callback.invoke(JsonHelper.toJson(list));
        }
    }

    @Override
    public void requestSucceed() {
    }

    @Override
    public void requestFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3949, new Class[0], Void.TYPE).isSupported && this.callback != null) {
            // The failure reply is an empty JSON array rather than an error value, so page code
            // can parse it the same way as a success.
            this.callback.invoke("[]");
        }
    }
}
