/*
 * Keeps at most one loaded interstitial in the field ad, and uses adIsLoading to drop load calls
 * that overlap one in flight. The load itself is posted to the activity's UI thread, and its
 * callbacks write their results through mContext.interstitialAd rather than this. When an ad is
 * dismissed or fails to show, it is cleared and a new load starts, so the next show can find one
 * ready. A failed load is not retried here; the next load or show call tries again.
 */
package com.welvofen.gplibs;

import static com.welvofen.gplibs.MainActivity.mContext;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;

/**测试id：/6499/example/interstitial*/
public class InterstitialAd {
    private static final String TAG = "Interstitial";
    private static final String AD_UNIT_ID = "/6499/example/interstitial"; //测试id
    private AdManagerInterstitialAd ad;
    private boolean adIsLoading;

    /**
     * Refuses the call while a load is running or an ad is waiting, so at most one ad is held at a
     * time.
     */
    public void load() {
        if (adIsLoading) {
            Log.d(TAG, "ad is loading !");
            Toast.makeText(mContext, "ad is loading !");
            return;
        }
        if (ad != null) {
            Log.d(TAG, "ad is ready!  ad != null");
            Toast.makeText(mContext, "ad is ready!  ad != null");
            return;
        }

        // Set before the load is posted, so a second call made before the posted task runs is
        // already refused.
        adIsLoading = true;
        //创建一个广告请求对象
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Like show(), the load is posted to the UI thread, because the game calls from its own.
        mContext.runOnUiThread(() -> AdManagerInterstitialAd.load(mContext, AdConfig.INTERSTITIAL_ID, adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AdManagerInterstitialAd interstitialAd) {
                // The callbacks update mContext.interstitialAd, which is this object when
                // MainActivity's field holds it.
                mContext.interstitialAd.ad = interstitialAd;
                mContext.interstitialAd.adIsLoading = false;
                Log.i(TAG, "onAdLoaded");
                Toast.makeText(mContext, "onAdLoaded()");
                // The callback is attached as soon as the ad loads, so each loaded ad reloads by
                // itself once it has been used.
                mContext.interstitialAd.ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d(TAG, "The ad failed to show.  code:"+adError.getCode()+" , error:"+adError.getMessage());
                        // Clearing ad must come before load(), which returns early while ad is
                        // non-null; adIsLoading is already false from onAdLoaded.
                        mContext.interstitialAd.ad = null;
                        load();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d(TAG, "The ad was shown.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        Log.d(TAG, "The ad was dismissed.");
                        // Same order as a failed show: clear the used ad first so the reload is
                        // not refused.
                        mContext.interstitialAd.ad = null;
                        load();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i(TAG, "onAdFailedToLoad , code:"+loadAdError.getCode()+" , error: "+ loadAdError.getMessage());
                mContext.interstitialAd.ad = null;
                // Resetting the flag lets a later load or show start a new attempt; nothing
                // retries here.
                mContext.interstitialAd.adIsLoading = false;
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                Toast.makeText(mContext, "onAdFailedToLoad() with error: " + error);
            }
        }));
    }

    public void show() {
        mContext.runOnUiThread(()->{
            // The check runs when the posted task runs on the UI thread, not when show() is
            // called.
            if (mContext.interstitialAd.ad != null) {
                mContext.interstitialAd.ad.show(mContext);
            } else {
                Toast.makeText(mContext, "Ad did not load");
                // Only starts a load; the ad is not shown when it arrives, so the caller must call
                // show again.
                load();
            }
        });
    }
}
