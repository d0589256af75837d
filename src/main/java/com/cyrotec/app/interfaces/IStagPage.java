package com.cyrotec.app.interfaces;

/**
 * A page that carries stag (statistics tag) text, handed with API calls and logs.
 */
public interface IStagPage {
    String getApiTag();

    String getCurrentAllStag();

    String getMyStag();

    void putMergeStag(String stag);

    IStagPage getCurrentStagPage();
}
