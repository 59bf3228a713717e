/*
 * Shared static ad unit ids and debug flag, filled from manifest metadata at startup.
 */
package com.welvofen.gplibs;

public class AdConfig {
    public static String SPLASH_ID;
    public static String INTERSTITIAL_ID;
    public static String REWARD_VIDEO_ID;
    public static String BANNER_ID;
    public static String NATIVE_ID;
    public static boolean DEBUG;
}
