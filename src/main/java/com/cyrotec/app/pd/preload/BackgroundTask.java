/*
 * Checks, when remote client configuration allows it, that the address a fixed probe host resolves
 * to appears in a configured address list, and reports any mismatch through both tracing and
 * logging. The public init method does nothing; the check lives entirely in a private static
 * method that reads the config, opens one socket and then closes it.
 */
package com.cyrotec.app.pd.preload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.plugin.common.manager.UniversalConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONObject;

public class BackgroundTask {
    /**
     * Patch redirect consulted by PatchProxy at the start of the method; when a patch reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init() {
    }

    /**
     * 检查域名解析到的ip是否在配置的ip列表中
     */
    private static void checkCorrectIp() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean checkIpRun;
        // A null config or a missing key means the check runs; only an explicit false in
        // check_ip_run turns it off.
        JSONObject obj = UniversalConfigManager.getInstance().getYmtConfigJsonObj("client_config");
        if (obj != null && obj.has("check_ip_run")) {
            checkIpRun = obj.optBoolean("check_ip_run");
        } else {
            checkIpRun = true;
        }
        if (!checkIpRun) {
            return;
        }
        String correctIp;
        // Without correct_ip, the single built-in address is the whole accepted list.
        if (obj != null && obj.has("correct_ip")) {
            correctIp = obj.optString("correct_ip");
        } else {
            correctIp = "203.0.113.10";
        }
        Socket excpet = new Socket();
        try {
            // The connect resolves the host and opens a TCP connection on port 80, so
            // getInetAddress yields the address actually connected to.
            excpet.connect(new InetSocketAddress("probe.example", 80));
            String ipNow = excpet.getInetAddress().getHostAddress();
            if (!correctIp.contains(ipNow)) {
                Trace.error("correctIp","获取到ip为： " + ipNow + " 不在："+ correctIp + "列表中", "com/ymt360/app/pd/preload/BackgroundTask");
                LogUtil.error("获取到ip为： " + ipNow + " 不在："+ correctIp + "列表中");
            }
            excpet.close();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/pd/preload/BackgroundTask");
            e.printStackTrace();
        } finally {
            try {
                excpet.close();
            } catch (IOException ignored) {
            }
        }
    }
}
