/*
 * Loads one native ad at a time through the Google Mobile Ads AdLoader and renders it into a
 * reused NativeAdView, which sits inside a FrameLayout that is added to the activity's shared
 * container. A successful load stores the ad on the activity-wide nativeAd instance and destroys
 * the ad it replaces. show then moves to the UI thread, places the layout by slot, binds each
 * asset view and closes the banner before adding the layout. When the SDK reports the ad closed,
 * the container is cleared, the ad released and a new load started; a failed load retries at once.
 * Because everything goes through static MainActivity fields, MainActivity.mContext must be set
 * before construction.
 */
package com.welvofen.gplibs;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvofen.gplibs.utils.Log;
import com.welvofen.gplibs.utils.UIUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAds {
    private final static String AD_MANAGER_AD_UNIT_ID = "/6499/example/native";
    private final static String TAG = "NativeAd";
    private static final String SIMPLE_TEMPLATE_ID = "10104090";
    /**
     * Null until a load succeeds; isReady only tests this. The load callback writes it through
     * MainActivity.mContext.nativeAd, not through this reference.
     */
    public NativeAd ad;
    /**
     * Wrapper that receives the placement layout params; show adds it to the shared container.
     */
    private FrameLayout adLayout;
    /**
     * Inflated once in init and reused for every ad shown; its asset views are looked up by id
     * again on each show.
     */
    public NativeAdView nativeAdView;

    /**
     * show takes an int that indexes values(), so 0 is TOP_LEFT and 5 is BOTTOM_RIGHT; any other
     * number throws ArrayIndexOutOfBoundsException.
     */
    public enum NativeSlot {
        TOP_LEFT,
        TOP,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM,
        BOTTOM_RIGHT
    }

    public NativeAds() {
        init();
    }

    /**
     * Both the FrameLayout and the inflater come from MainActivity.mContext. The view is inflated
     * with a null parent, so adLayout is its only parent.
     */
    public void init() {
        adLayout = new FrameLayout(MainActivity.mContext);
        nativeAdView = (NativeAdView) MainActivity.mContext.getLayoutInflater().inflate(R.layout.ad_unified, null);
        adLayout.addView(nativeAdView);
    }

    public boolean isReady() {
        return ad != null;
    }

    public void load() {
        loadNativeAd();
    }

    /**
     * The slot is used as a NativeSlot ordinal. The render needs a loaded ad, so callers should
     * check isReady first.
     */
    public void show(int slot) {
        MainActivity.mContext.runOnUiThread(() -> showNativeAd(slot));
    }

    /**
     * Removes every child of the shared container, not only this ad's layout.
     */
    public void close() {
        MainActivity.mContext.runOnUiThread(() -> {
            MainActivity.mContainer.removeAllViews();
        });
    }

    /**
     * The field keeps its reference after destroy; only the next successful load replaces it.
     */
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
    }

    /**
     * Builds a loader for AdConfig.NATIVE_ID with a native-ad handler, muted-start video options
     * and a listener, then sends one request. The result arrives later in onNativeAdLoaded or
     * onAdFailedToLoad.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.mContext, AdConfig.NATIVE_ID);

        builder.forNativeAd(
                // OnNativeAdLoadedListener implementation.
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd ad) {
                        // If this callback occurs after the activity is destroyed, you must call
                        // destroy and return or you may get a memory leak.
                        boolean isDestroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && MainActivity.mContext.isDestroyed();
                        // An activity that is finishing or mid configuration change is treated
                        // like a destroyed one. The isDestroyed check is skipped below API 17,
                        // where that method does not exist.
                        if (isDestroyed || MainActivity.mContext.isFinishing() || MainActivity.mContext.isChangingConfigurations()) {
                            ad.destroy();
                            return;
                        }
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (MainActivity.mContext.nativeAd.ad != null) {
                            MainActivity.mContext.nativeAd.ad.destroy();
                        }
                        // Written through the activity's shared nativeAd instance rather than
                        // this.
                        MainActivity.mContext.nativeAd.ad = ad;
                    }
                });

        // Video assets start muted.
        VideoOptions videoOptions =
                new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdListener() {

                                    @Override
                                    public void onAdClosed() {
                                        // Runs when the SDK reports the ad closed: the container
                                        // is cleared, the held ad released and a fresh ad
                                        // requested, so the next show has new content.
                                        super.onAdClosed();
                                        Log.d(TAG, "onAdClosed");
                                        close();
                                        destroy();
                                        load();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        Log.e(TAG, "onAdFailedToLoad , code:" + loadAdError.getCode() + " , error:" + loadAdError.getMessage());
                                        // Retries straight away with no delay or attempt limit, so
                                        // a persistent error keeps sending requests.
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
                                        Log.d(TAG, "onAdImpression");
                                    }
                                })
                        .build();

        // A default request with no targeting or custom parameters.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }


    public void showNativeAd(int slot) {

        // runOnUiThread runs the block at once when already on the UI thread, as it is when
        // reached through show; every view change below must happen there.
        MainActivity.mContext.runOnUiThread(() -> {

            // In landscape the width is the banner width from UIUtils, so left and right rules
            // have room to act. In portrait the width matches the parent, so left and right slots
            // fall back to centring. Height always wraps content.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UIUtils.isLandscape(MainActivity.mContext) ? UIUtils.getBannerWidthInPx(MainActivity.mContext) : RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Example: slot 3 is BOTTOM_LEFT; in portrait it gets CENTER_HORIZONTAL plus
            // ALIGN_PARENT_BOTTOM, and in landscape ALIGN_PARENT_LEFT instead of centring.
            switch (NativeSlot.values()[slot]) {
                case TOP_LEFT:
                    layoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case TOP:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case TOP_RIGHT:
                    layoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case BOTTOM_LEFT:
                    layoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case BOTTOM:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                case BOTTOM_RIGHT:
                    layoutParams.addRule(UIUtils.isLandscape(MainActivity.mContext) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }

            // The params go on the layout of the activity's nativeAd instance, which is the same
            // object when show is called on that instance.
            MainActivity.mContext.nativeAd.adLayout.setLayoutParams(layoutParams);

            // Registering each asset view tells NativeAdView which child holds which asset, so the
            // SDK can attribute clicks and impressions; the ids come from the ad_unified layout.
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));


            ((TextView) nativeAdView.getHeadlineView()).setText(ad.getHeadline());
            // Headline and media are bound without null checks; the optional assets that follow
            // are each checked.
            nativeAdView.getMediaView().setMediaContent(ad.getMediaContent());

            // A missing text asset is hidden with INVISIBLE, which keeps its space so the layout
            // does not shift.
            if (ad.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(ad.getBody());
            }

            if (ad.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(ad.getCallToAction());
            }

            // Unlike the text assets, a missing icon uses GONE and gives up its space.
            if (ad.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (ad.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(ad.getPrice());
            }

            if (ad.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(ad.getStore());
            }

            // The rating is a Double; floatValue converts it for RatingBar.
            if (ad.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (ad.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called after all assets are bound, which associates this ad with the view.
            nativeAdView.setNativeAd(ad);

            // The banner is closed first, then this ad's layout is added to the shared container.
            MainActivity.mContext.bannerAd.close();
            MainActivity.mContainer.addView(adLayout);

        });
    }

    /**
     * Destroys the held ad when the object is finalized, as a fallback to an explicit destroy
     * call.
     */
    @Override
    protected void finalize() throws Throwable {
        destroy();
        super.finalize();
    }
}
