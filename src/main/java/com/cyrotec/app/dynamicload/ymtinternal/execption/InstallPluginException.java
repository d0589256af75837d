package com.cyrotec.app.dynamicload.ymtinternal.execption;

/**
 * A plugin could not be installed (for example its native libraries could not be unpacked).
 */
public class InstallPluginException extends Exception {

    public InstallPluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
