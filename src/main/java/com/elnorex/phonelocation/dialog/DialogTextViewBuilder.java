/*
 * Wraps AlertDialog.Builder to make a message dialog that is not cancelable by default. Its
 * positive button calls a ListenerRealize, and an optional negative button only closes the dialog.
 * build creates the dialog and shows it at once.
 */
package com.elnorex.phonelocation.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class DialogTextViewBuilder {

    public static class ListenerRealize {
        /**
         * Does nothing by default; callers override it to react to the positive button.
         */
        public void oneClick() {
        }
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private ListenerRealize listener = new ListenerRealize();

        public Builder(Context context, String title, String message, String button) {
            // The lambda reads the listener field at click time, so a listener set after
            // construction still takes effect.
            builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(button, (dialog, which) -> listener.oneClick());
        }

        public Builder twoButton(String text) {
            builder.setNegativeButton(text, null);
            return this;
        }

        public Builder isCancelable() {
            builder.setCancelable(true);
            return this;
        }

        public Builder listener(ListenerRealize listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog build(boolean canceledOnTouchOutside) {
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.show();
            return dialog;
        }
    }
}
