package com.elnorex.phonelocation.net.net;

public class ApiResponse {
    private int code;
    private String message;

    public boolean success() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }
}
