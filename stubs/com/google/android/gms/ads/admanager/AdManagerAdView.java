// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: a banner view.
// It is loading from loadAd until the ad server answers; destroy drops an answer still to come.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private Object pending;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize.getWidthInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        Object ticket = pending = new Object();
        AdServer.request(adUnitId, () -> {
            if (answered(ticket)) {
                adListener.onAdLoaded();
            }
        }, error -> {
            if (answered(ticket)) {
                adListener.onAdFailedToLoad(error);
            }
        });
    }

    private boolean answered(Object ticket) {
        if (ticket != pending) {
            return false;
        }
        pending = null;
        return true;
    }

    public boolean isLoading() {
        return pending != null;
    }

    public void destroy() {
        pending = null;
    }
}
