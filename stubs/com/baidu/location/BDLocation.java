// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.location;

/** A location fix with its address. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double latitude, longitude;
    private float direction, radius;
    private int locType = TypeNetWorkLocation;
    private String country = "中国", countryCode = "0", province, city, cityCode, district, street, streetNumber = "", adCode, addrStr, locationDescribe, time;

    public BDLocation() { }

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    /**
     * Country, country code, street number and city code have no setters in this stub, so every
     * fix returns the same fixed values, with a null city code, whatever its coordinates; the
     * Baidu SDK fills these from the fix's address.
     */
    public String getCountry() { return country; }
    public String getCountryCode() { return countryCode; }
    public String getProvince() { return province; }
    public void setProvince(String v) { province = v; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String v) { district = v; }
    public String getStreet() { return street; }
    public void setStreet(String v) { street = v; }
    public String getStreetNumber() { return streetNumber; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String v) { adCode = v; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String v) { addrStr = v; }
    /** The address text of the fix, or null when it has none. */
    public String getAddress() { return addrStr; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String v) { locationDescribe = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
}
