/*
 * Base fragment for circle feed pages, used by other screens through one common type. The static
 * getBundle helpers pack a type, a URL and an optional parameter into arguments, and initData
 * reads only the parameter back. The many empty or default methods are hooks that subclasses
 * override. It also holds the shared image/video preview view and comment input view, which
 * outside code sets through the setters.
 */
package com.cyrotec.app.plugin.common.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.plugin.common.view.BCommentInputView;
import com.cyrotec.app.plugin.common.view.CheckBigImageVideoView;
import com.cyrotec.app.stat.annotation.PageInfo;

/**
 *
 * 功能: 圈子基础fragment
 */
@PageInfo(pageName = "工具-生意圈基础子页面", desc = "", business = "base", owner = "devuser")
public class DynamicSuperFragmentV2 extends YmtPluginFragment {
    private static String URL = "url";
    public static String PARAMETER = "parameter";
    public static String TYPE = "fragment_type";

    public String fragmentType, parameter, url;//fragment_type 代表fragment类型, parameter 代表参数

    public String right_jump = "";
    protected CheckBigImageVideoView cv_image_video; // 生意圈上的图片预览
    protected BCommentInputView bc_comment_input; // 生意圈上的评论框
    private boolean showOperateLabels;

    /**
     * Leaves PARAMETER unset, so initData on these arguments sets parameter to null.
     */
    public static Bundle getBundle(String type, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(DynamicSuperFragmentV2.TYPE, type);
        bundle.putString(DynamicSuperFragmentV2.URL, url);
        return bundle;
    }

    public static Bundle getBundle(String type, String parameter, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(DynamicSuperFragmentV2.TYPE, type);
        bundle.putString(DynamicSuperFragmentV2.URL, url);
        bundle.putString(DynamicSuperFragmentV2.PARAMETER, parameter);
        return bundle;
    }

    public CheckBigImageVideoView getCv_image_video() {
        return cv_image_video;
    }

    public void setCv_image_video(CheckBigImageVideoView cv_image_video) {
        this.cv_image_video = cv_image_video;
    }

    public BCommentInputView getBc_comment_input() {
        return bc_comment_input;
    }

    public void setBc_comment_input(BCommentInputView bc_comment_input) {
        this.bc_comment_input = bc_comment_input;
    }

    /**
     * Reads only PARAMETER; the type and URL that getBundle stores are not copied into fields
     * here, and with no arguments parameter keeps its previous value.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            parameter = bundle.getString(PARAMETER);
        }
    }


    /**
     * Default no-op, like the other empty hooks below; subclasses override the ones they need.
     */
    public void initBuyHotButton() {

    }

    /**
     * @param showOperateLabels 是否显示营销标签
     */
    public void setShowOperateLabels(boolean showOperateLabels) {
        this.showOperateLabels = showOperateLabels;
    }

    public boolean isShowOperateLabels() {
        return showOperateLabels;
    }

    public void setAdapterInit(boolean isInit) {

    }

    /**
     * 是否显示发布动态入口
     * 默认展示
     */
    public boolean showPublish() {
        // Defaults to true; a subclass returns false to hide the publish entry.
        return true;
    }

    public void initPublishButton() {

    }

    public void refreshListForRedDot() {

    }

    public void autoPlayVideo() {

    }

    public void scrollList(String dir) {

    }

    public void addHeaderView(View view) {

    }

    public void removeHeaderView(View view) {

    }

    public void addForwardCount(String id) {

    }

    public void hideShieldFollowPop() {

    }
}
