/*
 * Parses an InputStream into an AndroidSVG document for Glide, ignoring the requested width and
 * height.
 */
package com.cyrotec.app.sdk.media.image.ymtinternal.glide.svg;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an SVG document from a stream. */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public Resource<SVG> decode(InputStream source, int width, int height) throws IOException {
        try {
            return new SimpleResource<>(SVG.getFromInputStream(source));
        } catch (SVGParseException e) {
            // Parse errors become IOException, the only checked exception decode declares, so
            // Glide sees a failed load.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }

    @Override
    public String getId() {
        // A fixed id, since the decoder has no settings that change its output.
        return "SvgDecoder.com.cyrotec.app.sdk.media.image";
    }
}
