// Stand-in for Google Mobile Ads SDK (play-services-ads): not served on Maven Central (only a shell whose API artifact is missing);
// listener of a banner's events, every method a no-op by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
