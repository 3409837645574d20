/*
 * Form body for setShareMyLocation, sent as share=true or share=false.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class SetSharingLocationDto {
    private final boolean share;

    public SetSharingLocationDto(boolean share) {
        this.share = share;
    }
}
