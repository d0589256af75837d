/*
 * One process-wide instance takes frames on a single background thread and writes each as a JPEG
 * in the temp directory. It records url-to-file paths in a map that hasCache reads under the
 * instance lock. The decoded bitmap goes to the view through a main-thread handler, whether or not
 * the file was written.
 */
package com.cyrotec.app.sdk.media.thumbhelp;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cyrotec.app.sdk.media.image.ymtinternal.glide.GlideImageLoaderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thumbnails of videos: takes the frame at the config's thumb time (seconds) from the video url,
 * keeps it as a JPEG file and shows it in the config's view.
 */
public class ThumbHelpManager {
    private static final ThumbHelpManager instance = new ThumbHelpManager();
    private final HashMap<String, String> cache = new HashMap<>();
    /**
     * One worker, so extractions run one at a time in the order getThumb was called.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThumbHelpManager getInstance() {
        return instance;
    }

    /** The thumbnail file of a video url, or null when none was made yet. */
    public synchronized String hasCache(String url) {
        String path = url == null ? null : cache.get(url);
        // A recorded path whose file has been deleted counts as no thumbnail.
        return path != null && new File(path).exists() ? path : null;
    }

    public void getThumb(final GlideImageLoaderConfig config) {
        final String url = config.getUrl();
        final ImageView view = config.getImageView();
        if (url == null) {
            return;
        }
        executor.execute(() -> {
            Bitmap frame = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // http urls use the overload that takes request headers, here none; other strings
                // are opened as local paths.
                if (url.startsWith("http")) {
                    retriever.setDataSource(url, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(url);
                }
                // getFrameAtTime takes microseconds: a thumb of 2 seconds becomes 2,000,000.
                frame = retriever.getFrameAtTime((long) (config.getThumb() * 1000000L));
            } catch (RuntimeException e) {
                frame = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            // A failed or empty extraction ends here, with no file, no map entry and no view
            // change.
            if (frame == null) {
                return;
            }
            // The file is named by the url's hash, so the same url writes over the same file.
            File file = new File(System.getProperty("java.io.tmpdir"), "thumb_" + Integer.toHexString(url.hashCode()) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                // Uses the same lock as the synchronized hasCache.
                synchronized (ThumbHelpManager.this) {
                    cache.put(url, file.getAbsolutePath());
                }
            } catch (Exception ignored) {
            }
            final Bitmap shown = frame;
            if (view != null) {
                mainHandler.post(() -> view.setImageBitmap(shown));
            }
        });
    }
}
