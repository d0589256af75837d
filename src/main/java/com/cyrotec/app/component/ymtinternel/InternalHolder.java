/*
 * Process-wide singleton holding settings copied from a Config. These are the Application, debug
 * and bridge-enabled flags, the logger, the activity provider, the JSON converter, the page
 * interceptor and the scheme list. applyConfig fills every field at once and the getters only read
 * them. Before applyConfig runs, each getter returns null or false.
 */
package com.cyrotec.app.component.ymtinternel;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.Config;
import com.cyrotec.app.component.IActivityProvider;
import com.cyrotec.app.component.IJsonConverter;
import com.cyrotec.app.component.ILogger;
import com.cyrotec.app.component.Interceptor.IPageInterceptor;

import java.util.List;

/**
 * desc:保存基础信息，比如application对象等等
 */
public class InternalHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Application application;
    private boolean debuggable;
    private boolean enabled;
    private ILogger logger;
    private IActivityProvider activityProvider;
    private IJsonConverter jsonConverter;
    private IPageInterceptor pageInterceptor;
    private List<String> processNames;

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, once and lazily,
     * without explicit locking.
     */
    private static class Inner {
        static final InternalHolder instance = new InternalHolder();
    }

    public static InternalHolder getInstance() {
        return Inner.instance;
    }

    /**
     * A later call overwrites every field with the new Config's values; nothing is merged with
     * earlier settings.
     */
    public void applyConfig(Config config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 110, new Class[]{Config.class}, Void.TYPE).isSupported) {
            return;
        }
        this.application = config.getApplication();
        this.debuggable = config.isDebugMode();
        this.logger = config.getLogger();
        this.enabled = config.isBridgeEnabled();
        this.activityProvider = config.getActivityProvider();
        this.jsonConverter = config.getJsonConverter();
        // processNames is filled from the config's scheme list, and getProcessNames returns that
        // same list.
        this.processNames = config.getSchemes();
        this.pageInterceptor = config.getPageInterceptor();
    }

    public Application getApplication() {
        return application;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public ILogger getLogger() {
        return logger;
    }

    public IJsonConverter getJsonConverter() {
        return jsonConverter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public IActivityProvider getActivityProvider() {
        return activityProvider;
    }

    public List<String> getProcessNames() {
        return processNames;
    }

    public IPageInterceptor getPageInterceptor() {
        return pageInterceptor;
    }
}
