/*
 * Form body for deleteUserBySelf, holding one userName field.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class DeleteUserBySelfDto {
    private final String userName;

    public DeleteUserBySelfDto(String userName) {
        this.userName = userName;
    }
}
