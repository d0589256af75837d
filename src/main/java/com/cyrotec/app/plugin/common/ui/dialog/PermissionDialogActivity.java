/*
 * Runs as an activity that shows a permission explanation dialog, built from intent extras
 * (permissions, title, description, and the cancel and denied texts). Cancel closes it and, when a
 * title was supplied and a callback is registered in PermissionCallbackHelper, calls that
 * callback's ymtCancel(). Confirm does something only if a callback is registered: it closes the
 * activity and hands the permissions and the two texts to PermissionPluglnUtil, which requests the
 * permissions and reports to the same callback. The lifecycle overrides wrap the framework calls
 * with performance-tracing begin and end hooks.
 */
package com.cyrotec.app.plugin.common.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.pd.manager.UserInfoManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.plugin.common.util.PermissionCallbackHelper;
import com.cyrotec.app.stat.annotation.PageInfo;

@PageInfo(pageName = "工具-权限弹框", desc = "", business = "jishi", owner = "王明")
public class PermissionDialogActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private TextView descView;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;

    private String desc;
    private String title;
    private String contentCancel;
    private String contentDenied;

    /**
     * May be null when the intent carries no "permissions" extra; onConfirmClick replaces null
     * with an empty array.
     */
    private String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6742, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pt_activity_request_permission);
        // Clears the activity title so no window title shows above the dialog layout.
        setTitle(null);

        // All extras are read once in onCreate; any missing string extra stays null.
        permissions = getIntent().getStringArrayExtra("permissions");
        contentCancel = getIntent().getStringExtra("contentCancel");
        contentDenied = getIntent().getStringExtra("contentDenied");
        desc = getIntent().getStringExtra("desc");
        title = getIntent().getStringExtra("title");

        descView = (TextView) findViewById(R.id.tv_dialog_content);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_cancel);
        confirmButton = (TextView) findViewById(R.id.tv_dialog_confirm);
        // The description is set even when it is null, in which case TextView shows empty text.
        descView.setText(desc);
        // An empty or null title keeps whatever title text the layout already has.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);

        setButtonColor(UserInfoManager.getInstance().getUserIdentity().equals("seller"));
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void onCancelClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6746, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The activity is finished before the cancel callback runs, so the callback does not run
        // with this dialog still showing.
        finish();
        // The cancel callback is skipped when no title was passed, even if a callback is
        // registered.
        if (!TextUtils.isEmpty(title) && PermissionCallbackHelper.getInstance().getCallBack() != null) {
            PermissionCallbackHelper.getInstance().getCallBack().ymtCancel();
        }
    }

    private void onConfirmClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6745, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no registered callback, a confirm click does nothing and the activity stays open.
        if (PermissionCallbackHelper.getInstance().getCallBack() != null) {
            finish();
            // contentCancel and contentDenied are passed on as the title and content that
            // PermissionPluglnUtil is configured with before it requests the permissions.
            PermissionPluglnUtil.getInstance()
                    .setTitle(contentCancel)
                    .setContent(contentDenied)
                    .setPermissions(permissions == null ? new String[]{} : permissions)
                    .requestConfiguredPermissions(PermissionCallbackHelper.getInstance().getCallBack());
        }
    }

    public void setButtonColor(boolean isSeller) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSeller ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6743, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Non-seller users get the blue button background and sellers get the primary shape;
        // onCreate decides which from the "seller" identity.
        if (!isSeller) {
            confirmButton.setBackgroundResource(R.drawable.selector_seller_verify_btn_blue);
        } else {
            confirmButton.setBackgroundResource(R.drawable.shape_solid_primary_4dp);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.finish();
        // The same scale-out animation is used for both the enter and exit transitions when the
        // activity closes.
        overridePendingTransition(R.anim.pt_scale_disappear, R.anim.pt_scale_disappear);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unless a patch handles it, key handling goes to the default activity behaviour, so the
        // back key closes the dialog without calling any callback.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 6748, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tracing begin and end hooks surround super.onRestart() so the time spent in the
        // framework call is measured; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6751, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start is reported to the state monitor before super.onStart(), and onStop reports
        // the stop the same way before super.onStop().
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
