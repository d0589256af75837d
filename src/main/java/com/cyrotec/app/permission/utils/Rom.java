/*
 * Provides static device checks. isIntentAvailable tells whether any activity can handle an
 * intent, and getSystemProperty reads one system property by running the getprop command. Both are
 * package-private and return the PatchProxy result early when the call is supported there.
 */
package com.cyrotec.app.permission.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Rom {
    public static ChangeQuickRedirect changeQuickRedirect;

    static boolean isIntentAvailable(Intent intent, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, context}, null, changeQuickRedirect, true, 4173, new Class[]{Intent.class, Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null intent yields false before context is used. Otherwise the result is true only if
        // the package manager resolves at least one activity under MATCH_DEFAULT_ONLY, meaning one
        // that accepts the default category.
        return intent != null &&  context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * 通过 getprop 读取系统属性，失败时返回 null
     */
    static String getSystemProperty( String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 4174, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader bufferedReader = null;
        try {
            // The property name is appended after a space, e.g.
            // getSystemProperty("ro.build.display.id") runs getprop ro.build.display.id.
            Process process = Runtime.getRuntime().exec("getprop " + str);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // Only the first output line is returned, and it is null if the command prints
            // nothing.
            String line = bufferedReader.readLine();
            bufferedReader.close();
            return line;
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/permission/utils/Rom");
            return null;
        } finally {
            // Closes the reader on every exit, including when an exception skipped the close
            // above.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/permission/utils/Rom");
                    e.printStackTrace();
                }
            }
        }
    }
}
