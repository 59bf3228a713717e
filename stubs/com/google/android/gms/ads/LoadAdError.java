// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: why a load
// gave no ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
