package com.cyrotec.app.sdk.media.editor.interfaces;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import java.util.List;

/** Cuts, previews, adds music to and generates a video. */
public interface IVideoEditor {

    void setVideoPath(String videoPath);

    String getVideoPath();

    void setBgmPath(String bgmPath);

    String getBgmPath();

    void setVideoBitrate(int videoBitrate);

    void setCutFromTime(long startMs, long endMs);

    void initWithPreview(FrameLayout videoView);

    void startPlayFromTime();

    void resumePlay();

    void pausePlay();

    void stopPlay();

    void setRenderRotation(int rotation);

    void setVideoPreviewListener(VideoPreviewListener listener);

    void setVideoGenerateListener(VideoGenerateListener listener);

    void generateVideo(int videoResolution, String outputPath);

    void release();

    /** Sets the background music and the volumes of the video's own sound and of the music. */
    void setMusic(String path, String bgm, float orignVolume, float bgmVolume);

    /** Mixes the music into the video and writes outPutVideoPath; blocks until done and tells whether it worked. */
    boolean music(String videoPath, String musicPath, String outPutVideoPath, float orignVolume, float bgmVolume);

    /** count thumbnails spread over the video. */
    void getThumbnail(int count, int width, int height, boolean needListener, ThumbnailListener listener);

    /** Thumbnails at the given times (ms). */
    void getThumbnail(List<Long> timesMs, int width, int height, boolean needListener, ThumbnailListener listener);

    interface VideoPreviewListener {
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    interface VideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(boolean success);
    }

    interface ThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }
}
