package com.welvofen.gplibs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvofen.gplibs.AdConfig;

/**
 * Shows a short toast, only when AdConfig.DEBUG is set. Callers may be on any thread, so the toast
 * is shown from the main thread.
 */
public class Toast {
    public static void makeText(Context context, String text) {
        if (AdConfig.DEBUG) {
            new Handler(Looper.getMainLooper()).post(
                    () -> android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show());
        }
    }
}
