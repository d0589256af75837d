/*
 * Keeps one shared manager that owns an IImageEditor: the enum builds the manager once, its
 * constructor creates an ImageEditor, and getImageEditor returns that editor.
 */
package com.cyrotec.app.sdk.media.image;

import com.cyrotec.app.sdk.media.image.ymtinternal.editor.IImageEditor;
import com.cyrotec.app.sdk.media.image.ymtinternal.editor.ImageEditor;

/**
 * 图片编辑管理类
 */

public class ImageEditorManager {
    private IImageEditor mImageEditor;

    /**
     * 获取图片编辑管理类实例
     *
     * @return ImageEditorManager
     */
    public static ImageEditorManager getInstance() {
        return ImageEditorManagerEnum.INSTANCE.getInstance();
    }

    private ImageEditorManager() {
        mImageEditor = new ImageEditor();
    }

    public IImageEditor getImageEditor() {
        if (mImageEditor == null) {
            mImageEditor = new ImageEditor();
        }
        return mImageEditor;
    }

    /**
     * Enum singleton: the JVM creates INSTANCE once, on first use of the enum, with no explicit
     * locking.
     */
    enum ImageEditorManagerEnum {
        INSTANCE;
        private final ImageEditorManager mImageLoaderManager;

        ImageEditorManagerEnum() {
            mImageLoaderManager = new ImageEditorManager();
        }

        public ImageEditorManager getInstance() {
            return mImageLoaderManager;
        }
    }

}
