/*
 * Shows the app's version details on a download-and-update screen and lets the user start, and
 * later install, a host app update. onCreate inflates a version item into the settings container,
 * fillVersionInfo fills its texts and wires its button to downloadListener, and onResume switches
 * that button to an install action once a recent download exists. Every method first offers the
 * call to the patch proxy and returns the proxy's result when it reports the call handled;
 * lifecycle methods wrap their super call in tracing begin and end hooks. A hidden multi-tap on
 * the version icon opens the crash list.
 */
package com.cyrotec.app.pd.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.lib.update.manager.AppUpdateManager;
import com.cyrotec.app.mass.manager.ChannelUtil;
import com.cyrotec.app.pd.tools.R;
import com.cyrotec.app.pd.tools.ToolsActivity;
import com.cyrotec.app.pd.tools.view.RoundProgressBar;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

@PageInfo(pageName = "工具-下载更新界面", desc = "", business = "jishi", owner = "lisi")
public class DownloadUpdateActivity extends ToolsActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances and computed only once per process, on the first fillVersionInfo
     * whose package lookup succeeds.
     */
    private static String buildVersion = null;
    /**
     * clickCount and lastClickTime track rapid taps on the version icon; they live as long as this
     * instance and only the tap handler changes them.
     */
    int clickCount = 0;
    long lastClickTime = 0;
    RoundProgressBar progressBar;
    LinearLayout container;
    Button downloadButton;
    Button updateButton;
    TextView versionText;
    TextView buildText;
    TextView channelText;
    /**
     * Read once when the class is loaded, so PluginManager must already be usable at that point.
     */
    private static int pluginVersion = PluginManager.getInstance().getPluginSetInfo().version;

    public void onCreate(Bundle savedInstanceState) {
        // When the patch proxy reports this call as supported, the patched code has already run
        // and the whole body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2441, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_update);
        container = (LinearLayout) findViewById(R.id.settings_container);
        View updateFrame = LayoutInflater.from(this).inflate(R.layout.update_item, container, false);
        updateButton = (Button) updateFrame.findViewById(R.id.update_download_button);
        updateButton.setOnClickListener(this);
        versionText = (TextView) updateFrame.findViewById(R.id.version_text);
        progressBar = (RoundProgressBar) updateFrame.findViewById(R.id.progress);

        // A second copy of the item layout holds the version details; it is added to the container
        // before the icon lookup below so that findViewById on the activity can reach its version
        // icon.
        View versionInfoFrame = LayoutInflater.from(this).inflate(R.layout.update_item, container, false);
        fillVersionInfo(versionInfoFrame);
        container.addView(versionInfoFrame);

        // Tapping the version icon more than 6 times in quick succession opens the crash list
        if (findViewById(R.id.version_icon) != null) {
            findViewById(R.id.version_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2452, new Class[]{View.class}, Void.TYPE).isSupported)
                        return;
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    LocalLog.log(view, "com/cyrotec/app/pd/tools/activity/DownloadUpdateActivity$1");
                    // The very first tap seeds the timestamp, so its gap is 0 ms and it counts as
                    // 1; each tap within 500 ms of the previous one adds 1, and a longer gap
                    // resets the count to 0. Trace: on a fresh screen seven quick taps give counts
                    // 1 to 7 and open the list on the seventh, while after a pause the resetting
                    // tap gives 0, so eight quick taps are needed. Every further quick tap past
                    // that opens the list again.
                    if (lastClickTime == 0) {
                        lastClickTime = System.currentTimeMillis();
                    }
                    if (System.currentTimeMillis() - lastClickTime > 500) {
                        clickCount = 0;
                    } else {
                        clickCount++;
                    }
                    lastClickTime = System.currentTimeMillis();
                    if (clickCount > 6) {
                        startActivity(CrashListActivity.createIntent(DownloadUpdateActivity.this));
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        setTitleText(getString(R.string.download_and_update).toString());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Binds the views of the given version item, fills the version, channel and build texts, and
     * connects its button to downloadListener.
     */
    private void fillVersionInfo(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2442, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        ImageView icon = (ImageView) view.findViewById(R.id.version_icon);
        TextView text = (TextView) view.findViewById(R.id.item_text);
        TextView desc = (TextView) view.findViewById(R.id.item_desc);
        channelText = (TextView) view.findViewById(R.id.channel_text);
        this.buildText = (TextView) view.findViewById(R.id.channel_text1);
        icon.setImageResource(R.drawable.about);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            int buildNum = info.versionCode;
            if (buildVersion == null) {
                buildVersion = info.versionName;
                buildVersion += "." + PluginManager.getInstance().getPluginSetInfo().versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/pd/tools/activity/DownloadUpdateActivity");
            e.printStackTrace();
        }
        text.setText(this.getString(R.string.version) + " " + buildVersion);
        desc.setText(getString(R.string.about));
        // downloadListener is a field initializer, so it already exists when this runs from
        // onCreate.
        downloadButton = (Button) view.findViewById(R.id.update_download_button);
        downloadButton.setOnClickListener(downloadListener);
        // The button stays disabled with the up-to-date label unless a host update has been
        // started; onResume may later enable it.
        if (!AppUpdateManager.getInstance().isHostUpdateStarted()) {
            downloadButton.setEnabled(false);
            downloadButton.setText(getString(R.string.up_to_date));
        }
        // The second line holds the auxiliary code, which is empty when no usable user id exists.
        channelText.setText("版本辅助标识：" + ChannelUtil.getChannel() + "\n" + getAuxiliaryCode());
        String messagecode = BaseYMTApp.getInstance().getAppInfoProvider().getVersionCodeText();
        String cpuAbi = BaseYMTApp.getInstance().getAppInfoProvider().getAbi();
        String archCode = "";
        // Only "arm64-v8a" maps to "0064"; an empty, null or any other ABI gives "0032". Example:
        // version code 520, version code text "x" and an arm64 device give "Build:520.x.0064".
        if (!TextUtils.isEmpty(cpuAbi) && "arm64-v8a".equals(cpuAbi)) {
            archCode = "0064";
        } else {
            archCode = "0032";
        }
        buildText.setText("Build:" + BaseYMTApp.getInstance().getAppInfoProvider().getVersionCode() + "." + messagecode + "." + archCode);
    }

    /**
     * 获得辅助标识。
     */
    private String getAuxiliaryCode() {
        // Parses the logged-in user id as a long and maps it to id * 360 - 1234, e.g. id 10 gives
        // 3600 - 1234 = "2366". An empty, non-numeric, zero or negative id yields "", and ids
        // above Long.MAX_VALUE / 360 wrap around in long arithmetic.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2443, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        String userIdStr = BaseYMTApp.getInstance().getUserInfoProvider().getUserId();
        if (!TextUtils.isEmpty(userIdStr)) {
            long userId = 0l;
            try {
                userId = Long.parseLong(userIdStr);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/pd/tools/activity/DownloadUpdateActivity");
                // A parse failure falls back to 0, which the check below treats like a missing id.
                userId = 0;
            }
            if (userId > 0) {
                return userId * 360 - 1234 + "";
            }
        }
        return "";
    }


    /**
     * Tracks and logs every click; only the download button marks the update as manual and asks
     * the update manager to retry the download.
     */
    private View.OnClickListener downloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2453, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/pd/tools/activity/DownloadUpdateActivity$2");
            if (view.getId() == downloadButton.getId()) {
                StatServiceUtil.trackEvent("host_update", "function", "download_click");
                // The request is marked as user-triggered before retryDownload, so the manager
                // already sees that flag when the download begins.
                AppUpdateManager.getInstance().setManualUpdate(true);
                AppUpdateManager.getInstance().retryDownload();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2444, new Class[0], Void.TYPE).isSupported)
            return;
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Runs after onCreate, so downloadButton is already bound; a recent APK download and a
        // started host update are both required to offer installation, otherwise the label set in
        // fillVersionInfo stays.
        if (AppUpdateManager.isApkDownloadedRecently() && AppUpdateManager.getInstance().isHostUpdateStarted()) {
            downloadButton.setEnabled(true);
            downloadButton.setText(getString(R.string.install_upgrade_package));
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The unpatched body does not use ctx and builds the intent through newIntent with this class.
     */
    public static Intent createIntent(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 2445, new Class[]{Context.class}, Intent.class);
        if (result.isSupported)
            return (Intent) result.result;
        return newIntent(DownloadUpdateActivity.class);
    }

    /**
     * Attached to updateButton in onCreate; it only records the click for analytics and logging
     * and starts no action.
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2446, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/pd/tools/activity/DownloadUpdateActivity");
        NBSActionInstrumentation.onClickEventExit();
    }
    public NBSTraceUnit traceUnit;

    /**
     * Apart from the patch hook, onDestroy and onKeyDown simply defer to the superclass.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2447, new Class[0], Void.TYPE).isSupported)
            return;


        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 2449, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;


        return super.onKeyDown(keyCode, event);
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * The application state monitor hears of the start before super.onStart, and onStop reports
     * the stop the same way before its super call.
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
