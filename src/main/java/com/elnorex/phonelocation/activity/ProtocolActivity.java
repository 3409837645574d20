/*
 * Displays either the user agreement or the privacy policy as plain text, chosen by an integer
 * type extra.
 */
package com.elnorex.phonelocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elnorex.phonelocation.R;

public class ProtocolActivity extends AppCompatActivity {

    public static void startIntent(Activity activity, int type) {
        activity.startActivity(new Intent(activity, ProtocolActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only type 2 selects the privacy policy. Any other value, including a missing extra that
        // defaults to 1, shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 1) == 2;
        setTitle(privacy ? "隐私政策" : "用户协议");
        TextView textView = new TextView(this);
        textView.setText(privacy ? R.string.privacy_policy : R.string.user_agreement);
        setContentView(textView);
    }
}
