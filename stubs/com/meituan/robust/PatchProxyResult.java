// Stand-in for Robust (com.meituan.robust): what a patch answered for one call.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
