/*
 * Lets Android rebuild PopupMessage objects from a Parcel by passing the Parcel to PopupMessage's
 * own constructor. When an installed Robust patch supports the call, the patch supplies the result
 * instead.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PopupMessage$1 implements Parcelable.Creator<PopupMessage> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in this package, such as PopupMessage.CREATOR, can create it.
     */
    PopupMessage$1() {
    }

    @Override
    public PopupMessage createFromParcel(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4808, new Class[]{Parcel.class}, PopupMessage.class);
        if (result.isSupported) {
            return (PopupMessage) result.result;
        }
        return new PopupMessage(in);
    }

    @Override
    public PopupMessage[] newArray(int size) {
        // Returns an array of the requested size with every entry null.
        return new PopupMessage[size];
    }
}
