/*
 * Handles clicks on the cells of a photo and video upload grid, where each clicked view's id is
 * its position in a list of preview entries. A click on an existing entry opens the video player
 * for a video, retries the upload for an image whose upload failed, or shows the image enlarged. A
 * click on a position past the end of the list opens the choose-picture dialog instead. The four
 * constructors differ only in whether a multi-select limit is passed to the dialog and whether the
 * preview list comes from the caller or from the SavedPicPath singleton. Each constructor enables
 * multi-select on the dialog, and analytics events are sent along each path depending on the page
 * name.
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
import com.cyrotec.app.plugin.common.entity.SavedPicPath;
import com.cyrotec.app.plugin.common.entity.VideoPicPreviewEntity;
import com.cyrotec.app.plugin.common.fragment.PublishImageFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.plugin.common.view.ShowBigBitmapPopPublish;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

public class PublishImageViewOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ShowBigBitmapPopPublish.RefreshGvListener refreshListener;
    private ChooseTakePictureMethodDialogNewStyle pictureDialog;
    private String page;
    /**
     * Preview entries indexed by view id; never null after construction, since each constructor
     * replaces a null list with an empty one, which sends every click to the add branch.
     */
    List<VideoPicPreviewEntity> videoPicPreviews;
    private Intent intent;
    /**
     * Passed to the dialog both when it is built and each time it is shown.
     */
    private int pickLimit;
    /**
     * Left at 0 by the two constructors without it; only used when building the dialog.
     */
    private int multiSelectLimit;

    public PublishImageViewOnClickListener(Context mContext,
                                           ShowBigBitmapPopPublish.RefreshGvListener refreshListener, int pickLimit, boolean showAll, boolean showTakePhoto, boolean showAlbum, String page) {
        context = mContext;
        this.refreshListener = refreshListener;

        // The list is read from the singleton once, at construction, and kept for all later
        // clicks.
        videoPicPreviews = SavedPicPath.getInstance().getVideo_pic_url_list();
        if (videoPicPreviews == null) {
            videoPicPreviews = new ArrayList<VideoPicPreviewEntity>();
        }
        this.pickLimit = pickLimit;
        this.page = page;
        // The dialog is built eagerly, one per listener, and reused for every add click.
        pictureDialog = new ChooseTakePictureMethodDialogNewStyle(mContext,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, pickLimit, showAll,
                showTakePhoto, showAlbum);
        pictureDialog.setMultiSelect(true);
    }
    public PublishImageViewOnClickListener(Context mContext,
                                           ShowBigBitmapPopPublish.RefreshGvListener refreshListener, int pickLimit,
                                           boolean showAll, boolean showTakePhoto, boolean showAlbum, String page, int multiSelectLimit) {
        context = mContext;
        this.refreshListener = refreshListener;

        videoPicPreviews = SavedPicPath.getInstance().getVideo_pic_url_list();
        if (videoPicPreviews == null) {
            videoPicPreviews = new ArrayList<VideoPicPreviewEntity>();
        }
        this.pickLimit = pickLimit;
        this.multiSelectLimit = multiSelectLimit;
        this.page = page;
        // Same as the first constructor except that multiSelectLimit is stored and passed on to
        // the dialog.
        pictureDialog = new ChooseTakePictureMethodDialogNewStyle(mContext,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, pickLimit, showAll,
                showTakePhoto, showAlbum, multiSelectLimit);
        pictureDialog.setMultiSelect(true);
    }
    /**
     *
     * @param mContext
     * @param refreshListener
     * @param pickLimit
     * @param showAll
     * @param showTakePhoto
     * @param showAlbum
     * @param pageName
     * @param videoPicPreviews  多网格拖拽添加
     */
    public PublishImageViewOnClickListener(Context mContext,
                                           ShowBigBitmapPopPublish.RefreshGvListener refreshListener, int pickLimit, boolean showAll, boolean showTakePhoto, boolean showAlbum, String pageName,  List<VideoPicPreviewEntity> videoPicPreviews) {
        context = mContext;
        this.refreshListener = refreshListener;

        // The caller-supplied list is used directly instead of the singleton's list; null falls
        // back to an empty list.
        this.videoPicPreviews =  videoPicPreviews;
        if (this.videoPicPreviews == null) {
            this.videoPicPreviews = new ArrayList<VideoPicPreviewEntity>();
        }
        this.pickLimit = pickLimit;
        this.page = pageName;
        pictureDialog = new ChooseTakePictureMethodDialogNewStyle(mContext,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, pickLimit, showAll,
                showTakePhoto, showAlbum);
        pictureDialog.setMultiSelect(true);
    }

    public PublishImageViewOnClickListener(Context mContext,
                                           ShowBigBitmapPopPublish.RefreshGvListener refreshListener, int pickLimit,
                                           boolean showAll, boolean showTakePhoto, boolean showAlbum, String pageName, int multiSelectLimit,  List<VideoPicPreviewEntity> videoPicPreviews) {
        context = mContext;
        this.refreshListener = refreshListener;

        this.videoPicPreviews =  videoPicPreviews;
        if (this.videoPicPreviews == null) {
            this.videoPicPreviews = new ArrayList<VideoPicPreviewEntity>();
        }
        this.pickLimit = pickLimit;
        this.multiSelectLimit = multiSelectLimit;
        this.page = pageName;
        // Combines the caller-supplied list with the multi-select limit passed to the dialog.
        pictureDialog = new ChooseTakePictureMethodDialogNewStyle(mContext,
                android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar, pickLimit, showAll,
                showTakePhoto, showAlbum, multiSelectLimit);
        pictureDialog.setMultiSelect(true);
    }

    @Override
    @EventInfo({"{'eventID':'page_supply_img','eventName':'货品图片','function':'upload_pics:点击【上传图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'张三'}",
            "{'eventID':'page_sale_product','eventName':'我要卖货','function':'click_video:点击视频','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'张三'}",
            "{'eventID':'ymt_short_video','eventName':'点击视频','function':'','position':'','source':'视频链接','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}",
            "{'eventID':'ymt_image','eventName':'点击图片','function':'','position':'','source':'图片链接','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}",
            "{'eventID':'publish_add_pic','eventName':'点击增加图标','function':'','position':'','source':'','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}"})
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // When the patch proxy reports the call as supported it returns before onClickEventEnter,
        // so no enter/exit pair is recorded.
        if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5191, new Class[]{View.class}, Void.TYPE).isSupported) {return;}
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/listener/PublishImageViewOnClickListener");
        // On the publish page upload_pics is tracked for every cell click, so an add click there
        // sends it once more in the else branch.
        if (PublishImageFragment.PUBLISH_PAGE.equals(page)) {
            PhoneNumberManager.getInstance().isPhoneNumberVerified();
            StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
        }
        // The view id is taken as a 0-based index: with three entries, ids 0 to 2 open entries 0
        // to 2 and id 3 opens the add dialog. The context must be a YmtPluginActivity for the
        // hideImm cast that follows.
        int index = v.getId();

        ((YmtPluginActivity) context).hideImm();
        if (index < this.videoPicPreviews.size()) {
            int videoUrlType = this.videoPicPreviews.get(index).getUrl_type();
            int fileType = this.videoPicPreviews.get(index).getFile_type();
            String url = this.videoPicPreviews.get(index).getV_url();
            String cover_url = this.videoPicPreviews.get(index).getPre_url();
            // Only VIDEO_TYPE entries count as video; every other file type takes the image
            // branch.
            if (fileType == VideoPicPreviewEntity.VIDEO_TYPE) {
                //fileType:1代表视频
                if ("publish_supply_form".equals(page)) {
                    StatServiceUtil.trackEvent("page_sale_product", "function", "click_video");
                }
                StatServiceUtil.trackEvent("ymt_short_video", "source", cover_url);
                // Local videos open the player with mode "1" and network videos with "4"; any
                // other url type opens nothing, though the click is still tracked.
                if (videoUrlType == VideoPicPreviewEntity.LOCAL_TYPE) {
                    PluginWorkHelper.goVideoPlayerActivity(context, url, "1", cover_url, page);
                } else if (videoUrlType == VideoPicPreviewEntity.NETWORK_TYPE) {
                    PluginWorkHelper.goVideoPlayerActivity(context, url, "4", cover_url, page);
                }
            } else {
                StatServiceUtil.trackEvent("ymt_image", "source", this.videoPicPreviews.get(index).getPre_url());
                // An image whose upload status is FAIL is handed back to refreshListener.retry
                // instead of being previewed.
                if (this.videoPicPreviews.get(index).getStatus() == VideoPicPreviewEntity.FAIL) {
                    //上传失败，重试
                    refreshListener.retry(this.videoPicPreviews.get(index));
                } else {
                    if ("publish_supply_form".equals(page)) {
                        StatServiceUtil.trackEvent("page_sale_product", "function", "click_big");
                    }
                    // The popup gets the image's preview url and its grid index, and is anchored
                    // to the clicked view.
                    new ShowBigBitmapPopPublish(this.videoPicPreviews.get(index).getPre_url(), index,
                            refreshListener, context)
                            .show(v);
                }
            }
        } else {
            // With no braces, only the publish_take_photo event depends on the page being
            // non-empty; the later checks run regardless.
            if (!TextUtils.isEmpty(page))
                StatServiceUtil.trackEvent("publish_take_photo", "", "", page, null);
            if (PublishImageFragment.PUBLISH_PAGE.equals(page)) {
                StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
            }
            if ("publish_supply_form".equals(page)) {
                StatServiceUtil.trackEvent("page_sale_product", "function", "upload_pics");
            }
            // Opens the choose-picture dialog built in the constructor, passing pickLimit again.
            pictureDialog.show(pickLimit);
            StatServiceUtil.trackEvent("publish_add_pic");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
