/*
 * Builds the settings screen. It shows the user's name, app version, an optional customer-service
 * contact and a VIP or regular label, and holds the location-sharing switch, logout and account
 * deletion. The sharing state is fetched from the server when the view is created, kept in
 * isSwitch, and drawn by setSwitch. A successful toggle request flips it. Each network call runs
 * on a new thread and handles its result on the UI thread, where null and unsuccessful responses
 * end in a toast. Logout and account deletion both finish in logout, which clears cached login and
 * location data and opens LoginActivity.
 */
package com.elnorex.phonelocation.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnorex.phonelocation.MyApplication;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.activity.AboutActivity;
import com.elnorex.phonelocation.activity.LoginActivity;
import com.elnorex.phonelocation.activity.ProtocolActivity;
import com.elnorex.phonelocation.dialog.DialogInputPassword;
import com.elnorex.phonelocation.dialog.DialogTextViewBuilder;
import com.elnorex.phonelocation.interacter.CacheInteracter;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.DeleteUserBySelfDto;
import com.elnorex.phonelocation.net.net.common.dto.IsUserLocationSharedDto;
import com.elnorex.phonelocation.net.net.common.dto.SetSharingLocationDto;
import com.elnorex.phonelocation.net.net.constants.FeatureEnum;
import com.elnorex.phonelocation.util.PublicUtil;
import com.elnorex.phonelocation.util.SharePreferenceUtils;
import com.elnorex.phonelocation.util.T;

public class SettingFragment extends BaseFragment {

    private AppCompatCheckBox cbSaveHistory;
    private RelativeLayout protocolRelative;
    private RelativeLayout aboutRelative;
    private TextView btLogout;
    private TextView tvUserType;
    private TextView tvTrackSwitchDescribe;
    private ImageView ivTrackSwitch;

    /**
     * Last known location-sharing state: set from the server in requestGetShareApi, flipped after
     * each successful requestSetShareApi, and read by setSwitch and the switch click handler.
     */
    private boolean isSwitch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        requestGetShareApi();
        return view;
    }

    /**
     * All clickable rows, the logout button and the switch route to this fragment's onClick.
     */
    protected void initView(View view) {
        cbSaveHistory = view.findViewById(R.id.radioButton);
        tvUserType = view.findViewById(R.id.tvUserType);
        protocolRelative = view.findViewById(R.id.protocolRelative);
        aboutRelative = view.findViewById(R.id.aboutRelative);
        btLogout = view.findViewById(R.id.btLogout);
        ivTrackSwitch = view.findViewById(R.id.ivTrackSwitch);
        tvTrackSwitchDescribe = view.findViewById(R.id.tvTrackSwitchDescribe);


        protocolRelative.setOnClickListener(this);
        aboutRelative.setOnClickListener(this);
        btLogout.setOnClickListener(this);
        ivTrackSwitch.setOnClickListener(this);
        view.findViewById(R.id.privacyRelative).setOnClickListener(this);
        view.findViewById(R.id.deleteAccount).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.tvName)).setText(CacheUtils.getUserPassword().getUserName());
        ((TextView) view.findViewById(R.id.tvVersion)).setText(PublicUtil.getVersionName());
        // The contact value comes from metadata CUSTOMER_SERVICE_QQ.
        String customerServiceQq = PublicUtil.metadata("CUSTOMER_SERVICE_QQ");
        ((TextView) view.findViewById(R.id.tvCustomerServiceQQ)).setText(customerServiceQq);
        // The customer-service row is hidden when the value is null or blank. For example, "  "
        // trims to "" and the row is set to GONE.
        view.findViewById(R.id.customerService).setVisibility(customerServiceQq == null || customerServiceQq.trim().equals("") ? View.GONE : View.VISIBLE);

        // Each change writes the checked state to the is_save_history preference.
        cbSaveHistory.setOnCheckedChangeListener((compoundButton, b) -> SharePreferenceUtils.put("is_save_history", b));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the label follows the current LOCATION feature access. The null
        // check skips the update before initView has bound the view.
        if (tvUserType != null)
            tvUserType.setText(CacheUtils.canUse(FeatureEnum.LOCATION) ? "Vip用户" : "普通用户");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.aboutRelative:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.btLogout:
                logoutDialog();
                break;
            case R.id.ivTrackSwitch:
                // Turning sharing off asks for confirmation first; turning it on sends the request
                // directly.
                if (isSwitch) {
                    new DialogTextViewBuilder.Builder(context, "关闭开放位置", "关闭开放位置后，你的好友将不能查看你的位置信息", "是")
                            .twoButton("否")
                            .listener(new DialogTextViewBuilder.ListenerRealize() {
                                @Override
                                public void oneClick() {
                                    requestSetShareApi(false);
                                }
                            })
                            .build(true);
                } else {
                    requestSetShareApi(true);
                }
                break;
            case R.id.privacyRelative:
                ProtocolActivity.startIntent(getActivity(), 2);
                break;
            case R.id.deleteAccount:
                new DialogTextViewBuilder.Builder(context, "注销账号提示", "注销账号后，该账号所有信息将被永久删除，不可恢复，请您谨慎操作！", "注销")
                        .twoButton("取消")
                        .listener(new DialogTextViewBuilder.ListenerRealize() {
                            @Override
                            public void oneClick() {
                                super.oneClick();
                                // Deletion needs a second step. DialogInputPassword calls
                                // deleteAccount with the entered phone value and itself.
                                new DialogInputPassword(context).setListener(SettingFragment.this::deleteAccount).show();
                            }
                        }).build(false);
                break;
            case R.id.protocolRelative:
                startActivity(new Intent(context, ProtocolActivity.class));
                break;
        }
    }

    /**
     * The initial state is fetched when the view is created. The switch image and text stay unset
     * until a successful response.
     */
    private void requestGetShareApi() {
        showProgress();
        new Thread(() -> {
            DataResponse<Boolean> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .isUserLocationShared(new IsUserLocationSharedDto(CacheUtils.getLoginData().getUserName()));
            runOnUiThread(() -> {
                hideProgress();
                if (response == null) {
                    T.show(context, "请求失败，请重试");
                    return;
                }

                if (!response.success()) {
                    T.show(context, response.getMessage());
                    return;
                }
                // Only a successful response updates isSwitch, so after a failure the switch keeps
                // its previous drawing.
                isSwitch = response.getData();
                setSwitch();
            });
        }).start();
    }

    /**
     * Sends the requested sharing state and shows progress until the UI-thread handler runs.
     */
    private void requestSetShareApi(boolean share) {
        showProgress();
        new Thread(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .setShareMyLocation(new SetSharingLocationDto(share));
            runOnUiThread(() -> {
                hideProgress();
                if (response == null) {
                    T.show(context, "请求失败，请重试");
                    return;
                }

                if (!response.success()) {
                    T.show(context, response.getMessage());
                    return;
                }
                // Flips the local state rather than assigning share. The click handler passes
                // !isSwitch, so both agree. For example, isSwitch true → confirm →
                // requestSetShareApi(false) → success → isSwitch false.
                isSwitch = !isSwitch;
                setSwitch();
            });
        }).start();
    }

    /**
     * Draws isSwitch as the checked or default switch image with a matching description.
     */
    private void setSwitch() {
        ivTrackSwitch.setImageResource(isSwitch ? R.drawable.ic_switch_check : R.drawable.ic_switch_default);
        tvTrackSwitchDescribe.setText(isSwitch ? "（位置可被查看）" : "（位置拒绝查看）");
    }

    /**
     * Runs without a progress indicator. On failure the password dialog stays open, so the user
     * can retry.
     */
    private void deleteAccount(String phone, DialogInputPassword dialog) {
        new Thread(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class).deleteUserBySelf(new DeleteUserBySelfDto(phone));
            runOnUiThread(() -> {
                if (response == null) {
                    T.show(context, "请求失败，请重试");
                    return;
                }

                if (!response.success()) {
                    String msg = response.getMessage();
                    // An empty server message is replaced by the generic retry text.
                    T.show(context, msg.equals("") ? "请求失败，请重试" : msg);
                    return;
                }
                T.show(context, "注销成功，该账号已永久删除！");
                // After success the dialog is dismissed before logout clears the session.
                dialog.dismiss();
                logout();
            });
        }).start();
    }

    /**
     * The dialog is not cancelable, so only the two buttons close it.
     */
    private void logoutDialog() {
        new AlertDialog.Builder(context)
                .setTitle("退出")
                .setMessage("确定退出登陆？")
                .setPositiveButton("退出", (dialog, which) -> {
                    logout();
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Calls MyApplication.exitApp, then clears the session and opens LoginActivity.
     */
    private void logout() {
        MyApplication.exitApp();
        // Stored credentials become empty strings, and cached latitude and longitude are reset to
        // 0. The save_time preference is removed and IS_FIRST_LOGIN is set to true.
        CacheUtils.setUserNamePassword("", "");
        CacheInteracter interacter = new CacheInteracter(context);
        interacter.setLatitude(0);
        interacter.setLongitude(0);
        SharePreferenceUtils.remove("save_time");
        SharePreferenceUtils.put("IS_FIRST_LOGIN", true);
        startActivity(new Intent(context, LoginActivity.class));
    }
}
