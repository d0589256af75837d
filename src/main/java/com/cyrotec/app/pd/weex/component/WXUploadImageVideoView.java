/*
 * Wraps an UpLoadImageVideoView that is configured through a Bundle before it is constructed. The
 * component is both the view's data-change listener and its upload callback. Changes become
 * "data_change" events carrying the list freshly read from the view, and uploads become "upload"
 * events carrying the view's own list. getData lets the page pull the list at any time, and
 * activity results are passed on to the view.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.UpLoadImageVideoView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "upload-imag-video": an UpLoadImageVideoView (up to 9 items; camera, video and gallery allowed)
 * that tells the page of each change ("data_change") and upload ("upload").
 */
public class WXUploadImageVideoView extends WXComponent<UpLoadImageVideoView> implements UpLoadImageVideoView.DataChangeListener, UpLoadImageVideoView.UploadFileCallback {
    /**
     * This is the item limit given to getBundle2Me when the view is built. A later "max_size"
     * attribute changes it through setAllowedSize.
     */
    private static final int DEFAULT_SIZE = 9;

    public WXUploadImageVideoView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected UpLoadImageVideoView initComponentHostView(Context context) {
        // The bucket must be put into the Bundle before the view is constructed from it. The
        // listeners can only be attached after construction.
        Bundle data = UpLoadImageVideoView.getBundle2Me(context, DEFAULT_SIZE, true, true, true);
        data.putString(UpLoadImageVideoView.BUCKET, "app");
        UpLoadImageVideoView view = new UpLoadImageVideoView(context, data);
        view.setDataChangeListener(this);
        view.setUploadFileCallback(this);
        return view;
    }

    @WXComponentProp(name = "max_size")
    public void setMaxSize(int maxSize) {
        if (getHostView() != null) {
            getHostView().setAllowedSize(maxSize);
        }
    }

    @JSMethod
    public void getData(JSCallback callback) {
        if (callback != null && getHostView() != null) {
            callback.invoke(getHostView().getVideoPicEntities());
        }
    }

    @Override
    public void dataChange() {
        Map<String, Object> params = new HashMap<>();
        params.put("list", getHostView() == null ? null : getHostView().getVideoPicEntities());
        fireEvent("data_change", params);
    }

    /**
     * isSuccess is sent under the key "complete", the same key the other media component uses, so
     * page code can read both events the same way.
     */
    @Override
    public void onUpload(boolean isSuccess, List<VideoPicUploadEntity> entities) {
        Map<String, Object> params = new HashMap<>();
        params.put("complete", isSuccess);
        params.put("list", entities);
        fireEvent("upload", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getHostView() != null) {
            getHostView().onActivityResult(requestCode, resultCode, data);
        }
    }
}
