/*
 * Records how the screen was reached (router, push or always-on notification) into the shared
 * ProcessInfoManager fields, cancels the notification whose id arrives in the intent, and
 * remembers whether leaving with back should open the main page. All of this happens in onCreate,
 * and the launch-channel record is written before the notification is handled. The window-focus
 * hook only reports the main screen as resumed when a subclass returns true from isMainActivity.
 */
package com.cyrotec.app.pd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.manager.ProcessInfoManager;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BaseComponentActivity extends PageEventActivity {

    /**
     * Read once in onCreate from the GO2MAINACTIVITY extra, defaulting to false, and only
     * consulted by onBackPressed.
     */
    private boolean go2Main;                        //返回时跳转到首页

    public static String GO2MAINACTIVITY = "GO2MAINACTIVITY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lauchTypeInfo();//记录启动通道
        String notificationId = getIntent().getStringExtra("com.cyrotec.app.mass.EXTRA_NOTIFICATION_ID");
        go2Main = getIntent().getBooleanExtra(GO2MAINACTIVITY, false);
        // The id arrives as a string; a non-numeric value such as "abc" is logged and leaves id at
        // 0, and cancelNotification is still called with 0.
        if (!TextUtils.isEmpty(notificationId)) {
            int id = 0;
            try {
                id = Integer.parseInt(notificationId);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/activity/BaseComponentActivity");
                e.printStackTrace();
            }
            YmtNotificationMgr.getInstance().cancelNotification(id);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Both the focus gain and the main-activity flag are required; since the base returns
        // false, nothing is scheduled unless a subclass overrides isMainActivity.
        if (hasFocus && isMainActivity()) {
            YMTSupportApp.getInstance2().scheduleMainActivityResumed();
            YMTSupportApp.getInstance().getProcessInfoProvider().onMainWindowFocused();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 统计启动通道
     */
    private void lauchTypeInfo() {
        Intent intent = getIntent();
        if (null != intent) {
            //外部路由过来
            if (intent.hasExtra(PushConstants.EXTRA_FROM_ROUTER)) {
                LogUtil.info("launch_type", "from router");
                if (intent.hasExtra(PushConstants.EXTRA_FROM_PUSH)) {
                    ProcessInfoManager.getInstance().functionCode = "push";
                } else {
                    ProcessInfoManager.getInstance().functionCode = "scheme";
                }
                if (intent.hasExtra("is_from_alwayson_notification")) {
                    ProcessInfoManager.getInstance().functionCode = "always";
                }
                if (intent.hasExtra(PushConstants.EXTRA_SOURCE_TYPE)) {
                    ProcessInfoManager.getInstance().sourceType = intent.getStringExtra(PushConstants.EXTRA_SOURCE_TYPE);
                }
                if (intent.hasExtra(PushConstants.EXTRA_FUNCTION_CODE)) {
                    ProcessInfoManager.getInstance().functionCode = intent.getStringExtra(PushConstants.EXTRA_FUNCTION_CODE);
                }
                // extraInfo is only set for intents that name an explicit component.
                if (intent.getComponent() != null) {
                    ProcessInfoManager.getInstance().extraInfo = getTargetPageId();
                }
            } else if (intent.hasExtra(PushConstants.EXTRA_FROM_PUSH)) {      // 外部推送
                ProcessInfoManager.getInstance().functionCode = "push";
                if (intent.getComponent() != null) {
                    ProcessInfoManager.getInstance().extraInfo = getTargetPageId();
                }
                if (intent.hasExtra(PushConstants.EXTRA_FUNCTION_CODE)) {
                    ProcessInfoManager.getInstance().functionCode = intent.getStringExtra(PushConstants.EXTRA_FUNCTION_CODE);
                }
                if (intent.hasExtra(PushConstants.EXTRA_SOURCE_TYPE)) {
                    ProcessInfoManager.getInstance().sourceType = intent.getStringExtra(PushConstants.EXTRA_SOURCE_TYPE);
                }
                LogUtil.info("launch_type", "from other push");
            }
        }
    }

    /**
     * Page ids containing "page_wx_content" get "#" plus the page_name extra appended; if that
     * extra is absent, string concatenation appends "#null".
     */
    private String getTargetPageId() {
        String targetPageId = getAllPageId();
        if (targetPageId.contains("page_wx_content")) {
            targetPageId += "#" + getIntent().getStringExtra("page_name");
        }
        return targetPageId;
    }

    /**
     * Subclasses representing the main screen override this to true to enable the focus hook.
     */
    public boolean isMainActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass handles back first, and only then is the main page opened through the
        // router.
        if (go2Main) {
            MainRouter.goToMain("");
        }
    }
}
