/*
 * Names features an account can hold; AppValidationMgr treats holding LOCATION as VIP.
 */
package com.elnorex.phonelocation.net.net.constants;

public enum FeatureEnum {
    LOCATION
}
