/*
 * Rebuilds IPCBinder objects from parcels for Android's Parcelable machinery. The raw-typed
 * Creator methods delegate to typed helpers, and only createBinder offers its call to the patch
 * proxy first.
 */
package com.cyrotec.app.component.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class IPCBinderCreator implements Parcelable.Creator {

    /**
     * Package-private, so only code in this package, such as IPCBinder.CREATOR, can create one.
     */
    IPCBinderCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createBinder(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createBinderArray(size);
    }

    public IPCBinder createBinder(Parcel source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 67,
                new Class[]{Parcel.class}, IPCBinder.class);
        if (result.isSupported) {
            return (IPCBinder) result.result;
        }
        return new IPCBinder(source);
    }

    public IPCBinder[] createBinderArray(int size) {
        // Returns an array of nulls of the requested size, which the Parcelable contract expects
        // from newArray.
        return new IPCBinder[size];
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
