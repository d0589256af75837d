/*
 * Holds the component layer's shared settings: application, URL schemes, debug flag, logger,
 * bridge flag, activity provider, JSON converter and page interceptor. Callers get a Builder from
 * newBuilder(), chain its setters, and then call build(). build() copies each builder field once
 * into the final fields of a new Config. Nothing is checked at build time, so a setting left unset
 * reads back as null or false. Both newBuilder() and build() first ask the Robust patch hook and
 * return its result when the hook reports isSupported.
 */
package com.cyrotec.app.component;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.Interceptor.IPageInterceptor;

import java.util.List;

/**
 * 组件化公共参数配置类
 */
public class Config {
    /**
     * Patch hook handed to PatchProxy.proxy by the static methods here. A patched result is used
     * only when the returned isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //app
    private final Application application;
    private final List<String> schemes;
    private final boolean debugMode;
    private final ILogger logger;
    private final boolean bridgeEnabled;
    //activity provder
    private final IActivityProvider activityProvider;
    //json
    private final IJsonConverter jsonConverter;

    private final IPageInterceptor pageInterceptor;

    /**
     * Private, so a Config can only come from Builder.build(). The schemes list is kept as the
     * same reference the builder held, not a copy, so later changes to that list show through
     * getSchemes().
     */
    private Config(Builder builder) {
        application = builder.application;
        debugMode = builder.debugMode;
        logger = builder.logger;
        bridgeEnabled = builder.bridgeEnabled;
        activityProvider = builder.activityProvider;
        jsonConverter = builder.jsonConverter;
        schemes = builder.schemes;
        pageInterceptor = builder.pageInterceptor;
    }

    public Application getApplication() {
        return application;
    }

    public List<String> getSchemes() {
        return schemes;
    }

    public boolean isDebugMode() {
        return debugMode;
    }


    public ILogger getLogger() {
        return logger;
    }

    public boolean isBridgeEnabled() {
        return bridgeEnabled;
    }


    public IActivityProvider getActivityProvider() {
        return activityProvider;
    }

    public IJsonConverter getJsonConverter() {
        return jsonConverter;
    }

    public static Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }

    public IPageInterceptor getPageInterceptor() {
        return pageInterceptor;
    }


    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Application application;
        private List<String> schemes;
        private boolean debugMode;
        private ILogger logger;
        private boolean bridgeEnabled;
        private IActivityProvider activityProvider;
        /**
         * Unlike the other builder fields this one is public, so it can be set directly as well as
         * through setPageInterceptor.
         */
        public IPageInterceptor pageInterceptor;
        private IJsonConverter jsonConverter;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setSchemes(List<String> schemes) {
            this.schemes = schemes;
            return this;
        }

        public Builder setDebugMode(boolean debug) {
            this.debugMode = debug;
            return this;
        }


        public Builder setLogger(ILogger logger) {
            this.logger = logger;
            return this;
        }

        public Builder setBridgeEnabled(boolean bridgeEnabled) {
            this.bridgeEnabled = bridgeEnabled;
            return this;
        }


        public Builder setJsonConverter(IJsonConverter jsonConverter) {
            this.jsonConverter = jsonConverter;
            return this;
        }

        public Builder setActivityProvider(IActivityProvider activityProvider) {
            this.activityProvider = activityProvider;
            return this;
        }

        public Builder setPageInterceptor(IPageInterceptor pageInterceptor) {
            this.pageInterceptor = pageInterceptor;
            return this;
        }

        /**
         * Each call makes a new Config from the builder's current values, so one builder can yield
         * several configs. Setter calls made afterwards do not reach configs already built.
         */
        public Config build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21, new Class[0], Config.class);
            if (proxyResult.isSupported) {
                return (Config) proxyResult.result;
            }
            return new Config(this);
        }
    }
}
