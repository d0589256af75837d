/*
 * Shipping address record that Android's Parcel mechanism can pass between components.
 * writeToParcel flattens the seven fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order into a fresh instance. Because of this, the two field sequences
 * must change together. Objects built directly start with empty strings and with is_default set to
 * 0.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 收货地址
 */

public class ShippingAdressEntity implements Parcelable {

    public int id;
    public String name = "";
    public String phone_num = "";
    public int location_id;
    public String rough_location = "";
    public String detailed_location = "";
    public int is_default = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports isSupported, the write is skipped entirely. Otherwise the fields
        // go out as int, string, string, int, string, string, int.
        if (!PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4980, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.phone_num);
            dest.writeInt(this.location_id);
            dest.writeString(this.rough_location);
            dest.writeString(this.detailed_location);
            dest.writeInt(this.is_default);
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    public static final Creator<ShippingAdressEntity> CREATOR = new Creator<ShippingAdressEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ShippingAdressEntity createFromParcel(Parcel source) {
            // A supported PatchProxy result replaces the whole read.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4981, new Class[]{Parcel.class}, ShippingAdressEntity.class);
            if (proxy.isSupported) {
                return (ShippingAdressEntity) proxy.result;
            }
            ShippingAdressEntity shippingAdressEntity = new ShippingAdressEntity();
            // The reads must mirror writeToParcel's order, or values land in the wrong fields. A
            // string written as null comes back as null, replacing the empty-string default.
            shippingAdressEntity.id = source.readInt();
            shippingAdressEntity.name = source.readString();
            shippingAdressEntity.phone_num = source.readString();
            shippingAdressEntity.location_id = source.readInt();
            shippingAdressEntity.rough_location = source.readString();
            shippingAdressEntity.detailed_location = source.readString();
            shippingAdressEntity.is_default = source.readInt();
            return shippingAdressEntity;
        }

        @Override
        public ShippingAdressEntity[] newArray(int size) {
            return new ShippingAdressEntity[size];
        }
    };

}
