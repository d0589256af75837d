package com.cyrotec.app.persistence;

import com.cyrotec.app.application.BaseYMTApp;

import java.io.File;

/**
 * Where crash records are kept: JAVA_CRASH_DIR for Java crashes, NATIVE_CRASH_DIR for native
 * crashes, ANR_DIR for ANRs, each a folder under the app's files folder.
 */
public class FilePersistenceManager {
    private static final String CRASH_ROOT = BaseYMTApp.getAppContext().getFilesDir() + File.separator + "crash";
    public static final String JAVA_CRASH_DIR = CRASH_ROOT + File.separator + "java";
    public static final String NATIVE_CRASH_DIR = CRASH_ROOT + File.separator + "native";
    public static final String ANR_DIR = CRASH_ROOT + File.separator + "anr";

    /** Makes the crash folders. */
    static void init() {
        new File(JAVA_CRASH_DIR).mkdirs();
        new File(NATIVE_CRASH_DIR).mkdirs();
        new File(ANR_DIR).mkdirs();
    }
}
