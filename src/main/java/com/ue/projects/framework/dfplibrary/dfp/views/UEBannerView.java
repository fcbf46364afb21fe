/*
 * A RelativeLayout container that builds a new banner child on each loadAd call and forwards load,
 * pause, resume, destroy and size queries to that child. loadAd checks the ad item and then calls
 * createAdView. createAdView removes and destroys the previous child, gets a new one from
 * BannerViewFactory, centers it horizontally and attaches the stored listener. Because of this,
 * setOnBannerViewListener must be called before loadAd for the new child to receive the listener.
 * The Welredor field is only stored and returned here, and the three-argument loadAd passes its
 * own argument instead.
 */
package com.ue.projects.framework.dfplibrary.dfp.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.welredor.android.Welredor;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;

public class UEBannerView extends RelativeLayout {
    /**
     * Resource id 0 clears the background when passed to setBackgroundResource;
     * setBackgroundResource below uses it when the given id equals BACKGROUND_COLOR_DEFAULT.
     */
    private static final int BACKGROUND_INIT_COLOR = 0;
    public static final int BACKGROUND_COLOR_DEFAULT = Color.WHITE;
    /**
     * Banner view.
     */
    private BannerView mAdView;
    /**
     * Background resource.
     */
    private int mBackgroundColorResource = BACKGROUND_COLOR_DEFAULT;
    /**
     * Banner view listener.
     */
    private OnBannerViewListener mListener;
    /**
     * Welredor.
     * */
    private Welredor mWelredor = null;

    public UEBannerView(Context context) {
        super(context);
    }

    public UEBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UEBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void loadAd(UEAdItem adItem,
                       boolean loadAmazon) throws IllegalStateException {
        // A null item or a null unit id is rejected before any view is touched, so the current
        // banner stays in place.
        if (adItem == null || adItem.getAdUnitId() == null) {
            throw new IllegalStateException("AdUnitId not set");
        }
        createAdView(adItem);
        // If createAdView returned early for lack of a context, mAdView is either null or still
        // the previous child; the load is skipped only when it is null.
        if (mAdView != null) {
            mAdView.loadAd(adItem, loadAmazon);
        }
    }

    public void loadAd(UEAdItem adItem,
                       boolean loadAmazon,
                       Welredor welredor) throws IllegalStateException{
        if (adItem == null || adItem.getAdUnitId() == null) {
            throw new IllegalStateException("AdUnitId not set");
        }
        createAdView(adItem);
        if (mAdView != null) {
            mAdView.loadAd(adItem, loadAmazon, welredor);
        }
    }

    /**
     * Create adView
     * @param  adItem
     */
    private void createAdView(UEAdItem adItem) {
        // Without a context no ad view can be built
        if (getContext() == null){
            return;
        }
        // The old child is detached and destroyed before its replacement is made, so this layout
        // holds at most one banner child.
        removeAllViews();
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = BannerViewFactory.newInstance(getContext(),
                adItem);
        // The factory result is cast to View, so every banner type it returns must be a View
        // subclass.
        addView((View)mAdView);
        // This must run after addView, because the child's layout params are only guaranteed to be
        // RelativeLayout params once this layout has attached it.
        setViewParam();
        //Set listener
        mAdView.setOnBannerViewListener(mListener);
    }

    /**
     * Set view parameter .
     */
    private void setViewParam() {
        ViewGroup.LayoutParams vglp = ((View)mAdView).getLayoutParams();
        // If the child carries any other params type, no sizing or centering is applied.
        if(vglp != null && vglp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vglp;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.addRule(CENTER_HORIZONTAL);
            lp.alignWithParent = true;
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // For example, passing Color.WHITE (-1) matches the default, so background resource 0 is
        // applied; any other id is applied as given.
        mBackgroundColorResource = resid;
        if (mBackgroundColorResource != BACKGROUND_COLOR_DEFAULT) {
            super.setBackgroundResource(resid);
        } else super.setBackgroundResource(BACKGROUND_INIT_COLOR);
    }

    /**
     * Set banner view listener.
     * @param listener banner view listener
     */
    public void setOnBannerViewListener(OnBannerViewListener listener) {
        mListener = listener;
    }

    /**
     * Check to load ad for ad view or not.
     * @return True for has load ad and false otherwise.
     */
    public boolean isLoaded() {
        // Returns false until a child has been created.
        return mAdView != null && mAdView.isLoaded();
    }

    /**
     * Destroy ueadview.
     */
    public void destroy() {
        // The child is neither nulled nor removed, so isLoaded, pause and resume still reach the
        // destroyed child afterwards.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /**
     * Pause ue ad view.
     */
    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Resume ue ad view.
     */
    public void resume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Get ad view size.
     * @return adView size.
     */
    public AdSize getAdViewSize() {
        // Only BannerDFPView children report a size, read through their mPublisherAdView field;
        // other child types, a missing child or a null inner view all give null.
        if (mAdView instanceof BannerDFPView) {
            AdManagerAdView publisherAdView = ((BannerDFPView) mAdView).mPublisherAdView;
            return publisherAdView != null ? publisherAdView.getAdSize() : null;
        }
        return null;
    }

    public Welredor getWelredor() {
        return mWelredor;
    }

    public void setWelredor(Welredor welredor) {
        mWelredor = welredor;
    }
}
