/*
 * Runs as a scheduled job that checks whether the app's main process and its ":pushservice"
 * process are alive, and revives whichever one is missing. onStartJob returns false at once when
 * YmtPushService is already running. Otherwise it records itself in runningInstance and posts a
 * check message that carries the JobParameters to its handler. The handler binds NotifyService and
 * calls keepAlive over AIDL when the main process is gone, and asks YmtPushClientLocalManager to
 * bind when the push process is gone. It then finishes the job without rescheduling. isRunning
 * reads the static runningInstance, which onDestroy clears.
 */
package com.cyrotec.app.push.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.List;

/**
 * 分别判断主进程与推送进程是否存活，不存在的一方会被重新拉起
 */
public class AliveJobService extends JobService {
	private final static String TAG = "AliveJobService";
	private final static int MSG_ALIVE_CHECK = 1;
	/**
	 * This is set once a job passes the push-service check and is cleared when the service is
	 * destroyed.
	 */
	private static volatile Service runningInstance;

	/**
	 * The callback runs on the looper of the thread that built the service, after onStartJob has
	 * already returned true.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10874,
					new Class[]{Message.class}, boolean.class);
			if (result.isSupported) {
				return (Boolean) result.result;
			}

			// Binding with BIND_AUTO_CREATE creates NotifyService if it is not running, which
			// starts the process that hosts it.
			if(!isMainProcessRunning(getApplicationContext())) {
				Intent intent = new Intent(getApplicationContext(), NotifyService.class);
				bindService(intent, new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
						if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 10875,
								new Class[]{ComponentName.class, IBinder.class}, void.class).isSupported) {
							return;
						}

						// asInterface wraps the remote binder; keepAlive is the only call made on
						// it, and a RemoteException is logged and otherwise ignored.
						IPushAidlInterface ipai = IPushAidlInterface.Stub.asInterface(iBinder);
						if (ipai != null) {
							try {
								ipai.keepAlive();
							} catch (RemoteException e) {
								LocalLog.log(e, "com/cyrotec/app/push/service/AliveJobService$1$1");
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onServiceDisconnected(ComponentName componentName) {
					}
				}, BIND_AUTO_CREATE);
			}

			if(!isPushProcessRunning(getApplicationContext())) {
				YmtPushClientLocalManager.getInstance().bindService2();
			}

			// obj is the JobParameters posted by onStartJob, and passing false tells JobScheduler
			// not to reschedule. A message without obj ends without any jobFinished call.
			if (message.obj != null){
				jobFinished((JobParameters) message.obj, false);
			}
			return true;
		}
	});

	/**
	 * 判断当前服务是否正在运行
	 */
	public static boolean isRunning() {
		return runningInstance != null;
	}

	@Override
	public boolean onStartJob(final JobParameters jobParameters) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jobParameters}, this, changeQuickRedirect, false, 10870,
				new Class[]{JobParameters.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (BaseYMTApp.getInstance().isDebugMode()) {
			LogUtil.debug("AliveJobServiceJobService服务被启动...");
		}
		// When YmtPushService already runs, no check is posted and the job is reported as done.
		if (YmtPushService.isServiceRunning(this, YmtPushService.class.getName())) {
			 // Returning false reports that no work continues, so JobScheduler treats this run as
			 // done.
			 return false;
		};
		// runningInstance is set only on this path, so isRunning stays false when the push-service
		// check returned early.
		runningInstance = this;
		Message msg = Message.obtain(handler,
				MSG_ALIVE_CHECK, jobParameters);

		//启动具体处理逻辑
		handler.sendMessage(msg);
		// Returning true keeps the job open until jobFinished runs in the handler.
		return true;
	}

	/**
	 * 判断主进程是否正在运行
	 */
	final boolean isMainProcessRunning(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10871,
				new Class[]{Context.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		if (activityManager == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		if (runningAppProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
			// A process counts as the main one only if its name equals the package name exactly. A
			// null manager or process list is treated as not running.
			if (BaseYMTApp.getInstance().getPackageName().equals(appProcess.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断推送进程是否正在运行
	 */
	final boolean isPushProcessRunning(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10872,
				new Class[]{Context.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		if (activityManager == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
		if (runningAppProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
			// The push process is matched by the package name plus ":pushservice"; for a package
			// "a.b", that is "a.b:pushservice".
			if ((BaseYMTApp.getInstance().getPackageName()+":pushservice").equals(appProcess.processName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{jobParameters}, this, changeQuickRedirect, false, 10873,
				new Class[]{JobParameters.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Drops a pending check that has not run yet. Returning false asks JobScheduler not to
		// retry the job.
		handler.removeMessages(MSG_ALIVE_CHECK);
		if (BaseYMTApp.getInstance().isDebugMode()) {
			Log.infoTagged("AliveJobService", "JobService服务被关闭",
					"com/ymt360/app/push/service/AliveJobService");
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// The field is cleared only when this instance is the recorded one, so an older instance's
		// destroy cannot wipe a newer one.
		if (runningInstance == this) {
			runningInstance = null;
		}
		super.onDestroy();
	}

	public static ChangeQuickRedirect changeQuickRedirect;
}
