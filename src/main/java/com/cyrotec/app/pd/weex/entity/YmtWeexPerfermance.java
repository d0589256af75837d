/*
 * Private timing values for Weex page load stages, each starting at zero.
 */
package com.cyrotec.app.pd.weex.entity;

public class YmtWeexPerfermance {
    private long waitSDKInitTime = 0;
    private long loadCacheTime = 0;
    private long callCreateInstanceTime = 0;
    private long renderSuccessTime = 0;
    private long realFSTime = 0;
    private long realInteractionTime = 0;
}
