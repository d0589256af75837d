/*
 * Hosts a CheckBigImageVideoView as a Weex component and lets JavaScript drive it. The view is
 * created in initComponentHostView. Every JS method forwards to that view and does nothing while
 * it is still null, so calls made before the host view exists are silently dropped.
 */
package com.cyrotec.app.pd.weex.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.view.CheckBigImageVideoView;

import java.util.ArrayList;
import java.util.List;

public class WXCheckImageView extends WXComponent<CheckBigImageVideoView> {
    private Context context;
    /**
     * Set only by initComponentHostView. Until then it is null, which is why each JS method checks
     * it first.
     */
    private CheckBigImageVideoView view;
    private List<VideoPicUploadEntity> videoPicEntities = new ArrayList<>();

    public WXCheckImageView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    public WXCheckImageView(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);
    }

    @Override
    public CheckBigImageVideoView initComponentHostView(Context context) {
        this.context = context;
        view = new CheckBigImageVideoView(context);
        return view;
    }

    @JSMethod
    public void onPauseVideo() {
        if (view != null)
            view.onPauseVideo();
    }

    @JSMethod
    public void onStartVideo() {
        if (view != null)
            view.onStartVideo();
    }

    /**
     * Passes every argument to setUpView unchanged, in the same order, with no validation or
     * copying here.
     */
    @JSMethod
    public void setImageViewData(List<VideoPicPreviewEntity> videoList, String title, String avatarUrl, boolean uncoverPic, String description, String remark, int index, boolean enableEdit) {
        if (view != null)
            view.setUpView(videoList, title, avatarUrl, uncoverPic, description, remark, index, enableEdit);
    }

    /**
     * true maps to VISIBLE and false to GONE rather than INVISIBLE, so a hidden view also gives up
     * its layout space.
     */
    @JSMethod
    public void setVisibility(boolean visibility) {
        if (view != null)
            view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false both before the host view exists and when the view is INVISIBLE or GONE, so
     * only VISIBLE counts as visible.
     */
    @JSMethod
    public boolean isVisibility() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
