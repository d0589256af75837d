// Stand-in for Weex SDK's WXSDKManager: holds the app's adapters and the live page instances.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.performance.IApmGenerator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private InitConfig initConfig = new InitConfig();
    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /** WeexApp calls this by reflection. */
    public void setInitConfig(InitConfig config) {
        if (config != null) {
            initConfig = config;
        }
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return initConfig.imgAdapter;
    }

    public IWXUserTrackAdapter getIWXUserTrackAdapter() {
        return initConfig.utAdapter;
    }

    public IWXJSExceptionAdapter getIWXJSExceptionAdapter() {
        return initConfig.jsExceptionAdapter;
    }

    public IApmGenerator getApmGenerater() {
        return initConfig.apmGenerater;
    }

    public IWebSocketAdapter getIWXWebSocketAdapter() {
        return initConfig.webSocketAdapterFactory == null ? null : initConfig.webSocketAdapterFactory.createWebSocketAdapter();
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    void addInstance(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(WXSDKInstance instance) {
        instances.remove(instance.getInstanceId());
    }
}
