package com.ue.projects.framework.dfplibrary.dfp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;

/**
 * <p>
 *
 * Callbacks<br>
 *
 * For instance if you don't load and show Advertisement when the user comes back from the ad activity.
 * <pre>
 * <code>
 * private enum InterstitialCallback{
 *     INTERSTITIAL_FAILED, INTERSTITIAL_LOADED, INTERSTITIAL_OPENED, INTERSTITIAL_CLOSED
 * }
 * private InterstitialCallback mInterstitialCallback;
 *
 * public void onResume(){
 *      if (mInterstitialCallback == INTERSTITIAL_FAILED || mInterstitialCallback == INTERSTITIAL_CLOSED){
 *          //you can try to reload the ad
 *      }else if (mInterstitialCallback == INTERSTITIAL_LOADED){
 *          //you could start a counter to show the ad in a concrete number of execution or time
 *      }
 * }
 * </code>
 * </pre>
 *
 * </p>
 *
 * It is a Fragment to shows the {@link AdManagerInterstitialAd} with a simple line:
 * <pre>
 * <code>
 * FragmentTransaction ft = getSupportFragmentManager().beginTransaction;
 * InterstitialDFPFragment interstitialDFPFragment = InterstitialDFPFragment.newInstance();
 * interstitialDFPFragment.setOnInterstitialDFPFragmentListener(this);
 * ft.add(interstitialDFPFragment,InterstitialDFPFragment.INTERSTITIAL_EVENTS);
 * ft.commit();
 * //Load Interstitial. And Show when it loaded
 * interstitialDFPFragment.setAdUnitId(interstitialDFPFragment.GOOGLE_ADUNITID_EXAMPLE); //Should be fixed
 * interstitialDFPFragment.loadAd(true, true, DTBAdSize.DTBInterstitialAdSize.INTERSTITIAL_320x480);
 * </code>
 * </pre>
 * The Activity that call this fragment directly need to implements the interface and set it with setOnInterstitialDFPFragmentListener.
 *
 * @see com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton
 */
@SuppressWarnings("WeakerAccess")
public class InterstitialDFPFragment extends Fragment {
    /**
     * Tag to add this fragment under, as in the class example.
     */
    public final static String INTERSTITIAL_EVENTS = "InterstitialEvents";
    /**
     * Test ad unit id.
     * Should init a fixed AdUnitId in your application to access this fragment.
     * Or pass a new fixed value with {@link #setAdUnitId(String)}.
     */
    public final static String GOOGLE_ADUNITID_EXAMPLE = "/6499/example/interstitial"; //Should be fixed for your application
    public static final String DEFAULT_UE_ACCOUNT_ID = "/YOUR_NETWORK_CODE/";
    private OnInterstitialDFPFragmentListener mListener;
    private AdManagerInterstitialAd interstitial;
    private boolean enableShowInterstitial = true;
    /**
     * Read by onActivityCreated to rerun a load; every load path sets it back to false.
     */
    private boolean loadCalled = false;
    private boolean autoShow = false;
    private String mAdUnitId;
    private String mContentUrl;
    /**
     * Targeting options kept for the Amazon failure fallback and the retry; set to null once
     * applied to a request.
     */
    private Bundle mOptions = null;
    private boolean mLoadAmazon = true;
    private DTBAdSize.DTBInterstitialAdSize mAmazonInterstitialSize;
    /**
     * Allows one fallback plain Ad Manager request after a failed load. Set only on the Amazon
     * path, cleared by loadDFPInsterstitial.
     */
    private boolean retry = false;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment InterstitialDFPFragment for show an {@link AdManagerInterstitialAd},.
     */
    public static InterstitialDFPFragment newInstance() {
        return new InterstitialDFPFragment();
    }

    /**
     * Check if this fragment could show the interstitial or not
     * @return if the fragment could show the interstitial ad
     */
    public boolean isEnableShowInterstitial() {
        return enableShowInterstitial;
    }

    /**
     * Enable or not the fragment for do not go to the ad activity and put some graphics over the screen.
     * @param enableShowInterstitial
     */
    public void setEnableShowInterstitial(boolean enableShowInterstitial) {
        this.enableShowInterstitial = enableShowInterstitial;
    }

    public InterstitialDFPFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so the loaded ad, flags and options
        // survive a configuration change.
        setRetainInstance(true);
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resume a load that was still pending
        if (loadCalled) {
            // Repeats the pending load with the stored options, show mode and Amazon size.
            loadAd(getActivity(), mOptions, autoShow, mLoadAmazon, mAmazonInterstitialSize);
        }
    }

    /**
     * Shows the interstitial ads if it can do it.
     * The Owning Activity must be verified (not isFinishing and not onSaveInstanceStateCalled)
     * because the app can lost the interstitial ad.
     */
    public boolean showLoadedInterstitial() {
        // Marks the ad as loaded and notifies the listener even when it is not shown afterwards.
        InterstitialDFPSingleton.getInstance().setInterstitialLoaded(true);
        if (mListener != null) {
            mListener.onInterstitialLoaded();
        }
        // Shows only if autoShow was requested and the fragment is attached with showing enabled.
        // Returns true only when show was called.
        if (autoShow && isAdded() && enableShowInterstitial && getActivity() != null) {
            interstitial.show(getActivity());
            return true;
        }
        InterstitialDFPSingleton.getInstance().setLocked(false);
        return false;
    }

    private boolean tryToShowLoadedInterstitial() {
        if (interstitial == null) {
            return false;
        }
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d("TAG", "The ad was dismissed.");
                // Releases the shared lock only when the ad is dismissed. While an ad is on
                // screen, further loadAd calls are ignored.
                InterstitialDFPSingleton.getInstance().setLocked(false);
                if (mListener != null) {
                    mListener.onInterstitialClosed();
                }
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                super.onAdFailedToShowFullScreenContent(adError);
                InterstitialDFPSingleton.getInstance().setLocked(false);
                if (mListener != null) {
                    mListener.onInterstitialFailedToLoad(adError.getCode());
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                interstitial = null;
                Log.d("TAG", "The ad was shown.");
                if (mListener != null) {
                    mListener.onInterstitialOpened();
                }

            }
            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                super.onAdImpression();
            }

        });

        interstitial.setAppEventListener(new AppEventListener() {
            @Override
            public void onAppEvent(String name, String info) {
            }
        });
        // Does not show while the host's state is saved. The ad is kept and the lock released, so
        // a later load shows it instead of requesting another.
        if (enableShowInterstitial && (mListener == null || !mListener.isStateSaved())) {
            Log.d("InterstitialEvents", "show ad " + mAdUnitId);
            return showLoadedInterstitial();
        }
        Log.d("InterstitialEvents", "wait to show loaded ad " + mAdUnitId);
        InterstitialDFPSingleton.getInstance().setLocked(false);
        return false;
    }

    public AdManagerInterstitialAd getInterstitial() {
        return interstitial;
    }

    public void setAdUnitId(String adUnitId) {
        if (adUnitId != null) {
            // Changing to a different ad unit drops the cached ad, so an ad from the old unit is
            // never shown. Null is ignored, and the first id drops nothing.
            if (mAdUnitId != null && !TextUtils.equals(mAdUnitId, adUnitId)) {
                interstitial = null;
            }
            mAdUnitId = adUnitId;
        }
    }

    public void setContentUrl(String contentUrl) {
        // Null is ignored, so a content URL can't be cleared once set.
        if (contentUrl != null) {
            mContentUrl = contentUrl;
        }
    }

    public void setAmazonInterstitialSize (DTBAdSize.DTBInterstitialAdSize amazonInterstitialSize){
        mAmazonInterstitialSize = amazonInterstitialSize;
    }

    public void loadAd(boolean autoShow, boolean loadAmazon, DTBAdSize.DTBInterstitialAdSize amazonInterstitialSize) {
        // Passes no options, so this request carries no custom targeting.
        loadAd(getActivity(), null, autoShow, loadAmazon, amazonInterstitialSize);
    }

    /**
     * Load an Interstitial. There is not unique guarantee to show the Ad.
     * It could be used for pre-impression but not for a real impression.
     * If we need the user sees the ad we must modify {@link InterstitialDFPSingleton} and call.
     * @param options to apply
     * @param autoShow if true show the ad but in case to be not paused.
     */
    public void loadAd(final FragmentActivity activity,
                       final Bundle options, boolean autoShow, boolean loadAmazon, DTBAdSize.DTBInterstitialAdSize amazonInterstitialSize) {
        // These two are updated even when the lock is held and nothing is loaded.
        this.autoShow = autoShow;
        mLoadAmazon = loadAmazon;
        // The shared lock allows one load at a time across instances. While it is held, the size
        // and options are not replaced.
        if (!InterstitialDFPSingleton.getInstance().isLocked()) {
            mAmazonInterstitialSize = amazonInterstitialSize;
            mOptions = options;
            InterstitialDFPSingleton.getInstance().setLocked(true);
            if (mAdUnitId == null) {
                throw new IllegalStateException("AdUnitId not set");
            }
            if (loadAmazon  && mAmazonInterstitialSize != null) {
                // Lets a failed Ad Manager load after an Amazon bid retry once without it.
                retry = true;
                DTBAdNetworkInfo dtbAdNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER);
                DTBAdRequest amazonLoader = new DTBAdRequest(dtbAdNetworkInfo);
                amazonLoader.setSizes(mAmazonInterstitialSize);
                amazonLoader.loadAd(new DTBAdCallback() {
                        @Override
                        public void onFailure(com.amazon.device.ads.AdError adError) {
                            Log.e("AmazonAdError", "Failed to get the interstitial ad from Amazon " + adError.getMessage());
                            // Amazon failure falls back to a plain Ad Manager request with the
                            // stored options.
                            loadDFPInsterstitial(activity, mOptions);
                        }
                        @Override
                        public void onSuccess(final DTBAdResponse dtbAdResponse) {
                            // No request is made when the fragment has no context or the ad unit
                            // is empty.
                            if (!TextUtils.isEmpty(mAdUnitId) && getContext() != null) {
                                // Starts from the Amazon bid response so the bid reaches Ad
                                // Manager, with custom targeting added on top.
                                AdManagerAdRequest.Builder adRequestBuilder = DTBAdUtil.INSTANCE.createAdManagerAdRequestBuilder(dtbAdResponse);
                                if (options != null) {
                                    for (String key : options.keySet()) {
                                        Object obj = options.get(key);
                                        // Only String values become custom targeting; other types
                                        // are skipped.
                                        if (obj instanceof String) {
                                            adRequestBuilder.addCustomTargeting(key, (String) obj);
                                        }
                                    }
                                    // Clearing the options also stops the retry in
                                    // onAdFailedToLoad, which needs them to be non-null.
                                    mOptions = null;
                                }

                                if (!TextUtils.isEmpty(mContentUrl)) {
                                    adRequestBuilder.setContentUrl(mContentUrl);
                                }

                                UEDFPStructureContainer instance = UEDFPStructureContainer.getInstance();
                                if (instance != null && instance.getAdBuilderInterface() != null){
                                    // True marks a builder made from an Amazon response; the plain
                                    // path passes false.
                                    instance.getAdBuilderInterface().appManagementInterstitialBuilder(adRequestBuilder, true);
                                }
                                final AdManagerAdRequest adRequest = adRequestBuilder.build();
                                try {
                                    loadInterstitial(activity, adRequest);
                                } catch (NullPointerException e){
                                    e.printStackTrace();
                                    InterstitialDFPSingleton.getInstance().setLocked(false);
                                }

                                loadCalled = false;
                            }
                        }
                    });
            } else {
                loadDFPInsterstitial(activity, options);
            }
        }
    }

    private void loadInterstitial(final FragmentActivity activity, final AdManagerAdRequest adRequest) {
        // Without an activity no request is made and no listener callback fires.
        if (activity != null) {
            AdManagerInterstitialAd.load(activity, mAdUnitId, adRequest,
                    new AdManagerInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            // The AdManagerInterstitialAd reference will be null until
                            // an ad is loaded.
                            interstitial = interstitialAd;
                            // Stores the ad before trying to show, since
                            // tryToShowLoadedInterstitial reads the field.
                            tryToShowLoadedInterstitial();
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            interstitial = null;
                            // Retries once without Amazon when retry is still set and options
                            // remain. Otherwise the lock is released and the error code reported.
                            if (!TextUtils.isEmpty(mAdUnitId) && mOptions != null && retry) {
                                loadDFPInsterstitial(activity, mOptions);
                            } else {
                                InterstitialDFPSingleton.getInstance().setLocked(false);
                                // Handle the error
                                super.onAdFailedToLoad(loadAdError);
                                if (mListener != null) {
                                    mListener.onInterstitialFailedToLoad(loadAdError.getCode());
                                }
                            }
                        }
                    });
        }
    }

    private void loadDFPInsterstitial(FragmentActivity activity, Bundle options) {
        // Cleared first so that a failure of this request is final.
        retry = false;
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();
        if (!TextUtils.isEmpty(mContentUrl)) {
            adRequestBuilder.setContentUrl(mContentUrl);
        }
        if (options != null) {
            for (String key : options.keySet()) {
                Object obj = options.get(key);
                if (obj instanceof String) {
                    adRequestBuilder.addCustomTargeting(key, (String) obj);
                }
            }
            mOptions = null;
        }
        UEDFPStructureContainer instance = UEDFPStructureContainer.getInstance();
        if (instance != null && instance.getAdBuilderInterface() != null) {
            instance.getAdBuilderInterface().appManagementInterstitialBuilder(adRequestBuilder, false);
        }
        // Loads or shows only while the app process is at least STARTED. In the background the
        // lock is released and nothing is requested.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (interstitial != null) {
                // The lock is released before reusing the ad already held.
                InterstitialDFPSingleton.getInstance().setLocked(false);
                tryToShowLoadedInterstitial();
            } else {
                loadInterstitial(activity, adRequestBuilder.build());
            }
        }else{
            InterstitialDFPSingleton.getInstance().setLocked(false);
        }
        loadCalled = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is picked up as listener only if it implements the interface;
        // setOnInterstitialDFPFragmentListener can replace it.
        if (context instanceof OnInterstitialDFPFragmentListener) {
            mListener = (OnInterstitialDFPFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops callbacks from reaching a detached activity.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the ad when the retained fragment is finally destroyed.
        interstitial = null;
    }

    public void setOnInterstitialDFPFragmentListener(OnInterstitialDFPFragmentListener onInterstitialDFPFragmentListener) {
        mListener = onInterstitialDFPFragmentListener;
    }

    /**
     * Must be implemented by the {@link FragmentActivity} that implicit calls {@link InterstitialDFPFragment}.
     */
    public interface OnInterstitialDFPFragmentListener {
        /**
         * Receives the code from LoadAdError.getCode().
         */
        void onInterstitialFailedToLoad(int code);
        void onInterstitialLoaded();
        void onInterstitialOpened();
        void onInterstitialClosed();
        /**
         * While this returns true, a loaded ad is kept and not shown.
         */
        boolean isStateSaved();
    }
}
