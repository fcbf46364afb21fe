/*
 * Adapts AdMob's native-ad-loaded callback to the app listener: each loaded ad goes with its item
 * to UEDFPHelper.notifyNativeContentAdLoaded, which calls onNativeViewContentAdLoaded only when
 * the listener is not null.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

final class NativeContentAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    private final UEDFPHelper.OnNativeDFPViewListener listener;

    private final UEAdItem ueAdItem;

    NativeContentAdLoadedListener(final UEDFPHelper.OnNativeDFPViewListener listener, final UEAdItem ueAdItem) {
        super();
        this.listener = listener;
        this.ueAdItem = ueAdItem;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {
        UEDFPHelper.notifyNativeContentAdLoaded(this.listener, this.ueAdItem, nativeAd);
    }
}
