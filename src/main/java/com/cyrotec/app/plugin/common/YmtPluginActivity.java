/*
 * Base activity that the app's screens extend, sitting between the platform lifecycle and app-wide
 * helpers for push tracking, title bars, progress dialogs, animations and exit handling. When
 * launched from a push notification, onCreate reads the notification extras and acknowledges the
 * message before the superclass runs. setContentView(int) finds the title bar (or the plain
 * fallback views), wires the back action, and then calls the initViews and makeData hooks. Every
 * live instance listens for a local kill-self broadcast, so a single static killSelf call can
 * finish all of them before the process exits. exit() chooses between going to the home screen and
 * killing the process, based on memory use, elapsed time since the last kill, and remote
 * client_config values.
 */
package com.cyrotec.app.plugin.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IRxAPI;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.lib.update.manager.AppUpdateManager;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.service.RestartService;
import com.cyrotec.app.pd.activity.BaseComponentActivity;
import com.cyrotec.app.pd.manager.PhoneNumberManager;
import com.cyrotec.app.plugin.common.api.ChatApi;
import com.cyrotec.app.plugin.common.entity.CommonTipsConfigEntity;
import com.cyrotec.app.plugin.common.interfaces.INotifyBack;
import com.cyrotec.app.plugin.common.interfaces.IYmtBaseView;
import com.cyrotec.app.plugin.common.manager.BidPushManager;
import com.cyrotec.app.plugin.common.manager.CommonTitleTipsManager;
import com.cyrotec.app.plugin.common.manager.FeedbackViewManager;
import com.cyrotec.app.plugin.common.manager.ImageMemoryManager;
import com.cyrotec.app.plugin.common.manager.PhoneNumberManagerHelp;
import com.cyrotec.app.plugin.common.manager.PluginWorkHelper;
import com.cyrotec.app.plugin.common.manager.PopupViewManager;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.plugin.common.manager.UnreadMessageManager;
import com.cyrotec.app.plugin.common.ui.bar.TitleBar;
import com.cyrotec.app.plugin.common.util.DialogHelper;
import com.cyrotec.app.plugin.common.util.ToastUtil;
import com.cyrotec.app.plugin.common.view.MenuWindow;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.controllers.PushMessageController;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.AdvertTrackUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.LeakFixUtil;
import com.cyrotec.app.util.OSUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.validation.constraints.NotNull;

import org.json.JSONObject;

import rx.Subscription;

public class YmtPluginActivity extends BaseComponentActivity implements IYmtBaseView, MenuWindow.IMenuAdapter {

    /**
     * Boolean extra read in onActivityResult; the verification screen must set it to true, or this
     * activity finishes.
     */
    public static final String PhoneNumberManager_KEY_HAS_VERIFIED = "key_has_verified";
    /**
     * Simple class names, without packages, that isMainActivity treats as the main screen.
     */
    protected static final String[] MAIN_ACTIVITIES = new String[]{"MainActivity"};
    protected static final String[] SELLER_MAIN_ACTIVITIES = new String[]{"SellerMainActivity"};// 卖家中心首页Activity
    /**
     * One day in milliseconds (24*60*60*1000 = 86,400,000). It is mutable: needKillSelf overwrites
     * it with any positive client_config max_keep_time, and that value then holds for the rest of
     * the process.
     */
    public static long MAX_KEEP_TIME =  24 * 60 * 60 * 1000;
    /**
     * Request code that onActivityResult checks for the phone verification result.
     */
    protected static final int PhoneNumberManager_KEY_REQUEST_CODE = 1215;

    /**
     * Local broadcast action. Each instance registers for it in onCreate and calls finish() when
     * it arrives; killSelf sends it.
     */
    public static final String COM_YMT360_APP_KILL_SELF = "com.cyrotec.app.killSelf";
    protected InputMethodManager mImm;

    /**
     * Created in a field initializer, so it exists during construction, before onCreate runs.
     */
    public IRxAPI rxAPI = RxAPIFactory.getRxAPI(this);
    private int FROM_INTERNAL = 0;
    private UnBinder mUnBinder;

    private BroadcastReceiver mKillSelfReceive = null;
    /**
     * Read from the launched intent in startActivityForResult; -1 holds both windows in place.
     */
    protected int start_anim = 0;//启动Activity的动画，0：无 1：右侧滑入 2：底部上滑 3：右下底滑入 4：渐显 5：部分上滑
    /**
     * Read from this activity's own intent in onCreate and applied in finish(); -1 holds both
     * windows in place.
     */
    protected int finish_anim = 0;//结束Activity的动画，0：无 1：右侧滑出 2：底部下滑出 3：左下底滑出 4：渐隐

    /**
     * SharedPreferences key (file exit_note) holding the time of the last kill decision, in epoch
     * milliseconds.
     */
    public static final String EXIT_TIME = "exit_time";

    private static final String FINISH_ANIM = "finish_anim";

    private static final String START_ANIM = "start_anim";

    /**
     * client_config key that selects exit() behaviour: 1 goes home and finishes, 2 kills the
     * process, and anything else only goes home.
     */
    public static final String MEMORY_CONFIG = "memory_config";


    /**
     * The single-argument call resolves here instead of the varargs title overload, because Java
     * prefers non-varargs overloads.
     */
    public void startActivity(String jumpUri) {
        startActivityForResult(jumpUri, -1);
    }

    /**
     * The URI is routed through PluginWorkHelper, not through an Intent; -1 means no result is
     * expected.
     */
    public void startActivityForResult(String jumpUri, int requestCode) {
        PluginWorkHelper.jumpForResult(jumpUri, requestCode);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Push extras are read before super.onCreate so that the click is tracked and acknowledged
        // even if the superclass fails. A click is tracked with the message id when one exists,
        // otherwise with the topic alone, and the acknowledgement is sent only when a message id
        // exists.
        if (getIntent() != null) {
            msgId = getIntent().getStringExtra(PushConstants.KEY_MESSAGE_ID);
            topic = getIntent().getStringExtra(PushConstants.KEY_TOPIC);
            push_adapter = getIntent().getStringExtra("intent_notification_adapter");
            action = getIntent().getIntExtra(PushConstants.KEY_ACTION, 0);
            finish_anim = parseAnim(getIntent(), FINISH_ANIM);
            if (!TextUtils.isEmpty(msgId)) {
                StatServiceUtil.trackEvent("push_notification_click", "msg_id", msgId, "" + topic, "from_push_notification");
            } else if (!TextUtils.isEmpty(topic)) {
                StatServiceUtil.trackEvent("push_notification_click", "msg_id", "", "" + topic, "from_push_notification");
            }
            if (!TextUtils.isEmpty(msgId)) {
                requestAck2(msgId, action);
            }
        }
        super.onCreate(savedInstanceState);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Stores the notification intent on the support app unless the launch came from a restart,
        // so it can be handled later.
        if (getIntent() != null && getIntent().hasExtra("from_notification") && !getIntent().hasExtra("from_restart")) {
            YMTSupportApp.getInstance2().launchIntent = getIntent();
            Log.errorTagged("splash_reset", "have notification to go<<" + getIntent().getComponent().getClassName(),
                    "com/ymt360/app/plugin/common/YmtPluginActivity");
        }
        // Anonymous receiver that finishes this instance on the kill-self action; onDestroy
        // unregisters it.
        mKillSelfReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (COM_YMT360_APP_KILL_SELF.equals(intent.getAction())) {
                    LogUtil.info("finish>>" + YmtPluginActivity.this.getClass().getSimpleName());
                    YmtPluginActivity.this.finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).registerReceiver(mKillSelfReceive, new IntentFilter(COM_YMT360_APP_KILL_SELF));
        // Posted to the main handler, so the popup check runs after onCreate and the rest of the
        // current message have finished.
        BaseYMTApp.getInstance().getMainHandler().post(new popUpTask(this));

    }
    /**
     * Animation codes travel as string extras, e.g. "2" gives 2. A missing extra, an int-typed
     * extra (getStringExtra returns null for it) or non-numeric text makes parseInt throw, and the
     * result is 0, meaning no animation.
     */
    private int parseAnim(Intent intent, String animKey) {
        try {
            return Integer.parseInt(intent.getStringExtra(animKey));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Holds the activity weakly, so the posted task does not keep a destroyed activity alive; if
     * the activity is gone, the task does nothing.
     */
    public static class popUpTask implements Runnable {
        private WeakReference<YmtPluginActivity> activityRef;

        public popUpTask(YmtPluginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (activityRef != null && activityRef.get() != null) {
                PopupViewManager.getInstance().checkPopConfig(activityRef.get());
            }
        }
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Once the tips config loads, decorates rl_title_bar, but only when the entity exists and
        // is_title_tips is true.
        CommonTitleTipsManager.getInstance().loadCommonTips(this, new CommonTitleTipsManager.LoadCallBack() {
            @Override
            public void onLoad(CommonTipsConfigEntity configEntity) {
                if (configEntity != null && configEntity.is_title_tips) {
                    CommonTitleTipsManager.configCommonTipView(findViewById(R.id.rl_title_bar), configEntity);
                }
            }
        });
    }

    public static Intent newIntent2(Class<? extends Activity> clazz) {
        return newIntent(clazz);
    }

    /**
     * Builds an explicit intent that uses the application's package name with the given class.
     */
    public static Intent newIntent(Class<? extends Activity> clazz) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(BaseYMTApp.getInstance().getPackageName(), clazz.getName()));
        return intent;
    }

    /**
     * Set only in setContentView(int); it stays null before that call or when the layout has no
     * title_bar, and the getters below then fall back to individual view ids.
     */
    @NotNull
    private TitleBar mTitleBar;
    private String msgId;
    private String topic;
    private String push_adapter;
    private int action;

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the bid push receiver is active only
        // while this activity is resumed.
        BidPushManager.getInstance().registBidPushReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FeedbackViewManager.getInstance().onStop();
        BidPushManager.getInstance().unregistBidPushReceiver(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public PhoneNumberManager getPhoneNumberManager() {
        return PhoneNumberManager.getInstance();
    }

    /**
     * Title bar lookup and back wiring happen after inflation, because findViewById needs the new
     * layout.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mTitleBar = (TitleBar) this.findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setMenuAdapter(this);
        } else if (getBackView() != null) {
            getBackView().setOnClickListener(v -> {
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onBackPressed();
                            } catch (Exception e) {
                                LocalLog.log(e, "com/cyrotec/app/plugin/common/YmtPluginActivity$3");
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            });
        }
        // These hooks run on every setContentView(int) call, after the title bar is resolved, so
        // subclass overrides can use getTitleBar().
        initViews();
        makeData();
    }


    public void initViews() {

    }

    public void makeData() {

    }

    /**
     * Despite its name, this only formats the title with String.format and shows it; it starts no
     * activity. For example, ("Order %d", 7) shows "Order 7".
     */
    public void startActivity(String titlePrefix, Object... params) {
        setTitleText(String.format(titlePrefix, params));
    }

    /**
     * 页面跳转的时候应该调用这个方法去判断是否需要登录
     */
    public boolean checkLogin() {
        // Returns whatever goes2SmsVerification reports for this activity, with an empty first
        // argument.
        return PhoneNumberManagerHelp.getInstance().goes2SmsVerification("", getActivity());
    }


    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Any Throwable from state restore is logged and swallowed, so the activity keeps starting
        // with whatever state was restored.
        try {
            super.onRestoreInstanceState(bundle);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            Trace.error("restoreState error", getClass().getSimpleName() + "happened msg:" + e.getMessage(),
                    "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
    }


    @Override
    public String getPackageName() {
        // Reports the application instance's package name instead of this context's own.
        return BaseYMTApp.getInstance().getPackageName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to fragments first; if one consumes it, true is returned and the default
        // back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (notifyFragments()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // needKillSelf is checked first; it can also rewrite MAX_KEEP_TIME and the stored exit
        // time.
        if (needKillSelf()) {
            killSelf();
        } else {
            JSONObject clientConfigJson = UniversalConfigManager.getInstance().getYmtConfigJsonObj("client_config");
            // No config, or no memory_config key, means the app only goes to the home screen and
            // this activity stays alive.
            if (clientConfigJson == null || !clientConfigJson.has(MEMORY_CONFIG)) {
                permanentMemory();
                return;
            }
            switch (clientConfigJson.optInt(MEMORY_CONFIG)) {
                case 1:{
                    permanentMemory();
                    this.finish();
                    break;
                }
                case 2:{
                    killSelf();
                    break;
                }
                default:{
                    permanentMemory();
                }
            }
        }

    }

    /**
     * 是否需要杀死自身进程：
     * 1、内存不足状态
     * 2、超过MAX_KEEP_TIME存活时间
     *
     * @return 需要杀死时为true
     */
    private boolean needKillSelf() {
        // Example: exit_time was stored 90,000,000 ms ago and MAX_KEEP_TIME is the default
        // 86,400,000, so 90,000,000 >= 86,400,000 and a kill is requested even without low memory.
        boolean needKillSelf;

        boolean lowMemory = isLowMemory();

        SharedPreferences sharedPreferences = getSharedPreferences("exit_note", MODE_PRIVATE);
        long exitTime = sharedPreferences.getLong(EXIT_TIME, 0); //App退出时间点
        long nowTime = System.currentTimeMillis();
        // On the first ever check there is no stored time, so now is saved and the elapsed time is
        // 0; the time check cannot trigger until a full keep period has passed.
        if (exitTime == 0) {
            sharedPreferences.edit().putLong(EXIT_TIME, nowTime).commit();
            exitTime = nowTime;
        }

        //检查云控
        JSONObject clientConfigJson = UniversalConfigManager.getInstance().getYmtConfigJsonObj("client_config");
        // Only a positive max_keep_time replaces the limit; zero or a missing key keeps the
        // current value.
        if (clientConfigJson != null) {
            long number = clientConfigJson.optLong("max_keep_time");
            if (number > 0) {
                MAX_KEEP_TIME = number;
            }
        }

        //1、内存不足 2、超过MAX_KEEP_TIME存活时间
        needKillSelf = lowMemory || ((nowTime - exitTime) >= MAX_KEEP_TIME);

        // A kill restarts the clock, so the next time check measures from this moment. commit()
        // writes synchronously, before the process is killed.
        if (needKillSelf) {
            sharedPreferences.edit().putLong(EXIT_TIME, nowTime).commit();
        }
        return needKillSelf;
    }

    private void permanentMemory() {
        // Clears the app's current-activity reference if it points here, before moving to the home
        // screen.
        if (BaseYMTApp.getInstance().getCurrentActivity() == this){
            BaseYMTApp.getInstance().setCurrentActivity(null);
        }
        try {
            callHome();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Heap limit in bytes; -1 means it has not been read yet. Failed reads leave it at -1, so each
     * later call tries again.
     */
    private int maxMemory = -1;

    private boolean isLowMemory() {
        if (maxMemory == -1) {
            FileInputStream iStream = null;
            Properties props = new Properties();
            try {
                // Reads the heap growth limit from the system build properties; an unreadable file
                // counts as not low memory.
                iStream = new FileInputStream("/system/build.prop");
                props.load(iStream);
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
                return false;
            } finally {
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
                        e.printStackTrace();
                    }
                }
            }

            String heapsize = props.getProperty("dalvik.vm.heapgrowthlimit");

            if (TextUtils.isEmpty(heapsize))
                return false;

            try {
                // Drops the last character (the unit suffix) and treats the rest as megabytes,
                // e.g. "192m" gives 192 * 1024 * 1024 = 201,326,592 bytes.
                int number = Integer.parseInt(heapsize.substring(0, heapsize.length() - 1));
                maxMemory = number * 1024 * 1024;
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
                return false;
            }
        }

        // Compares the heap the runtime currently holds against the limit. Example: 180 MB of a
        // 192 MB limit gives 0.9375, which is above 0.85, so memory is low.
        float usedRate = (float) (Runtime.getRuntime().totalMemory()) / (float) maxMemory;
        float limitRate = 0.85f;
        return usedRate > limitRate;
    }

    /**
     * Flushes cached advert tracking data first, with failures only logged, then kills the process
     * without restarting.
     */
    public static void killSelf() {
        try {
            AdvertTrackUtil.getInstance().flushCache();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        killSelf(false);
    }

    public static void killSelf(boolean restart) {
        // On Android 10 (Q) and later, a restart either goes through the splash screen or
        // relaunches after a delay. Without restart, or on older versions, the else branch runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && restart) {
            if (OSUtil.getInstance().restartViaSplash()) {
                // The splash path finishes the current activity and opens the splash screen in a
                // new task; the process is not killed here.
                ComponentName componentName = new ComponentName("com.cyrotec.app.pd",
                        "com.cyrotec.app.mass.activity.SplashActivity");
                Intent splashIntent = new Intent();
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splashIntent.setComponent(componentName);

                BaseYMTApp.getInstance().getCurrentActivity().finish();
                BaseYMTApp.getInstance().startActivity(splashIntent);

            } else {
                // After 500 ms, starts the package's launch intent from the current activity and
                // then ends the process. The broadcast below is sent right away, so the activities
                // finish before the delayed kill runs.
                BaseYMTApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = BaseYMTApp.getInstance().getPackageManager().
                                getLaunchIntentForPackage(BaseYMTApp.getInstance().getPackageName());

                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseYMTApp.getInstance().getCurrentActivity().startActivity(intent);
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                }, 500);
                LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).sendBroadcast(new YMTIntent(COM_YMT360_APP_KILL_SELF));// 发送杀掉全部Activity通知
            }
        } else {
            // On this path, a restart is handed to RestartService before the broadcast finishes
            // the activities; the process exits 500 ms later.
            if (restart) BaseYMTApp.getInstance().startService(new Intent(BaseYMTApp.getAppContext(), RestartService.class));
            LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).sendBroadcast(new YMTIntent(COM_YMT360_APP_KILL_SELF));// 发送杀掉全部Activity通知
            // LocalBroadcastManager delivers receivers on the main thread later, so the delay
            // gives them time to run finish() before the process ends.
            BaseYMTApp.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    Trace.error("killSelf not using", "com/cyrotec/app/plugin/common/YmtPluginActivity$5");
                }
            }, 500);
        }
    }


    /**
     * Matches by simple name only, so a class named MainActivity in any package counts.
     */
    public static boolean isMainActivity(Activity activity) {
        return Arrays.asList(MAIN_ACTIVITIES).contains(activity.getClass().getSimpleName());
    }

    public static boolean isSellerMainActivity(Activity activity) {
        return Arrays.asList(SELLER_MAIN_ACTIVITIES).contains(activity.getClass().getSimpleName());
    }

    /**
     * Walks only the top-level fragments of the support manager in list order; the first
     * INotifyBack that returns true stops the walk. Child fragments are not visited.
     */
    private boolean notifyFragments() {
        boolean consumed = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof INotifyBack) {
                    if (((INotifyBack) fragment).notifyBack()) {
                        consumed = true;
                        break;
                    }
                }
            }
        }
        return consumed;
    }

    /**
     * View-taking back action: fragments get the first chance, then the activity's normal back
     * handling runs.
     */
    public void onBackPressed(View view) {
        if (!notifyFragments())
            this.getActivity().onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public View getBackView() {
        if (mTitleBar != null) {
            return mTitleBar.getBackView();
        }
        return findViewById(R.id.btn_title_left);
    }

    @NotNull
    private Button btn_title_right;

    /**
     * With a TitleBar, returns its action button; otherwise looks up btn_title_right and keeps it
     * in the field.
     */
    public TextView getRightBtn() {
        if (mTitleBar != null) {
            return mTitleBar.getActionButton();
        }
        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
        return btn_title_right;
    }

    public ImageView getRightTopImage() {
        if (mTitleBar != null) {
            return mTitleBar.getMenuView();
        }
        return (ImageView) this.findViewById(R.id.btn_menu_panel);
    }

    public ImageView getRightImage() {
        return getRightTopImage();
    }

    /**
     * Without a TitleBar, falls back to the tv_title_text view.
     */
    public void setTitleText(String title) {
        if (mTitleBar != null) {
            mTitleBar.setTitleText(title);
        }else{
            ((TextView)findViewById(R.id.tv_title_text)).setText(title);
        }
    }

    /**
     * Has an effect only when a TitleBar exists; the same holds for setBackIcon.
     */
    public void setSubTitle(String desc) {
        if (mTitleBar != null) {
            mTitleBar.setSubTitle(desc);
        }
    }

    public void setBackIcon(int id) {
        if (mTitleBar != null) {
            mTitleBar.getBackView().setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the verification request, anything other than RESULT_OK with key_has_verified set to
        // true closes this activity. For example, a cancelled verification finishes it.
        if (requestCode == PhoneNumberManager_KEY_REQUEST_CODE){
            if (!(resultCode == RESULT_OK && data.getBooleanExtra(PhoneNumberManager_KEY_HAS_VERIFIED, false))){
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Dismisses the progress dialog before finishing, so the dialog does not outlive its
        // window.
        dismissProgressDialog();
        super.finish();
        // The transition is overridden after super.finish(), as the platform requires. Code 0 or
        // any unlisted value keeps the default transition.
        if (finish_anim == 1) {
            overridePendingTransition(R.anim.common_hold, R.anim.common_out_right);
        } else if (finish_anim == 2) {
            overridePendingTransition(R.anim.common_hold, R.anim.common_out_bottom);
        } else if (finish_anim == 3) {
            overridePendingTransition(R.anim.common_hold, R.anim.common_out_left_bottom);
        } else if (finish_anim == 4) {
            overridePendingTransition(R.anim.common_hold, R.anim.common_out_out);
        } else if (finish_anim == -1) {
            overridePendingTransition(R.anim.common_hold, R.anim.common_hold);
        }
    }

    public void hideImm() {
        try {
            // Uses the focused view's window token, or the decor view's when nothing has focus;
            // any exception is only logged.
            if (mImm != null && mImm.isActive()) {
                if (getCurrentFocus() != null) {
                    mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
                } else {
                    mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏软键盘
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }

    @Override
    public void showProgressDialog() {
        // Dialog helper failures are logged and swallowed, so a dialog problem never breaks the
        // caller; the V2 and V3 variants below work the same way.
        try {
            DialogHelper.showProgressDialog(getActivity());
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }

    public void showProgressDialogV2() {
        try {
            DialogHelper.showProgressDialogV2(getActivity());
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }
    public void showProgressDialogV3() {
        try {
            DialogHelper.showProgressDialogV3(getActivity());
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }

    @Override
    public void dismissProgressDialog() {
        try {
            DialogHelper.dismissProgressDialog();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            // Unlike showing a dialog, failures to dismiss one are also reported to exception
            // upload.
            UploadExceptionUtils.getInstance().reportException(e);
        }
    }

    @Override
    public void onStart() {
        // A ClassCastException from super.onStart is logged and swallowed, and the rest of onStart
        // still runs.
        try {
            super.onStart();
        } catch (ClassCastException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            Trace.error("restoreState error", getClass().getSimpleName() + "happened msg:" + e.getMessage(),
                    "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        // Binds RxEvents to this activity. onStop unbinds it, so event subscriptions are active
        // only between onStart and onStop.
        mUnBinder = RxEvents.getInstance().binding(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mUnBinder != null && !mUnBinder.isUnbind()) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    public void rx(Subscription... subscriptions) {
        // Creates a fresh UnBinder when none exists or the current one was already unbound, e.g.
        // when called after onStop.
        if (mUnBinder == null || mUnBinder.isUnbind()) {
            mUnBinder = new UnBinder();
        }
        if (subscriptions != null && subscriptions.length > 0) {
            for (Subscription subscription : subscriptions) {
                mUnBinder.add(subscription);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isDestroyed exists only from API 17. If state is saved after destruction, fragments get
        // their destroy callback here; together with onDestroy, onActivityDestroy can run more
        // than once for the same fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            onCallFragmentActivityDestroy();
        }
    }

    private void requestAck2(String msgId, int action) {
        // Marks the message read locally before the server call. The id is parsed from the msgId
        // field, e.g. "12345" gives 12345, while null or non-numeric text leaves it at 0.
        PushMessageController.markMessageRead(msgId);
        long numberMsgId = 0;
        try {
            numberMsgId = Long.parseLong(this.msgId == null ? "0" : this.msgId);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        // Sends the read acknowledgement with the adapter, the numeric id and the action; the
        // response is ignored.
        api.fetch(new ChatApi.PushReadRequest(push_adapter, numberMsgId, action), new APICallback<ChatApi.PushReadResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, ChatApi.PushReadResponse pushReadResponse) {
                // The acknowledgement response is not used
            }
        });

        // Runs the database update and unread count refresh on a background thread, off the main
        // thread.
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected Void doInBackground(Void... params) {
                ImplFactory.getImpl(IPollingMsgDao.class).setHasReadByMsgId(msgId);
                UnreadMessageManager.getInstance().updateUnreadFromDB();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }

        }.execute();
    }

    /**
     * A null array does nothing; exactly three values use the three-argument overload, and any
     * other count goes through the varargs form.
     */
    public void trackEvent(String... params) {
        if (params == null) {
            return;
        }
        if (params.length == 3) {
            StatServiceUtil.trackEvent(params[0], params[1], params[2]);
        } else {
            StatServiceUtil.trackEvent(params);
        }
    }


    @Override
    public void onDestroy() {
        // Cleanup order: dismiss the dialog, unregister the kill-self receiver (failures logged),
        // call super, release the input method reference, notify fragments, then clear image
        // memory.
        dismissProgressDialog();
        try {
            if (mKillSelfReceive != null) {
                LocalBroadcastManager.getInstance(BaseYMTApp.getAppContext()).unregisterReceiver(mKillSelfReceive);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        super.onDestroy();
        SystemClock.currentThreadTimeMillis();
        LeakFixUtil.fixInputMethodManagerLeak((Context) this);
        onCallFragmentActivityDestroy();
        ImageMemoryManager.clearMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // When the UI is hidden, image memory is cleared completely; the level-based trim then
        // runs for every level.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            ImageMemoryManager.clearMemory(this);
        }
        ImageMemoryManager.trimMemory(this, level);
    }

    private void onCallFragmentActivityDestroy() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Only YmtPluginFragment instances are notified; null entries and other fragment
                // types are skipped.
                if (fragment != null && fragment instanceof YmtPluginFragment) {
                    ((YmtPluginFragment) fragment).onActivityDestroy();
                }
            }
        }
    }

    /**
     * Resets the update manager and brings up the home screen in a new task; this activity is not
     * finished here.
     */
    public void callHome() {
        AppUpdateManager.getInstance().reset();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void showUserMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showHintDialog(String msg) {
        // Shows a popup with only the message and a single acknowledge button.
        PopupViewManager.getInstance().showPopup_1(getActivity(), msg, "知道了", null);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The start animation is read from the launched intent, not this activity's own, and is
        // applied after the launch.
        super.startActivityForResult(intent, requestCode);
        start_anim = parseAnim(intent, START_ANIM);
        if (start_anim == 1) {
            overridePendingTransition(R.anim.common_in_right, R.anim.common_hold);
        } else if (start_anim == 2) {
            overridePendingTransition(R.anim.common_in_bottom, R.anim.common_hold);
        } else if (start_anim == 3) {
            overridePendingTransition(R.anim.common_in_left_bottom, R.anim.common_hold);
        } else if (start_anim == 4) {
            overridePendingTransition(R.anim.common_in_in, R.anim.common_hold);
        } else if (start_anim == 5) {
            overridePendingTransition(R.anim.common_in_top_half_view, R.anim.common_hold);
        } else if (start_anim == -1) {
            overridePendingTransition(R.anim.common_hold, R.anim.common_hold);
        }
    }

    @Override
    public void recreate() {
        Trace.info("recreate activity" + Arrays.toString(Thread.currentThread().getStackTrace()),
                "com/ymt360/app/plugin/common/YmtPluginActivity");
        super.recreate();
    }

    @Override
    public ComponentName getComponentName() {
        // When AutofillManager starts a session, it is given a component under a fixed package
        // name with this activity's real class name; every other caller gets the default
        // component.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        //AutofillManager gets a component under the host package
        if (stackTrace != null && stackTrace.length > 0) {
            String traceId = getTraceId();
            if (traceId.contains("android.view.autofill.AutofillManager.startSessionLocked")) {
                final String pkgName = "com.cyrotec.app.pd";
                return new ComponentName(pkgName, super.getComponentName().getClassName());
            }
        }
        return super.getComponentName();
    }

    /**
     * Reads the frame at index 5 of the current stack, or the deepest frame on short stacks, and
     * formats it as class.method.line. The index depends on call depth, so adding a wrapper call
     * between getComponentName and this method shifts which frame is checked.
     */
    private static String getTraceId() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement lastTrace;
        if (stackTrace.length > 5) {
            lastTrace = stackTrace[5];
        } else {
            lastTrace = stackTrace[stackTrace.length - 1];
        }
        return lastTrace.getClassName() + "." + lastTrace.getMethodName() + "." + lastTrace.getLineNumber();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageMemoryManager.clearMemory(this);
    }

    @Override
    public List<MenuWindow.MenuItem> onCreateMenu() {
        return null;
    }
}
