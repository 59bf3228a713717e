// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: the answer to
// a rewarded ad's load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
