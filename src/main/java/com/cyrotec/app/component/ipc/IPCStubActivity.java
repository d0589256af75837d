package com.cyrotec.app.component.ipc;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by another app's InternalIPC to wake this app's process so that its IPC provider can be
 * queried; it shows nothing and closes at once.
 */
public class IPCStubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
