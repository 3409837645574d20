package com.elnorex.phonelocation.net.net.common.vo;

import java.sql.Timestamp;

public class LocationHistory {
    private double latituide;
    private double logituide;
    private String userName;
    private String address;
    private Timestamp locationTime;

    public LocationHistory setLatituide(double latituide) {
        this.latituide = latituide;
        return this;
    }

    public LocationHistory setLogituide(double logituide) {
        this.logituide = logituide;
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

    public double getLatituide() {
        return latituide;
    }

    public double getLogituide() {
        return logituide;
    }

    public String getUserName() {
        return userName;
    }

    public Timestamp getLocationTime() {
        return locationTime;
    }
}
