// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: an ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.TypedValue;

public final class AdSize {
    /** A standard banner, 320 dp wide. */
    public static final AdSize BANNER = new AdSize(320);

    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                context.getResources().getDisplayMetrics()));
    }
}
