/*
 * Download-completion listener that YmtActionHandler.handlCheckZhuaYuApk passes to
 * YmtApkDownLoadManager.downLoadApk. When the download completes, it hands the result map back to
 * the same manager's downLoadSuccess.
 */
package com.cyrotec.app.plugin.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.interfaces.IYmtApkDownLoad;

import java.util.Map;

public final class YmtActionHandler$13 implements IYmtApkDownLoad {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    YmtActionHandler$13() {
    }

    @Override
    public void complete(Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 6269, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        YmtApkDownLoadManager.getInstance().downLoadSuccess(map);
    }
}
