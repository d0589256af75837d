/*
 * Plain data holder for one market video: its video and preview URLs, duration, progress, text
 * content, target URL and draft, all public fields read and written directly.
 */
package com.cyrotec.app.pd.weex.entity;

public class MarketVideoMeta {
    public String video_url;
    public String preview_url_recorded;
    public String preview_url_uploaded;
    public String duration;
    public float progress;
    public String content;
    public String target_url;
    public String draft;

    @Override
    public String toString() {
        // Builds a debug string from the fields; target_url is not included, and any null field
        // prints as "null".
        return "MarketVideoMeta{" +
                "video_url='" + video_url + '\'' +
                ", preview_url_recorded='" + preview_url_recorded + '\'' +
                ", preview_url_uploaded='" + preview_url_uploaded + '\'' +
                ", duration='" + duration + '\'' +
                ", progress=" + progress +
                ", content='" + content + '\'' +
                ", draft=" + draft +
                '}';
    }
}
