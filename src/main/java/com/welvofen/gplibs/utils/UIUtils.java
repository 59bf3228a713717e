/*
 * Two static helpers read the display: whether the current configuration is landscape, and how
 * many pixels a standard banner spans at this density.
 */
package com.welvofen.gplibs.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.google.android.gms.ads.AdSize;

public class UIUtils {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The width of a standard banner, AdSize.BANNER, in pixels.
     */
    public static int getBannerWidthInPx(Context context) {
        return AdSize.BANNER.getWidthInPixels(context);
    }
}
