/*
 * Keeps settings in the app's private preferences file "config", opened anew from the application
 * context on each call.
 */
package com.elnorex.phonelocation.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnorex.phonelocation.MyApplication;

public class SharePreferenceUtils {
    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Booleans are stored as booleans and every other value, null included, as String.valueOf
     * text, e.g. 5 becomes "5"; apply writes in the background.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * A key that put stored as a boolean makes getString throw ClassCastException.
     */
    public static String get(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
