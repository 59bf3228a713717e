// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: a native ad. Its
// headline, body and call to action are made from its ad unit id; it has no icon, price, store,
// rating or advertiser. Destroyed, it lets go of its assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private String headline;
    private String body;
    private String callToAction;
    private final MediaContent mediaContent = new MediaContent() {
    };

    public NativeAd(String adUnitId) {
        headline = "Native ad " + adUnitId;
        body = "Served for " + adUnitId;
        callToAction = "Open";
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public void destroy() {
        headline = body = callToAction = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
