/*
 * Handles taps on the cells of an image and video upload grid, where each tapped view's id is read
 * as an index into the shared list of upload entities. A tap on an existing entry either retries a
 * failed upload through the refresh listener or opens a preview, which is the video player for
 * videos and a popup for images. An id at or past the end of the list is the add cell and opens
 * the capture dialog that was built once in the constructor. Analytics events are sent along each
 * path depending on the source string.
 */
package com.cyrotec.app.plugin.common.listener;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.fragment.PublishImageFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.plugin.common.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

public class UploadImageViewOnClickListener implements View.OnClickListener {

    /**
     * Static hook checked through PatchProxy.proxy at the start of onClick; when that call reports
     * the method as supported, onClick returns before doing anything else.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ShowUploadBitmapPopPublish.RefreshGvListener listener;
    /**
     * The constructor stores the caller's list directly, so entries the caller adds or removes
     * change which ids count as existing items. A null list is replaced with an empty one, so
     * every tap then goes to the add path.
     */
    List<VideoPicUploadEntity> videoPicList;
    private Intent intent;
    /**
     * Defaults to true and is passed to both the video player and the image popup;
     * setIssupportDelete changes it only for taps that happen after the call.
     */
    private boolean supportDelete = true;
    private int maxCount;//最大张数

    private ChooseTakePictureMethodDialogNewStyle cameraDialog;

    private String source;

    private int limitSize;

    /**
     * Builds the capture dialog here, once, so all later add-cell taps reuse the same dialog with
     * the same maxCount, pick flags, limitSize and source.
     */
    public UploadImageViewOnClickListener(Context context,
                                          ShowUploadBitmapPopPublish.RefreshGvListener listener,
                                          int maxCount,
                                          boolean canBatchPick,
                                          boolean canPick,
                                          boolean canLibrary,
                                          String source,
                                          int limitSize,
                                          List<VideoPicUploadEntity> videoPicList) {
        this.context = context;
        this.listener = listener;
        this.videoPicList = videoPicList;
        this.limitSize = limitSize;
        if (this.videoPicList == null) {
            this.videoPicList = new ArrayList<>();
        }
        this.maxCount = maxCount;
        this.source = source;
        cameraDialog
                = new ChooseTakePictureMethodDialogNewStyle(context,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar,
                maxCount,
                canBatchPick,
                canPick,
                canLibrary,
                limitSize,
                source);
        cameraDialog.setMultiSelect(true);

    }

    public void setIssupportDelete(boolean supportDelete) {
        this.supportDelete = supportDelete;
    }

    @Override
    @EventInfo(value = {
            "{'eventID':'page_supply_img','eventName':'货品图片','function':'upload_pics:点击【上传图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'张三'}",
            "{'eventID':'page_sale_product','eventName':'我要卖货','function':'click_video:点击视频','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'张三'}",
            "{'eventID':'ymt_short_video','eventName':'点击视频','function':'','position':'','source':'视频链接','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}",
            "{'eventID':'ymt_image','eventName':'点击图片','function':'','position':'','source':'图片链接','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}",
            "{'eventID':'publish_add_pic','eventName':'点击增加图标','function':'','position':'','source':'','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}"
    })
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Returns before onClickEventEnter runs, so skipping the matching exit at the end of the
        // method is consistent.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5195, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/listener/UploadImageViewOnClickListener");
        if (PublishImageFragment.PUBLISH_PAGE.equals(source)) {
            PhoneNumberManager.getInstance().isPhoneNumberVerified();
            StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
        }

        // The view id is the list index. For example, with three entries, ids 0 to 2 open those
        // entries and id 3 opens the dialog. The next line casts context to YmtPluginActivity to
        // hide the keyboard, so any other context type throws here.
        int id = v.getId();
        ((YmtPluginActivity) context).hideImm();

        if (id < videoPicList.size()) {
            int url_type = videoPicList.get(id).getUrl_type();
            int file_type = videoPicList.get(id).getFile_type();
            String v_url = videoPicList.get(id).getV_url();
            String pre_url = videoPicList.get(id).getPre_url();
            if (file_type == VideoPicUploadEntity.VIDEO_TYPE) {
                if(("publish_supply_form").equals(source)){
                    StatServiceUtil.trackEvent("page_sale_product", "function", "click_video");
                }
                // Only FAIL and SUCC act; a video in any other status gets only the tracking event
                // above.
                if (videoPicList.get(id).getStatus() == VideoPicUploadEntity.FAIL) {
                    listener.retry(videoPicList.get(id));
                } else if (videoPicList.get(id).getStatus() == VideoPicUploadEntity.SUCC) {
                    StatServiceUtil.trackEvent("ymt_short_video", "source", pre_url);
                    // A local video is played from pre_url with mode "1", and a network video is
                    // played from v_url with mode "4". Any other url_type opens nothing.
                    if (url_type == VideoPicUploadEntity.LOCAL_TYPE) {
                        PluginWorkHelper.goVideoPlayerActivityIsSupportDelete(context, pre_url, "1", pre_url, source,supportDelete);
                    } else if (url_type == VideoPicUploadEntity.NETWORK_TYPE) {
                        PluginWorkHelper.goVideoPlayerActivityIsSupportDelete(context, v_url, "4", pre_url, source,supportDelete);
                    }
                }
            } else {
                // This event is sent for every image tap, before the status is checked, so it also
                // fires for failed and pending images.
                StatServiceUtil.trackEvent("ymt_image", "source", videoPicList.get(id).getPre_url());
                if (videoPicList.get(id).getStatus() == VideoPicUploadEntity.FAIL) {
                    listener.retry(videoPicList.get(id));
                } else if (videoPicList.get(id).getStatus() == VideoPicUploadEntity.SUCC) {
                    if(("publish_supply_form").equals(source)){
                        StatServiceUtil.trackEvent("page_sale_product", "function", "click_big");
                    }
                    // The popup gets the index id along with the listener, so actions taken in the
                    // popup can refer back to this entry; it is anchored to the tapped view.
                    new ShowUploadBitmapPopPublish(videoPicList.get(id).getPre_url(), id, listener, context,supportDelete).show(v);
                }
            }

        } else {
            if (!TextUtils.isEmpty(source)) {
                StatServiceUtil.trackEvent("publish_take_photo", "", "", source, null);
            }

            if (PublishImageFragment.PUBLISH_PAGE.equals(source))
                StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
            if(("publish_supply_form").equals(source)){
                StatServiceUtil.trackEvent("page_sale_product", "function", "upload_pics");
            }
                // Passing maxCount each time applies the limit again when the reused dialog is
                // reopened.
                cameraDialog.show(maxCount);

            StatServiceUtil.trackEvent("publish_add_pic");

        }
        // Paired with onClickEventEnter above; every path that gets past the PatchProxy check
        // reaches this line.
        NBSActionInstrumentation.onClickEventExit();
    }
}
