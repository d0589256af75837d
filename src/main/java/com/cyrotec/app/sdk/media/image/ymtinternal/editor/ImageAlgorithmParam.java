/*
 * Holds three limits on an image's longer side, one each for 4:3, 16:9 and 1:1, which the
 * compression algorithm reads to scale images down. Values are gathered in the nested Builder and
 * copied into final fields by the private constructor, so a built instance never changes.
 * newBuilder and build consult the PatchProxy hook first and otherwise create plain instances.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.editor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImageAlgorithmParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final float mImageLimitSize_4_3;//四三格式的最大长边

    private final float mImageLimitSize_16_9;//16:9格式的最大长边

    private final float mImageLimitSize_1_1;//1:1格式的最大长边

    public static Builder newBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11105, new Class[0], Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        } else {
            return new Builder();
        }
    }

    public float getImageLimitSize_4_3() {
        return mImageLimitSize_4_3;
    }

    public float getImageLimitSize_16_9() {
        return mImageLimitSize_16_9;
    }

    public float getImageLimitSize_1_1() {
        return mImageLimitSize_1_1;
    }

    /**
     * Copies the builder's values at build time. Any limit the builder never set is 0f.
     */
    private ImageAlgorithmParam(Builder builder) {
        mImageLimitSize_4_3 = builder.mImageLimitSize_4_3;
        mImageLimitSize_16_9 = builder.mImageLimitSize_16_9;
        mImageLimitSize_1_1 = builder.mImageLimitSize_1_1;
    }

    /**
     * The setters accept any float with no range check and return this for chaining, so the three
     * limits can be set in any order.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private float mImageLimitSize_4_3;//四三格式的最大长边

        private float mImageLimitSize_16_9;//16:9格式的最大长边

        private float mImageLimitSize_1_1;//1:1格式的最大长边

        public Builder setImageLimitSize_4_3(float mImageLimitSize_4_3) {
            this.mImageLimitSize_4_3 = mImageLimitSize_4_3;
            return this;
        }

        public Builder setImageLimitSize_16_9(float mImageLimitSize_16_9) {
            this.mImageLimitSize_16_9 = mImageLimitSize_16_9;
            return this;
        }

        public Builder setImageLimitSize_1_1(float mImageLimitSize_1_1) {
            this.mImageLimitSize_1_1 = mImageLimitSize_1_1;
            return this;
        }

        /**
         * Each call returns a new instance built from the builder's current values.
         */
        public ImageAlgorithmParam build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11106, new Class[0], ImageAlgorithmParam.class);
            if (result.isSupported) {
                return (ImageAlgorithmParam) result.result;
            } else {
                return new ImageAlgorithmParam(this);
            }
        }
    }
}
