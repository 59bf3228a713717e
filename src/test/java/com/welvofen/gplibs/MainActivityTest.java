/*
 * Robolectric tests of MainActivity and of the static calls the Unity game makes: preloading,
 * showing and closing interstitial, rewarded, banner and native ads. Each test drives its own
 * controller, advances time with idle and counts log lines with count from AdApplicationTest. Most
 * tests clear an ad unit id first to see a failed load, then set it back and check a retry.
 * Placement is read from the RelativeLayout rules of the container's first child.
 */
package com.welvofen.gplibs;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.welvofen.gplibs.AdApplicationTest.count;
import static com.welvofen.gplibs.AdApplicationTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;

/** The game screen and the static ad calls that the Unity game makes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own unstarted
     * controller and drives it as far as it needs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @Test
    public void gameScreenLaysTheContainerOverThePlayerPreloadsAndDestroysItsAds() {
        controller.setup();
        assertTrue(MainActivity.mContainer.getParent() instanceof UnityPlayer);
        assertEquals(MATCH_PARENT, MainActivity.mContainer.getLayoutParams().height);
        idle(1);
        assertEquals(1, count("Interstitial", "onAdLoaded"));
        assertEquals(1, MainActivity.isVideoReady());
        assertEquals(1, count("Banner", "onAdLoaded"));
        assertEquals(1, MainActivity.isBigNativeAdReady());
        NativeAd ad = controller.get().nativeAd.ad;
        // This banner load is still waiting for AdServer when the activity is destroyed, and
        // onAdLoaded staying at 1 shows that its answer was dropped.
        controller.get().bannerAd.load();
        controller.destroy();
        idle(1);
        // The test takes a null headline on the ad it kept as the sign that destroy reached the
        // native ad.
        assertNull(ad.getHeadline());
        assertEquals(1, count("Banner", "onAdLoaded"));
    }

    @Test
    public void interstitialLoadsFromTheGameThreadShownWithNoAdToastsAndLoadsThenShowsOnceAndLoadsTheNext() throws Exception {
        AdConfig.INTERSTITIAL_ID = null;
        controller.setup();
        idle(1);
        // The load runs on a thread other than the main one. get waits for it and rethrows
        // anything it threw, and the load itself refuses to run off the main thread, so the test
        // passes only if the call is handed to the main thread.
        FutureTask<Void> gameThreadCall = new FutureTask<>(MainActivity::loadInterstitialAd, null);
        new Thread(gameThreadCall).start();
        gameThreadCall.get();
        idle(1);
        // Two failures: the preload made during setup and the call from the game thread.
        assertEquals(2, count("Interstitial", "onAdFailedToLoad , code:1 , error: Invalid request: no ad unit id"));
        AdConfig.INTERSTITIAL_ID = "/6499/example/interstitial";
        MainActivity.showInterstitialAd();
        idle(1);
        // With no ad loaded, the show reports by toast; it appears after idling because the toast
        // is posted.
        assertTrue(ShadowToast.showedToast("Ad did not load"));
        MainActivity.loadInterstitialAd();
        idle(1);
        assertEquals(1, count("Interstitial", "onAdLoaded"));
        MainActivity.showInterstitialAd();
        // The dismissal is logged without idling because the interstitial closes as soon as it is
        // shown; the next load then arrives within one second.
        assertEquals(1, count("Interstitial", "The ad was dismissed."));
        idle(1);
        assertEquals(2, count("Interstitial", "onAdLoaded"));
    }

    @Test
    public void rewardedVideoRetriesAFailedLoadThenPlaysRewardsAndLoadsAgain() {
        AdConfig.REWARD_VIDEO_ID = null;
        controller.setup();
        idle(1);
        assertEquals(0, MainActivity.isVideoReady());
        AdConfig.REWARD_VIDEO_ID = "/6499/example/rewarded-video";
        // Nothing here asks for a load again, so the failed load must have been retried on its own
        // within this second.
        idle(1);
        assertEquals(1, MainActivity.isVideoReady());
        MainActivity.playVideo();
        // The reward comes during playVideo itself, and the video then stays unready until the
        // next load answers.
        assertEquals(1, count("RewardedAds", "The user earned the reward."));
        assertEquals(0, MainActivity.isVideoReady());
        idle(1);
        assertEquals(1, MainActivity.isVideoReady());
    }

    @Test
    public void bannerRetriesAFailedLoadShowsOnlyOnceLoadedAtTopOrBottomReloadsAfterItsAdClosesAndCloses() {
        AdConfig.BANNER_ID = null;
        controller.setup();
        idle(1);
        MainActivity.showBanner(0);
        // Asking for a banner before one has loaded adds no view.
        assertEquals(0, MainActivity.mContainer.getChildCount());
        AdConfig.BANNER_ID = "/6499/example/banner";
        idle(1);
        MainActivity.showBanner(0);
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.CENTER_HORIZONTAL));
        // 0 places the banner at the top and 1 at the bottom; the second call moves the view
        // rather than adding a second one.
        MainActivity.showBanner(1);
        assertEquals(1, MainActivity.mContainer.getChildCount());
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // A click opens and closes the banner's ad at once. Closing removes the view, and a fresh
        // load brings the count of loaded banners to two.
        MainActivity.mContainer.getChildAt(0).performClick();
        assertEquals(0, MainActivity.mContainer.getChildCount());
        idle(1);
        assertEquals(2, count("Banner", "onAdLoaded"));
        MainActivity.showBanner(1);
        MainActivity.closeBanner();
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    @Test
    public void nativeAdInPortraitSpansTheWidthFillsOrHidesItsAssetsAndReplacesTheBanner() {
        controller.setup();
        idle(1);
        MainActivity.showBanner(0);
        // In portrait the right part of TOP_RIGHT is not applied: the ad spans the width, is
        // centred, and replaces the banner, leaving one view.
        MainActivity.showBigNativeAd(NativeAds.NativeSlot.TOP_RIGHT.ordinal());
        assertEquals(1, MainActivity.mContainer.getChildCount());
        assertEquals(MATCH_PARENT, MainActivity.mContainer.getChildAt(0).getLayoutParams().width);
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.CENTER_HORIZONTAL));
        assertEquals(0, rules(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.ALIGN_PARENT_TOP));
        NativeAd ad = controller.get().nativeAd.ad;
        NativeAdView view = controller.get().nativeAd.nativeAdView;
        assertEquals(ad.getHeadline(), ((TextView) view.getHeadlineView()).getText().toString());
        assertEquals(ad.getBody(), ((TextView) view.getBodyView()).getText().toString());
        assertEquals(ad.getCallToAction(), ((TextView) view.getCallToActionView()).getText().toString());
        // The missing icon is GONE and takes no space, while the other missing assets below are
        // INVISIBLE and keep theirs.
        assertEquals(View.GONE, view.getIconView().getVisibility());
        for (View absent : new View[]{view.getPriceView(), view.getStoreView(), view.getStarRatingView(), view.getAdvertiserView()}) {
            assertEquals(View.INVISIBLE, absent.getVisibility());
        }
        MainActivity.closeBigNativeAd();
        assertEquals(0, MainActivity.mContainer.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void nativeAdInLandscapeIsBannerWideAndAligned() {
        controller.setup();
        idle(1);
        MainActivity.showBigNativeAd(NativeAds.NativeSlot.BOTTOM_RIGHT.ordinal());
        float density = controller.get().getResources().getDisplayMetrics().density;
        // In landscape the native view is exactly as wide as AdSize.BANNER, 320 dp converted to
        // pixels with the display density.
        assertEquals(Math.round(320 * density), MainActivity.mContainer.getChildAt(0).getLayoutParams().width);
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.ALIGN_PARENT_RIGHT));
        assertEquals(RelativeLayout.TRUE, rules(RelativeLayout.ALIGN_PARENT_BOTTOM));
    }

    @Test
    public void aNewNativeAdDestroysTheOldAndOneArrivingAfterTheGameScreenIsGoneIsNotKept() {
        controller.setup();
        idle(1);
        NativeAd old = controller.get().nativeAd.ad;
        // Asking for a new native ad destroys the old one once the new one arrives, which the null
        // headline on old shows.
        MainActivity.loadBigNativeAd(0, 0);
        idle(1);
        assertNull(old.getHeadline());
        NativeAd kept = controller.get().nativeAd.ad;
        assertNotNull(kept.getHeadline());
        MainActivity.loadBigNativeAd(0, 0);
        // The second ad arrives after the activity is destroyed, and the field must still hold the
        // ad kept before.
        controller.pause().stop().destroy();
        idle(1);
        assertSame(kept, controller.get().nativeAd.ad);
    }

    /**
     * Gives the rule stored for a verb on the first child: RelativeLayout.TRUE when it is set, 0
     * when it is not.
     */
    private static int rules(int verb) {
        return ((RelativeLayout.LayoutParams) MainActivity.mContainer.getChildAt(0).getLayoutParams()).getRules()[verb];
    }
}
