// Stand-in for Capacitor core (not served): a WebView page whose JS calls reach the registered plugins' @PluginMethod methods.
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Base of a native plugin. The bridge sets itself into it on load. */
public class Plugin {
    protected Bridge bridge;
    private PluginCall savedCall;

    void load(Bridge bridge) {
        this.bridge = bridge;
        load();
    }

    public void load() { }

    public Context getContext() { return bridge == null ? null : bridge.getActivity(); }

    public Activity getActivity() { return bridge == null ? null : bridge.getActivity(); }

    public void saveCall(PluginCall call) { this.savedCall = call; }

    public PluginCall getSavedCall() { return savedCall; }

    public void freeSavedCall() { savedCall = null; }

    public void startActivityForResult(PluginCall call, Intent intent, int requestCode) {
        saveCall(call);
        getActivity().startActivityForResult(intent, requestCode);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) { }

    /** A bus event forwarded to the plugin by its page. */
    protected void onRxevent(Object e) { }
}
