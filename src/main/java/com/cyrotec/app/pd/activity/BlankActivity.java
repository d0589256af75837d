/*
 * Trampoline activity: createUrlIntent builds an intent carrying the "url" extra, onCreate passes
 * that url to YmtRouter and finishes at once, and later intents are forwarded to Sensors Analytics
 * push tracking.
 */
package com.cyrotec.app.pd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;

//打开传入的url后立即关闭
public class BlankActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YmtRouter.openPage(getIntent().getStringExtra("url"), "");
        finish();
    }

    public static Intent createUrlIntent(String url) {
        // Built against the application instance, so callers need no activity context to create
        // it.
        Intent intent = new Intent(BaseYMTApp.getInstance(), BlankActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the analytics helper record push clicks that reuse this activity.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
