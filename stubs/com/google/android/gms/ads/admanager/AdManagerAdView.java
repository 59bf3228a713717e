// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: a banner view.
// It is loading from loadAd until the ad server answers; destroy drops an answer still to come, and
// a destroyed view loads nothing. Its ad unit id and size are set once. A tap opens the ad, and the
// user comes back at once.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;
    private AdListener adListener = new AdListener() {
    };
    private Object pending;

    public AdManagerAdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once.");
        }
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once.");
        }
        this.adSize = adSize;
        setMinimumWidth(adSize.getWidthInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdManagerAdRequest request) {
        AdServer.checkMainThread();
        if (destroyed) {
            return;
        }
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
        destroyed = true;
    }
}
