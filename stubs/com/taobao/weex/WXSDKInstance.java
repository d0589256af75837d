// Stand-in for Weex SDK's WXSDKInstance: one page. It takes the page bundle, shows a plain view for it
// and lets a caller invoke a registered module method by name as the page's script would; no JS is run.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXPerformance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.performance.IApmGenerator;
import com.taobao.weex.performance.IWXApmMonitorAdapter;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    public static final String ACTION_INSTANCE_RELOAD = "INSTANCE_RELOAD";
    public static final String ACTION_DEBUG_INSTANCE_REFRESH = "DEBUG_INSTANCE_REFRESH";
    private static final AtomicInteger ids = new AtomicInteger(1);

    private final Context context;
    private final String instanceId = String.valueOf(ids.getAndIncrement());
    private final Map<String, WXModule> modules = new ConcurrentHashMap<>();
    private final Map<String, WXComponent> components = new ConcurrentHashMap<>();
    private final WXPerformance performance = new WXPerformance();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ViewGroup renderContainer;
    private IWXRenderListener renderListener;
    private IWXApmMonitorAdapter apm;
    private boolean trackComponent;
    private String bundleUrl;
    private Map<String, Object> options;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
        WXSDKManager.getInstance().addInstance(this);
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public void setRenderContainer(RenderContainer container) {
        renderContainer = container;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void setTrackComponent(boolean track) {
        trackComponent = track;
    }

    public WXPerformance getWXPerformance() {
        return performance;
    }

    /**
     * Takes a page bundle. The script is not run: the page's view holds a line naming the bundle,
     * and the render listener hears onViewCreated and onRenderSuccess on the main thread.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        final long start = System.currentTimeMillis();
        this.bundleUrl = pageName;
        this.options = options;
        performance.pageName = pageName;
        performance.templateUrl = pageName;
        IApmGenerator generator = WXSDKManager.getInstance().getApmGenerater();
        // Every instance here is a page, so its monitor is asked for under the page type.
        apm = generator == null ? null : generator.generateApmInstance("weex_page");
        if (apm != null) {
            apm.onStart(instanceId);
            apm.onStage("wxRenderTimeOrigin", start);
        }
        final int size = template == null ? 0 : template.length();
        performance.JSTemplateSize = size / 1024d;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (renderContainer == null) {
                    // The fallback is a plain FrameLayout in this stub, where Weex makes a
                    // RenderContainer.
                    renderContainer = new FrameLayout(context);
                }
                renderContainer.removeAllViews();
                TextView label = new TextView(context);
                label.setText("Weex 页面 " + bundleUrl + "（" + size + " 字节）");
                renderContainer.addView(label);
                if (renderListener != null) {
                    renderListener.onViewCreated(WXSDKInstance.this, renderContainer);
                }
                // All four timings get one value, the time from render to the view being built;
                // Weex measures each of them at its own stage.
                performance.callCreateFinishTime = System.currentTimeMillis() - start;
                performance.screenRenderTime = performance.callCreateFinishTime;
                performance.interactionTime = performance.screenRenderTime;
                performance.totalTime = performance.screenRenderTime;
                if (apm != null) {
                    apm.onStage("wxNewFsRender", System.currentTimeMillis());
                    apm.onEnd();
                }
                IWXUserTrackAdapter ut = WXSDKManager.getInstance().getIWXUserTrackAdapter();
                if (ut != null) {
                    ut.commit(context, "load", "weex", performance, null);
                }
                if (renderListener != null) {
                    renderListener.onRenderSuccess(WXSDKInstance.this, renderContainer.getWidth(), renderContainer.getHeight());
                }
            }
        });
    }

    /**
     * Invokes a registered module's @JSMethod by name, as a page's script would. args holds the
     * call's JSON values; where the method takes a JSCallback, the caller puts its JSCallback in
     * args at that place and the module answers through it. Returns the method's own result (null
     * for void methods, and for uiThread methods posted from another thread). A module or method
     * that isn't registered, or an argument that can't take the parameter's type, throws
     * IllegalArgumentException.
     */
    public Object callModuleMethod(String moduleName, String methodName, JSONArray args) {
        final WXModule module = getModule(moduleName);
        final Method method = findMethod(module.getClass(), methodName, args == null ? 0 : args.size());
        if (method == null) {
            throw new IllegalArgumentException("no method " + methodName + " in module " + moduleName);
        }
        Type[] types = method.getGenericParameterTypes();
        Class<?>[] classes = method.getParameterTypes();
        final Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = args != null && i < args.size() ? args.get(i) : null;
            try {
                values[i] = toParameter(arg, classes[i], types[i]);
            } catch (RuntimeException e) {
                throw new IllegalArgumentException("argument " + i + " of " + moduleName + "." + methodName + " is not a " + classes[i].getSimpleName() + ": " + arg, e);
            }
        }
        JSMethod annotation = method.getAnnotation(JSMethod.class);
        // A method whose uiThread is false runs on the caller's thread in this stub, where Weex
        // runs it on its JS thread.
        if (annotation.uiThread() && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(module, method, values);
                }
            });
            return null;
        }
        return invoke(module, method, values);
    }

    private WXModule getModule(String moduleName) {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> clazz = WXSDKEngine.getModuleClass(moduleName);
            if (clazz == null) {
                throw new IllegalArgumentException("module not registered: " + moduleName);
            }
            try {
                module = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        return module;
    }

    private static Method findMethod(Class<?> clazz, String name, int argCount) {
        Method found = null;
        for (Method m : clazz.getMethods()) {
            JSMethod a = m.getAnnotation(JSMethod.class);
            if (a == null) {
                continue;
            }
            String jsName = "_".equals(a.alias()) ? m.getName() : a.alias();
            if (jsName.equals(name)) {
                if (m.getParameterTypes().length == argCount) {
                    return m;
                }
                if (found == null) {
                    found = m;
                }
            }
        }
        return found;
    }

    private static Object toParameter(Object arg, Class<?> clazz, Type type) {
        if (clazz == JSCallback.class) {
            return arg instanceof JSCallback ? arg : null;
        }
        if (arg == null) {
            return clazz.isPrimitive() ? TypeUtils.cast(0, clazz, ParserConfig.getGlobalInstance()) : null;
        }
        if (clazz.isInstance(arg) && clazz == type) {
            return arg;
        }
        return TypeUtils.cast(arg, type, ParserConfig.getGlobalInstance());
    }

    private Object invoke(WXModule module, Method method, Object[] values) {
        try {
            return method.invoke(module, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            IWXJSExceptionAdapter adapter = WXSDKManager.getInstance().getIWXJSExceptionAdapter();
            if (adapter != null) {
                adapter.onJSException(new WXJSExceptionInfo(instanceId, bundleUrl, "-9400", method.getName(), WXLogUtils.getStackTrace(cause)));
            }
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /** Reports a failed render to the render listener on the main thread. */
    public void onRenderError(final String errCode, final String msg) {
        performance.errCode = errCode;
        performance.errMsg = msg;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        });
    }

    /** Components of this page by ref. */
    public WXComponent getComponent(String ref) {
        return ref == null ? null : components.get(ref);
    }

    public void addComponent(WXComponent component) {
        components.put(component.getRef(), component);
    }

    /** A page's script would hear this global event; here it is logged. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        WXLogUtils.d("globalEvent " + eventName + " " + params + " -> " + bundleUrl);
    }

    /** A page's script would hear this component event; here it is logged. */
    public void fireEvent(String ref, String type, Map<String, Object> params) {
        WXLogUtils.d("event " + type + " on " + ref + " " + params + " -> " + bundleUrl);
    }

    public void onActivityCreate() {
        for (WXComponent c : components.values()) {
            c.onActivityCreate();
        }
    }

    public void onActivityStart() {
        for (WXComponent c : components.values()) {
            c.onActivityStart();
        }
    }

    public void onActivityResume() {
        for (WXComponent c : components.values()) {
            c.onActivityResume();
        }
        if (apm != null) {
            apm.onAppear();
        }
    }

    public void onActivityPause() {
        for (WXComponent c : components.values()) {
            c.onActivityPause();
        }
        if (apm != null) {
            apm.onDisappear();
        }
    }

    public void onActivityStop() {
        for (WXComponent c : components.values()) {
            c.onActivityStop();
        }
    }

    public void onActivityDestroy() {
        for (WXComponent c : components.values()) {
            c.onActivityDestroy();
        }
        for (WXModule m : modules.values()) {
            m.onActivityDestroy();
        }
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXComponent c : components.values()) {
            c.onActivityResult(requestCode, resultCode, data);
        }
        for (WXModule m : modules.values()) {
            m.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The body is empty in this stub, so modules and components never hear permission results,
     * unlike Weex, which passes them on to the page's modules and components.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void destroy() {
        destroyed = true;
        modules.clear();
        components.clear();
        if (renderContainer != null) {
            renderContainer.removeAllViews();
        }
        WXSDKManager.getInstance().removeInstance(this);
    }
}
