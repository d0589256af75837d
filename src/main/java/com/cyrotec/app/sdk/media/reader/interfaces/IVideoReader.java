package com.cyrotec.app.sdk.media.reader.interfaces;

import com.cyrotec.app.sdk.media.reader.entity.VideoInfo;

/** Reads the facts of a video file. */
public interface IVideoReader {
    VideoInfo getVideoFileInfo(String videoFilePath);

    void release();
}
