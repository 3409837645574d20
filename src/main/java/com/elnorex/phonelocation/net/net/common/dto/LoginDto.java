/*
 * Credentials sent to login, and also the shape in which CacheUtils returns the saved account.
 * Only the user name has a getter.
 */
package com.elnorex.phonelocation.net.net.common.dto;

public class LoginDto {
    private final String userName;
    private final String password;

    public LoginDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }
}
