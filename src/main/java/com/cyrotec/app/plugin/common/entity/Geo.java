/*
 * Stores a latitude and longitude pair and compares a candidate coordinate against it, returning
 * the larger or the smaller value. The max and min helpers never change the stored values, and
 * hashCode combines the bit patterns of both coordinates.
 */
package com.cyrotec.app.plugin.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 经纬度实体
 *
 */
public class Geo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */

    private double lng;

    public Geo() {

    }

    public Geo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Returns the argument only when it is strictly greater, so ties and NaN arguments give back
     * the stored value; with lat 30, getMaxLat(35) is 35 and getMaxLat(25) is 30.
     */
    public double getMaxLat(double newLat) {
        if (newLat > this.lat)
            return newLat;
        return this.lat;
    }

    /**
     * Mirror of getMaxLat: with lat 30, getMinLat(25) is 25, and a NaN argument returns 30.
     */
    public double getMinLat(double newLat) {
        if (newLat < this.lat)
            return newLat;
        return this.lat;
    }

    public double getMaxLng(double newLng) {
        if (newLng > this.lng)
            return newLng;
        return this.lng;
    }

    public double getMinLng(double newLng) {
        if (newLng < this.lng)
            return newLng;
        return this.lng;
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4881, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        // Folds each 64-bit double into 32 bits by XOR-ing its halves, using the 31-multiplier
        // scheme. For example, Geo(0, 0) hashes to 31*31 = 961, and 0.0 and -0.0 hash differently
        // because their bits differ.
        long temp;
        temp = Double.doubleToLongBits(lat);
        int result = 31 + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

}
