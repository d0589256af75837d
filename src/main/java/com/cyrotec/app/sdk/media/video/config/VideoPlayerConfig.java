/*
 * Holds cache settings for a video player as plain getters and setters with no checks;
 * TxPlayer.setConfig copies them into the SDK's play config.
 */
package com.cyrotec.app.sdk.media.video.config;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPlayerConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 视频缓存目录
     */
    private String mCacheFolderPath;
    /**
     * 最大缓存视频个数
     */
    private int mMaxCacheItems;
    /**
     * 视频最大缓存的大小 单位  M
     * 默认0 不启用
     */
    private int mMaxBufferSize = 0;


    public String getCacheFolderPath() {
        return mCacheFolderPath;
    }

    public void setCacheFolderPath(String cacheFolderPath) {
        this.mCacheFolderPath = cacheFolderPath;
    }

    public int getMaxCacheItems() {
        return mMaxCacheItems;
    }

    public void setMaxCacheItems(int maxCacheItems) {
        this.mMaxCacheItems = maxCacheItems;
    }

    public int getMaxBufferSize() {
        return mMaxBufferSize;
    }

    /**
     * Any value is stored, but TxPlayer.setConfig only forwards sizes above zero, so 0 or a
     * negative value leaves the limit unset.
     */
    public void setMaxBufferSize(int mMaxBufferSize) {
        this.mMaxBufferSize = mMaxBufferSize;
    }
}
