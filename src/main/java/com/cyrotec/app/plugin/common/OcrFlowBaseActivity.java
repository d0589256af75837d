/*
 * Base activity that closes itself when a broadcast with the action OCR_FLOW_SUCCESS arrives. The
 * receiver is registered in onCreate after the parent's setup and unregistered in onDestroy. A
 * subclass that overrides either method must call super, or the receiver is never registered or
 * never unregistered.
 */
package com.cyrotec.app.plugin.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.stat.annotation.PageInfo;

/**
 * 跳转ocr识别的对接流程的页面基类，包含识别成功消息接收的广播接收
 */

@PageInfo(pageName = "工具-实人认证页面", desc = "", business = "jishi", owner = "zhangsan")
public class OcrFlowBaseActivity extends YmtPluginActivity {

    /**
     * Action that senders must broadcast; it is the only action in the filter built in onCreate.
     */
    public static final String OCR_FLOW_SUCCESS = "ocr_got_result";
    public static ChangeQuickRedirect changeQuickRedirect;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Tracking runs before the PatchProxy check, so it still fires when a patch takes over
            // the handler.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4283, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }

            if (intent == null) {
                return;
            }

            // Tests that the action is a suffix of the constant. For broadcasts that arrive
            // through this filter, that amounts to an exact match.
            if (OCR_FLOW_SUCCESS.endsWith(intent.getAction())) {
                //任务完成，销毁掉
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4281, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction(OCR_FLOW_SUCCESS);
        // Registered after super.onCreate, so the receiver lives from then until onDestroy.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4282, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this depends on onCreate having registered it.
        unregisterReceiver(receiver);
    }


}
