/*
 * Shows a plain text screen, built in code without a layout file, holding the app name and the
 * version name from PublicUtil.
 */
package com.elnorex.phonelocation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.elnorex.phonelocation.R;
import com.elnorex.phonelocation.util.PublicUtil;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("关于");
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.app_name) + "\n版本 " + PublicUtil.getVersionName());
        setContentView(textView);
    }
}
