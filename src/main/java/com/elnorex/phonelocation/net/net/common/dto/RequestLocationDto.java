/*
 * Form body for requestLocation: the target's userName and an integer type passed through
 * unchanged.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class RequestLocationDto {
    private final String userName;
    private final int type;

    public RequestLocationDto(String userName, int type) {
        this.userName = userName;
        this.type = type;
    }
}
