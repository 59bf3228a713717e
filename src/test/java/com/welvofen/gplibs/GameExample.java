/*
 * Runs a Robolectric session from a plain main method through JUnitCore, so the runner sets up the
 * Android sandbox. play builds the splash, passes its intent on to MainActivity, and then makes
 * the game's static calls in order, printing each result and the container's views. main prints
 * the trace of each failure and exits with 0 on success, 1 otherwise.
 */
package com.welvofen.gplibs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start, not a test: runs the app in its host, Robolectric, as a phone would, then plays the
 * Unity game's part through MainActivity's static calls and prints the log and the container.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(GameExample.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() {
        // Sends every log line to standard output as it is written, so the app's own log appears
        // between the "==" lines.
        ShadowLog.stream = System.out;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("== splash started " + next.getComponent().getShortClassName() + ", finishing: " + splash.isFinishing());
        // Building MainActivity from the splash's intent starts it the way the splash asked.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // One second lets the interstitial, rewarded, banner and native preloads all answer.
        idle(1);
        System.out.println("== game: isVideoReady " + MainActivity.isVideoReady() + ", isBigNativeAdReady " + MainActivity.isBigNativeAdReady());
        MainActivity.showBanner(0);
        container("showBanner(0)");
        MainActivity.showBigNativeAd(4);
        container("showBigNativeAd(4)");
        MainActivity.closeBigNativeAd();
        container("closeBigNativeAd()");
        System.out.println("== game: showInterstitialAd()");
        MainActivity.showInterstitialAd();
        System.out.println("== game: playVideo()");
        MainActivity.playVideo();
        idle(1);
        System.out.println("== game: isVideoReady " + MainActivity.isVideoReady());
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void container(String call) {
        System.out.println("== game: " + call + ", the container holds " + MainActivity.mContainer.getChildCount() + " view(s)");
        for (int i = 0; i < MainActivity.mContainer.getChildCount(); i++) {
            View child = MainActivity.mContainer.getChildAt(i);
            // getRules is indexed by verb, and a nonzero ALIGN_PARENT_TOP means top; any other
            // view is printed as at the bottom.
            int[] rules = ((RelativeLayout.LayoutParams) child.getLayoutParams()).getRules();
            // Only native ad layouts have a headline view; for a banner this is null and no
            // headline is printed.
            TextView headline = child.findViewById(R.id.ad_headline);
            System.out.println("   " + child.getClass().getSimpleName()
                    + (rules[RelativeLayout.ALIGN_PARENT_TOP] != 0 ? " at the top" : " at the bottom")
                    + (headline != null ? ", headline \"" + headline.getText() + "\"" : ""));
        }
    }
}
