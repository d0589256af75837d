package com.cyrotec.app.sdk.media.tool.entity;

import com.cyrotec.app.plugin.common.entity.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/** The pictures and videos picked in the gallery, shared by its pages. */
public class MediaSelector {
    public static List<PhotoItem> photoItems = new ArrayList<>();
}
