// Stand-in for Flutter's TextureRegistry: textures the host draws for Flutter to show.
package io.flutter.view;

import android.graphics.SurfaceTexture;

/** Hands out surface textures, each with an id that Dart uses to show it. */
public interface TextureRegistry {
    SurfaceTextureEntry createSurfaceTexture();

    /** One registered texture. */
    interface SurfaceTextureEntry {
        SurfaceTexture surfaceTexture();

        long id();

        void release();
    }
}
