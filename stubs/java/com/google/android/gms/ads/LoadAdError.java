// Stand-in for Google Mobile Ads SDK (play-services-ads): not served on Maven Central (only a shell whose API artifact is missing);
// the error passed when an ad does not load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
