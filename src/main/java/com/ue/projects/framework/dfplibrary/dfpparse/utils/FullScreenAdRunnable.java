/*
 * Defers a full-screen ad request: the constructor captures the helper, activity, item, listener,
 * section and Amazon flag, and run passes them unchanged to the helper's
 * showFullScreenAdWithListener. As a Runnable it can be queued on a Handler, where removeCallbacks
 * can drop it before it runs.
 */
package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import androidx.fragment.app.FragmentActivity;

import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

final class FullScreenAdRunnable implements Runnable {

    private final UEDFPHelper                                            helper;
    private final FragmentActivity                                       activity;
    private final UEAdItem                                               item;
    private final InterstitialDFPFragment.OnInterstitialDFPFragmentListener listener;
    private final String                                                 section;
    private final boolean                                                loadAmazon;


    FullScreenAdRunnable(final UEDFPHelper helper, final FragmentActivity activity,
                         final UEAdItem item,
                         final InterstitialDFPFragment.OnInterstitialDFPFragmentListener value,
                         final String section, final boolean loadAmazon) {
        super();
        this.helper     = helper;
        this.activity   = activity;
        this.item       = item;
        this.listener   = value;
        this.section    = section;
        this.loadAmazon = loadAmazon;
    }

    @Override
    public final void run() {
        // At run time the helper does nothing if the activity is null or its fragment manager is
        // destroyed. Otherwise it first tries a preloaded interstitial, then adds or reuses the
        // fragment tagged FULL_SCREEN_TAG and loads a new ad.
        this.helper.showFullScreenAdWithListener(this.activity, this.item, this.listener, this.section, this.loadAmazon);
    }
}
