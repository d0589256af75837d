/*
 * Keeps the arguments of one notifyServer call through the permission check, which may finish
 * later. When the check decides, it sends the call-info request with those arguments and the
 * isAgree result. The response goes to a new handler, which reads context, callback and manager
 * back from this object.
 */
package com.cyrotec.app.plugin.common.manager;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.plugin.common.api.UserInfoApi;

public class CallTransferManager$1 implements CallTransferManager.IMRequestPermissionCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CallTransferManager.CallKickCallback callback;
    final Context context;
    final long customerId;
    final CallTransferManager manager;
    final String pageName;
    final String relatedId;
    final String source;

    CallTransferManager$1(CallTransferManager callTransferManager, String source, String relatedId, long customerId, Context context, CallTransferManager.CallKickCallback callKickCallback, String pageName) {
        this.manager = callTransferManager;
        this.source = source;
        this.relatedId = relatedId;
        this.customerId = customerId;
        this.context = context;
        this.callback = callKickCallback;
        this.pageName = pageName;
    }

    @Override // com.cyrotec.app.plugin.common.manager.CallTransferManager.IMRequestPermissionCallBack
    public void onResult(boolean isAgree) {
        // PatchProxy takes its arguments as an Object array, so the boolean is boxed as a Byte of
        // 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isAgree ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5248, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // pageName is never empty here, because notifyServer substitutes the current page stag for
        // an empty one; it goes to API.fetch as its third argument.
        API.fetch(new UserInfoApi.CallInfoRequest(this.source, this.relatedId, this.customerId, isAgree), new CallTransferManager$1$1(this), this.pageName);
    }
}
