// Stand-in for Google Mobile Ads SDK (play-services-ads): not served on Maven Central (only a shell whose API artifact is missing);
// loader of native ads; the stand-in never fills.
package com.google.android.gms.ads;

public class AdLoader {
    public void loadAd(AdRequest request) {
    }

    public boolean isLoading() {
        return false;
    }
}
