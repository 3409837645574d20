/*
 * Immutable result of a number-segment lookup, holding province, city, area code and operator as
 * NumberAddressDao fills them. An unknown number gets 未知 for province and city and empty strings
 * for the rest.
 */
package com.elnorex.phonelocation.bean;

public class NumberAddressBean {
    private final String province;
    private final String city;
    private final String area;
    private final String type;

    public NumberAddressBean(String province, String city, String area, String type) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getType() {
        return type;
    }
}
