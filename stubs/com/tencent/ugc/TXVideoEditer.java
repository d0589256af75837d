// Stand-in for the Tencent UGC / VOD SDK (native, not loadable on the JVM): a plain device that accepts calls and reports through the caller's listeners.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Video editor stand-in: no transcoding here. Generating copies the source video to the output
 * path and reports the result; preview reports its end at once; thumbnails come from
 * MediaMetadataRetriever.
 */
public class TXVideoEditer {
    public interface TXVideoPreviewListener {
        void onPreviewProgress(int time);
        void onPreviewFinished();
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);
        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    private String videoPath;
    private String bgmPath;
    private TXVideoPreviewListener previewListener;
    private TXVideoGenerateListener generateListener;

    public TXVideoEditer(Context context) { }

    public int setVideoPath(String path) {
        this.videoPath = path;
        return path != null && new File(path).exists() ? 0 : -1;
    }
    public void setVideoBitrate(int bitrate) { }
    public void setCutFromTime(long start, long end) { }
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) { }
    /**
     * Reports the end at once, with no playback and no progress, where the real editor plays the
     * range into the preview view.
     */
    public void startPlayFromTime(long start, long end) {
        if (previewListener != null) previewListener.onPreviewFinished();
    }
    public void resumePlay() { }
    public void pausePlay() { }
    public void stopPlay() { }
    public void setRenderRotation(int rotation) { }
    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) { this.previewListener = listener; }
    public void setVideoGenerateListener(TXVideoGenerateListener listener) { this.generateListener = listener; }
    public void setVideoVolume(float volume) { }
    public void setBGMVolume(float volume) { }
    public void setBGMLoop(boolean loop) { }
    public void setBGMStartTime(long start, long end) { }
    public int setBGM(String path) {
        this.bgmPath = path;
        return path == null || new File(path).exists() ? 0 : -1;
    }
    public void cancel() { }
    public void release() { previewListener = null; generateListener = null; }

    public void generateVideo(int resolution, String outputPath) {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        // A plain byte copy of the source: the resolution, cut range, bitrate and BGM settings are
        // ignored, where the real editor transcodes with them.
        try (InputStream in = new FileInputStream(videoPath); OutputStream out = new FileOutputStream(outputPath)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            result.retCode = 0;
            result.descMsg = "generate success";
        } catch (Exception e) {
            result.retCode = -1;
            result.descMsg = String.valueOf(e.getMessage());
        }
        if (generateListener != null) {
            if (result.retCode == 0) generateListener.onGenerateProgress(1f);
            generateListener.onGenerateComplete(result);
        }
    }

    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener) {
        long duration = durationMs();
        for (int i = 0; i < count; i++) {
            long t = count <= 1 ? 0 : duration * i / count;
            if (listener != null) listener.onThumbnail(i, t, frameAt(t, width, height));
        }
    }

    public void getThumbnail(List<Long> times, int width, int height, boolean fast, TXThumbnailListener listener) {
        for (int i = 0; i < times.size(); i++) {
            if (listener != null) listener.onThumbnail(i, times.get(i), frameAt(times.get(i), width, height));
        }
    }

    private long durationMs() {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(videoPath);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }

    private Bitmap frameAt(long timeMs, int width, int height) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(videoPath);
            Bitmap b = r.getFrameAtTime(timeMs * 1000);
            return b == null || width <= 0 || height <= 0 ? b : Bitmap.createScaledBitmap(b, width, height, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try { r.release(); } catch (Exception ignored) { }
        }
    }
}
