/*
 * Rebuilds VideoPicPreviewEntity objects from a Parcel for Android's Parcelable mechanism, and
 * VideoPicPreviewEntity exposes an instance as its CREATOR. The class and its constructor are
 * package-private, so only code in this package can create it.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

final class VideoPicPreviewCreator implements Parcelable.Creator<VideoPicPreviewEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoPicPreviewCreator() {
    }

    @Override
    public VideoPicPreviewEntity createFromParcel(Parcel source) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5002, new Class[]{Parcel.class}, VideoPicPreviewEntity.class);
        if (patchProxyResult.isSupported) {
            return (VideoPicPreviewEntity) patchProxyResult.result;
        }

        // Delegates to the Parcel constructor, which reads the fields in the order writeToParcel
        // wrote them.
        return new VideoPicPreviewEntity(source);
    }

    @Override
    public VideoPicPreviewEntity[] newArray(int size) {
        // Returns an array whose slots are all null; no entities are created.
        return new VideoPicPreviewEntity[size];
    }
}
