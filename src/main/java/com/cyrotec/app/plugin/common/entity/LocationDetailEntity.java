/*
 * Holds one administrative location record (ids, names, level, path strings, adcode, country code
 * and coordinates) and passes it between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor are a pair that must list the same fields in the same order. CREATOR links
 * the two for the framework, and isAvaliable tests the name and country code.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LocationDetailEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long id;
    public long upid;
    public String name;
    public String full_name;
    public int level;
    public String path;
    public String path_name;
    public String std_path;
    public long adcode;
    public String country_code;
    public double lat;
    public double lng;
    public boolean is_county_leaf;
    public String[] std_names;

    public LocationDetailEntity() {

    }

    /**
     * 是否为有效的数据，只返回了ID，没返回名字，或者返回了国家，没返回城市什么的
     */
    public boolean isAvaliable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4890, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requires both name and country_code to be non-null and non-empty, so an entity with only
        // an id, or with a country code but no name, fails.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(country_code);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * 将这个对象中，各个已定义变量打包到parcel中
     *
     * @param dest
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When a patch handles this call nothing is written; flags is boxed to fit the Object[]
        // argument list.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4891, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes twelve values, id through lng, in the exact order the Parcel constructor reads
        // them back. Reordering or inserting one here without the same change there shifts every
        // later read onto the wrong bytes.
        dest.writeLong(id);
        dest.writeLong(upid);
        dest.writeString(name);
        dest.writeString(full_name);
        dest.writeInt(level);
        dest.writeString(path);
        dest.writeString(path_name);
        dest.writeString(std_path);
        dest.writeLong(adcode);
        dest.writeString(country_code);
        dest.writeDouble(lat);
        dest.writeDouble(lng);

    }

    /**
     * 创建一个静态类的实例
     */
    public static final Parcelable.Creator<LocationDetailEntity> CREATOR = new Creator<LocationDetailEntity>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LocationDetailEntity createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4893, new Class[]{Parcel.class}, LocationDetailEntity.class);
            if (result.isSupported) {
                return (LocationDetailEntity) result.result;
            }
            // Delegates to the Parcel constructor, which reads the values in write order.
            return new LocationDetailEntity(source);
        }

        @Override
        public LocationDetailEntity[] newArray(int size) {
            return new LocationDetailEntity[size];
        }
    };

    /**
     * 构造函数，通过parcel中的数据，创建出该实体对象
     *
     * @param in
     */
    public LocationDetailEntity(Parcel in) {
        // Must mirror writeToParcel, since a Parcel carries no field names; reading upid before id
        // would silently swap the two longs.
        id = in.readLong();
        upid = in.readLong();
        name = in.readString();
        full_name = in.readString();
        level = in.readInt();
        path = in.readString();
        path_name = in.readString();
        std_path = in.readString();
        adcode = in.readLong();
        country_code = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4892, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints only id and name.
        return "LocationDetailEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
