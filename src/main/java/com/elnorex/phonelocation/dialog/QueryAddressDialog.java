/*
 * Asks for a number to locate. OK closes the dialog and then hands the trimmed number to the
 * listener, while cancelling reports onCancel.
 */
package com.elnorex.phonelocation.dialog;

import android.content.Context;

public class QueryAddressDialog extends InputDialog {
    private OnClickListener listener;

    public interface OnClickListener {
        void onOk(String number);

        void onCancel();
    }

    public QueryAddressDialog(Context context, String number) {
        super(context, "请输入要定位的号码", number);
        // Any cancel, by button or Back, calls the listener, so setOnClickListener must come
        // before the dialog can be cancelled.
        setOnCancelListener(dialog -> listener.onCancel());
    }

    public QueryAddressDialog setOnClickListener(OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onOk(String number) {
        dismiss();
        listener.onOk(number);
    }
}
