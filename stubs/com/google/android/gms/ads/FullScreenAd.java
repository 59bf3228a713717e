// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: what app open,
// interstitial and rewarded ads share. Shown, an ad reports itself shown and counted, then the user
// closes it at once.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Runnable whileShown) {
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        whileShown.run();
        callback.onAdDismissedFullScreenContent();
    }
}
