/*
 * Form body for isUserLocationShared, carrying the userName field.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class IsUserLocationSharedDto {
    private final String userName;

    public IsUserLocationSharedDto(String userName) {
        this.userName = userName;
    }
}
