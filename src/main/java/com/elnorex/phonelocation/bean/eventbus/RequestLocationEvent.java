/*
 * Wraps a location request's response for EventBus. A null response counts as failure, and its
 * message is ApiResponse's retry text.
 */
package com.elnorex.phonelocation.bean.eventbus;

import com.elnorex.phonelocation.net.net.ApiResponse;

public class RequestLocationEvent {
    private final ApiResponse response;

    public RequestLocationEvent(ApiResponse response) {
        this.response = response;
    }

    public boolean success() {
        return response != null && response.success();
    }

    public String getMessage() {
        return ApiResponse.messageOf(response);
    }
}
