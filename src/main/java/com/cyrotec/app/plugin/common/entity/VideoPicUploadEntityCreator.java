/*
 * Builds VideoPicUploadEntity objects from a Parcel and allocates arrays of them for Android's
 * Parcelable mechanism.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VideoPicUploadEntityCreator implements Parcelable.Creator<VideoPicUploadEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package, such as VideoPicUploadEntity for its
     * CREATOR, can create one.
     */
    VideoPicUploadEntityCreator() {
    }

    @Override
    public VideoPicUploadEntity createFromParcel(Parcel source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5005, new Class[]{Parcel.class}, VideoPicUploadEntity.class);
        if (result.isSupported) {
            return (VideoPicUploadEntity) result.result;
        }
        return new VideoPicUploadEntity(source);
    }

    @Override
    public VideoPicUploadEntity[] newArray(int size) {
        // Returns an array of the given length in which every slot is null.
        return new VideoPicUploadEntity[size];
    }
}
