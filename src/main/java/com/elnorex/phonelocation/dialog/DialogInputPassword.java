/*
 * An input dialog for the current account's number. It passes the trimmed input and itself to a
 * listener, which decides whether to dismiss it.
 */
package com.elnorex.phonelocation.dialog;

import android.content.Context;

public class DialogInputPassword extends InputDialog {
    private Listener listener;

    public interface Listener {
        void onInput(String phone, DialogInputPassword dialog);
    }

    public DialogInputPassword(Context context) {
        super(context, "请输入当前账号的号码", "");
    }

    public DialogInputPassword setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onOk(String number) {
        // setListener must have been called before OK is tapped.
        listener.onInput(number, this);
    }
}
