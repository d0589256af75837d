/*
 * Holds plain mutable settings for one recording: resolution, aspect ratio, bitrate, GOP, frame
 * rate, minimum and maximum duration in milliseconds, home-button orientation, preview rotation,
 * camera side and touch focus. Callers read and write the public fields directly, and the
 * constants give the codes accepted by the int settings.
 */
package com.cyrotec.app.sdk.media.recorder.params;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 录制配置
 */

public class RecordConfig {
    /**
     * Resolution codes for mResolution, numbered 0 to 3 from lowest to highest.
     */
    public static final int VIDEO_RESOLUTION_360P = 0;
    public static final int VIDEO_RESOLUTION_540P = 1;
    public static final int VIDEO_RESOLUTION_720P = 2;
    public static final int VIDEO_RESOLUTION_1080P = 3;

    public static final int RENDER_ROTATION_PORTRAIT = 0;
    /**
     * Preview rotation values in degrees for mRenderRotation.
     */
    public static final int RENDER_ROTATION_LANDSCAPE = 270;

    /**
     * Home-button orientation codes for mHomeOrientation.
     */
    public static final int VIDEO_ANGLE_HOME_RIGHT = 0;
    public static final int VIDEO_ANGLE_HOME_DOWN = 1;
    public static final int VIDEO_ANGLE_HOME_LEFT = 2;
    public static final int VIDEO_ANGLE_HOME_UP = 3;

    /**
     * Aspect ratio codes for mRatioMode.
     */
    public static final int RATIO_MODE_3_4 = 0;
    public static final int RATIO_MODE_1_1 = 1;
    public static final int RATIO_MODE_9_16 = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分辨率
     */
    public int mResolution = VIDEO_RESOLUTION_720P;
    /**
     * 宽高比
     */
    public int mRatioMode = RATIO_MODE_9_16;
    /**
     * 视频码率
     */
    public int mVideoBitrate = 2000;
    /**
     * 关键帧间隔
     */
    public int mGOP = 3;
    /**
     * 帧率
     */
    public int mFPS = 30;
    /**
     * 最短录制时间
     */
    public int mMinDuration = 7 * 1000;
    /**
     * 最长录制时间
     */
    public int mMaxDuration = 30 * 1000;
    /**
     * Home 键方向
     */
    public int mHomeOrientation = VIDEO_ANGLE_HOME_DOWN;
    /**
     * 预览角度
     */
    public int mRenderRotation = RENDER_ROTATION_PORTRAIT;

    /** 是否前置*/
    public boolean mFrontCamera = false;
    /** 是否开启触摸对焦 */
    public boolean mTouchFocus = false;


    public RecordConfig() {}

    /**
     * For the two named scene strings the bitrate rises from the default 2000 to 6000 at 720P. Any
     * other string, including null, keeps every default, because equals is called on the literal.
     */
    public RecordConfig(String changeLessSharpness){
        // 农技和市场发布单独设置码率分辨率
        if ("new_agriculture".equals(changeLessSharpness) || "market_publish".equals(changeLessSharpness)){
            mVideoBitrate = 6000;
            mResolution   = VIDEO_RESOLUTION_720P;
        }
    }


    /**
     * Sets every field to a fixed value. After this call, a higher bitrate set by the String
     * constructor drops back to 2000.
     */
    public void clear() {
        mVideoBitrate = 2000;
        mGOP = 3;
        mFPS = 30;
        mMinDuration = 7 * 1000;
        mMaxDuration = 30 * 1000;
        mHomeOrientation = VIDEO_ANGLE_HOME_DOWN;
        mRenderRotation = RENDER_ROTATION_PORTRAIT;
        mFrontCamera = false;
        mTouchFocus = true;
        mResolution = VIDEO_RESOLUTION_720P;
        mRatioMode = RATIO_MODE_9_16;
    }
}
