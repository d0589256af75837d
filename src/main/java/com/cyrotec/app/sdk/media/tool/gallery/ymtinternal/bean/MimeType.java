/*
 * Lists the picture and video MIME types the gallery knows, with preset sets for all types,
 * pictures only and videos only, and turns a set into a list of type strings. isImage and isVideo
 * test a raw type string by its prefix, not against the enum.
 */
package com.cyrotec.app.sdk.media.tool.gallery.ymtinternal.bean;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/** The picture and video types the gallery lists. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    THREEGPP2("video/3gpp2"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    TS("video/mp2ts"),
    AVI("video/avi");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public String getMimeTypeName() {
        return mimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, MKV, WEBM, TS, AVI);
    }

    public static boolean isImage(String mimeType) {
        // Only the prefix is checked, so any "image/..." string counts, including types not listed
        // here; null gives false.
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }

    /**
     * The list follows the set's iteration order; for an EnumSet that is declaration order, so
     * ofImage gives jpeg, png, gif, x-ms-bmp, webp.
     */
    public static ArrayList<String> getMimeTypeList(Set<MimeType> mimeTypes) {
        ArrayList<String> list = new ArrayList<>();
        for (MimeType t : mimeTypes) {
            list.add(t.mimeTypeName);
        }
        return list;
    }
}
