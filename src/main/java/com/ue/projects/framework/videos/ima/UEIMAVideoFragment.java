/*
 * Plays an IMA pre-roll before the content of UEVideoFragment. The inherited onViewCreated calls
 * the overridden startVideo, which lays a UEIMAPreRollVideoView over the player and requests ads
 * for the ads URL; once loaded, the manager starts the ad. SDK events, the pre-roll player's own
 * end and all errors lead to finishAds or failAds, and both go through closeAds. closeAds sets
 * mAdsFinished, tears the ad down and calls startVideo again, and with the flag set that call
 * plays the content through the parent.
 */
package com.ue.projects.framework.videos.ima;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.ue.projects.framework.videos.UEVideoFragment;
import com.ue.projects.framework.videos.ima.views.UEIMAPreRollVideoView;

/**
 * The video fragment with an IMA pre-roll: when an ads URL is given, the ad plays first in a
 * UEIMAPreRollVideoView over the player, and the content starts once the ad ends, is skipped or
 * fails. Ad events go to the listener when it is a {@link UEVideoFragmentListener}.
 */
public class UEIMAVideoFragment extends UEVideoFragment implements AdEvent.AdEventListener,
        AdErrorEvent.AdErrorListener {

    /**
     * Hears the player and the pre-roll.
     */
    public interface UEVideoFragmentListener extends UEVideoFragment.UEVideoFragmentListener {
        void onAdsStart(Ad streamManager);

        void onAdsSkipped(Ad streamManager);

        void onAdsPause(Ad streamManager);

        void onAdsCompleted(boolean isErrorFinish, Ad streamManager);

        void onAdsVideoClick(Ad streamManager);

        void onAdsError(int codeError, int extra);
    }

    private UEIMAPreRollVideoView mPreRollView;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    /**
     * Set only by closeAds and not cleared in this class; it sends startVideo to the content and
     * turns later finishAds and failAds calls into no-ops.
     */
    private boolean mAdsFinished;

    public static UEIMAVideoFragment newInstance(String urlVideo, String urlAds, String title, boolean autoPlay,
                                                 boolean forceMediaPlayer, boolean hideTopController,
                                                 String backgroundColor) {
        UEIMAVideoFragment fragment = new UEIMAVideoFragment();
        fragment.setArguments(buildArguments(urlVideo, urlAds, title, autoPlay, forceMediaPlayer,
                hideTopController, backgroundColor));
        return fragment;
    }

    /**
     * Null when the listener implements only the base interface; ad callbacks are then skipped,
     * while content callbacks still reach it.
     */
    private UEVideoFragmentListener getAdsListener() {
        return mListener instanceof UEVideoFragmentListener ? (UEVideoFragmentListener) mListener : null;
    }

    /**
     * Requests the pre-roll first when there is an ads URL; the content waits for it. Without one
     * the listener hears the SDK's answer to an empty ad tag (an ad error), and the content starts.
     */
    @Override
    protected void startVideo() {
        if (mAdsFinished) {
            super.startVideo();
            return;
        }
        if (TextUtils.isEmpty(getUrlAds())) {
            // failAds closes the pre-roll, and closeAds calls startVideo again, which now goes
            // straight to the content.
            failAds(AdError.AdErrorCode.INVALID_ARGUMENTS.getErrorNumber(), 0);
            return;
        }
        // Appended last to the container, so the pre-roll is drawn over the player and the top bar
        // until closeAds hides it.
        mPreRollView = new UEIMAPreRollVideoView(requireContext());
        mContainer.addView(mPreRollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPreRollView.setOnClickListener(v -> {
            UEVideoFragmentListener listener = getAdsListener();
            if (listener != null && mAdsManager != null) {
                listener.onAdsVideoClick(mAdsManager.getCurrentAd());
            }
        });
        // The pre-roll's player ending is the end of the ad, also when the SDK says nothing more.
        mPreRollView.getUeVideoView().setOnCompletionListener(mp ->
                finishAds(false, mAdsManager != null ? mAdsManager.getCurrentAd() : null));
        // Returning true marks the error as handled, so the completion listener above does not
        // also fire for it.
        mPreRollView.getUeVideoView().setOnErrorListener((mp, what, extra) -> {
            failAds(what, extra);
            return true;
        });

        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        // The pre-roll view is passed both as the container and as the video ad player that the
        // SDK drives.
        AdDisplayContainer adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(mPreRollView, mPreRollView);
        mAdsLoader = sdkFactory.createAdsLoader(requireContext(), sdkFactory.createImaSdkSettings(), adDisplayContainer);
        mAdsLoader.addAdErrorListener(this);
        // The manager arrives asynchronously; init leads to the LOADED event, and onAdEvent starts
        // the ad from there.
        mAdsLoader.addAdsLoadedListener(adsManagerLoadedEvent -> {
            mAdsManager = adsManagerLoadedEvent.getAdsManager();
            mAdsManager.addAdErrorListener(this);
            mAdsManager.addAdEventListener(this);
            mAdsManager.init();
        });
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(getUrlAds());
        mAdsLoader.requestAds(request);
    }

    @Override
    public void onAdEvent(AdEvent adEvent) {
        UEVideoFragmentListener listener = getAdsListener();
        Ad ad = adEvent.getAd();
        switch (adEvent.getType()) {
            case LOADED:
                mAdsManager.start();
                break;
            case STARTED:
                if (listener != null) {
                    listener.onAdsStart(ad);
                }
                break;
            case PAUSED:
                if (listener != null) {
                    listener.onAdsPause(ad);
                }
                break;
            case SKIPPED:
                if (listener != null) {
                    listener.onAdsSkipped(ad);
                }
                finishAds(false, ad);
                break;
            case CLICKED:
            case TAPPED:
                if (listener != null) {
                    listener.onAdsVideoClick(ad);
                }
                break;
            // Both events may arrive for one pre-roll; the first one ends it, and the flag makes
            // the second do nothing.
            case CONTENT_RESUME_REQUESTED:
            case ALL_ADS_COMPLETED:
                finishAds(false, ad);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // SDK errors carry no extra code, so 0 is passed where the player path passes
        // MediaPlayer's extra.
        failAds(adErrorEvent.getError().getErrorCodeNumber(), 0);
    }

    private void failAds(int codeError, int extra) {
        // Errors that come after the pre-roll has ended are dropped, so they cannot start the
        // content a second time.
        if (mAdsFinished) {
            return;
        }
        UEVideoFragmentListener listener = getAdsListener();
        if (listener != null) {
            listener.onAdsError(codeError, extra);
        }
        closeAds();
    }

    /**
     * Ends the pre-roll once: the listener hears the completion (when there is an ad to report)
     * and the content starts.
     */
    private void finishAds(boolean isErrorFinish, Ad ad) {
        if (mAdsFinished) {
            return;
        }
        UEVideoFragmentListener listener = getAdsListener();
        // With no ad to report, as when the pre-roll's player ends while no manager exists, the
        // completion callback is skipped but the content still starts.
        if (listener != null && ad != null) {
            listener.onAdsCompleted(isErrorFinish, ad);
        }
        closeAds();
    }

    private void closeAds() {
        // Set first, so the startVideo call below takes the content path and callbacks fired
        // during the teardown return early.
        mAdsFinished = true;
        if (mPreRollView != null) {
            mPreRollView.getUeVideoView().releasePlayer();
            mPreRollView.setVisibility(View.GONE);
        }
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }
        // Skipped once the view is gone, since startVideo needs the fragment's views and context;
        // an ad that ends late then starts nothing.
        if (isAdded() && getView() != null) {
            startVideo();
        }
    }

    @Override
    public void onPause() {
        // Only a running pre-roll is paused here; the parent pauses the content player.
        if (mAdsManager != null && !mAdsFinished) {
            mAdsManager.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdsManager != null && !mAdsFinished) {
            mAdsManager.resume();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad objects are torn down before the parent stops the polling and releases the
        // players.
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
        }
        if (mAdsLoader != null) {
            mAdsLoader.release();
            mAdsLoader = null;
        }
        super.onDestroyView();
    }
}
