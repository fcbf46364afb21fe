/*
 * Relays Facebook native ad events for a single ad item to the app's native listener. An error
 * becomes onNativeViewAdFailed with the SDK's error code. A load is reported only for the exact
 * NativeAd instance given at construction. Media, click and impression events are ignored.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

class FacebookNativeAdListener implements NativeAdListener {

    private final UEAdItem ueAdItem;
    private final UEDFPHelper.OnNativeDFPViewListener listener;
    private final NativeAd nativeAd;
    private final UEDFPHelper helper;

    FacebookNativeAdListener(
            final UEDFPHelper helper,
            final UEDFPHelper.OnNativeDFPViewListener listener,
            final UEAdItem ueAdItem,
            final NativeAd nativeAd) {
        super();
        this.helper = helper;
        this.listener = listener;
        this.ueAdItem = ueAdItem;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(final Ad adView) {

    }

    @Override
    public void onError(final Ad adView, final AdError adError) {
        this.listener.onNativeViewAdFailed(this.ueAdItem, adError.getErrorCode());
    }

    @Override
    public void onAdLoaded(final Ad adView) {
        // Reference equality drops load events for any other ad object. The cast requires the
        // listener to implement OnFacebookNativeDFPViewListener; otherwise a ClassCastException is
        // thrown.
        if (nativeAd != null && this.nativeAd == adView) {
            // Viene el objeto correcto
            ((UEDFPHelper.OnFacebookNativeDFPViewListener) this.listener).onFacebookNativeViewContentAdLoaded(this.nativeAd, this.ueAdItem);
        }

    }

    @Override
    public void onAdClicked(final Ad adView) {

    }

    @Override
    public void onLoggingImpression(final Ad adView) {

    }
}
