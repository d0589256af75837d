// Stand-in for the Tencent UGC / VOD SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;

/**
 * Recorder stand-in for the camera device: no camera here. Recording keeps the time between start
 * and pause/stop as parts; stop writes the file at the path given and reports it with its cover path.
 */
public class TXUGCRecord {
    private static TXUGCRecord instance;
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private String videoPath, coverPath;
    private long partStart;
    private boolean recording;

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) instance = new TXUGCRecord();
        return instance;
    }

    /**
     * Shows no preview and returns 0 whatever the config, where the real recorder opens the camera
     * into the view.
     */
    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) { return 0; }
    public void stopCameraPreview() { }
    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) { this.listener = listener; }
    public void setFocusPosition(float x, float y) { }
    public boolean switchCamera(boolean front) { return true; }
    public boolean setZoom(int zoom) { return true; }
    public int getMaxZoom() { return 1; }
    public void setMute(boolean mute) { }
    public void setAspectRatio(int ratio) { }
    public boolean stopBGM() { return true; }
    public TXUGCPartsManager getPartsManager() { return partsManager; }

    public int startRecord(String videoPath, String coverPath) {
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        beginPart();
        return 0;
    }

    public int resumeRecord() {
        beginPart();
        return 0;
    }

    public int pauseRecord() {
        endPart();
        return 0;
    }

    public int stopRecord() {
        endPart();
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        try {
            File f = new File(videoPath);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            // Only an empty file is made at videoPath, and nothing at coverPath, where the real
            // recorder writes the recorded video and its cover.
            f.createNewFile();
            result.retCode = 0;
            result.descMsg = "record success";
        } catch (IOException | RuntimeException e) {
            result.retCode = -1;
            result.descMsg = String.valueOf(e.getMessage());
        }
        if (listener != null) listener.onRecordComplete(result);
        return 0;
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener listener) {
        // A blank 720x1280 bitmap, not a camera frame as the real recorder gives.
        if (listener != null) listener.onSnapshot(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
    }

    public void release() { listener = null; }

    private void beginPart() {
        partStart = System.currentTimeMillis();
        recording = true;
    }

    private void endPart() {
        if (!recording) return;
        recording = false;
        long d = System.currentTimeMillis() - partStart;
        partsManager.parts.add(videoPath + ".part" + partsManager.parts.size());
        partsManager.durations.add(d);
        if (listener != null) listener.onRecordProgress(partsManager.getDuration());
    }
}
