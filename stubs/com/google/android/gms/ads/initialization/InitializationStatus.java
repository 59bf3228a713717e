// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: the state of
// the SDK once it has started.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
