/*
 * Hosts the Unity player and lays a full-screen RelativeLayout over it as the container for banner
 * and native ads. One instance of each ad class is created and loaded when the activity is
 * created. The static methods give callers without an instance access to those ads through the
 * static mContext, with readiness returned as 1 or 0.
 */
package com.welvofen.gplibs;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    public static RelativeLayout mContainer;
    /**
     * Each ad class reads this static field, so none of them may be created before onCreate
     * assigns it.
     */
    public static MainActivity mContext;

    public InterstitialAd interstitialAd;
    public NativeAds nativeAd;
    public BannerAd bannerAd;
    public RewardVideo rewardVideo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before init(), because BannerAd builds its view from mContext while it is
        // being constructed.
        mContext = this;
        init();
    }

    private void init() {
        mContainer = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(params);
        // Added to the Unity player's view so that ads are drawn over the game.
        mUnityPlayer.addView(mContainer);

        interstitialAd = new InterstitialAd();
        rewardVideo = new RewardVideo();
        bannerAd = new BannerAd();
        nativeAd = new NativeAds();
        loadAds();
    }

    /**
     * Starts all four loads together; the banner is loaded here but only appears once showBanner
     * is called.
     */
    private void loadAds() {
        interstitialAd.load();
        rewardVideo.load();
        bannerAd.load();
        nativeAd.load();
    }

    ///////////////////
    /// 插屏广告
    //////////////////
    public static void loadInterstitialAd() {
        mContext.interstitialAd.load();
    }

    public static void showInterstitialAd() {
        mContext.interstitialAd.show();
    }

    ///////////////////
    /// 视频广告
    //////////////////
    // Video Ad
    public static int isVideoReady() {
        // The readiness check is turned into an int, 1 for ready and 0 for not.
        return mContext.rewardVideo.isReady() ? 1 : 0;
    }

    public static void loadVideo() {
        mContext.rewardVideo.load();
    }

    public static void playVideo() {
        mContext.rewardVideo.show();
    }

    ///////////////////
    /// 横行广告
    //////////////////
    public static void showBanner(int pos) {
        mContext.bannerAd.show(pos);
    }
    public static void closeBanner() {
        mContext.bannerAd.close();
    }

    ///////////////////
    /// 大图原生广告
    //////////////////
    public static int isBigNativeAdReady() {
        return mContext.nativeAd.isReady() ? 1 : 0;
    }

    public static void loadBigNativeAd(int successId, int adType) {
        mContext.nativeAd.load();
    }

    public static void showBigNativeAd(int pos) {
        mContext.nativeAd.show(pos);
    }

    public static void closeBigNativeAd() {
        mContext.nativeAd.close();
    }

    @Override
    protected void onDestroy() {
        // Banner and native views are destroyed before super.onDestroy tears down the activity.
        bannerAd.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }
}
