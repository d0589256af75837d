package com.cyrotec.app.sdk.media.reader.entity;

import android.graphics.Bitmap;

/** The facts of a video file: cover frame, duration (ms), size (bytes), fps, bitrate, size in pixels, audio sample rate. */
public class VideoInfo {
    public Bitmap coverImage;
    public long duration;
    public long fileSize;
    public float fps;
    public int bitrate;
    public int width;
    public int height;
    public int audioSampleRate;

    public VideoInfo(Bitmap coverImage, long duration, long fileSize, float fps, int bitrate, int width, int height, int audioSampleRate) {
        this.coverImage = coverImage;
        this.duration = duration;
        this.fileSize = fileSize;
        this.fps = fps;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.audioSampleRate = audioSampleRate;
    }
}
