package com.cyrotec.app.sdk.media.image;

import java.io.Closeable;
import java.io.IOException;

/** Helpers for loading bitmaps. */
public class BitmapLoadUtils {

    /** Closes the stream quietly; null is allowed. */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
