package com.ue.projects.framework.dfplibrary.dfp.views;

/**
 * Told when a banner view has loaded its ad, or failed to with an error code.
 */
public interface OnBannerViewListener {

    void onBannerViewAdLoaded();

    void onBannerViewAdFailedToLoad(int errorCode);
}
