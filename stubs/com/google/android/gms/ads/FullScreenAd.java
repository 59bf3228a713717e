// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: what app open,
// interstitial and rewarded ads share. Shown, an ad reports itself shown and counted, then the user
// closes it, at once unless userClosesAfterMillis says how long it stays on screen.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public static long userClosesAfterMillis = 0;

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable whileShown) {
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        whileShown.run();
        if (userClosesAfterMillis == 0) {
            close();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::close, userClosesAfterMillis);
        }
    }

    private void close() {
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
