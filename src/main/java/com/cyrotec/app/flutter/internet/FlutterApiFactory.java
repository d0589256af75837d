/*
 * Keeps one shared instance that passes Flutter-side HTTP requests and payload signing on to the
 * FlutterHttpModule singleton, and holds an IPayloadSignature set by callers. Every method except
 * the signature accessors first offers its arguments to PatchProxy; when the result is marked
 * supported, that result is returned (or the void call ends) and the method's own body is skipped.
 */
package com.cyrotec.app.flutter.internet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.flutter.internet.ymtinternal.FlutterHttpModule;
import com.cyrotec.app.flutter.internet.ymtinternal.IFlutterHttpCallback;

/**
 * 接口创建工厂
 */
public class FlutterApiFactory {

    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private volatile static FlutterApiFactory instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only stored and handed back by the accessor pair below; signPayload does not read it.
     */
    private IPayloadSignature payloadSignature;

    public static FlutterApiFactory getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 261, new Class[0], FlutterApiFactory.class);
        if (proxyResult.isSupported) {
            return (FlutterApiFactory) proxyResult.result;
        }
        // Checked once without the lock for the common case, then again inside it so two threads
        // racing past the first check build only one instance.
        if (null == instance) {
            synchronized (FlutterApiFactory.class) {
                if (null == instance) {
                    instance = new FlutterApiFactory();
                }
            }
        }
        return instance;
    }

    public void setPayloadSignature(IPayloadSignature payloadSignature) {
        this.payloadSignature = payloadSignature;
    }

    public IPayloadSignature getPayloadSignature() {
        return payloadSignature;
    }

    public void sendRequest(String url, String method, String body, int type, IFlutterHttpCallback callback) {
        // The int type is boxed into the argument array, while Integer.TYPE in the type list
        // records the primitive parameter.
        if (PatchProxy.proxy(new Object[]{url, method, body, new Integer(type), callback}, this, changeQuickRedirect, false, 262, new Class[]{String.class, String.class, String.class, Integer.TYPE, IFlutterHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        FlutterHttpModule.getInstance().fetch(url, method, body, type, callback);
    }

    public void sendRequestWithQuery(String url, String method, String query, String body, int type, IFlutterHttpCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, method, query, body, new Integer(type), callback}, this, changeQuickRedirect, false, 263, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE, IFlutterHttpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // All arguments, query included, are forwarded unchanged.
        FlutterHttpModule.getInstance().fetchWithQuery(url, method, query, body, type, callback);
    }

    public String signPayload(String payload) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 264, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return FlutterHttpModule.getInstance().signPayload(payload);
    }
}
