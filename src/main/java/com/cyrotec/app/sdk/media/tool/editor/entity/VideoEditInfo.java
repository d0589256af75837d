package com.cyrotec.app.sdk.media.tool.editor.entity;

import android.graphics.Bitmap;

/** One thumbnail of the edit strip and its time. */
public class VideoEditInfo {
    public Bitmap bitmap;
    public long time;
}
