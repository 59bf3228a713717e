// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: a native ad's
// media.
package com.google.android.gms.ads;

public interface MediaContent {
}
