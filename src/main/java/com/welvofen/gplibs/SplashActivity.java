package com.welvofen.gplibs;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.welvofen.gplibs.utils.Log;

/**
 * Shows the splash layout for COUNTER_TIME seconds while an app open ad loads, then moves on to
 * MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    private final static String TAG = "Splash";

    // The number of seconds to count down before starting the MainActivity.
    private static final long COUNTER_TIME = 5;

    // The countdown timer.
    private long secondsRemaining;
    /**
     * Static, so it can be reached from outside this activity.
     */
    public static CountDownTimer countDownTimer;

    public static SplashActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Create a timer so the SplashActivity will be displayed for a fixed amount of time.
        createTimer(COUNTER_TIME);
        // Request an app open ad.
        AdApplication.appOpenAdManager.loadAd(SplashActivity.this);

        // Set after loadAd, which receives the activity directly rather than through this field.
        mContext = this;

    }

    /**
     * Create the countdown timer, which counts down to zero and starts the MainActivity.
     *
     * @param seconds The number of seconds to count down.
     */
    private void createTimer(long seconds) {
        // 5 seconds gives a 5000 ms countdown that ticks every 1000 ms.
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds up, so 4300 ms left reads as 5 seconds.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;

                        Application application = getApplication();

                        // If the application is not an AdApplication, log an error message before
                        // starting the MainActivity.
                        if (!(application instanceof AdApplication)) {
                            Log.e(TAG, "Failed to cast application to AdApplication.");
                            startMainActivity();
                            return;
                        }

                        startMainActivity();

                    }
                };
        countDownTimer.start();
    }

    /**
     * Start the MainActivity.
     */
    public void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        Log.d(TAG, "toMainActivity");
        // Finishing removes the splash from the back stack, so Back doesn't return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is left before the countdown ends starts nothing.
        countDownTimer.cancel();
        super.onDestroy();
    }

}
