/*
 * Adapts the TXVideoInfoReader singleton to IVideoReader by copying a video file's cover image,
 * duration, file size, frame rate, bitrate, width, height and audio sample rate into a VideoInfo.
 */
package com.cyrotec.app.sdk.media.reader.ymtinternal;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.cyrotec.app.sdk.media.reader.entity.VideoInfo;
import com.cyrotec.app.sdk.media.reader.interfaces.IVideoReader;

/**
 * 腾讯视频解析实现
 */

public class TxVideoReader implements IVideoReader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and cleared by release; getVideoFileInfo reads it directly.
     */
    TXVideoInfoReader reader;

    public TxVideoReader(Context context) {
        reader = TXVideoInfoReader.getInstance(context);
    }

    @Override
    public VideoInfo getVideoFileInfo(String videoFilePath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{videoFilePath}, this, changeQuickRedirect, false, 11313, new Class[]{String.class}, VideoInfo.class);
        if (proxy.isSupported) {
            return (VideoInfo) proxy.result;
        }
        // A null result from the SDK reader is passed back as null rather than as an empty
        // VideoInfo.
        TXVideoEditConstants.TXVideoInfo info = reader.getVideoFileInfo(videoFilePath);
        if (info == null) return null;
        return new VideoInfo(info.coverImage, info.duration, info.fileSize, info.fps, info.bitrate, info.width, info.height, info.audioSampleRate);
    }

    @Override
    public void release() {
        // Drops only this wrapper's reference; the singleton obtained in the constructor is not
        // otherwise touched here.
        reader = null;
    }
}
