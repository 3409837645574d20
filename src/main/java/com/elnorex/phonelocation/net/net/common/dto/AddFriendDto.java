/*
 * Form body for addFriend, sent as the single field userName.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class AddFriendDto {
    private final String userName;

    public AddFriendDto(String userName) {
        this.userName = userName;
    }
}
