package com.cyrotec.app.log.ali;

/**
 * Keys of the location section of a log entry.
 */
public class LocationInfo {
    public static final String LOCATION_LATITUDE = "latitude";
    public static final String LOCATION_LONGITUDE = "longitude";
}
