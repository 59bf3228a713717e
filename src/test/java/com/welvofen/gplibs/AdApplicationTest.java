/*
 * Robolectric tests of the app start, the splash screen's countdown and the app open ad. They move
 * time forward with idle, which advances the paused main looper, and check results with count,
 * which matches exact log lines; MainActivityTest reuses both helpers. AdServer answers each load
 * 200 ms after it is asked, so one second of idling covers one load, while the splash countdown
 * runs in whole seconds. Tests that clear an ad unit id or change
 * FullScreenAd.userClosesAfterMillis set the static value back themselves.
 */
package com.welvofen.gplibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenAd;
import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** App start, splash, app open ad and debug output. */
@RunWith(RobolectricTestRunner.class)
public class AdApplicationTest {

    @Test
    public void appStartReadsTheManifestInitialisesAdsAndTracksTheStartedActivity() {
        // These values are expected to come from the test manifest's meta-data, read before any
        // activity is built.
        assertEquals("/6499/example/app-open", AdConfig.SPLASH_ID);
        assertEquals("/6499/example/interstitial", AdConfig.INTERSTITIAL_ID);
        assertEquals("/6499/example/rewarded-video", AdConfig.REWARD_VIDEO_ID);
        assertEquals("/6499/example/banner", AdConfig.BANNER_ID);
        assertEquals("/6499/example/native", AdConfig.NATIVE_ID);
        assertTrue(AdConfig.DEBUG);
        assertNotNull(AdApplication.appOpenAdManager);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertSame(splash, AdApplication.currentActivity);
        // Zero seconds is enough because MobileAds.initialize posts its callback with no delay, so
        // it only has to run the tasks that are already due.
        idle(0);
        assertEquals(1, count("Application", "Ads initialized !"));
    }

    @Test
    public void debugOutputNeedsAManifestValueThatContainsDebug() {
        AdApplication app = (AdApplication) RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // None of these three values contains "debug", so each re-read through getMetaData must
        // leave the log and the toasts off.
        for (String value : new String[]{null, "", "release"}) {
            metaData.putString("DEBUG", value);
            app.getMetaData();
            Log.d("Debug", "hidden " + value);
            Toast.makeText(app, "hidden " + value);
        }
        metaData.putString("DEBUG", "debug");
        app.getMetaData();
        Log.d("Debug", "shown");
        Toast.makeText(app, "shown");
        // Toast.makeText posts to the main looper, so the one toast shows only after idling; the
        // hidden calls posted nothing.
        idle(0);
        assertEquals(1, ShadowLog.getLogsForTag("Debug").size());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashCountsDownToMainActivityWhenTheAppOpenAdFailsToLoadAndALateAdStartsNoSecondOne() {
        // A null id makes AdServer answer with its invalid request error instead of an ad.
        AdConfig.SPLASH_ID = null;
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // This splash is torn down before its countdown ends, and five seconds later it must have
        // started nothing.
        left.pause().stop().destroy();
        idle(5);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At four seconds nothing has been started, and one more second starts MainActivity, so
        // the countdown ends between four and five seconds.
        idle(4);
        assertEquals(2, count("SplashManager", "onAdFailedToLoad: Invalid request: no ad unit id"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1);
        assertStartedMainActivity(splash);
        AdConfig.SPLASH_ID = "/6499/example/app-open";
        // The ad loads after the splash has already moved on: it is shown and dismissed, yet no
        // second MainActivity start may follow.
        AdApplication.appOpenAdManager.loadAd(splash);
        idle(1);
        assertEquals(1, count("SplashManager", "onAdDismissedFullScreenContent."));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void appOpenAdLoadedDuringSplashStopsTheCountdownShowsAndStartsMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ad arrives after 200 ms and closes as soon as it is shown, because
        // userClosesAfterMillis is 0; the extra five seconds prove the countdown stopped.
        idle(1);
        assertEquals(1, count("SplashManager", "onAdShowedFullScreenContent."));
        assertEquals(1, count("SplashManager", "onAdDismissedFullScreenContent."));
        assertStartedMainActivity(splash);
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void appOpenAdKeptOnScreenPastThreeSecondsStartsMainActivityOnce() {
        // The ad stays on screen for four seconds, so the countdown starts MainActivity first, and
        // the later dismissal only reaches the empty completion listener.
        FullScreenAd.userClosesAfterMillis = 4000;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(4);
            assertStartedMainActivity(splash);
            idle(1);
            assertEquals(1, count("SplashManager", "Empty onShowAdComplete"));
        } finally {
            FullScreenAd.userClosesAfterMillis = 0;
        }
    }

    @Test
    public void withNoAppOpenAdReadyTheListenerRunsAtOnceAndOneLoadStarts() {
        AdConfig.SPLASH_ID = null;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1);
        AdConfig.SPLASH_ID = "/6499/example/app-open";
        int[] completed = {0};
        AdApplication app = (AdApplication) splash.getApplication();
        // Both listeners run before any idling because no ad is ready; the single onAdLoaded
        // afterwards shows that the second call started no further load.
        app.showAdIfAvailable(splash, () -> completed[0]++);
        app.showAdIfAvailable(splash, () -> completed[0]++);
        assertEquals(2, completed[0]);
        idle(1);
        assertEquals(1, count("SplashManager", "onAdLoaded."));
        assertEquals(1, count("SplashManager", "onAdShowedFullScreenContent."));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later null from it means no
     * second start happened.
     */
    private static void assertStartedMainActivity(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Runs every main-looper task that falls due within the window, delayed ones included.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Only exact message matches are counted, across all the logs ShadowLog has gathered in this
     * test.
     */
    static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }
}
