// Stand-in for Robust's hot-fix hook (com.meituan.robust), which no registry serves. A loaded patch
// would implement this; none is ever loaded here, so every field of this type stays null.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}
