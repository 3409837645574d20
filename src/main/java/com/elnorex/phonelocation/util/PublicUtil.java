/*
 * Reads values about the app's own package through the application context: a string from the
 * manifest meta-data and the version name.
 */
package com.elnorex.phonelocation.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elnorex.phonelocation.MyApplication;

public class PublicUtil {
    /**
     * Gives null when there is no meta-data bundle, when the key is absent or holds no string, or
     * when the package lookup fails; AppTest takes the server port from API_HOST this way.
     */
    public static String metadata(String key) {
        Context context = MyApplication.getContext();
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A failed lookup gives an empty string, not null.
     */
    public static String getVersionName() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
