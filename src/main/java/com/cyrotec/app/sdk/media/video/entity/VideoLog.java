/*
 * Groups public, mutable per-video fields used for playback lag and first-load statistics. The
 * constructor resets them to starting values, with both first-time flags true, and nothing else
 * here changes them.
 */
package com.cyrotec.app.sdk.media.video.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long logVideoPlayTime;//用于统计视频播放卡顿
    public boolean logIsLag;//用于统计视频播放卡顿,告诉网络已卡顿
    public long logLastLatTime;//用于统计视频播放卡顿
    public boolean logIsPlayPrepared;//视频首次播放
    public boolean logIsFirstLoadingVideo;//用于统计视频播放, 动态改变视频显示状态
    public boolean logIsFirstFrames;//是否首次渲染

    public VideoLog() {
        initLogParams();
    }

    private void initLogParams(){
        logVideoPlayTime = 0L;
        logIsLag = false;
        logLastLatTime = 0L;
        logIsPlayPrepared = false;
        logIsFirstLoadingVideo = true;
        logIsFirstFrames = true;
    }

}
