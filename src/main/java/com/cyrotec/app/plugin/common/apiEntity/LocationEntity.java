/*
 * Describes a place by province, city and county ids, plus a market id, and derives a level from
 * the finest id that is set. The id setters and the three-id constructor recompute the level;
 * setLevel and the market constructor do not. So the level can disagree with the ids after a
 * direct set or a parcel read. containsLocation compares levels and parent ids, equalLocation
 * compares the four ids, and getLocationId picks the single most specific id.
 */
package com.cyrotec.app.plugin.common.apiEntity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可以代表位置，也可以代表批发市场
 *
 */
public class LocationEntity implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Android reads this public static field to rebuild instances from a Parcel, so its read order
     * must match writeToParcel.
     */
    public static final Parcelable.Creator<LocationEntity> CREATOR = new LocationEntity$1();
    private int province_id;
    private int city_id;
    private int county_id;
    /**
     * level: 当前范围的级别：省(1)/市(2)/县(3)
     */
    private int level;
    private int marketId;
    /**
     * id is never written to a parcel, so a parceled copy comes back with id 0.
     */
    private int id;
    private String displayName;
    private String cityName;

    /**
     * Set by the market constructor or by setCount. It is not parceled, so it is lost in a Parcel
     * round trip.
     */
    private int count;


    public LocationEntity() {
    }

    /**
     * Derives the level immediately; for example, ids (3, 12, 0) give level 2.
     */
    public LocationEntity(int province_id, int city_id, int county_id) {
        this.province_id = province_id;
        this.city_id = city_id;
        this.county_id = county_id;
        updateLevel();

    }

    /**
     * Leaves every area id and the level at 0, so isMarket and getLocationId depend on marketId
     * alone.
     */
    public LocationEntity(int marketId, int count) {
        this.marketId = marketId;
        this.count = count;
    }

    /**
     * Takes the finest positive id: county 7 gives level 3 even when the city id is 0. If all
     * three ids are 0 or negative, the level keeps its previous value instead of resetting.
     */
    private void updateLevel() {
        if (this.county_id > 0) {
            this.level = 3;
        } else if (this.city_id > 0) {
            this.level = 2;
        } else if (this.province_id > 0) {
            this.level = 1;
        }
    }

    /**
     * 判断当前位置是否包含传入的位置（传入位置的级别需要比自己更细）
     *
     */
    public boolean containsLocation(LocationEntity locationEntity) {

        // Only a strictly finer location can be contained. A county contains nothing, a city
        // contains a county from the same city, and a province contains a city or county from the
        // same province. A null argument throws NullPointerException.
        if (this.level == 3) {
            return false;
        } else if (this.level < locationEntity.level) {
            // Only city ids are compared; for example, city 12 contains a county with province 9
            // and city 12, whatever this entry's province id is.
            if (this.level == 2 && locationEntity.level == 3) {
                if (this.city_id != locationEntity.city_id) {
                    return false;
                }
            } else if (this.level == 1 && this.level < locationEntity.level) {
                if (province_id != locationEntity.province_id) {
                    return false;
                }
            } else {
                // Reached when this level is 0, or when a city is tested against a level above 3;
                // both cases give false.
                return false;
            }

        } else {
            // Equal or coarser levels are never contained; for example, one city never contains
            // another.
            return false;
        }

        return true;
    }

    /**
     * Returns false at the first city, province, market or county id that differs, and entries
     * whose four ids all match compare as equal. level, id, count and cityName are not compared.
     */
    public boolean equalLocation(LocationEntity locationEntity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locationEntity}, this, changeQuickRedirect, false, 4799, new Class[]{LocationEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (city_id != locationEntity.city_id) {
            return false;
        }
        if (province_id != locationEntity.province_id) {
            return false;
        }
        if (marketId != locationEntity.marketId) {
            return false;
        }
        if (county_id != locationEntity.county_id) {
            return false;
        }
        if (!TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(displayName) && displayName.equals(locationEntity.displayName)) {
            return true;
        }
        return true;
    }

    public int getProvince_id() {
        return province_id;
    }

    /**
     * After the patch check, stores the id and recomputes the level. For example, clearing the
     * county and then the city drops the level from 3 to 1 when the province id is positive.
     */
    public void setProvince_id(int province_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(province_id)}, this, changeQuickRedirect, false, 4800, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.province_id = province_id;
        updateLevel();

    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(city_id)}, this, changeQuickRedirect, false, 4801, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.city_id = city_id;
        updateLevel();

    }

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        if (PatchProxy.proxy(new Object[]{new Integer(county_id)}, this, changeQuickRedirect, false, 4802, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.county_id = county_id;
        updateLevel();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Overrides the derived level without checking it against the ids; the next id setter
     * recomputes it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public int getMarketId() {
        return marketId;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Lists the ids, the market id and the display name; level, count, id and cityName are left
     * out.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4803, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("province_id=" + province_id);
        sb.append(", city_id=" + city_id);
        sb.append(", county_id=" + county_id);
        sb.append(", market_id=" + marketId);
        sb.append("displayName=" + displayName);
        sb.append("]");
        return sb.toString();
    }

    /**
     * A marketId of 0 or below means a plain area rather than a market.
     */
    public boolean isMarket() {
        return marketId > 0;
    }

    /**
     * Checks the market first, then county, city and province. For example, marketId 0, county 0,
     * city 12 and province 3 gives 12. When every id is 0, it returns the province id, which is 0.
     */
    public int getLocationId(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4804, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if(marketId > 0){
            return marketId;
        }
        return getCounty_id() > 0 ? getCounty_id() : (getCity_id() > 0 ? getCity_id() : getProvince_id());
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4805, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the fields in a fixed order that LocationEntity$1 reads back exactly, so adding a
        // field means changing both places.
        dest.writeInt(province_id);
        dest.writeInt(city_id);
        dest.writeInt(county_id);

        // The level is written explicitly, so a value set through setLevel survives the trip even
        // when it disagrees with the ids.
        dest.writeInt(level);
        dest.writeInt(marketId);
        dest.writeString(displayName);
        dest.writeString(cityName);
    }
}
