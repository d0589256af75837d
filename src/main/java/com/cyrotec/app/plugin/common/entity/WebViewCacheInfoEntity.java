/*
 * Describes WebView cache settings as a list of per-host entries. Each entry lists key and path
 * pairs and owns a string-to-string map.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * webview 缓存相关信息
 */
public class WebViewCacheInfoEntity {

    public ArrayList<CacheConfigEntity> cache_config;



    public static class CacheConfigEntity {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String host = "";
        public ArrayList<UrlPathEntity> url_path;
        private HashMap<String, String> url2Path = new HashMap<>();

        /**
         * Returns the map itself, not a copy, so every caller shares and can change the same
         * entries.
         */
        public HashMap<String, String> getUrl2PathMap() {
            return url2Path;
        }
    }

    public static class UrlPathEntity {

        public String key;
        public String path;
    }

}
