package com.cyrotec.app.interfaces;

/**
 * A page that the page statistics follow: its names, ids, referrer and render times.
 */
public interface IYmtPage extends IStagPage {
    String getAllRefExt();

    String getRefExt();

    String getAllPageId();

    String getPageId();

    String getAllPageName();

    String getPageName();

    String getLastRefExt();

    String getLastPageId();

    String getLastPageName();

    String getBusiness();

    String getPageType();

    long getWeexVersion();

    long getWeexRenderTime();

    long getRenderTime();
}
