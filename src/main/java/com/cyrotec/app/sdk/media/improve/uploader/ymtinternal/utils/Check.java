/*
 * Decides whether a stored draft can still be used: a draft whose step has reached
 * BUSINESS_UPLOADER passes regardless of files, while an earlier draft passes only if the file at
 * filePath still exists.
 */
package com.cyrotec.app.sdk.media.improve.uploader.ymtinternal.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.sdk.media.improve.uploader.entry.Step;

import java.io.File;

public class Check {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查草稿是否可用
     */
    public static boolean isDraftEnable(String filePath, int step) {

        // When a patch supplies a result, that result is returned instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath, new Integer(step)}, null, changeQuickRedirect, true, 11286, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //业务完成直接返回
        if (step >= Step.BUSINESS_UPLOADER.getStep()) return true;
        //判断文件是否存在
        return !(!new File(filePath).exists());

    }
}
