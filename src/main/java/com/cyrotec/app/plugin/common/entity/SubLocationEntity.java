/*
 * Holds one place in a location hierarchy and passes it between Android components as a
 * Parcelable. Only id, name, country_code and adcode cross a Parcel, written and read in that same
 * order, so every other field comes back at its initial value. Equality and hashing use the id
 * alone.
 */
package com.cyrotec.app.plugin.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SubLocationEntity implements Parcelable {
    public String country_code = "CN"; //国家代码
    public long id;//地点标识
    public String name;//地点名称
    public long adcode;//地区编码

    public boolean is_special = false;//是否特殊地点
    public boolean isAddView = false;//标识是否为添加view
    public int level = 1;//地点层级
    public int is_leaf = 0;//是否是叶子节点
    public long upid;//上一层地点的id
    /**
     * Android uses this static CREATOR to rebuild instances; createFromParcel hands the Parcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<SubLocationEntity> CREATOR = new Parcelable.Creator<SubLocationEntity>() {
        public SubLocationEntity createFromParcel(Parcel in) {
            return new SubLocationEntity(in);
        }

        public SubLocationEntity[] newArray(int size) {
            return new SubLocationEntity[size];
        }
    };

    /**
     * Must read in the exact order writeToParcel writes (long, string, string, long), or every
     * later value shifts. Field initializers still run first, so level is 1 and upid is 0
     * afterwards.
     */
    public SubLocationEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        country_code = in.readString();
        adcode = in.readLong();
    }

    public SubLocationEntity() {
    }

    /**
     * True only when both name and country_code are non-null and non-empty.
     */
    public boolean isAvaliable() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(country_code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(country_code);
        dest.writeLong(adcode);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name != null ? name : "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubLocationEntity that = (SubLocationEntity) o;

        // Compares only the id, so two places with the same id but different names are equal.
        // Because of the getClass check, a SubLocationExt never equals a SubLocationEntity.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the way Long.hashCode does, which keeps it consistent
        // with equals; id 5 gives 5.
        return (int) (id ^ (id >>> 32));
    }
}
