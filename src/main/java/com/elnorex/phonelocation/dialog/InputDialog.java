/*
 * Builds a phone-type text field and OK and cancel buttons in the constructor. In onCreate it
 * replaces OK's click handling with a call to onOk, which receives the trimmed text.
 */
package com.elnorex.phonelocation.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/** A dialog asking for a phone number. Its OK button leaves closing the dialog to onOk. */
abstract class InputDialog extends AlertDialog {
    protected final EditText input;

    InputDialog(Context context, String title, String number) {
        super(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setText(number);
        setTitle(title);
        setView(input);
        // A null Message creates the button with no action. Its real listener is attached in
        // onCreate.
        setButton(BUTTON_POSITIVE, "确定", (Message) null);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> cancel());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getButton returns the button only once the dialog is created, which is why the listener
        // is set here. This listener replaces the default handling that would dismiss the dialog.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> onOk(input.getText().toString().trim()));
    }

    protected abstract void onOk(String number);
}
