// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor.manager;

import android.content.Context;

import java.io.File;

/** Where downloaded page resources live: one folder per name under the app's files folder. */
public class ResourceUpdateManager {
    private static final ResourceUpdateManager instance = new ResourceUpdateManager();
    private static Context context;

    public static void init(Context appContext) { context = appContext.getApplicationContext(); }

    public static ResourceUpdateManager getInstance() { return instance; }

    public String getDirPath(String name) {
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(new File(base, "capacitor"), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
