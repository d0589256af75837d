// Stand-in for Weex SDK's APM generator interface: makes a monitor for a page URL.
package com.taobao.weex.performance;

public interface IApmGenerator {
    IWXApmMonitorAdapter generateApmInstance(String pageUrl);
}
