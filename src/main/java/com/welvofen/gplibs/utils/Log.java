package com.welvofen.gplibs.utils;

import com.welvofen.gplibs.AdConfig;

/**
 * Android's log, written only when AdConfig.DEBUG is set from the manifest.
 */
public class Log {
    public static void d(String tag, String msg) {
        if (AdConfig.DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (AdConfig.DEBUG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (AdConfig.DEBUG) {
            android.util.Log.e(tag, msg);
        }
    }
}
