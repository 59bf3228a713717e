/*
 * Loads one banner into an AdManagerAdView held by this object and places it in MainActivity's
 * shared container, at the top or the bottom. Each view operation is posted to the activity's UI
 * thread. A failed load is retried at once, and a closed ad is destroyed and replaced by a fresh
 * view that loads again. Showing first closes the native ad; closing empties the whole container.
 */
package com.welvofen.gplibs;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static com.welvofen.gplibs.MainActivity.mContainer;
import static com.welvofen.gplibs.MainActivity.mContext;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

/** 测试id： /6499/example/banner */
public class BannerAd {
    private static final String TAG = "Banner";
    /**
     * Built when the object is constructed, so MainActivity.mContext must already be set;
     * MainActivity assigns it in onCreate before creating this object.
     */
    private AdManagerAdView adView = new AdManagerAdView(mContext);

    private static final String AD_UNIT_ID = "/6499/example/banner";//测试id

    public void load() {
        mContext.runOnUiThread(()->{
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            // The view takes its ad unit id and size once; a retry keeps them.
            if (adView.getAdUnitId() == null) {
                adView.setAdUnitId(AdConfig.BANNER_ID);
            }
            if (adView.getAdSize() == null) {
                adView.setAdSize(AdSize.BANNER);
            }
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Clears the container, destroys the view, then loads again into a new view.
                    close();
                    destroy();
                    // The destroyed view is not reused; the new one has no ad unit id or size, so
                    // load() sets them again.
                    adView = new AdManagerAdView(mContext);
                    load();
                    Log.d(TAG, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d(TAG, "onAdFailedToLoad , code:"+loadAdError.getCode()+" , error:"+loadAdError.getMessage());
                    // Each failure posts a fresh load to the UI thread right away, so loads repeat
                    // for as long as they fail.
                    load();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.d(TAG, "onAdOpened");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded");
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d(TAG, "onAdClicked");

                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            });
            adView.loadAd(adRequest);
        });
     }

    /**
     * pos 0 places the banner at the top and any other value at the bottom. Nothing is shown
     * while a load is still in progress.
     */
    public void show(int pos) {
        mContext.runOnUiThread(()->{
            // Works on mContext.bannerAd rather than this, which is the same object when
            // MainActivity's field holds it.
            if(mContext.bannerAd.adView.isLoading()){
                Log.d(TAG, "banner is loading");
                return;
            }
            mContext.nativeAd.close();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            // Both calls pass the same params object; the second one comes after the rules are
            // added and applies them.
            mContext.bannerAd.adView.setLayoutParams(lp);
            lp.addRule(CENTER_HORIZONTAL);
            if (pos == 0) {
                lp.addRule(ALIGN_PARENT_TOP);
            } else {
                lp.addRule(ALIGN_PARENT_BOTTOM);
            }
            mContext.bannerAd.adView.setLayoutParams(lp);
            // The view must have no parent here, so close must run between two shows.
            mContainer.addView(mContext.bannerAd.adView);
        });
    }

    public void close() {
        mContext.runOnUiThread(()->{
            // Removes every child of the container, including any native ad view placed there.
            mContainer.removeAllViews();
        });
    }

    // 须先关闭广告再调用此方法
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Also destroys the view when the collector finalizes this object; MainActivity.onDestroy
        // calls destroy directly.
        destroy();
        super.finalize();
    }
}
