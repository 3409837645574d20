/*
 * Declares the server calls that HttpUtils turns into POSTs: each method name becomes the request
 * path and its single DTO becomes the form body. Calls returning DataResponse carry a payload,
 * while ApiResponse ones carry only a code and a message. All of them return null when the request
 * fails.
 */
package com.elnorex.phonelocation.net.net.common;

import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.PagedList;
import com.elnorex.phonelocation.net.net.common.dto.AddFriendDto;
import com.elnorex.phonelocation.net.net.common.dto.DeleteUserBySelfDto;
import com.elnorex.phonelocation.net.net.common.dto.FriendListDto;
import com.elnorex.phonelocation.net.net.common.dto.IsUserLocationSharedDto;
import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.net.net.common.dto.RequestLocationDto;
import com.elnorex.phonelocation.net.net.common.dto.SetSharingLocationDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;
import com.elnorex.phonelocation.net.net.common.vo.UserVO;

public interface CommonApiService {
    DataResponse<LoginVO> login(LoginDto dto);

    DataResponse<Boolean> isUserLocationShared(IsUserLocationSharedDto dto);

    ApiResponse setShareMyLocation(SetSharingLocationDto dto);

    ApiResponse deleteUserBySelf(DeleteUserBySelfDto dto);

    DataResponse<PagedList<UserVO>> friendList(FriendListDto dto);

    ApiResponse addFriend(AddFriendDto dto);

    ApiResponse requestLocation(RequestLocationDto dto);
}
