// Stand-in for Weex SDK's WXSDKEngine: keeps the registered modules and component classes; runs no JS.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.SimpleComponentHolder;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();
    private static final Map<String, SimpleComponentHolder> components = new ConcurrentHashMap<>();
    private static final Map<String, String> customOptions = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().setInitConfig(config);
        initialized = true;
        // The JS framework is the host that is not rebuilt; the stand-in counts it ready at once.
        WXEnvironment.JsFrameworkInit = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addCustomOptions(String key, String value) {
        customOptions.put(key, value);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        // A null name or class throws WXException in this stub, while Weex answers false and
        // registers nothing.
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name or class is null: " + moduleName);
        }
        modules.put(moduleName, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : modules.get(moduleName);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        return registerComponent(type, clazz, true);
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz, boolean appendTree) throws WXException {
        if (clazz == null) {
            throw new WXException("component class is null: " + type);
        }
        return registerComponent(new SimpleComponentHolder(clazz), appendTree, type);
    }

    public static boolean registerComponent(SimpleComponentHolder holder, boolean appendTree, String... types) throws WXException {
        if (holder == null || types == null || types.length == 0) {
            throw new WXException("component holder or type missing");
        }
        for (String type : types) {
            if (type == null) {
                throw new WXException("component type is null");
            }
            components.put(type, holder);
        }
        return true;
    }

    /** The holder registered for a component tag, or null. */
    public static SimpleComponentHolder getComponentHolder(String type) {
        return type == null ? null : components.get(type);
    }
}
