/*
 * Blurs a bitmap by copying its pixels into an int array and running three rounds of a horizontal
 * box blur followed by a vertical one, then writing the result back. doBlur chooses which bitmap
 * to write to and sets up the buffers. boxBlur blurs in one direction with a sliding window whose
 * channel sums and pixel count move by one pixel per step. index maps a line and a position onto
 * the row-major array for either direction.
 */
package com.cyrotec.app.plugin.common.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap (three box blur passes, which come close to a gaussian blur).
 */
public class ImageBlurUtil {

    /**
     * Returns the blurred bitmap; with canReuseInBitmap the given bitmap is blurred in place.
     */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null) {
            return null;
        }
        // Unless reuse is allowed and the source is mutable, a mutable ARGB_8888 copy is blurred,
        // so setPixels can always write to it.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap unblurred, which is a copy unless the source was
        // reused.
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // The horizontal pass writes into tmp and the vertical pass writes back into pix, so
            // after each round, and after the loop, the result is in pix.
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box blur pass along rows (horizontal) or columns from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long alpha = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // The first window covers -radius..radius and skips indexes outside the line, so edge
            // pixels average only pixels that exist; for example, radius 2 starts with count 3.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < len) {
                    int pixel = src[index(line, i, w, horizontal)];
                    alpha += pixel >>> 24; red += (pixel >> 16) & 0xff; green += (pixel >> 8) & 0xff; blue += pixel & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                // The average is written before the window slides; count is at least 1 because
                // position i itself is always inside the window.
                dst[index(line, i, w, horizontal)] = (int) ((alpha / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count));
                // Dropping the pixel at i-radius and adding the one at i+radius+1 gives the window
                // for i+1.
                int out = i - radius;
                int in = i + radius + 1;
                if (out >= 0) {
                    int pixel = src[index(line, out, w, horizontal)];
                    alpha -= pixel >>> 24; red -= (pixel >> 16) & 0xff; green -= (pixel >> 8) & 0xff; blue -= pixel & 0xff;
                    count--;
                }
                if (in < len) {
                    int pixel = src[index(line, in, w, horizontal)];
                    alpha += pixel >>> 24; red += (pixel >> 16) & 0xff; green += (pixel >> 8) & 0xff; blue += pixel & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
