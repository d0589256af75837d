// Stand-in for Robust's dispatcher (com.meituan.robust). A patch is consulted only through a
// non-null ChangeQuickRedirect; no patch is ever found here, so each method's own body runs.
package com.meituan.robust;

public class PatchProxy {
    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(paramsArray, current, redirect, isStatic, methodNumber, paramsClassTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(paramsArray, current, redirect, isStatic, methodNumber, paramsClassTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        // The redirect is keyed by the method number alone, and current and isStatic are ignored;
        // Robust's own PatchProxy keys by class, method name, static flag and number.
        return redirect != null && redirect.isSupport(String.valueOf(methodNumber), paramsArray);
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return redirect == null ? null : redirect.accessDispatch(String.valueOf(methodNumber), paramsArray);
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect redirect, boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        accessDispatch(paramsArray, current, redirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }
}
