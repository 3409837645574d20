/*
 * Asks for a number, prefilled from the constructor, and sends an add-friend request on a
 * background thread when OK is tapped. On failure the dialog stays open and shows the error, so
 * the user can correct the number and retry. On success it closes and posts RequestFriendEvent.
 */
package com.elnorex.phonelocation.dialog;

import android.app.Activity;

import com.elnorex.phonelocation.bean.eventbus.RequestFriendEvent;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.AddFriendDto;
import com.elnorex.phonelocation.util.T;

import de.greenrobot.event.EventBus;

public class AddFriendDialog extends InputDialog {
    private final Activity activity;

    public AddFriendDialog(Activity activity, String number) {
        super(activity, "添加好友", number);
        this.activity = activity;
    }

    @Override
    protected void onOk(String number) {
        new Thread(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class).addFriend(new AddFriendDto(number));
            // The activity, not the dialog, supplies runOnUiThread to bring the result back to the
            // main thread.
            activity.runOnUiThread(() -> {
                if (response == null || !response.success()) {
                    T.show(activity, ApiResponse.messageOf(response));
                    return;
                }
                T.show(activity, "添加成功");
                dismiss();
                EventBus.getDefault().post(new RequestFriendEvent());
            });
        }).start();
    }
}
