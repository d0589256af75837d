/*
 * Decides whether HTTP DNS lookups are used for a fixed set of API hosts, and performs those
 * lookups. A lazily built singleton loads saved JSON settings (open flag, error window size, error
 * percentage) from preferences. updateConfig replaces those settings from a server response on a
 * background thread. resolveAddress queries MSDKDnsResolver and turns the shared openFlag off when
 * an answer is slow, empty or malformed. recordFailure and recordSuccess fill a sliding window
 * whose failure rate can also turn the flag off. resolveAsync runs resolveAddress on its own
 * thread pool and reports through HttpDnsCallback.
 */
package com.cyrotec.app.internet.ymtinternal.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowThreadPoolExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.cyrotec.app.internet.log.APILog;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类主要用来判断是否开启HttpDns
 */
public class DnsConfigManager {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static volatile DnsConfigManager instance = null;
	private static final String configKey = "dns_config";
	/**
	 * Shared switch read by resolveAddress and the recording methods. Once it is false, only
	 * applyConfig can set it true again, because resolveAddress returns null before it reaches its
	 * own reset to true.
	 */
	private volatile boolean openFlag = true;

	/**
	 * Size of the failure window and also the divisor in checkErrorRate; applyConfig overwrites
	 * it.
	 */
	private int errorLimitNum = 12; // 默认 12
	/**
	 * Closing threshold in percent. With the defaults, 6 failures give 6/12*100 = 50, which closes
	 * the switch.
	 */
	private int errorPercent = 50; // 默认 50

	/**
	 * Outcome window, oldest entry first; it is only touched inside synchronized methods.
	 */
	private LinkedList<Integer> recentResults = new LinkedList<>(); // 1 for failure, 0 for success
	private static final String recordDnsTimeKey = "record_dns_time";
	/**
	 * When true, the duration of the next DNS lookup is logged once.
	 */
	private boolean recordDnsTime = false;

    // 用于异步 HttpDns 查询的线程池
    private final ExecutorService executor = new ShadowThreadPoolExecutor(
            0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            newThreadFactory("httpDns query", false),
            "\u200bcom.ymt360.app.internet.ymtinternal.util.DnsConfigManager", true);

	/**
	 * If the saved settings are absent or not valid JSON, the exception is logged and the field
	 * defaults above stay in effect.
	 */
	private DnsConfigManager() {

		BaseAppPreferences.getInstance().getString(configKey);
		String loadJson = BaseAppPreferences.getInstance().getString(configKey);
		JSONObject loadObj = null;
        try {
            loadObj = new JSONObject(loadJson);
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
        }
        if (loadObj != null) {
			applyConfig(loadObj);
		}
		recordDnsTime = BaseAppPreferences.getInstance().getBoolean(recordDnsTimeKey, false);
	}

	/**
	 * Does its work on AsyncTask's pool, not the caller's thread. A null response, a missing
	 * client_config, or an http_dns value that does not parse as JSON leaves both the current and
	 * the stored settings untouched.
	 */
	public void updateConfig(final JSONObject responseJson) {
		if (PatchProxy.proxy(new Object[]{responseJson}, this, changeQuickRedirect, false, 742, new Class[]{JSONObject.class}
				, Void.TYPE).isSupported)
			return;
		if (responseJson != null) {

            new AsyncTask() {
                @Override
                public Object doInBackground(Object[] params) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 753, new Class[]{Object[].class}
                            , Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    JSONObject clientObj = responseJson.optJSONObject("client_config");
                    if (clientObj != null) {
                        // http_dns arrives as a JSON string rather than a nested object, so it is
                        // parsed a second time. If the key is absent, optString gives an empty
                        // string, which fails to parse.
                        String dnsJson = clientObj.optString("http_dns");
                        JSONObject dnsObj = null;
                        try {
                            dnsObj = new JSONObject(dnsJson);
                        } catch (JSONException e) {
                            LocalLog.log(e, "com/cyrotec/app/internet/ymtinternal/util/DnsConfigManager$1");
                        }
                        if (dnsObj != null) {
                            String ymt_config = NBSJSONObjectInstrumentation.toString(dnsObj);

                            //在后台线程做本地文件存储和解析
                            BaseAppPreferences.getInstance().putString(configKey, ymt_config);

                            applyConfig(dnsObj);
                        }
                    }
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Each key is read separately. A missing or mistyped key resets only that field to its default
	 * (true, 12, 50) instead of keeping its earlier value. The method is synchronized so the
	 * window methods never see half-applied values.
	 */
	private synchronized void applyConfig(JSONObject loadObj) {
		if (PatchProxy.proxy(new Object[]{loadObj}, this, changeQuickRedirect, false, 743, new Class[]{JSONObject.class}
				, Void.TYPE).isSupported) {
			return;
		}

		try {
			this.openFlag = loadObj.getBoolean("open_flag");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
            this.openFlag = true;
        }

		try {
			this.errorLimitNum = loadObj.getInt("error_limit_num");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
            this.errorLimitNum = 12;
        }

		try {
			this.errorPercent = loadObj.getInt("error_percent");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
            this.errorPercent = 50;
        }

	}

	/**
	 * Double-checked locking; the volatile instance field ensures other threads see a fully
	 * constructed object.
	 */
	public static DnsConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 744, new Class[0], DnsConfigManager.class);
        if (result.isSupported) {
            return (DnsConfigManager) result.result;
        }
        if (instance == null) {
            synchronized (DnsConfigManager.class) {
                if (instance == null) {
                    instance = new DnsConfigManager();
                }
            }
        }
		return instance;

	}

    /**
     * Produces threads with the given name and daemon flag; the executor above passes daemon
     * false.
     */
    public static ThreadFactory newThreadFactory(final String name, final boolean daemon) {
        return r -> newThread(name, daemon, r);
    }

    private static Thread newThread(String name, boolean daemon, Runnable r) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Byte(daemon ? (byte) 1 : (byte) 0), r}, null, changeQuickRedirect, true, 752, new Class[]{String.class, Boolean.TYPE, Runnable.class}, Thread.class);
        if (result.isSupported) {
            return (Thread) result.result;
        }
        Thread t = new ShadowThread(r, name, "\u200bcom.ymt360.app.internet.ymtinternal.util.DnsConfigManager");
        t.setDaemon(daemon);
        return t;
    }

	/**
	 * Only the five listed API hosts are resolved; any other domain comes back unchanged. For
	 * listed hosts, null is returned whenever the switch is off or the lookup fails.
	 */
	public String resolveAddress(String domain) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{domain}, this, changeQuickRedirect, false, 745, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (!"api.example".equals(domain) &&
				!"uat-api.example".equals(domain) &&
				!"dev-api.example".equals(domain) &&
				!"qa-api.example".equals(domain) &&
				!"joint-api.example".equals(domain)) {
            return domain;
        }
		if (openFlag) {
			String ip = null;
			try {
				long startDnsTime = System.currentTimeMillis();
				ip = MSDKDnsResolver.getInstance().getAddrByName(domain);
				// Only the SDK call is timed. A lookup taking 1000 ms or more closes the switch,
				// and its answer is dropped even if it is valid.
				long endDnsTime = System.currentTimeMillis() - startDnsTime;
				if (recordDnsTime) {
					APILog.logInfo("first_dns_time", endDnsTime + "ms");
					// Only the stored preference is cleared, so a manager built later starts with
					// recording off.
					BaseAppPreferences.getInstance().putBoolean(recordDnsTimeKey, false);
				}
				if (endDnsTime >= 1000) {
					openFlag = false;
					APILog.logInfo("YMTHttpDNS Sdk timeout Exception", ip);
					return null;
				}
            } catch (Exception e) {
                // An exception returns null but leaves openFlag unchanged.
                LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
                APILog.logInfo("YMTHttpDNS Sdk exception", e.getMessage());
                return null;
            }
			if (null == ip) {
				openFlag = false;
				APILog.logInfo("YMTHttpDNS Sdk Return nil", "");
				return null;
			}
			if (ip.contains(";")) {
				ip = ip.substring(0, ip.indexOf(";")); //只取第一个 IP
			}

			if (!isValidIpv4(ip)) {
				openFlag = false;
				APILog.logInfo("YMTHttpDNS Sdk Return Exception", ip);
				return null;
			} else {

				openFlag = true;
			}

			return ip;

		} else {
			return null;
		}
	}

	public static boolean isValidIpv4(final String ip) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 746, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;

		}
		String pattern = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(ip);
		return m.matches();
	}

	public synchronized boolean isOpen() {
		return openFlag;
	}

    /**
     * 异步解析域名，结果通过 HttpDnsCallback 回调
     *
     * @param url
     * @param callback
     */
    public void resolveAsync(String url, HttpDnsCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 747, new Class[]{String.class, HttpDnsCallback.class}, Void.TYPE).isSupported)
            return;
        // The pool has no core threads, no upper bound and a SynchronousQueue, so each call goes
        // to an idle thread or starts a new one. If execute is rejected anyway, onFailure runs on
        // the calling thread.
        try {
            executor.execute(() -> resolveWithCallback(url, callback));
        } catch (RejectedExecutionException e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
            callback.onFailure("thread rejected");
        }
    }

	/**
	 * A null or empty result leads to onFailure. An unlisted host comes back as itself, so
	 * onSuccess then receives the host name rather than an IP.
	 */
	private void resolveWithCallback(String url, HttpDnsCallback callback) {
		if (PatchProxy.proxy(new Object[]{url, callback}, this, changeQuickRedirect, false, 751, new Class[]{String.class, HttpDnsCallback.class}
				, Void.TYPE).isSupported) {
			return;
		}
		try {
			String ip = resolveAddress(url);
			if (!TextUtils.isEmpty(ip)) {
				callback.onSuccess(ip);
			} else {
				callback.onFailure("resolve fail");
			}
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/internet/ymtinternal/util/DnsConfigManager");
            callback.onFailure("queryDnsSync fail");
		}
	}

	/**
	 * onFailure receives a reason text such as "resolve fail", not an address.
	 */
	public interface HttpDnsCallback {
		public void onSuccess(String dnsIp);

		public void onFailure(String dnsIp);
	}

	/**
	 * Ignored while the switch is off, so the window stays frozen until applyConfig reopens it.
	 * Otherwise the oldest entry is dropped once the window holds errorLimitNum items, then a 1 is
	 * appended.
	 */
	public synchronized void recordFailure(String key, String message) {
		if (PatchProxy.proxy(new Object[]{key, message}, this, changeQuickRedirect, false, 748, new Class[]{String.class, String.class}
				, Void.TYPE).isSupported) {
			return;
		}
		if (!openFlag) {
			return;
		}

		if (recentResults.size() >= errorLimitNum) {
			recentResults.removeFirst();
		}
		recentResults.add(1);
		checkErrorRate(key, message);
	}

	/**
	 * Divides the failure sum by errorLimitNum, not by the current window size. With limit 12 and
	 * percent 50, six failures right after start already reach 50 and close the switch. Logging
	 * happens only when key is non-empty, so a close triggered from recordSuccess is never logged.
	 */
	private void checkErrorRate(String key, String message) {
		if (PatchProxy.proxy(new Object[]{key, message}, this, changeQuickRedirect, false, 749, new Class[]{String.class, String.class}
				, Void.TYPE).isSupported) {
			return;
		}
		int failureCount = 0;
		for (int i : recentResults) {
			failureCount += i;
		}
		double percentage = failureCount / (double) errorLimitNum * 100;
		if (percentage >= errorPercent) {
			openFlag = false;
			if (!TextUtils.isEmpty(key))
				APILog.logInfo(key, message);
		}
	}

	/**
	 * Same window handling as recordFailure, but appends 0, which lowers the failure share as
	 * older entries drop out.
	 */
	public synchronized void recordSuccess() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 750, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		if (!openFlag) {
			return;
		}

		if (recentResults.size() >= errorLimitNum) {
			recentResults.removeFirst();
		}
		recentResults.add(0);
		checkErrorRate("", "");
	}

	/**
	 * Closes the switch directly; it reopens only when applyConfig runs again.
	 */
	public synchronized void disable() {
		openFlag = false;
	}
}
