/*
 * Rebuilds a LocationEntity from a Parcel. It reads three area ids, the level, the market id, the
 * display name and the city name in exactly the order that writeToParcel writes them. When a
 * Robust patch supports the call, the patch supplies the result instead.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LocationEntity$1 implements Parcelable.Creator<LocationEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LocationEntity createFromParcel(Parcel in) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 4806, new Class[]{Parcel.class}, LocationEntity.class);
        if (result.isSupported) {
            return (LocationEntity) result.result;
        }
        // Each id setter below recomputes the level from the ids. setLevel then overwrites that
        // result with the written value, so the parceled level is kept exactly as it was sent.
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.setProvince_id(in.readInt());
        locationEntity.setCity_id(in.readInt());
        locationEntity.setCounty_id(in.readInt());

        locationEntity.setLevel(in.readInt());
        locationEntity.setMarketId(in.readInt());
        locationEntity.setDisplayName(in.readString());
        locationEntity.setCityName(in.readString());

        return locationEntity;
    }

    @Override
    public LocationEntity[] newArray(int size) {
        // Allocates an array of the requested size with every slot null.
        return new LocationEntity[size];
    }

    LocationEntity$1() {
    }
}
