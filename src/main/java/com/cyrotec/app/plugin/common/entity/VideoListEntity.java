/*
 * Holds one returned page of product videos, each item with its id, pre_url and video_url.
 */
package com.cyrotec.app.plugin.common.entity;

import java.util.List;

/**
 * A page of product videos.
 */
public class VideoListEntity {
    public List<VideoItem> page_items;

    public static class VideoItem {
        public long id;
        public String pre_url;
        public String video_url;
    }
}
