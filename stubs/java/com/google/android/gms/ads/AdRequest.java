// Stand-in for Google Mobile Ads SDK (play-services-ads): not served on Maven Central (only a shell whose API artifact is missing);
// base ad request; the stand-in never fills, see AdManagerAdView.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;
}
