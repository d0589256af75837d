/*
 * Binder-side implementation of the IPCCaller interface that other processes call into. Each call
 * names a component, which is looked up in the local registry. The component is then invoked
 * either with a method name and parameter map or with an Intent. Its result is wrapped in an
 * IPCResult for return across the binder. One lazily created instance is shared.
 */
package com.cyrotec.app.component.ipc;

import android.content.Intent;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IComponent;
import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.ymtinternel.InternalInfo;

import java.util.Map;

public class IPCCallerService extends IPCCaller.Stub {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * keeps it to one even under concurrent calls.
     */
    private static class Inner {
        final static IPCCallerService instance = new IPCCallerService();
    }

    public static IPCCallerService getInstance() {
        return Inner.instance;
    }

    @Override
    public IPCResult callWithParams(final String componentName,
                                    final String method,
                                    final Map params) throws RemoteException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, method, params}, this, changeQuickRedirect, false, 68,
                new Class[]{String.class, String.class, Map.class}, IPCResult.class);
        if (result.isSupported) {
            return (IPCResult) result.result;
        }
        IComponent component = InternalInfo.getComponent(componentName);
        // An unregistered component yields a failure result instead of an exception, so the remote
        // side still receives an IPCResult.
        if (component == null) {
            return new IPCResult(YmtResult.failureWithMessage("component is not register"));
        }
        return new IPCResult(component.invokeWithParams(method, params));
    }

    @Override
    public IPCResult callWithIntent(String componentName, Intent intent) throws RemoteException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{componentName, intent}, this, changeQuickRedirect, false, 69,
                new Class[]{String.class, Intent.class}, IPCResult.class);
        if (result.isSupported) {
            return (IPCResult) result.result;
        }
        // Same lookup and failure rule as callWithParams, but the Intent goes straight to invoke.
        IComponent component = InternalInfo.getComponent(componentName);
        if (component == null) {
            return new IPCResult(YmtResult.failureWithMessage("component is not register"));
        }
        return new IPCResult(component.invoke(intent));
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
