// Stand-in for Google Mobile Ads SDK (play-services-ads): not served on Maven Central (only a shell whose API artifact is missing);
// the media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
