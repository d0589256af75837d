/*
 * Chooses how to shrink an image from its dimensions, read from BitmapFactory.Options outWidth and
 * outHeight, and from an editor type fixed at construction. getCompressAlgorithm picks one
 * strategy per call and returns its Pair: a float factor and a tag. The tag is 1 when the factor
 * is a scale computed from a per-ratio long-side limit. It is 2 when the factor comes from
 * inSampleSize or is the fixed 1f of the original strategy. The normal and high strategies share
 * one decision routine and differ only in the limits their ImageAlgorithmParam supplies.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.editor;

import android.graphics.BitmapFactory;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageCompressAlgorithm {

    /**
     * Long side, in pixels, at or above which per-ratio scaling is skipped and inSampleSize is
     * used instead.
     */
    private static final int LIMIT_SIZE = 5000;

    public static ChangeQuickRedirect changeQuickRedirect;

    private int imageEditorType;

    public ImageCompressAlgorithm(int imageEditorType) {
        this.imageEditorType = imageEditorType;
    }

    /**
     * Type 0 selects the original strategy, 4 selects the high one, and every other value selects
     * the normal one. A new strategy object is built on each call.
     */
    public Pair<Float, Integer> getCompressAlgorithm(BitmapFactory.Options options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 11107, new Class[]{BitmapFactory.Options.class}, Pair.class);
        if (result.isSupported) {
            return (Pair<Float, Integer>) result.result;
        }
        Algorithm algorithm;
        switch (imageEditorType) {
            case 0:
                algorithm = new OriginalAlgorithm(options);
                break;
            case 4:
                algorithm = new HighAlgorithm(options);
                break;
            default:
                algorithm = new NormalAlgorithm(options);
                break;
        }
        return algorithm.calculateSize();
    }

    private static abstract class Algorithm {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Only outWidth and outHeight are read. The reference is stored as given.
         */
        final BitmapFactory.Options mBitmapOptions;

        Algorithm(BitmapFactory.Options options) {
            this.mBitmapOptions = options;
        }

        public abstract Pair<Float, Integer> calculateSize();
    }

    private static abstract class YMTAlgorithm extends Algorithm {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set in a field initializer, which calls the abstract factory before the subclass
         * constructor body runs, so overrides must not depend on subclass instance fields.
         */
        final ImageAlgorithmParam mImageAlgorithmParam = createImageAlgorithmParam();

        YMTAlgorithm(BitmapFactory.Options mBitmapOptions) {
            super(mBitmapOptions);
        }

        @Override
        public Pair<Float, Integer> calculateSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11112, new Class[0], Pair.class);
            if (result.isSupported) {
                return (Pair<Float, Integer>) result.result;
            }
            int width = mBitmapOptions.outWidth;
            int height = mBitmapOptions.outHeight;
            int maxSize = Math.max(width, height);
            float minSize = Math.min(width, height);
            float scale = 1.0f;
            // Short side over long side. For example, 4000x3000 gives exactly 0.75 and 1920x1080
            // gives exactly 0.5625.
            float bitmapRatio = minSize / (maxSize * 1.0f);
            if (maxSize < LIMIT_SIZE) {
                if (bitmapRatio < 1.0f && bitmapRatio >= 0.5f) {
                    // Only exact ratios match. Under the normal limits, 4000x3000 gives scale
                    // 1440/4000 = 0.36, while a near-4:3 image such as 4000x2999 skips both
                    // branches and falls through to inSampleSize below.
                    if (bitmapRatio == 0.75) {
                        if (maxSize > mImageAlgorithmParam.getImageLimitSize_4_3()) {
                            scale = mImageAlgorithmParam.getImageLimitSize_4_3() / (maxSize * 1.0f);
                        }
                        return new Pair<>(scale, 1);
                    } else if (bitmapRatio == 0.5625) {
                        // A 1920x1080 image with a 1920 limit is not larger than the limit, so
                        // scale stays 1.
                        if (maxSize > mImageAlgorithmParam.getImageLimitSize_16_9()) {
                            scale = mImageAlgorithmParam.getImageLimitSize_16_9() / (maxSize * 1.0f);
                        }
                        return new Pair<>(scale, 1);
                    }
                } else if (bitmapRatio == 1.0f) {
                    if (maxSize > mImageAlgorithmParam.getImageLimitSize_1_1()) {
                        scale = mImageAlgorithmParam.getImageLimitSize_1_1() / (maxSize * 1.0f);
                    }
                    return new Pair<>(scale, 1);
                }
            }
            // Reached for long sides of LIMIT_SIZE or more, for ratios below 0.5, and for ratios
            // between 0.5 and 1 other than exact 4:3 or 16:9.
            return new Pair<>(inSampleSize(mBitmapOptions), 2);
        }

        abstract ImageAlgorithmParam createImageAlgorithmParam();
    }

    private static final class NormalAlgorithm extends YMTAlgorithm {
        public static ChangeQuickRedirect changeQuickRedirect;

        NormalAlgorithm(BitmapFactory.Options mBitmapOptions) {
            super(mBitmapOptions);
        }

        @Override
        ImageAlgorithmParam createImageAlgorithmParam() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11110, new Class[0], ImageAlgorithmParam.class);
            if (result.isSupported) {
                return (ImageAlgorithmParam) result.result;
            }
            return ImageAlgorithmParam.newBuilder()
                    .setImageLimitSize_4_3(1440)
                    .setImageLimitSize_16_9(1920)
                    .setImageLimitSize_1_1(1080)
                    .build();
        }
    }

    private static final class HighAlgorithm extends YMTAlgorithm {
        public static ChangeQuickRedirect changeQuickRedirect;

        HighAlgorithm(BitmapFactory.Options mBitmapOptions) {
            super(mBitmapOptions);
        }

        @Override
        ImageAlgorithmParam createImageAlgorithmParam() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11109, new Class[0], ImageAlgorithmParam.class);
            if (result.isSupported) {
                return (ImageAlgorithmParam) result.result;
            }
            // Compared with the normal limits, 4:3 and 1:1 allow longer sides (2160 against 1440,
            // 1620 against 1080), while 16:9 keeps 1920.
            return ImageAlgorithmParam.newBuilder()
                    .setImageLimitSize_4_3(2160)
                    .setImageLimitSize_16_9(1920)
                    .setImageLimitSize_1_1(1620)
                    .build();
        }
    }

    private static final class OriginalAlgorithm extends Algorithm {
        public static ChangeQuickRedirect changeQuickRedirect;

        OriginalAlgorithm(BitmapFactory.Options mBitmapOptions) {
            super(mBitmapOptions);
        }

        @Override
        public Pair<Float, Integer> calculateSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11111, new Class[0], Pair.class);
            if (result.isSupported) {
                return (Pair<Float, Integer>) result.result;
            }
            // Returns factor 1f with tag 2 whatever the dimensions, so no reduction is computed.
            return new Pair<>(1f, 2);
        }
    }

    /**
     * 根据宽高比和长边计算采样率
     *
     * @param options 图片的宽高信息
     * @return inSampleSize
     */
    private static float inSampleSize(BitmapFactory.Options options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, null, changeQuickRedirect, true, 11108, new Class[]{BitmapFactory.Options.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // Odd dimensions are rounded up to even before the ratio and thresholds are applied. For
        // example, 3001x4001 becomes 3002x4002.
        if (width % 2 == 1) {
            width += 1;
        }
        if (height % 2 == 1) {
            height += 1;
        }
        int thumbWidth = width > height ? height : width;
        int thumbHeight = width > height ? width : height;
        float inSampleSize = 1.0f;
        float widthRatio = thumbWidth / (thumbHeight * 1f);
        // From square down to just above 16:9, the factor steps through 1, 2 and 4 by long side.
        // Above 10240 it becomes long/1280, so 12800 gives 10.
        if (widthRatio <= 1.0f && widthRatio > 0.5625f) {
            if (thumbHeight < 1664) {
                inSampleSize = 1f;
            } else if (thumbHeight < 4990) {
                inSampleSize = 2f;
            } else if (thumbHeight >= 4990 && thumbHeight < 10240) {
                inSampleSize = 4f;
            } else {
                inSampleSize = thumbHeight / 1280f;
            }
        } else if (widthRatio <= 0.5625f && widthRatio > 0.5f) {
            // For ratios in (0.5, 0.5625], the integer test keeps 1 when the long side is under
            // 1280. Otherwise 3840x2160, for example, gives 3840/1280 = 3.
            inSampleSize = (thumbHeight / 1280 == 0) ? inSampleSize : thumbHeight / 1280f;
        } else {
            // For ratios of 0.5 or less, long / (1280 / ratio) equals short side / 1280, rounded
            // up and truncated to a whole number. For example, 6000x2000 gives 1.5625, so 2.
            inSampleSize = (int) Math.ceil(thumbHeight / (1280d / widthRatio));
        }
        return inSampleSize;
    }
}
