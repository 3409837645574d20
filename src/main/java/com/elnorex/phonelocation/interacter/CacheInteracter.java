package com.elnorex.phonelocation.interacter;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheInteracter {
    private final SharedPreferences preferences;

    public CacheInteracter(Context context) {
        preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    public double getLatitude() {
        return Double.longBitsToDouble(preferences.getLong("latitude", 0));
    }

    public double getLongitude() {
        return Double.longBitsToDouble(preferences.getLong("longitude", 0));
    }

    public void setLatitude(double latitude) {
        preferences.edit().putLong("latitude", Double.doubleToLongBits(latitude)).apply();
    }

    public void setLongitude(double longitude) {
        preferences.edit().putLong("longitude", Double.doubleToLongBits(longitude)).apply();
    }
}
