// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: the ad server
// that every load asks. It answers on the main thread after a round trip: an ad when the ad unit
// id is set, an invalid request error when it is null or empty. Full-screen and banner loads must be
// asked for on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class AdServer {
    private static final long ROUND_TRIP_MILLIS = 200;
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static void request(String adUnitId, Runnable onAd, Consumer<LoadAdError> onError) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onError.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: no ad unit id", "com.google.android.gms.ads"));
            } else {
                onAd.run();
            }
        }, ROUND_TRIP_MILLIS);
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main UI thread.");
        }
    }
}
