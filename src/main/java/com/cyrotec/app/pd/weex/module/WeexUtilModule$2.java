/*
 * Relays the string that FileUploadManager reports on completion to the module's
 * uploadImageCallback. The field is read when the upload finishes, so whichever callback the
 * module stored last receives the result, and nothing is sent when that field is null.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.plugin.common.manager.FileUploadManager;

public class WeexUtilModule$2 implements FileUploadManager.UploadFileWeexCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;

    WeexUtilModule$2(WeexUtilModule module) {
        this.module = module;
    }

    @Override
    public void onCompleteUpload(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3942, new Class[]{String.class}, Void.TYPE).isSupported && this.module.uploadImageCallback != null) {
            this.module.uploadImageCallback.invoke(str);
        }
    }
}
