/*
 * Shows a VIP offer and a pay button, both built in code. Tapping the button calls Billing.pay
 * with the product key vip and shows a message from its boolean result.
 */
package com.elnorex.phonelocation.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnorex.phonelocation.util.T;

import billing.Billing;

public class PayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开通VIP");
        TextView offer = new TextView(this);
        offer.setText("开通VIP后可添加好友，并在好友同意后查看其位置");
        Button pay = new Button(this);
        pay.setText("立即支付");
        // Billing.pay runs on the main thread inside the click listener, and its result chooses
        // between the success and not-completed messages.
        pay.setOnClickListener(v -> T.show(this, Billing.pay("vip") ? "支付成功" : "支付未完成"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(offer);
        layout.addView(pay);
        setContentView(layout);
    }
}
