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

    /** The server's message, or the retry text when the request failed (null). */
    public static String messageOf(ApiResponse response) {
        return response == null ? "请求失败，请重试" : response.getMessage();
    }
}
