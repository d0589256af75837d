/*
 * Holds the component and route registries for this process. When the class is first used, the
 * static block registers a fixed set of component routers and fills routes from each route
 * creator. register reads each component's Component annotation and records its process name. It
 * adds the component to the lookup map only when that process is the current one. So getComponent
 * finds only local components, while isProcessRegistered sees all registered ones.
 */
package com.cyrotec.app.component.ymtinternel;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.pd.flutter.router.Ymt_Route_Creator_pluginflutter;
import com.cyrotec.app.pd.main.router.Ymt_Route_Creator_pluginmain;
import com.cyrotec.app.pd.preload.PluginActionRouter;
import com.cyrotec.app.pd.tools.router.Ymt_Route_Creator_libbusinesstools;
import com.cyrotec.app.pd.user.router.Ymt_Route_Creator_pluginuser;
import com.cyrotec.app.pd.weex.router.Ymt_Route_Creator_libbusinessweex;
import com.cyrotec.app.plugin.common.router.Ymt_Route_Creator_libbaseplugin;
import com.cyrotec.app.sdk.media.tool.router.Ymt_Route_Creator_libbusinessmedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * desc:保存全局路由表
 */

public class InternalInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Name to component, holding only components whose process matches the current one.
     */
    private static final Map<String, IComponent> components = new ConcurrentHashMap<>();
    static final Map<String, String> routes = new ConcurrentHashMap<>();
    static final List<String> knownNames = new ArrayList<>();
    /**
     * Name to full process name for every registered component, whatever its process.
     */
    private static final Map<String, String> processByName = new ConcurrentHashMap<>();

    static {
        // Class initialization reaches buildProcessName, which reads the Application from
        // InternalHolder, so applyConfig must have run before this class is first used. Order
        // matters for repeated names: a later register overwrites processByName, but replaces the
        // components entry only if it is local.
        register(new PluginActionRouter());
        register(new com.cyrotec.app.pd.tools.PluginActionRouter());
        register(new com.cyrotec.app.pd.user.PluginActionRouter());
        register(new com.cyrotec.app.pd.main.PluginActionRouter());
        register(new com.cyrotec.app.pd.flutter.PluginActionRouter());
        register(new com.cyrotec.app.mass.pay.PayComponent());

        new Ymt_Route_Creator_libbaseplugin().loadRouter(routes);
        new Ymt_Route_Creator_libbusinessmedia().loadRouter(routes);
        new Ymt_Route_Creator_libbusinesstools().loadRouter(routes);
        new Ymt_Route_Creator_libbusinessweex().loadRouter(routes);
        new Ymt_Route_Creator_pluginuser().loadRouter(routes);
        new Ymt_Route_Creator_pluginmain().loadRouter(routes);
        new Ymt_Route_Creator_pluginflutter().loadRouter(routes);
    }

    public static void register(IComponent component) {
        if (PatchProxy.proxy(new Object[]{component}, null, changeQuickRedirect, true, 119, new Class[]{IComponent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null component is ignored. A missing annotation or empty name throws, and inside the
        // static block that fails class initialization.
        if (component != null) {
            Component componentAnnotation = component.getClass().getAnnotation(Component.class);
            if (componentAnnotation == null) {
                throw new RuntimeException("IComponent必须注册Component注解");
            }
            String name = componentAnnotation.name();
            if (TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("必须为Component注解增加name");
            }

            // The process name is recorded before the process check, so isProcessRegistered also
            // covers components of other processes.
            String processName = buildProcessName(componentAnnotation, component.getClass());
            processByName.put(name, processName);

            // 当前进程匹配才注册
            if (!isEqual(processName, InternalProcessInfo.getInstance().getProcessName())) {
                return;
            }
            components.put(name, component);
        }
    }

    public static boolean isEqual(Object a, Object b) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 120, new Class[]{Object.class, Object.class}, Boolean.TYPE);
        // Null-safe equality: two nulls are equal, otherwise a.equals(b) decides.
        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : a == b || (a != null && a.equals(b));
    }

    /**
     * With package "com.cyrotec.app", alias "" gives "com.cyrotec.app", while ":push" and "push"
     * both give "com.cyrotec.app:push".
     */
    private static String buildProcessName(Component componentAnnotation, Class<? extends IComponent> componentClazz) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{componentAnnotation, componentClazz}, null, changeQuickRedirect, true, 121, new Class[]{Component.class, Class.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Throws a NullPointerException if InternalHolder has no Application yet.
        String packageName = InternalHolder.getInstance().getApplication().getPackageName();
        String alias = componentAnnotation.alias(); // may be empty
        if (TextUtils.isEmpty(alias)) {
            return packageName;
        }

        if (alias.startsWith(":")) {
            return packageName + alias;
        }

        return packageName + ":" + alias;
    }

    /**
     * The argument is a component name, matched against the Component annotation's name.
     */
    public static IComponent getComponent(String action) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 122, new Class[]{String.class}, IComponent.class);
        if (patchProxyResult.isSupported) {
            return (IComponent) patchProxyResult.result;
        }
        return components.get(action);
    }

    public static boolean isProcessRegistered(String processName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{processName}, null, changeQuickRedirect, true, 123, new Class[]{String.class}, Boolean.TYPE);
        // containsValue scans every entry, so the cost grows with the number of registered
        // components.
        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : processByName.containsValue(processName);

    }

    public static String getRouter(String action) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action}, null, changeQuickRedirect, true, 124, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returns null for an action that no route creator wrote.
        return routes.get(action);
    }

    public static boolean isKnownName(String name) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 125, new Class[]{String.class}, Boolean.TYPE);
        // Membership uses equals on the list entries.
        return patchProxyResult.isSupported ? (Boolean) patchProxyResult.result : knownNames.contains(name);

    }
}
