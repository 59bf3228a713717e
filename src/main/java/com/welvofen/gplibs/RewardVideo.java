/*
 * Loads and shows one rewarded ad at a time through the Google Mobile Ads RewardedAd API. The
 * isLoading flag and the held ad guard load, so only one request is in flight and a held ad is
 * never replaced. The load callbacks write their results to the activity-wide rewardVideo
 * instance. show runs on the UI thread and requests a load when nothing is ready. Otherwise it
 * attaches a full-screen callback that clears the ad and loads the next one once the ad is
 * dismissed or fails to show. The reward callback only logs.
 */
package com.welvofen.gplibs;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardVideo{

    private final static String TAG = "RewardVideo";

    /**
     * Null until a load succeeds, and set back to null after the ad is dismissed or fails to show.
     */
    RewardedAd ad;
    private final static String AD_UNIT_ID = "/6499/example/rewarded-video";
    
    /**
     * True from the start of a request until either load callback runs; it stops a second request
     * from starting.
     */
    boolean isLoading;

    public boolean isReady() {
        return ad != null;
    }

    /**
     * Returns early while a request is pending or an ad is held, so repeated calls never stack
     * requests.
     */
    public void load() {
        if (isLoading) {
            Log.d(TAG, "ad is loading");
            return;
        }
        if (ad != null) {
            Log.d(TAG, "ad is ready , ad!=null");
            return;
        }
        isLoading = true;
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // The callbacks write through MainActivity.mContext.rewardVideo, not this, so they update
        // the activity's shared instance.
        RewardedAd.load(MainActivity.mContext, AdConfig.REWARD_VIDEO_ID,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        // This callback returns a RewardedAd.
                        MainActivity.mContext.rewardVideo.ad = ad;
                        Log.d(TAG, "onAdLoaded");
                        MainActivity.mContext.rewardVideo.isLoading = false;
                        Toast.makeText(MainActivity.mContext, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad " + " , code:" + loadAdError.getCode() + " , error:" + loadAdError.getMessage());
                        MainActivity.mContext.rewardVideo.ad = null;
                        MainActivity.mContext.rewardVideo.isLoading = false;
                        Toast.makeText(MainActivity.mContext, "onAdFailedToLoad");
                        // isLoading was cleared just above, so this call passes the guard and
                        // sends a new request after every failure, with no delay.
                        load();
                    }
                });
    }

    public void show() {

        MainActivity.mContext.runOnUiThread(() -> {
            // Example: while a load is in flight, isLoading is true and show just returns. If the
            // last attempt left no ad, a new load starts and the caller must call show again
            // later.
            if (MainActivity.mContext.rewardVideo.ad == null) {
                Log.d(TAG, "The rewarded ad wasn't ready yet. "+" isLoading=" + MainActivity.mContext.rewardVideo.isLoading);

                if (!MainActivity.mContext.rewardVideo.isLoading) {
                    load();
                }
                return;
            }

            // The callback is attached before show so that dismissal and failure are both caught.
            MainActivity.mContext.rewardVideo.ad.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "Ad dismissed fullscreen content.");
                            MainActivity.mContext.rewardVideo.ad = null;
                            // Preloads the next ad; the guard passes because ad was just nulled
                            // and isLoading is already false.
                            load();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when ad fails to show.
                            Log.e(TAG, "Ad failed to show fullscreen content.");
                            MainActivity.mContext.rewardVideo.ad = null;
                            // Same recovery as dismissal: drop the failed ad and request another.
                            load();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad showed fullscreen content.");
                        }

                        @Override
                        public void onAdImpression() {
                            Log.d(TAG, "onAdImpression");
                        }

                        @Override
                        public void onAdClicked() {
                            Log.d(TAG, "onAdClicked");
                        }
                    });

            // Shown with the activity as host. The reward is only logged; nothing is granted here.
            MainActivity.mContext.rewardVideo.ad.show(
                    MainActivity.mContext,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d("RewardedAds", "The user earned the reward.");
                        }
                    });
        });
    }
}
