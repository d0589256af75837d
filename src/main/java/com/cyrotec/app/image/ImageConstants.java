/*
 * Builds media storage paths once, at class load, from the app's build tag and the inherited
 * YMT_DIRECTORY.
 */
package com.cyrotec.app.image;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

public class ImageConstants extends BaseAppConstants {
    /**
     * Computed at class initialization, so BaseYMTApp's instance must exist before this class is
     * first used.
     */
    public static final String appDirectory = BaseYMTApp.getInstance().getBuildTag();
    public static final String picturesDirectory = appDirectory + File.separator + "pictures";
    public static final String compressedPicturesDirectory = picturesDirectory + File.separator + "CompressedPictures";
    public static final String savedPicturesDirectory = picturesDirectory + File.separator + "SavedPictures";
    /**
     * The video and photo paths end with a separator, unlike the picture paths.
     */
    public static final String cachedVideosDirectory = YMT_DIRECTORY + "mass" + File.separator + "cachedVideos" + File.separator;
    public static final String recordedVideosDirectory = YMT_DIRECTORY + "mass" + File.separator + "recordedVideos" + File.separator;
    public static final String PHOTOS_PATH = YMT_DIRECTORY + "mass" + File.separator + "photos" + File.separator;
    /**
     * Not final and relative, unlike the other paths.
     */
    public static String imageCacheSubdir = "cache/img";
}
