/*
 * RxJava Action1 that, on each value it receives, writes a debug log line. The line holds the long
 * stored in YmtPluginPrefrences under a key made of the current customer ID followed by
 * "hello_details_time".
 */
package com.cyrotec.app.pd.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.plugin.common.YmtPluginPrefrences;

import rx.functions.Action1;

public class WeexUtilModule$28 implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexUtilModule module;

        WeexUtilModule$28(WeexUtilModule module) {
            this.module = module;
        }

        @Override
        public void call(Object o) {
            // The cast makes any non-Integer emission throw ClassCastException. The integer itself
            // is never read by logDetailsTime.
            logDetailsTime((Integer) o);
        }

        public void logDetailsTime(Integer integer) {
            if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 3962, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            // Example: customer ID 42 gives the key "42hello_details_time", and the logged text is
            // the stored long followed by "---".
            LogUtil.debug(YmtPluginPrefrences.getInstance().getLong(UserInfoManager.getInstance().getCustomerIdValue() + "hello_details_time") + "---");
        }
    }
