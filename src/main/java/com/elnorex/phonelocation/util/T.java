package com.elnorex.phonelocation.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts, posted to the main thread so that worker threads may show them too. */
public class T {
    public static void show(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
    }

    public static void showShort(Context context, String message) {
        show(context, message);
    }
}
