// Stand-in for the Baidu map/location SDK (not served): a plain map view; location, geocoding and place search answer from the small place list in PlaceList.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean openGps, needAddress, needPoiList, needDirect, cacheDisabled;
    String coorType = "gcj02";
    int scanSpan;
    LocationMode mode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean v) { openGps = v; }
    public void setCoorType(String v) { coorType = v; }
    public void setScanSpan(int v) { scanSpan = v; }
    public void setIsNeedAddress(boolean v) { needAddress = v; }
    /** "all" asks for the address with each fix. */
    public void setAddrType(String v) { needAddress = "all".equals(v); }
    public void disableCache(boolean v) { cacheDisabled = v; }
    public void setIsNeedLocationPoiList(boolean v) { needPoiList = v; }
    public void setNeedDeviceDirect(boolean v) { needDirect = v; }
    public void setLocationMode(LocationMode v) { mode = v; }
}
