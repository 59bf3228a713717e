package com.welvofen.gplibs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

/**
 * Process-wide entry point. It reads ad unit ids from manifest meta-data, initializes the ads SDK,
 * tracks the last started activity and owns the single app open ad manager.
 */
public class AdApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private static final String TAG = "Application";
    public static AppOpenAdManager appOpenAdManager;
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any ad load, because loads read the ids this stores in AdConfig.
        getMetaData();
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d(TAG, "Ads initialized !");
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    public void getMetaData(){
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            AdConfig.SPLASH_ID = bundle.getString("SPLASH_ID", null);
            AdConfig.INTERSTITIAL_ID = bundle.getString("INTERSTITIAL_ID", null);
            AdConfig.REWARD_VIDEO_ID = bundle.getString("REWARD_VIDEO_ID", null);
            AdConfig.BANNER_ID = bundle.getString("BANNER_ID", null);
            AdConfig.NATIVE_ID = bundle.getString("NATIVE_ID", null);
            String DEBUG = bundle.getString("DEBUG", null);
            // DEBUG is true only when the meta-data value contains "debug"; a missing or empty
            // value gives false.
            AdConfig.DEBUG = DEBUG!=null && !DEBUG.isEmpty() && DEBUG.contains("debug");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an ad is on screen, newly started activities do not replace currentActivity, so it
        // keeps the activity that was in front before the ad.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Shows an app open ad.
     *
     * @param activity                 the activity that shows the app open ad
     * @param onShowAdCompleteListener the listener to be notified when an app open ad is complete
     */
    public void showAdIfAvailable(
            @NonNull final Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Holds at most one app open ad. isLoadingAd blocks a second load, isShowingAd blocks a second
     * show, and an ad older than four hours counts as unavailable.
     */
    public class AppOpenAdManager {
        private static final String TAG = "SplashManager";

        /**
         * Keep track of the time an app open ad is loaded to ensure you don't show an expired ad.
         */
        private long loadTime = 0;

        /**
         * Utility method to check if ad was loaded less than n hours ago.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // loadTime starts at 0, so before the first load the difference is the whole epoch
            // time and the check fails. For 4 hours the limit is 3,600,000 × 4 = 14,400,000 ms.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        /**
         * Check if ad exists and can be shown.
         */
        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private static final String AD_UNIT_ID = "/6499/example/app-open"; // Demo id

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        private CountDownTimer toMainTimer;

        /**
         * Constructor.
         */
        public AppOpenAdManager() {
        }

        /**
         * Load an ad.
         */
        public void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AppOpenAd.load(
                    context, AdConfig.SPLASH_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();

                            Log.d(TAG, "onAdLoaded.");
                            Toast.makeText(context, "onAdLoaded");

                            // Stop the splash countdown, the ad is shown instead
                            if(SplashActivity.countDownTimer!=null){
                                SplashActivity.countDownTimer.cancel();
                            }

                            // Shows on the last started activity as soon as the ad arrives,
                            // without waiting for another show request.
                            showAdIfAvailable(currentActivity);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // No retry here; the next showAdIfAvailable call starts a new load.
                            isLoadingAd = false;
                            Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                            Toast.makeText(context, "onAdFailedToLoad");
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        public void showAdIfAvailable(@NonNull final Activity activity) {
            // Every path ends by starting the main activity through SplashActivity.mContext: after
            // dismissal, after a failed show, after the three second timer, or at once when no ad
            // is ready. An ad that arrives after the splash has finished starts no second one.
            showAdIfAvailable(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {
                            Log.d(TAG, "Empty onShowAdComplete");
                            if (!SplashActivity.mContext.isFinishing()) {
                                SplashActivity.mContext.startMainActivity();
                            }
                        }
                    });
        }

        /**
         * Shows the ad if one isn't already showing.
         */
        private void showAdIfAvailable(
                @NonNull final Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d(TAG, "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, load the ad.
            if (!isAdAvailable()) {
                Log.d(TAG, "The app open ad is not ready yet.");
                // The listener runs before the load begins, so the caller moves on without
                // waiting; if the load later succeeds, onAdLoaded shows the ad.
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            Log.d(TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cancelling here keeps the timer from running the listener a second
                            // time when the ad is dismissed within three seconds.
                            if (toMainTimer != null) {
                                toMainTimer.cancel();
                            }

                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(TAG, "onAdDismissedFullScreenContent.");
                            Toast.makeText(activity, "onAdDismissedFullScreenContent");
                            onShowAdCompleteListener.onShowAdComplete();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            Toast.makeText(activity, "onAdFailedToShowFullScreenContent");

                            onShowAdCompleteListener.onShowAdComplete();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "onAdShowedFullScreenContent.");
                            Toast.makeText(activity, "onAdShowedFullScreenContent");

                            // 3000 ms total with 1000 ms ticks. Three seconds after the ad
                            // appears, the ad and its callback are dropped and the listener runs
                            // even if the ad is still on screen; its later dismissal runs nothing.
                            toMainTimer = new CountDownTimer(3000,1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // Set the reference to null so isAdAvailable() returns false.
                                    appOpenAd.setFullScreenContentCallback(null);
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    Log.d(TAG, "toMainTimer  onFinish");
                                    Toast.makeText(activity, "toMainTimer  onFinish");
                                    onShowAdCompleteListener.onShowAdComplete();

                                }
                            };
                            toMainTimer.start();

                        }
                    });
            // Set before show() so any show request that arrives during display is turned away.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

    }
}
