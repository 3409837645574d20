/*
 * Stores a last known latitude and longitude as floats in the private preferences file named
 * location.
 */
package com.elnorex.phonelocation.interacter;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheInteracter {
    private final SharedPreferences preferences;

    public CacheInteracter(Context context) {
        preferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    }

    public double getLatitude() {
        // Values are widened back from float, so they carry only float precision, and a missing
        // key reads as 0.
        return preferences.getFloat("latitude", 0);
    }

    public double getLongitude() {
        return preferences.getFloat("longitude", 0);
    }

    public void setLatitude(double latitude) {
        preferences.edit().putFloat("latitude", (float) latitude).apply();
    }

    public void setLongitude(double longitude) {
        preferences.edit().putFloat("longitude", (float) longitude).apply();
    }
}
