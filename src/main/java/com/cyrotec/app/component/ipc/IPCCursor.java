/*
 * A one-column cursor with no rows, used only to carry the IPCCallerService binder in its extras
 * Bundle. The single shared instance is built lazily. A holder of the cursor reads the IPCBinder
 * stored under BINDER_KEY.
 */
package com.cyrotec.app.component.ipc;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;

public class IPCCursor extends MatrixCursor {

    public static final String[] PROJECTION = new String[]{"ymt360"};
    public static final String BINDER_KEY = "IPCBinder";

    private static class Inner {
        final static IPCCursor instance = new IPCCursor(PROJECTION, IPCCallerService.getInstance());
    }

    public static IPCCursor getInstance() {
        return Inner.instance;
    }

    private final Bundle extras = new Bundle();

    private IPCCursor(String[] columnNames, IBinder binder) {
        super(columnNames);
        // The binder is wrapped once here, and getExtras returns this same Bundle on every call.
        extras.putParcelable(BINDER_KEY, new IPCBinder(binder));
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
