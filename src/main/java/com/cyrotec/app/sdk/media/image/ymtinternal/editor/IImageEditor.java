package com.cyrotec.app.sdk.media.image.ymtinternal.editor;

import java.io.File;

/** Compresses a picture file into a smaller one at a quality level. */
public interface IImageEditor {
    File compressFile(String originFilePath, int quality);
}
