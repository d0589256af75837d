/*
 * Turns a decoded SVG resource into a PictureDrawable for display, with no size or settings of its
 * own.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.glide.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/** Renders a decoded SVG into a PictureDrawable. */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        // renderToPicture records the drawing commands of the whole document, and the
        // PictureDrawable replays them each time it draws.
        Picture picture = toTranscode.get().renderToPicture();
        return new SimpleResource<>(new PictureDrawable(picture));
    }

    @Override
    public String getId() {
        return "";
    }
}
