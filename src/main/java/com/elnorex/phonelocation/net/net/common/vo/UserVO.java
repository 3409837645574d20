/*
 * Carries a single user name, readable through its getter.
 */
package com.elnorex.phonelocation.net.net.common.vo;

public class UserVO {
    private String userName;

    public String getUserName() {
        return userName;
    }
}
