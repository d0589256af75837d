/*
 * Permission callback that waits for camera, recording and storage access to be granted. It then
 * logs a media-pick event and routes from the captured activity to the media_pick page, with every
 * builder setting as a query parameter. A refusal only shows a toast. The builder and activity are
 * fixed at construction and read only when the callback fires.
 */
package com.cyrotec.app.plugin.common.manager;

import android.app.Activity;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.stat.StatServiceUtil;

import java.net.URLEncoder;

public final class PluginWorkHelper$1 implements PermissionPluglnUtil.PermissionCallback {
    /**
     * Its getters run only when the grant arrives, so changes made to the builder before then show
     * up in the query.
     */
    final /* synthetic */ UpLoadMediaView.Builder val$builder;
    /**
     * The activity the route is started from.
     */
    final /* synthetic */ Activity val$activity;

    PluginWorkHelper$1(UpLoadMediaView.Builder builder, Activity activity) {
        this.val$builder = builder;
        this.val$activity = activity;
    }

    /**
     * The event is logged before the query is built, so it is recorded even when a null target_url
     * or stag then throws and no route happens. template_content and template_name pass through
     * String.valueOf first, so a null becomes the text "null" and is encoded instead of throwing.
     */
    @Override
    public void ymtGanted() {
        //拍照，录音，存储权限通过
        StatServiceUtil.trackEvent(new String[]{"stat_media_pick", "function", "go_media_pick_self", "source", this.val$builder.getSource()});

        // target_url, stag, template_content and template_name are URL-encoded; target_url and stag
        // must be non-null because URLEncoder.encode throws on null. All other values go in raw,
        // so an & or = inside them would split the query. The result comes back under
        // REQUEST_CODE_MEDIA_PICK.
        YmtRouter.route(this.val$activity, "media_pick?source="
                + this.val$builder.getSource() + "&limit_size="
                + this.val$builder.getLimit_size() + "&left_size="
                + this.val$builder.getLeft_size() + "&has_video="
                + this.val$builder.isHas_video() + "&has_pic="
                + this.val$builder.isHas_pic() + "&allow_gallery="
                + this.val$builder.isAllow_gallery() + "&clip="
                + this.val$builder.isClip() + "&min_record_time="
                + this.val$builder.getMin_record_time() + "&max_record_time="
                + this.val$builder.getMax_record_time() + "&max_byte="
                + this.val$builder.getMax_file_byte() + "&add_bgm="
                + this.val$builder.isAdd_bgm() + "&add_gif="
                + this.val$builder.isAdd_gif() + "&need_crop="
                + this.val$builder.needCrop() + "&ratio_mode="
                + this.val$builder.getRatio_mode() + "&target_url="
                + URLEncoder.encode(this.val$builder.getTarget_url()) + "&select_index="
                + this.val$builder.getSelect_index() + "&record_tip_guide="
                + this.val$builder.getRecord_tip_guide() + "&need_caption="
                + this.val$builder.isNeed_caption() + "&publish_times="
                + this.val$builder.getPublish_times() + "&template_content="
                + URLEncoder.encode(String.valueOf(this.val$builder.getTemplate_content())) + "&template_name="
                + URLEncoder.encode(String.valueOf(this.val$builder.getTemplate_name())) + "&direct_shot_tip="
                + this.val$builder.getDirect_shot_tip() + "&aspecRadio="
                + this.val$builder.getAspecRadio() + "&current_id="
                + this.val$builder.getCurrentId() + "&stag="
                + URLEncoder.encode(this.val$builder.getStag()), PluginWorkHelper.REQUEST_CODE_MEDIA_PICK);

    }




    /**
     * Only a toast; nothing is routed and no event is logged.
     */
    @Override
    public void ymtCancel() {
        ToastUtil.show("未获取到摄像头，录音，存储权限");
    }

    @Override
    public void ymt2Menu() {
    }
}
