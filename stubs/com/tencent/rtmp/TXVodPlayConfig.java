// Stand-in for the Tencent VOD player SDK (native, not loadable on the JVM): a plain player device that accepts calls and reports through the caller's listener.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    String cacheFolderPath;
    int maxCacheItems;
    float maxBufferSize;

    public void setCacheFolderPath(String path) { this.cacheFolderPath = path; }
    public void setMaxCacheItems(int count) { this.maxCacheItems = count; }
    public void setMaxBufferSize(float size) { this.maxBufferSize = size; }
}
