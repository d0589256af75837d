/*
 * Invocation handler for the INotificationManager proxy that ToastUtil.hookNotificationService
 * installs. For enqueueToast and enqueueToastEx it overwrites the first argument with "android" in
 * place, and then every call is forwarded by reflection to the real service saved in
 * ToastUtil.notificationService.
 */
package com.cyrotec.app.plugin.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// 将Toast入队请求的包名替换为系统包名后，转发给原通知服务
public final class ToastUtil$1 implements InvocationHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    ToastUtil$1() {
    }

    /**
     * Every call on the proxied INotificationManager passes through here. Exceptions from the real
     * service reach the caller unwrapped, as the service threw them.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A loaded Robust patch may answer the call instead, which skips the forwarding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 7928, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
            args[0] = "android";
        }
        try {
            // ToastUtil.notificationService must be set before any call arrives;
            // hookNotificationService assigns it before it creates this handler.
            return method.invoke(ToastUtil.notificationService, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
