/*
 * Wraps an Ad Manager banner view inside a RelativeLayout and loads it either directly or after an
 * Amazon bid request. loadAd checks the item and creates the inner ad view if there is none. When
 * the Amazon flag is set and the item has Amazon sizes, it first asks for a bid, and the bid
 * response seeds the Ad Manager request. Otherwise, or when the bid fails, it calls loadDFPBanner.
 * Both paths add the item's content URL and custom targeting and let the UEDFPStructureContainer
 * hook amend the builder. Both also swap in a fresh inner view when the ad unit changes. The
 * listener attached at creation keeps isLoaded current and forwards results to the
 * OnBannerViewListener.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.welredor.android.Welredor;
import com.welredor.android.ads.AdManagerAdRequestUtils;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

import java.util.Arrays;

public class BannerDFPView extends RelativeLayout implements BannerView {

    public static final String GOOGLE_ADUNITID_EXAMPLE = "/6499/example/banner";

    /**
     * Inner Ad Manager view. It is null before the first loadAd and after destroy, and it is
     * replaced whenever an item with a different ad unit id is loaded.
     */
    protected AdManagerAdView mPublisherAdView;
    private OnBannerViewListener mListener;
    /**
     * Set true only by onAdLoaded. It is reset when a new inner view is created, when a load
     * failure is reported, and on destroy.
     */
    private boolean isLoaded = false;
    /**
     * True from the start of an Amazon-seeded load until the next loadDFPBanner call. While it is
     * set, a load failure triggers one plain request for mRetryAdItem instead of being reported.
     */
    private boolean retry = false;

    /**
     * Stored by every loadAd call, even one that then throws. When it is non-null, loadDFPBanner
     * adds its targeting before anything else.
     */
    private Welredor mWelredor = null;

    private UEAdItem mRetryAdItem = null;

    public BannerDFPView(Context context) {
        super(context);
    }

    public BannerDFPView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerDFPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerDFPView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void destroy() {
        // Nulling the view makes the next loadAd build a new one, and it makes pending Amazon
        // callbacks and loadDFPBanner return early.
        if (mPublisherAdView != null) {
            mPublisherAdView.destroy();
            mPublisherAdView = null;
            isLoaded = false;
        }
    }

    private void createNewPublisherAdView() {
        createNewPublisherAdView(null);
    }

    /**
     * Destroys any previous inner view, clears the children and attaches a fresh one. The listener
     * captures adItem, so a view created by the no-argument overload (null item) never retries and
     * just reports failures.
     */
    private void createNewPublisherAdView(final UEAdItem adItem) {
        if (getContext() != null) {
            if (mPublisherAdView != null) {
                mPublisherAdView.destroy();
            }
            removeAllViews();
            mPublisherAdView = new AdManagerAdView(getContext());
            isLoaded = false;
            addView(mPublisherAdView);
            setViewParams();
            mPublisherAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    isLoaded = true;
                    if (mListener != null) {
                        mListener.onBannerViewAdLoaded();
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    // Falls back once to a plain request without the Amazon bid. loadDFPBanner
                    // clears retry, so a second failure reaches the listener with its error code.
                    if (adItem != null && retry) {
                        loadDFPBanner(mRetryAdItem);
                    } else {
                        super.onAdFailedToLoad(errorCode);
                        isLoaded = false;
                        if (mListener != null) {
                            mListener.onBannerViewAdFailedToLoad(errorCode.getCode());
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d("BannerDFPView", "onAdImpression: " + (adItem != null ? adItem.getAdUnitId() : null));
                }
            });
        }
    }

    /**
     * addView with no params gives the child the parent's default RelativeLayout.LayoutParams.
     * This method edits that same object in place so the ad wraps its content and is centred
     * horizontally.
     */
    private void setViewParams() {
        ViewGroup.LayoutParams adPublisherParams = mPublisherAdView.getLayoutParams();
        if (adPublisherParams != null && adPublisherParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adPublisherParams;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.alignWithParent = true;
        }
    }

    /**
     * Load ad
     */
    public void loadAd(final UEAdItem adItem, boolean isAmazonPMPId)
            throws IllegalStateException {
        loadAd(adItem, isAmazonPMPId, null);
    }

    /**
     * Throws before touching any view when the item or its ad unit id is null. The inner view is
     * created lazily here with the item, so its listener can retry.
     */
    @Override
    public void loadAd(final UEAdItem adItem, boolean isAmazonPMPId, Welredor welredor)
            throws IllegalStateException {
        mWelredor = welredor;

        if (adItem == null || adItem.getAdUnitId() == null) {
            throw new IllegalStateException("AdUnitId not set");
        }

        if (mPublisherAdView == null) {
            createNewPublisherAdView(adItem);
        }

        if (mPublisherAdView != null) {
            // An item with, for example, one Amazon size and the flag set goes through the bid. A
            // null or empty size array loads directly even when the flag is set.
            if (isAmazonPMPId && adItem.getAmazonSizes() != null && adItem.getAmazonSizes().length > 0) {
                retry = true;
                mRetryAdItem = adItem;

                DTBAdNetworkInfo adNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER);

                DTBAdRequest loader = new DTBAdRequest(adNetworkInfo);
                loader.setSizes(adItem.getAmazonSizes());

                loader.loadAd(new DTBAdCallback() {
                    @Override
                    public void onFailure(AdError adError) {
                        Log.e("AmazonAdError", "Oops banner ad load has failed: " + adError.getMessage());
                        loadDFPBanner(adItem);
                    }

                    @Override
                    public void onSuccess(DTBAdResponse dtbAdResponse) {
                        // The view may have been destroyed while the bid was pending.
                        if (mPublisherAdView == null) {
                            return;
                        }
                        // The builder starts from the bid response so it carries the Amazon keys.
                        // The item's own params and content URL are layered on afterwards.
                        AdManagerAdRequest.Builder builder = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(dtbAdResponse);

                        if (adItem.getParams() != null) {
                            addCustomTargetingFromBundle(builder, adItem.getParams());
                            Log.d("BannerDFP", "Added custom params AFTER Amazon builder creation");
                        }

                        if (adItem.getContentUrl() != null) {
                            builder.setContentUrl(adItem.getContentUrl());
                        }

                        final UEDFPStructureContainer dfpStructureContainer = UEDFPStructureContainer.getInstance();

                        if (dfpStructureContainer != null && dfpStructureContainer.getAdBuilderInterface() != null) {
                            debugBuilderBefore(builder, adItem);
                            // The hook gets true here and false in loadDFPBanner, so it can tell
                            // an Amazon-seeded request from a plain one.
                            dfpStructureContainer.getAdBuilderInterface().appManagementBuilder(builder, true);
                            debugBuilderAfter(builder, adItem);
                        }

                        final AdManagerAdRequest adRequest = builder.build();

                        // Only replaces a view that already has a different unit. A fresh view
                        // with a null unit is reused, because an Ad Manager view's unit id can be
                        // set only once.
                        if (!adItem.getAdUnitId().equals(mPublisherAdView.getAdUnitId()) &&
                                mPublisherAdView.getAdUnitId() != null) {
                            createNewPublisherAdView();
                        }

                        if (!TextUtils.isEmpty(adItem.getAdUnitId())) {
                            if (!adItem.getAdUnitId().equals(mPublisherAdView.getAdUnitId())) {
                                mPublisherAdView.setAdUnitId(adItem.getAdUnitId());
                            }
                            if (adItem.isFluid()) {
                                mPublisherAdView.setAdSizes(AdSize.FLUID);
                            } else {
                                mPublisherAdView.setAdSizes(adItem.getSizes());
                            }
                            mPublisherAdView.loadAd(adRequest);
                            // Index 0 is always present here because the Amazon branch was taken
                            // only for a non-empty size array.
                            Log.i("AmazonAd", "AdUnit: " + adItem.getAdUnitId() + " amznUuid: " + adItem.getAmazonSizes()[0].getSlotUUID()
                                    + " (" + adItem.getAmazonSizes()[0].getWidth() + "," + adItem.getAmazonSizes()[0].getHeight() + ")");
                        } else {
                            Log.e("Ads", "Adunit empty");
                        }
                    }
                });
            } else {
                loadDFPBanner(adItem);
            }
        }
    }

    /**
     * Copies every non-null Bundle value into the targeting. A String is added as is, a String[]
     * as a list, and any other value as its toString, so an Integer 5 becomes "5".
     */
    private void addCustomTargetingFromBundle(AdManagerAdRequest.Builder builder, Bundle customTargeting) {
        if (customTargeting != null) {
            Log.d("BannerDFP", "Adding custom targeting parameters:");
            for (String key : customTargeting.keySet()) {
                Object value = customTargeting.get(key);
                if (value != null) {
                    if (value instanceof String) {
                        builder.addCustomTargeting(key, (String) value);
                    } else if (value instanceof String[]) {
                        builder.addCustomTargeting(key, Arrays.asList((String[]) value));
                    } else {
                        // For other types, convert to string
                        builder.addCustomTargeting(key, value.toString());
                    }
                    Log.d("BannerDFP", "Added: " + key + " = " + value);
                }
            }
        }
    }

    /**
     * Builds a throwaway request only to log the targeting present before the app hook runs. The
     * builder stays usable and is built again for the real request.
     */
    private void debugBuilderBefore(AdManagerAdRequest.Builder builder, UEAdItem adItem) {
        Log.d("BannerDFP", "=== BEFORE appManagementBuilder ===");
        AdManagerAdRequest request = builder.build();
        Bundle customTargeting = request.getCustomTargeting();
        Log.d("BannerDFP", "Custom targeting params count: " + customTargeting.size());
        for (String key : customTargeting.keySet()) {
            Log.d("BannerDFP", "  BEFORE: " + key + " = " + customTargeting.get(key));
        }
    }

    private void debugBuilderAfter(AdManagerAdRequest.Builder builder, UEAdItem adItem) {
        Log.d("BannerDFP", "=== AFTER appManagementBuilder ===");
        AdManagerAdRequest request = builder.build();
        Bundle customTargeting = request.getCustomTargeting();
        Log.d("BannerDFP", "Custom targeting params count: " + customTargeting.size());
        for (String key : customTargeting.keySet()) {
            Log.d("BannerDFP", "  AFTER: " + key + " = " + customTargeting.get(key));
        }
    }

    /**
     * Plain Ad Manager load. It runs for the non-Amazon path, after a failed bid, and as the
     * single retry after a failed Amazon-seeded load. Clearing retry first makes any failure from
     * this load get reported.
     */
    private void loadDFPBanner(final UEAdItem adItem) {
        retry = false;
        // The view may have been destroyed while an Amazon bid was pending.
        if (mPublisherAdView == null) {
            return;
        }
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        //add welredor targeting to the DFP ad request before application-level targeting.

        if (mWelredor != null) {
            // Order of targeting: Welredor first, then the content URL and item params, then the
            // app hook with false.
            AdManagerAdRequestUtils.addWelredorTargeting(adRequestBuilder, mWelredor);
        }

        if (adItem.getContentUrl() != null) {
            adRequestBuilder.setContentUrl(adItem.getContentUrl());
        }

        // Unlike the Amazon path, only String values are copied here, so String[] and other types
        // in the params are left out.
        if (adItem.getParams() != null) {
            for (String key : adItem.getParams().keySet()) {
                Object value = adItem.getParams().get(key);
                if (value instanceof String) {
                    String extraValue = (String) value;
                    adRequestBuilder.addCustomTargeting(key, extraValue);
                }
            }
        }

        final UEDFPStructureContainer dfpStructureContainer = UEDFPStructureContainer.getInstance();

        if (dfpStructureContainer != null && dfpStructureContainer.getAdBuilderInterface() != null) {
            dfpStructureContainer.getAdBuilderInterface().appManagementBuilder(adRequestBuilder, false);
        }

        AdManagerAdRequest adRequest = adRequestBuilder.build();

        // Same unit-change rule as the Amazon path. A view that already holds another unit is
        // swapped for a fresh one before the new unit id is set.
        if (!adItem.getAdUnitId().equals(mPublisherAdView.getAdUnitId())) {
            if (mPublisherAdView.getAdUnitId() != null) {
                createNewPublisherAdView();
            }
            mPublisherAdView.setAdUnitId(adItem.getAdUnitId());
        }

        mPublisherAdView.setAppEventListener(new AppEventListener() {
            @Override
            public void onAppEvent(String s, String s1) {
                Log.d("BannerDFPView", "onAppEvent: " + adItem.getAdUnitId() + " -> ('" + s + "', '" + s1 + "')");
            }
        });

        // If the item is neither fluid nor has any sizes, no request is sent and the listener is
        // never called.
        if (adItem.isFluid()) {
            mPublisherAdView.setAdSizes(AdSize.FLUID);
            mPublisherAdView.loadAd(adRequest);
        } else if (adItem.getSizes() != null && adItem.getSizes().length > 0) {
            mPublisherAdView.setAdSizes(adItem.getSizes());
            mPublisherAdView.loadAd(adRequest);
        }
    }

    /**
     * Forwards to the inner view if one exists; before the first loadAd or after destroy, it does
     * nothing.
     */
    public void pause() {
        if (mPublisherAdView != null) {
            mPublisherAdView.pause();
        }
    }

    public void resume() {
        if (mPublisherAdView != null) {
            mPublisherAdView.resume();
        }
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    @Override
    public void setOnBannerViewListener(OnBannerViewListener listener) {
        mListener = listener;
    }
}
