/*
 * Parcelable factory behind MainTabInfo.CREATOR. createFromParcel builds one instance through the
 * Parcel constructor unless a Robust patch supplies it, and newArray allocates a typed array of
 * nulls.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class MainTabInfoCreator implements Parcelable.Creator<MainTabInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances are created inside this package, as MainTabInfo.CREATOR does.
     */
    MainTabInfoCreator() {
    }

    @Override
    public MainTabInfo createFromParcel(Parcel source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4905, new Class[]{Parcel.class}, MainTabInfo.class);
        if (result.isSupported) {
            return (MainTabInfo) result.result;
        }
        return new MainTabInfo(source);
    }

    @Override
    public MainTabInfo[] newArray(int size) {
        return new MainTabInfo[size];
    }
}
