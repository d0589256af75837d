package com.cyrotec.app.persistence;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * Where crash records are kept: b for Java crashes, c for native crashes, d for ANRs, each a folder
 * under the app's files folder.
 */
public class FilePersistenceManager {
    private static final String CRASH_ROOT = BaseYMTApp.getAppContext().getFilesDir() + File.separator + "crash";
    public static final String b = CRASH_ROOT + File.separator + "java";
    public static final String c = CRASH_ROOT + File.separator + "native";
    public static final String d = CRASH_ROOT + File.separator + "anr";

    /** Makes the crash folders. */
    static void init() {
        new File(b).mkdirs();
        new File(c).mkdirs();
        new File(d).mkdirs();
    }
}
