/*
 * Collects a phone number and password and sends them to the server's login call on a background
 * thread. On success it stores the credentials and the returned login data, then opens
 * MainActivity. MainActivity checks the stored user name, so saving it before starting that screen
 * keeps it from sending the user back here.
 */
package com.elnorex.phonelocation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.elnorex.phonelocation.MainActivity;
import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.net.net.CacheUtils;
import com.elnorex.phonelocation.net.net.ApiResponse;
import com.elnorex.phonelocation.net.net.DataResponse;
import com.elnorex.phonelocation.net.net.HttpUtils;
import com.elnorex.phonelocation.net.net.common.CommonApiService;
import com.elnorex.phonelocation.net.net.common.dto.LoginDto;
import com.elnorex.phonelocation.net.net.common.vo.LoginVO;
import com.elnorex.phonelocation.util.T;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText etPhone = findViewById(R.id.etPhone);
        EditText etPassword = findViewById(R.id.etPassword);
        // The number is trimmed, but the password is passed exactly as typed, so spaces in it are
        // kept.
        findViewById(R.id.btLogin).setOnClickListener(v -> login(etPhone.getText().toString().trim(), etPassword.getText().toString()));
    }

    private void login(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            T.showShort(this, "请输入号码和密码");
            return;
        }
        // The network call runs off the main thread. Only the result handling goes back to it
        // through runOnUiThread.
        new Thread(() -> {
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class).login(new LoginDto(userName, password));
            runOnUiThread(() -> {
                if (response == null || !response.success()) {
                    T.show(this, ApiResponse.messageOf(response));
                    return;
                }
                // Credentials and login data are written only after a successful response, so a
                // failed attempt stores nothing.
                CacheUtils.setUserNamePassword(userName, password);
                CacheUtils.setLoginData(response.getData());
                startActivity(new Intent(this, MainActivity.class));
                // Finishing removes the login screen from the back stack, so Back from the main
                // screen does not return here.
                finish();
            });
        }).start();
    }
}
