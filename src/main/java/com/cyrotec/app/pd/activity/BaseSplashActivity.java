/*
 * Base for splash screens: onCreate stores the splash start time in AppPreferences, and subclasses
 * may call finishDuplicateLauncher to drop a redundant launcher instance. startSplash requests
 * permissions and moves on to showSplashContent whether they are granted or refused. Subclasses
 * supply the content and the jump to the main page.
 */
package com.cyrotec.app.pd.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyrotec.app.pd.AppPreferences;
import com.cyrotec.app.permission.activity.MassActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public abstract class BaseSplashActivity extends MassActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.getInstance().setSplashStartTime(System.currentTimeMillis());
    }

    // 非任务根的重复启动器入口时关闭自身
    public boolean finishDuplicateLauncher() {
        if (!isTaskRoot()) {
            String action = getIntent().getAction();
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return true;
            }
        }
        return false;
    }

    public void startSplash() {
        // The required permissions are asked first; the splash goes on once they are granted or
        // refused (a trip to the settings screen ends in one of the two).
        PermissionPluglnUtil.getInstance().requestPermissions(new PermissionPluglnUtil.PermissionCallback() {
            // Deliberately empty: the splash waits for the granted or cancel callback instead.
            @Override
            public void ymt2Menu() {
            }

            @Override
            public void ymtGanted() {
                showSplashContent();
            }

            @Override
            public void ymtCancel() {
                showSplashContent();
            }
        });
    }

    public abstract void showSplashContent();

    public abstract void jumpToMain();
}
