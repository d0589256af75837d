// Stand-in for Weex SDK's WXBridgeManager: the bridge thread between native code and the (absent) JS engine.
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.HandlerThread;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();
    private static final Map<String, String> globalConfig = new ConcurrentHashMap<>();
    private Handler bridgeHandler;

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    /** Records a global switch such as "wson_on"; the engine that would read it is not present. */
    public static void updateGlobalConfig(String config) {
        if (config != null) {
            globalConfig.put(config, config);
        }
    }

    /** Runs the task on the bridge thread. */
    public synchronized void post(Runnable task) {
        if (bridgeHandler == null) {
            HandlerThread thread = new HandlerThread("WeexJSBridgeThread");
            thread.start();
            bridgeHandler = new Handler(thread.getLooper());
        }
        bridgeHandler.post(task);
    }

    public void setStyleWidth(String instanceId, String ref, float width) {
        setStyle(instanceId, ref, "width", width);
    }

    public void setStyleHeight(String instanceId, String ref, float height) {
        setStyle(instanceId, ref, "height", height);
    }

    private void setStyle(String instanceId, String ref, String key, float value) {
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        if (instance != null && instance.getComponent(ref) != null) {
            instance.getComponent(ref).getStyles().put(key, value);
        }
    }
}
