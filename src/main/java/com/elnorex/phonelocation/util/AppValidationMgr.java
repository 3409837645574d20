/*
 * Static checks on a typed phone number and on the signed-in account.
 */
package com.elnorex.phonelocation.util;

import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.constants.FeatureEnum;

public class AppValidationMgr {
    /**
     * The whole string must be 1, then 3 to 9, then nine digits: 13920001234 passes, 1392000
     * fails; null gives false.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isVIP() {
        return CacheUtils.canUse(FeatureEnum.LOCATION);
    }
}
