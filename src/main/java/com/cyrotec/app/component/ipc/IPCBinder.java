/*
 * Wraps an IBinder in a Parcelable so it can be placed in a Bundle and carried across processes.
 * writeToParcel stores it as a strong binder, and the Parcel constructor, reached through CREATOR,
 * reads it back the same way.
 */
package com.cyrotec.app.component.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IPCBinder implements Parcelable {

    private final IBinder binder;

    public static final Creator<IPCBinder> CREATOR = new IPCBinderCreator();

    public IPCBinder(IBinder binder) {
        this.binder = binder;
    }

    public IPCBinder(Parcel in) {
        binder = in.readStrongBinder();
    }

    public IBinder getBinder() {
        return binder;
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 66,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeStrongBinder(binder);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
