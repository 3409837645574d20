/*
 * Holds what a login hands back: the user name, a session token, string-valued config entries and
 * the names of the features the account holds.
 */
package com.elnorex.phonelocation.net.net.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginVO {
    private String userName;
    private String token;
    private Map<String, String> configs = new HashMap<>();
    private List<String> features = new ArrayList<>();

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    /**
     * A missing key gives defaultValue; a present value counts as true only if it reads "true" in
     * any case, so "yes" gives false.
     */
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = configs.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    /**
     * The live list is returned, so adding a name to it changes this object.
     */
    public List<String> getFeatures() {
        return features;
    }
}
