/*
 * Holds one position entry for a user: latitude and longitude, a user name, an address and a time.
 * Values go in through setters that return the object itself, and most are read back through
 * getters.
 */
package com.elnorex.phonelocation.net.net.common.vo;

import java.sql.Timestamp;

public class LocationHistory {
    private double latitude;
    private double longitude;
    private String userName;
    private String address;
    private Timestamp locationTime;

    /**
     * Returning this lets a whole entry be built in one chain, e.g. new
     * LocationHistory().setLatitude(31.2304).setLongitude(121.4737).setUserName(name).
     */
    public LocationHistory setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationHistory setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public LocationHistory setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public LocationHistory setAddress(String address) {
        this.address = address;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getUserName() {
        return userName;
    }

    public Timestamp getLocationTime() {
        return locationTime;
    }
}
