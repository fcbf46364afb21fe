/*
 * Contract shared by the Ad Manager banner and the static web banner, so callers can load, pause,
 * resume, destroy and observe either one through a single type.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import com.welredor.android.Welredor;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public interface BannerView {

    void destroy();

    void loadAd(UEAdItem ueAdItem, boolean isAmazonPMPId) throws IllegalStateException;

    void loadAd(final UEAdItem ueAdItem, boolean isAmazonPMPId, Welredor welredor) throws IllegalStateException;

    boolean isLoaded();

    void resume();

    void pause();

    void setOnBannerViewListener(OnBannerViewListener listener);

    public void setBackgroundResource(int resid);
}
