/*
 * Turns a permission prompt outcome into a boolean for a Weex JS callback: true when permission is
 * granted, false when it is cancelled. The third hook, ymt2Menu, is empty, so that outcome sends
 * no value.
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WeexUtilModule$34 implements PermissionPluglnUtil.PermissionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * May be null. Both reporting methods check it first and skip the call when it is missing.
         */
        final JSCallback callback;
        final WeexUtilModule module;

        WeexUtilModule$34(WeexUtilModule module, JSCallback jSCallback) {
            this.module = module;
            this.callback = jSCallback;
        }

        @Override
        public void ymtGanted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3973, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                // Sent as a boolean, so JavaScript receives true rather than a string.
                this.callback.invoke(true);
            }
        }

        @Override
        public void ymtCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3974, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.callback != null) {
                // Cancelling produces false, which JavaScript cannot distinguish from any other
                // refusal path that reaches this method.
                this.callback.invoke(false);
            }
        }

        @Override
        public void ymt2Menu() {
        }
    }
