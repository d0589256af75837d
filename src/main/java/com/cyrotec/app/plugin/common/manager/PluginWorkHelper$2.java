/*
 * Permission callback for the shooting path. Once access is granted it logs a shoot-video event
 * and opens shoot_media through PluginWorkHelper.jumpForResult, without passing an activity, with
 * the builder's settings as query parameters. A refusal only shows a toast.
 */
package com.cyrotec.app.plugin.common.manager;

import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.UpLoadMediaView;
import com.cyrotec.app.stat.StatServiceUtil;

import java.net.URLEncoder;

public final class PluginWorkHelper$2 implements PermissionPluglnUtil.PermissionCallback {
    /**
     * Its getters are read only at grant time, not at construction.
     */
    final /* synthetic */ UpLoadMediaView.Builder val$builder;

    PluginWorkHelper$2(UpLoadMediaView.Builder builder) {
        this.val$builder = builder;
    }

    @Override
    public void ymtGanted() {
            // Unlike media_pick, this query drops publish_times, template_name, aspecRadio and
            // current_id and adds from_source, redirect_switch, template_id, actParam and
            // cameraType, all unencoded. The event is sent before the query is built, so a null
            // target_url or stag still logs it and then throws before the jump.
            StatServiceUtil.trackEvent(new String[]{"stat_shoot_video", "function", "go_media_pick_self", "source", this.val$builder.getSource()});

            // Uses REQUEST_CODE_MEDIA_PICK, the same as media_pick, so a result handler cannot tell
            // the two routes apart by code alone. target_url and stag must be non-null before they
            // are encoded.
            PluginWorkHelper.jumpForResult("shoot_media?source="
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
                    + this.val$builder.isNeed_caption() + "&template_content="
                    + URLEncoder.encode(String.valueOf(this.val$builder.getTemplate_content())) + "&direct_shot_tip="
                    + this.val$builder.getDirect_shot_tip() + "&from_source="
                    + this.val$builder.getFrom_source() + "&redirect_switch="
                    + this.val$builder.getRedirect_switch() + "&template_id="
                    + this.val$builder.getTemplate_id() + "&actParam="
                    + this.val$builder.getActParam() + "&cameraType="
                    + this.val$builder.getCameraType() + "&stag="
                    + URLEncoder.encode(this.val$builder.getStag()), PluginWorkHelper.REQUEST_CODE_MEDIA_PICK);

    }



    /**
     * Same message as the media_pick callback; no page opens and no event is logged.
     */
    @Override
    public void ymtCancel() {
        ToastUtil.show("未获取到摄像头，录音，存储权限");
    }

    @Override
    public void ymt2Menu() {
    }
}
