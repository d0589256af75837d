/*
 * Per-page contract: a page name, an API path, params from the bundle, and a cache key built from
 * params.
 */
package com.cyrotec.app.pd.weex.manager.prefetch.apis;

import android.os.Bundle;

public interface PrefetchApi {

    //获取页面名称
    String getPageName();

    //获取Api路径
    String getApiPath();

    //构建请求的path
    String buildRequestPath(String requestParams);

    //构建请求的请求参数
    String buildRequestParams(Bundle bundle);

}
