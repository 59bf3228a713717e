// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: a rewarded ad's
// reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
