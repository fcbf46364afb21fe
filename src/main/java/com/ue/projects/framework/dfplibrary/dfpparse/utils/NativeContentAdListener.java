/*
 * Handles an AdMob native ad load failure for one ad item. If a Facebook fallback is possible, it
 * hands the context, item and listener to the helper's showFacebookNativeAd. Otherwise it reports
 * the failure to the listener with the AdMob error code.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

class NativeContentAdListener extends AdListener {

    private final Context                                  context;
    private final UEAdItem ueAdItem;
    private final UEDFPHelper.OnNativeDFPViewListener listener;
    private final UEDFPHelper                        helper;

    NativeContentAdListener(final UEDFPHelper helper, final Context context, final UEAdItem ueAdItem,
                            final UEDFPHelper.OnNativeDFPViewListener listener) {
        super();
        this.helper = helper;
        this.context = context;
        this.ueAdItem = ueAdItem;
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(final LoadAdError adError) {
        // Starts true and is cleared when reflection cannot find a Facebook SDK class, so the
        // fallback is attempted only if that library is on the classpath.
        boolean isFbDepImported = true; // Necesario por si no estuviera importado fb
        try {
            Class.forName("com.facebook.ads.NativeAdListener");
        } catch (ClassNotFoundException e) {
            // Ignore
            isFbDepImported = false;
        }
        // All four checks must pass. A null context, a missing SDK, a null or empty Facebook ad
        // unit id, or a listener lacking the Facebook subinterface that FacebookNativeAdListener
        // casts to all fall through to the failure report.
        if (this.context != null && isFbDepImported && !TextUtils.isEmpty(this.ueAdItem.getAdUnitFacebookId())
                && listener instanceof UEDFPHelper.OnFacebookNativeDFPViewListener) {
            // Si el admob falla y tenemos una cuenta "adUnitFacebook" vamos a cargar el anuncio de
            // facebook. Si no fallará (registrando el error).
            this.helper.showFacebookNativeAd(this.context, this.ueAdItem, this.listener);
        } else {
            // With a null listener or a null error, the failure is silently dropped.
            if (this.listener != null && adError != null) {
                this.listener.onNativeViewAdFailed(this.ueAdItem, adError.getCode());
            }
        }
    }
}
