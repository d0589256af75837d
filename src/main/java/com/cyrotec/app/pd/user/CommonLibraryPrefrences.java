package com.cyrotec.app.pd.user;

import com.cyrotec.app.plugin.common.YmtPluginPrefrences;

/**
 * The plugin preferences as the user component reaches them; the login cookie saved here is the
 * one the web views read back.
 */
public class CommonLibraryPrefrences extends YmtPluginPrefrences {
    private static volatile CommonLibraryPrefrences instance;

    public static CommonLibraryPrefrences getInstance() {
        if (instance == null) {
            synchronized (CommonLibraryPrefrences.class) {
                if (instance == null) {
                    instance = new CommonLibraryPrefrences();
                }
            }
        }
        return instance;
    }
}
