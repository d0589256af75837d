/*
 * Wraps a TopLineMediaView for picking and uploading media. The component registers itself as both
 * the view's data-change listener and its upload callback. View events therefore come back through
 * dataChange and onUpload, which turn them into "data_change" and "upload" page events. The page
 * can also pull the current list on demand through getData. Activity results reaching the
 * component are passed on to the view.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.content.Intent;

import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.TopLineMediaView;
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
 * "media-picker" / "upload-top-line-media": picks and uploads pictures and videos with a
 * TopLineMediaView, and tells the page of each change ("data_change") and upload ("upload").
 */
public class WXTopLineMediaView extends WXComponent<TopLineMediaView> implements TopLineMediaView.DataChangeListener, TopLineMediaView.UploadFileCallback {

    public WXTopLineMediaView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected TopLineMediaView initComponentHostView(Context context) {
        // The same builder goes to the constructor and to initView. The listeners are attached
        // between those two calls, so they are already set while initView runs.
        TopLineMediaView.Builder builder = new TopLineMediaView.Builder();
        builder.setBucket("app");
        TopLineMediaView view = new TopLineMediaView(context, builder);
        view.setDataChangeListener(this);
        view.setUploadFileCallback(this);
        view.initView(context, builder);
        return view;
    }

    /**
     * The value goes to setAllowedSize unchecked; no range test is made here.
     */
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

    /**
     * The list is read from the view when the event fires, so the page gets the whole current list
     * and not only the changed item.
     */
    @Override
    public void dataChange() {
        Map<String, Object> params = new HashMap<>();
        params.put("list", getHostView() == null ? null : getHostView().getVideoPicEntities());
        fireEvent("data_change", params);
    }

    /**
     * Unlike dataChange, this sends the list the view passed in and does not read it again from
     * the view.
     */
    @Override
    public void onUpload(boolean isComplete, List<VideoPicUploadEntity> data) {
        Map<String, Object> params = new HashMap<>();
        params.put("complete", isComplete);
        params.put("list", data);
        fireEvent("upload", params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getHostView() != null) {
            getHostView().onActivityResult(requestCode, resultCode, data);
        }
    }
}
