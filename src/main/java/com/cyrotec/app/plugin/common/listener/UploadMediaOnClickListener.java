/*
 * Routes taps on a media upload grid, taking its source, limits and flags from a shared
 * UpLoadMediaView.Builder. A tap whose view id indexes an existing entry retries a failed upload
 * or, for a successful one, opens a video player, an image popup or a read-only photo album page,
 * depending on file type, url type and source. A tap on the add cell, or a call to startPick,
 * first requests camera (and, unless the builder is gallery-only, microphone) permission. On
 * grant, InnerCallback recomputes the remaining slots in the builder, marks this listener as the
 * current page in MediaStatusInstence, and starts either video shooting or media picking. The
 * builder is both read and mutated here, so its state after setCanFastDel or a grant carries over
 * to later taps.
 */
package com.cyrotec.app.plugin.common.listener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.YmtPluginActivity;
import com.cyrotec.app.plugin.common.entity.VideoPicUploadEntity;
import com.cyrotec.app.plugin.common.fragment.PublishImageFragment;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.YMTPeimissionDialog;
import com.cyrotec.app.plugin.common.util.MediaStatusInstence;
import com.cyrotec.app.plugin.common.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.EventInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UploadMediaOnClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ShowUploadBitmapPopPublish.RefreshGvListener listener;
    /**
     * Entries are indexed by view id. A null argument is replaced with an empty list, so every tap
     * then takes the add path.
     */
    List<VideoPicUploadEntity> mediaList;
    /**
     * Shared with whoever created it; setCanFastDel and the permission grant write into it, and
     * the picker or shooter receives the same instance.
     */
    private final UpLoadMediaView.Builder builder;


    public UploadMediaOnClickListener(Context context, ShowUploadBitmapPopPublish.RefreshGvListener listener, UpLoadMediaView.Builder builder, List<VideoPicUploadEntity> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        this.builder = builder;
        this.listener = listener;
        if (mediaList == null) {
            this.mediaList = new ArrayList<>();
        }
        // Records this listener's toString as the current page, and the grant callback records it
        // again just before launching, so the marker points at the listener that started the
        // latest pick.
        MediaStatusInstence.getSingleton().setCurrentPage(this.toString());
    }


    /**
     * Starts the same permission-then-pick flow as tapping the add cell, but skips the click
     * tracking and the index check.
     */
    public void startPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] permissions;
        String des;
        String tip;

        // A gallery-only builder asks only for the camera, with matching prompt texts; otherwise
        // the microphone is requested as well, since video recording is allowed.
        if (builder.isOnly_gallery()) {
            permissions = new String[]{Manifest.permission.CAMERA};
            des = "没有相机权限可没法选择照片，请您一定不要拒绝哦～";
            tip = "请在“权限”设置中开启相机权限，您才可以拍照片。";
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            des = "没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～";
            tip = "请在“权限”设置中开启相机和语音权限，您才可以拍视频和照片。";
        }

        // A new callback is made per request, each holding this listener weakly and the context as
        // an Activity.
        YMTPeimissionDialog.startRequestPermissiononChick(des,
                tip,
                new InnerCallback(UploadMediaOnClickListener.this, context),
                "为了方便您上传语音和视频信息，是否可以获取您的麦克风及摄像头权限？",
                permissions);
    }


    /**
     * Holds the listener through a WeakReference, so a pending permission result does not keep it
     * reachable; if it has been collected by the time permission is granted, nothing happens. The
     * Activity is held strongly and comes from a cast, so the context must be an Activity.
     */
    private static class InnerCallback implements PermissionPluglnUtil.PermissionCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        WeakReference<UploadMediaOnClickListener> listenerRef;
        Activity activity;

        public InnerCallback(UploadMediaOnClickListener listener, Context context) {
            listenerRef = new WeakReference<>(listener);
            activity = (Activity) context;
        }

        @Override
        @EventInfo(value = {
                "{'eventID':'page_supply_img','eventName':'货品图片','function':'upload_pics:点击【上传图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'张三'}",
                "{'eventID':'page_sale_product','eventName':'我要卖货','function':'upload_pics:点击【上传图片】','position':'','source':'','relatedID':'','selectType':'','page':'发布视频图片控件','owner':'张三'}",
                "{'eventID':'publish_add_pic','eventName':'点击增加图标','function':'','position':'','source':'','relatedID':'','selectType':'','page':'发布图片视频控件','owner':'张三'}"
        })
        public void ymtGanted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5199, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            UploadMediaOnClickListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }

            if (!TextUtils.isEmpty(listener.builder.getSource())) {
                StatServiceUtil.trackEvent("publish_take_photo", "", "", listener.builder.getSource(), null);
            }

            if (PublishImageFragment.PUBLISH_PAGE.equals(listener.builder.getSource()))
                StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
            if(("publish_supply_form").equals( listener.builder.getSource())){
                StatServiceUtil.trackEvent("page_sale_product", "function", "upload_pics");
            }
            // Remaining slots equal the limit minus the current count. For example, a limit of 9
            // with 4 entries gives 5. No clamping is applied here, so a list longer than the limit
            // gives a negative value.
            listener.builder.setLeft_size(listener.builder.getLimit_size() - listener.mediaList.size());

            MediaStatusInstence.getSingleton().setCurrentPage(listener.toString());
            // An entrance of "self" starts shooting with the builder alone, and any other
            // entrance, including null, opens the media picker on the stored Activity.
            if ("self".equals(listener.builder.getEntrance())) {
                PluginWorkHelper.startShootVideo(listener.builder);
            } else {
                PluginWorkHelper.startMediaPick(activity, listener.builder);
            }

            StatServiceUtil.trackEvent("publish_add_pic");
            if (!TextUtils.isEmpty(listener.builder.getSource())) {
                StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "add_media_item", "source", listener.builder.getSource()});
            }
        }

        /**
         * Denial and the settings-menu choice are left empty, so neither changes the builder nor
         * starts a pick.
         */
        @Override
        public void ymtCancel() {

        }

        @Override
        public void ymt2Menu() {

        }
    }

    /**
     * The flag is stored in the shared builder and read on later taps: when true, the video player
     * and image popup are opened with deletion turned off.
     */
    public void setCanFastDel(boolean canFastDel) {
        if (PatchProxy.proxy(new Object[]{new Byte(canFastDel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5198, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        builder.setFast_Del(canFastDel);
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
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5197, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/plugin/common/listener/UploadMediaOnClickListener");
        if (PublishImageFragment.PUBLISH_PAGE.equals(builder.getSource())) {
            PhoneNumberManager.getInstance().isPhoneNumberVerified();
            StatServiceUtil.trackEvent("page_supply_img", "function", "upload_pics");
        }

        // The view id is the list index: ids below mediaList.size() are existing entries, and any
        // other id is the add cell. The following cast requires context to be a YmtPluginActivity.
        int id = v.getId();
        ((YmtPluginActivity) context).hideImm();

        if (id < mediaList.size()) {
            int url_type = mediaList.get(id).getUrl_type();
            int file_type = mediaList.get(id).getFile_type();
            String v_url = mediaList.get(id).getV_url();
            String pre_url = mediaList.get(id).getPre_url();
            if (file_type == VideoPicUploadEntity.VIDEO_TYPE) {
                if (("publish_supply_form").equals(builder.getSource())) {
                    StatServiceUtil.trackEvent("page_sale_product", "function", "click_video");
                }
                // Only FAIL and SUCC act; other statuses get only the source-specific event above.
                if (mediaList.get(id).getStatus() == VideoPicUploadEntity.FAIL) {
                    listener.retry(mediaList.get(id));
                } else if (mediaList.get(id).getStatus() == VideoPicUploadEntity.SUCC) {
                    StatServiceUtil.trackEvent("ymt_short_video", "function", pre_url);
                    // For a local video, the source "market_publish" with a non-empty v_url plays
                    // v_url. Otherwise pre_url is played in mode "1", with deletion turned off
                    // when fast delete is set.
                    if (url_type == VideoPicUploadEntity.LOCAL_TYPE) {
                        if ("market_publish".equals(builder.getSource()) && !TextUtils.isEmpty(v_url)) {
                            PluginWorkHelper.goVideoPlayerActivity(context, v_url, "1", pre_url, builder.getSource());
                        } else {
                            if (builder.isFast_Del()) {
                                PluginWorkHelper.goVideoPlayerActivityIsSupportDelete(context, pre_url, "1", pre_url, builder.getSource(), false);
                            } else {
                                PluginWorkHelper.goVideoPlayerActivity(context, pre_url, "1", pre_url, builder.getSource());
                            }
                        }
                    } else if (url_type == VideoPicUploadEntity.NETWORK_TYPE) {
                        // Network videos always play v_url in mode "4", regardless of the fast
                        // delete flag.
                        PluginWorkHelper.goVideoPlayerActivity(context, v_url, "4", pre_url, builder.getSource());
                    }
                    if (!TextUtils.isEmpty(builder.getSource())) {
                        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "check_video_detail", "source", builder.getSource()});
                    }
                }
            } else {
                // Sent for every image tap before the status check, so failed and pending images
                // are counted too.
                StatServiceUtil.trackEvent("ymt_image", "function", mediaList.get(id).getPre_url());
                if (mediaList.get(id).getStatus() == VideoPicUploadEntity.FAIL) {
                    listener.retry(mediaList.get(id));
                } else if (mediaList.get(id).getStatus() == VideoPicUploadEntity.SUCC) {
                    // The "order_evaluation_dialog" source only lets the image be viewed. The
                    // single entry is wrapped in a one-item list, turned into JSON, URL-encoded as
                    // UTF-8 and passed as the pages parameter of the photo_album route.
                    if ("order_evaluation_dialog".equals(builder.getSource())) {//仅适用于查看
                        List<VideoPicUploadEntity> listOnlyOne = new ArrayList<>();
                        listOnlyOne.add(mediaList.get(id));
                        try {
                            PluginWorkHelper.jump("common_library/photo_album?pages=" + URLEncoder.encode(JsonHelper.toJson(listOnlyOne),"utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            LocalLog.log(e, "com/ymt360/app/plugin/common/listener/UploadMediaOnClickListener");
                            e.printStackTrace();
                        }
                    } else {
                        if (("publish_supply_form").equals(builder.getSource())) {
                            StatServiceUtil.trackEvent("page_sale_product", "function", "click_big");
                        }
                        // When fast delete is set, the popup is built with deletion turned off;
                        // otherwise the constructor without that flag is used.
                        if (builder.isFast_Del()) {
                            new ShowUploadBitmapPopPublish(mediaList.get(id).getPre_url(), id, listener, context, false).show(v);
                        } else {
                            new ShowUploadBitmapPopPublish(mediaList.get(id).getPre_url(), id, listener, context).show(v);
                        }
                    }

                    // Sent after either viewer has been opened, but only for successful images
                    // with a non-empty source.
                    if (!TextUtils.isEmpty(builder.getSource())) {
                        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "check_image_detail", "source", builder.getSource()});
                    }
                }
            }
        } else {
            // Same permission choice and prompt texts as startPick; a change to one should be made
            // to the other so the two entry points ask for the same permissions.
            String[] permissions;
            String des;
            String tip;
            if (builder.isOnly_gallery()) {
                permissions = new String[]{Manifest.permission.CAMERA};
                des = "没有相机权限可没法选择照片，请您一定不要拒绝哦～";
                tip = "请在“权限”设置中开启相机权限，您才可以拍照片。";
            } else {
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                des = "没有相机和语音权限可没法拍视频和照片，请您一定不要拒绝哦～";
                tip = "请在“权限”设置中开启相机和语音权限，您才可以拍视频和照片。";
            }
            YMTPeimissionDialog.startRequestPermissiononChick(des,
                    tip,
                    new UploadMediaOnClickListener.InnerCallback(UploadMediaOnClickListener.this, context),
                    "为了方便您上传语音和视频信息，是否可以获取您的麦克风及摄像头权限？",
                    permissions);
        }
        // Paired with onClickEventEnter; the early PatchProxy return happens before that enter, so
        // it needs no exit.
        NBSActionInstrumentation.onClickEventExit();
    }

}
