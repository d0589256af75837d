package com.cyrotec.app.pd.apiEntity;

/**
 * A cached object with the time it was stored and how many minutes it stays valid.
 */
public class CacheEntity {
    public long maxCacheTime;
    public int isHeigthCache;
    public Object obj;
    public long saveTime;

    public CacheEntity(long maxCacheTime, int isHeigthCache, Object obj) {
        this.maxCacheTime = maxCacheTime;
        this.isHeigthCache = isHeigthCache;
        this.obj = obj;
        this.saveTime = System.currentTimeMillis();
    }

    public boolean isCacheTimeOut() {
        return System.currentTimeMillis() - saveTime > maxCacheTime * 60 * 1000;
    }
}
