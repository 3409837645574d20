/*
 * Runs CommonApiService calls on fresh background threads and hands the results to subscribers
 * through the default EventBus instead of returning them. To see an outcome, a caller must be
 * registered for PagedList or RequestLocationEvent.
 */
package com.elnorex.phonelocation.activity;

import com.elnorex.phonelocation.MyApplication;
import com.elnorex.phonelocation.bean.eventbus.RequestLocationEvent;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.PagedList;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.FriendListDto;
import com.elnorex.phonelocation.net.net.common.dto.RequestLocationDto;
import com.elnorex.phonelocation.net.net.common.vo.UserVO;
import com.elnorex.phonelocation.util.T;

import de.greenrobot.event.EventBus;

public class InterfaceManager {

    /**
     * Builds a new proxy on each call. HttpUtils returns null from any request that fails.
     */
    private static CommonApiService service() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    public static class FriendInterface {
        /** On failure an empty page still takes the progress away. */
        public static void friendList(FriendListDto dto) {
            new Thread(() -> {
                DataResponse<PagedList<UserVO>> response = service().friendList(dto);
                if (response == null || !response.success()) {
                    // messageOf yields the retry text for a null response and the server's message
                    // otherwise.
                    T.show(MyApplication.getContext(), ApiResponse.messageOf(response));
                    EventBus.getDefault().post(new PagedList<UserVO>());
                } else {
                    EventBus.getDefault().post(response.getData());
                }
            }).start();
        }
    }

    public static class LocationInterface {
        public static void requestGetLocation(String userName, int type) {
            // Wraps the raw response, null when the request failed, in the event. Subscribers use
            // the event's success and getMessage instead of inspecting the response.
            new Thread(() -> EventBus.getDefault().post(new RequestLocationEvent(service().requestLocation(new RequestLocationDto(userName, type))))).start();
        }
    }
}
