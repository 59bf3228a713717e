// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: told when the
// SDK has started.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
