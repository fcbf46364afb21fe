/*
 * Resolves app sections to configured ad units, adds targeting parameters to ad items and shows
 * banners, native ads, inline custom ads and full-screen interstitial or intro-page ads on top of
 * the UEDFPHelper base. checkAdsStructure and checkAdStructure download the ad configuration JSON
 * and parse it into UEDFPStructureContainer; the Activity variant also sets loadAmazonAds, which
 * every showAds overload ANDs with the caller's flag. Full-screen requests pass through the
 * requestFullScreenAds overloads, then remote-config blocking, then consent and subscriber checks,
 * then a swipe counter or intro-page check, and finally showFullScreen. Banner slots go through
 * loadBannerView and startLoadDefaultHuecoList, which hide or show the holder views on the main
 * thread once the load result arrives. State kept across calls includes the singleton,
 * loadAmazonAds, lastFullAdSection, a swipe counter in default shared preferences and one
 * correlator per content URL in PersistentData.
 */
package it.rcs.corriere.data.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welredor.android.Welredor;
import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfp.interstitial.InterstitialDFPSingleton;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerView;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdUnit;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;
import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.data.analititycs.LiveRampManager;
import it.rcs.corriere.data.parser.ParseDFPTask;
import it.rcs.corriere.data.parser.ParseDataTask;
import it.rcs.corriere.platform.helpers.ad.AdSizeHelper;
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigKey;
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton;
import it.rcs.corriere.utils.DidomiUtils;
import it.rcs.corriere.utils.ExtensionKt;
import it.rcs.corriere.utils.PersistentData;
import it.rcs.corriere.utils.analytics.welredor.WelredorController;
import it.rcs.libraries.rcsrecommendation.RCSRecommendation;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import tv.melsadex.sdk.android.AdFailedReason;
import tv.melsadex.sdk.android.AdSettings;
import tv.melsadex.sdk.android.InReadAdView;
import tv.melsadex.sdk.android.MelsadexListener;

/**
 * Used through getInstance, so loadAmazonAds and lastFullAdSection set during one caller's request
 * are seen by every later caller.
 */
public class AdHelper extends UEDFPHelper {

    private static AdHelper INSTANCE;
    public  String          adUnitItem = null;

    private static final String CONFIG_FORCE_DINAMIC       = "force_dinamic_ad";
    private static final String SWIPES_TO_INTERSTITIAL     = "SWIPES_TO_INTERSTITIAL";
    private static final String MELSADEX_ID                   = "roba_melsadex";
    private static final String MELSADEX_PARAM_ID             = "melsadexId";
    private static final String EXTRA_CORRELATOR_KEY       = "correlator";
    private static final String LAST_UPDATE_CORRELATOR     = "last_update_correlator";
    private static final int    LIMIT_CHART_CORRELATOR     = 16;

    /**
     * Returned by getAdUnitTypeArray; MELSADEX_ID is listed next to the DFP type names so the
     * custom in-read format is accepted as an ad unit type.
     */
    private static final String[] ELMUNDO_DFP_TYPE_ARRAY = {"banner", "roba_autopromo", "roba", "banner_autopromo", "static_no_dfp", "native", "native_appinstall", "native_content", "native", MELSADEX_ID};
    private static final Boolean SHOW_LOG_DFP = false;
    /**
     * Stays false until setLoadAmazonAds reads config.useAmazonAds. The showAds and getAndShowAds
     * overloads AND it with their own argument, so a caller can only switch that loading off,
     * never switch it on against the configuration.
     */
    private              boolean loadAmazonAds = false;
    /**
     * Ad unit item of the last full-screen request that passed the checks in requestFullScreen. A
     * repeat request for the same item made with cancelLoad while a runnable is pending returns
     * early.
     */
    private              String  lastFullAdSection = null;

    /**
     * Ids that showDetailAds hands to a custom renderer instead of the banner view; isCustomAdItem
     * matches against this list.
     */
    private final String[] CUSTOM_ADS_FORMAT = {
            MELSADEX_ID
    };

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static AdHelper getInstance() {
        if (INSTANCE == null)
            INSTANCE = new AdHelper();
        return INSTANCE;
    }

    /**
     * Returns null only when section is null. Otherwise slashes in the section become underscores
     * after the prefix, and the longest configured ad unit found by trimming is returned. If no
     * form matches, the untrimmed string is returned, so callers always get a non-null id for a
     * non-null section.
     */
    public static String getValidAdUnitItem(String prefix, String section, String adunitItem) {
        if(section == null)
            return null;
        String validAdUnitItem = prefix + section.replace("/", "_");
        String adUnitItemResult = findValidAdUnit(validAdUnitItem);
        if(adUnitItemResult == null) {
            return validAdUnitItem;
        }
        else
        {
            return adUnitItemResult;
        }
    }

    // Drops the last "_" segment until a configured ad unit matches
    private static String findValidAdUnit(String validAdUnitItem)
    {
        // Recursion stops at the first valid id or when no underscore remains. Example:
        // "esteri_europa_italia" is tried, then "esteri_europa", then "esteri". If none is valid
        // the result is null.
        if (getInstance().isAdUnitValid(validAdUnitItem)) {
            return validAdUnitItem;
        } else if (validAdUnitItem.contains("_")) {
            String[] splitted = validAdUnitItem.split("_");
            StringBuilder buffer = new StringBuilder();
            // Rejoins every segment except the last, which removes exactly one trailing "_"
            // segment per level of recursion.
            for (int i = 0; i < splitted.length - 1; i++) {
                if (buffer.length() == 0) {
                    buffer.append(splitted[i]);
                } else {
                    buffer.append("_").append(splitted[i]);
                }
            }
            return findValidAdUnit(buffer.toString());
        } else {
            return null;
        }
    }

    public static void checkAdStructure(Activity context) {
        // The context is checked before anything else because the edition, and with it the test
        // URL, is read from it. A download is made only when no structure is loaded yet and that
        // URL is non-empty.
        if (context != null) {
            if (!isDFPStructureAvailable()
                    && !TextUtils.isEmpty(ExtensionKt.getUrlDfpTest(UEMaster.getMaster(context).getEdition()))) {
                String urlDfpTest = ExtensionKt.getUrlDfpTest(UEMaster.getMaster(context).getEdition());
                VolleyConnection.Companion.getInstance(context).createGetRequest(urlDfpTest, true, new VolleyConnectionListener() {
                    @Override
                    public void onSuccess(String jsonResult) {
                        Log.e("LOADING_INIT_CONF", "LOADED DFP json");
                        new ParseDataTask<Boolean>(new ParseDataTask.OnParseTaskListener<Boolean>() {
                            @Override
                            public void onFinish(Boolean result) {
                                Log.e("LOADING_INIT_CONF", "Parsed DFP json");
                            }

                            @Override
                            public Boolean parseJson(String jsonResult) {
                                // The structure is built inside parseJson, then the Amazon flag is
                                // posted to the UI thread, so the structure exists before the flag
                                // changes. The task reports true whatever
                                // initAndroidStructureWithJson does.
                                initAndroidStructureWithJson(context, jsonResult);
                                context.runOnUiThread(() -> {
                                    getInstance().setLoadAmazonAds(jsonResult);
                                });
                                return true;
                            }
                        }).execute(jsonResult);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A failed download is only logged; loadAmazonAds keeps its earlier value
                        // and no retry is scheduled here.
                        Log.e("LOADING_INIT_CONF", "ERROR LOADING DFP");
                    }
                });
            }
        }
    }

    /**
     * Reads config.useAmazonAds from the full configuration JSON. Any failure, such as invalid
     * JSON, a missing "config" object or a missing key, falls back to false, so a bad
     * configuration disables that loading instead of throwing.
     */
    public void setLoadAmazonAds(String dfpJson) {
        try {
            JSONObject jsonObj = new JSONObject(dfpJson);
            loadAmazonAds = jsonObj.getJSONObject("config").getBoolean("useAmazonAds");
        } catch (Exception e) {
            Log.e("AdHelper", "Error parsing dfp json for init loadAmazonAds flag");
            loadAmazonAds = false;
        }
        Log.d("AdHelper", "Load amazon ads value: " + loadAmazonAds);
    }

    /**
     * Applies the same vertical dimension to both the top and bottom default margins. A missing
     * resource is swallowed and leaves the previous margins in place.
     */
    public void setDefaultMargins(Context context) {
        try {
            if (context != null && context.getResources() != null) {
                setDefault_margin_bottom(context.getResources().getDimensionPixelOffset(R.dimen.dfp_margin_vertical));
                setDefault_margin_top(context.getResources().getDimensionPixelOffset(R.dimen.dfp_margin_vertical));
            }
        } catch (Resources.NotFoundException e) {
        }
    }

    public synchronized void requestFullScreenAds(String adunitItem, int mPagerDirection, String prefix, final FragmentActivity context, String section, String model, String contentUrl, boolean isIntroPage, FullscreenAdsListener listener) {

        // A left or right pager swipe counts as a page change. The value is passed in the
        // cancelLoad position, so a swipe may skip a repeat request for the same item while one is
        // still pending.
        boolean mIsPageChanged = mPagerDirection == UECMSItemDetailFragment.DETAIL_PAGER_DIRECTION_LEFT || mPagerDirection == UECMSItemDetailFragment.DETAIL_PAGER_DIRECTION_RIGHT;

        requestFullScreenAds(adunitItem, prefix, context, section, model, contentUrl, isIntroPage, mIsPageChanged, listener);
    }

    /**
     * Uses prefix "" and no content URL, not an intro page, no cancel and no listener. The
     * synchronized block locks the same monitor as the synchronized overloads.
     */
    public void requestFullScreenAds(String adunitItem, final FragmentActivity context, String section, final String contentModel) {
        synchronized (this) {
            requestFullScreenAds(adunitItem, "", context, section, contentModel, null, false);
        }
    }

    /**
     * Same route as the other overloads with isIntroPage set to true, so showFullScreenIntroPage
     * is used instead of the swipe counter.
     */
    public synchronized void requestIntroPage(String adunitItem, final FragmentActivity context, String section, final String contentModel, final String contentUrl, FullscreenAdsListener listener) {
        requestFullScreenAds(adunitItem, "", context, section, contentModel, contentUrl, true, false, listener);
    }

    public void requestFullScreenAds(String adunitItem, final FragmentActivity context, String section, final String contentModel, final String contentUrl) {
        synchronized (this) {
            requestFullScreenAds(adunitItem, "", context, section, contentModel, contentUrl, false);
        }
    }

    public synchronized void requestFullScreenAds(String adunitItem, final FragmentActivity context, String section, final String contentModel, final String contentUrl, FullscreenAdsListener listener) {
        requestFullScreenAds(adunitItem, "", context, section, contentModel, contentUrl, false, false, listener);
    }

    public synchronized void requestFullScreenAds(String adunitItem, String prefix, final FragmentActivity context, String section, final String contentModel, final String contentUrl, boolean cancelLoad) {
        requestFullScreenAds(adunitItem, prefix, context, section, contentModel, contentUrl, false, cancelLoad, null);
    }

    /**
     * Every overload ends here. Nothing is requested and no listener is called when remote config
     * blocks the position.
     */
    public synchronized void requestFullScreenAds(String adunitItem, String prefix, final FragmentActivity context, String section, final String contentModel, final String contentUrl, boolean isIntroPage, boolean cancelLoad, FullscreenAdsListener listener) {

        if (!fullScreenAdsBlocked(context)) {
            requestFullScreen(adunitItem, prefix, context, section, contentModel, contentUrl, cancelLoad, isIntroPage, listener);
        }
    }

    /**
     * Blocked when the "all" flag is on, or when the flag for the user's group (subscriber or
     * prospect) is on. Example: with only NoPosition1Abbonati set, subscribers are blocked and
     * other users are not.
     */
    private boolean fullScreenAdsBlocked(final FragmentActivity context) {
        boolean noPosizionePubblicitaProspect = RemoteConfigSingleton.INSTANCE.getBoolean(RemoteConfigKey.NoPosition1Prospect);
        boolean noPosizionePubblicitaSubscriber = RemoteConfigSingleton.INSTANCE.getBoolean(RemoteConfigKey.NoPosition1Abbonati);
        boolean noPosizionePubblicitaAll = RemoteConfigSingleton.INSTANCE.getBoolean(RemoteConfigKey.NoPosition1All);

        boolean subscriber = SessionData.INSTANCE.isAbbonati(context);

        return noPosizionePubblicitaAll ||
                (noPosizionePubblicitaSubscriber && subscriber) ||
                (noPosizionePubblicitaProspect && !subscriber);
    }

    private void requestFullScreen(String adunitItem, String prefix, FragmentActivity context, String section, String contentModel, String contentUrl, boolean cancelLoad, boolean isIntroPage, FullscreenAdsListener listener) {
        Log.d("AdHelper", "request fullScreenADS Hueco : prefix " + prefix + " section " + section + " model " + contentModel + " isIntroPage " + isIntroPage);
        // Full-screen ads run only with consent and for non-subscribers. Otherwise only a debug
        // line is logged and the listener is never called.
        if (DidomiUtils.INSTANCE.checkUserConsent() && !SessionData.INSTANCE.isAbbonati(context)) {

            // Resolved before the early return, so the prefix and section only affect which ad
            // unit is used, not whether the request continues.
            String validAdUnitItem = getValidAdUnitItem(prefix, section, adunitItem);

            // Skips a null item. It also skips a cancelLoad repeat of the item last shown while a
            // runnable is still pending, so rapid swipes do not restart the same load.
            if ((cancelLoad &&
                    TextUtils.equals(lastFullAdSection, adunitItem) &&
                    getRunnable() != null) ||
                    adunitItem == null) {
                return;
            }
            // Any earlier pending full-screen load is cancelled before a new one starts, so at
            // most one is queued from this path.
            cancelPendingFullAds();
            if (!isIntroPage) {
                showFullScreenInterstitial(adunitItem, context, validAdUnitItem, contentModel, contentUrl, cancelLoad, listener);
            } else {
                showFullScreenIntroPage(adunitItem, context, validAdUnitItem, contentModel, contentUrl, cancelLoad, listener);
            }
            // Recorded only after the request was handed on, so the duplicate check in the next
            // call compares against a request that actually started.
            lastFullAdSection = adunitItem;
        } else {
            Log.d("INTROPAGE/INTERSTITIAL", "-------->IN DEBUG NON SI VEDONO OCCHIO<---------");
        }
    }

    /**
     * Uses the "swipeInterstitial" config value as N, with 0 when it is absent or not a number.
     * Calls below N increment the stored counter and return false; at N or above the method
     * returns true without resetting. Example with N = 3: the counter goes 0, 1, 2 and returns
     * false each time, and the fourth call returns true.
     */
    private boolean hasInterstitialToShow(final FragmentActivity context, SharedPreferences appSharedPrefs) {
        int actionNeeded = 0;
        String value = UEDFPStructureContainer.getInstance().getConfigurationValue("swipeInterstitial");
        if (value != null) {
            try {
                actionNeeded = Integer.parseInt(value);
            } catch (NumberFormatException ex) {
                Log.e("AdHelper", "hasInterstitialToShow error: " + ex);
            }
        }

        // Check current value
        int current = appSharedPrefs.getInt(SWIPES_TO_INTERSTITIAL, 0);

        Log.d("DFP_test", "hasInterstitialToShow current: " + current + " actionNeeded " + actionNeeded);
        if (current >= actionNeeded) {
            Log.d("DFP_test", "check if has to load Interstitial");
            return true;
        } else {
            SharedPreferences.Editor edit = appSharedPrefs.edit();
            edit.putInt(SWIPES_TO_INTERSTITIAL, ++current);
            edit.apply();

            return false;
        }
    }

    private void showFullScreenInterstitial(String adunitItem, final FragmentActivity context, String section, final String contentModel, String contentUrl, boolean cancelLoad, final FullscreenAdsListener listener) {

        final SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Each request is logged to analytics, including those the swipe counter turns down.
        FirebaseAnalytics.getInstance(context).logEvent("interstitial_request", null);
        if (hasInterstitialToShow(context, appSharedPrefs)) {

            showFullScreen(adunitItem, context, section, contentModel, contentUrl, cancelLoad, new FullscreenAdsListener() {
                @Override
                public void onLoaded(boolean loaded) {
                    if (loaded) {
                        // The counter is reset only after an ad actually loads, so after a failed
                        // load the next call is still allowed to try.
                        SharedPreferences.Editor edit = appSharedPrefs.edit();
                        edit.putInt(SWIPES_TO_INTERSTITIAL, 0);
                        edit.apply();
                        FirebaseAnalytics.getInstance(context).logEvent("interstitial_loaded", null);
                    }
                    if (listener != null)
                        listener.onLoaded(loaded);
                }

                @Override
                public void onClosed() {
                    if (listener != null)
                        listener.onClosed();
                }
            });
        }
    }

    /**
     * Takes the first item of the section's interstitial unit, rewrites its ad unit id in place
     * with adunitItem and asks the structure container whether ads should be shown. Returns false
     * when the section has no interstitial unit.
     */
    public boolean isIntroPageNeedToShow(String adunitItem, final Context context, String section, final String contentModel) {

        boolean hasToShowAds = false;

        UEAdUnit adUnit = UEDFPStructureContainer.getInstance().getAdUnit(section, contentModel, "interstitial");

        if (adUnit != null) {

            UEAdItem item = adUnit.getItem(0);

            // The suffix is removed from the id, then adunitItem is added, then whatever follows
            // the fixed marker text in the suffix. The suffix must contain that marker, otherwise
            // index 1 of the split is out of bounds and the call throws.
            item.setAdUnitId(item.getAdUnitId().replace(item.getAdUnitSufix(), "") + adunitItem + item.getAdUnitSufix().split("corriere.it")[1]);
            hasToShowAds = UEDFPStructureContainer.getInstance().hasToShowAds(context, section, item);
        }

        return hasToShowAds;

    }

    private void showFullScreenIntroPage(String adunitItem, final FragmentActivity context, String section, final String contentModel, String contentUrl, boolean cancelLoad, final FullscreenAdsListener listener) {

        UEAdUnit adUnit = UEDFPStructureContainer.getInstance().getAdUnit(section, contentModel, "interstitial");

        if (adUnit != null) {

            final UEAdItem item = adUnit.getItem(0);

            item.setAdUnitId(item.getAdUnitId().replace(item.getAdUnitSufix(), "") + adunitItem + item.getAdUnitSufix().split("corriere.it")[1]);
            // Recorded before the show check so that timeToLoad below covers the whole request;
            // the item's delay is subtracted so only the load time beyond it is measured.
            final long timeStart = Calendar.getInstance().getTimeInMillis();
            if (UEDFPStructureContainer.getInstance().hasToShowAds(context, section, item)) {
                FirebaseAnalytics.getInstance(context).logEvent("intropage_requested", null);

                showFullScreen(adunitItem, context, section, contentModel, contentUrl, cancelLoad, new FullscreenAdsListener() {
                    @Override
                    public void onLoaded(boolean loaded) {
                        if (loaded) {
                            long timeLoaded = Calendar.getInstance().getTimeInMillis();
                            long timeToLoad = timeLoaded - (timeStart + item.getDelay());
                            // Clears the shown flag on the shared interstitial singleton once the
                            // intro page has loaded.
                            InterstitialDFPSingleton.getInstance().setInterstitialShowed(false);

                            Log.d("DFP_test", "Loaded Interstitial " + item.getAdUnitId() + " timeToLoad:" + timeToLoad);
                            FirebaseAnalytics.getInstance(context).logEvent("intropage_loaded", null);
                        }

                        if (listener != null)
                            listener.onLoaded(loaded);
                    }

                    @Override
                    public void onClosed() {
                        if (listener != null)
                            listener.onClosed();
                    }
                });
            }

        }
    }

    private void showFullScreen(String adunitItem, final FragmentActivity context, String section, final String contentModel, String contentUrl, boolean cancelLoad, final FullscreenAdsListener listener) {

        // Nothing happens unless the section and model have a custom interstitial position. In
        // that case the listener passed in is never called.
        if (hasCustomPositionByModel(section, contentModel, "interstitial")) {
            // An interstitial that is already loaded is marked as shown, not loaded, before a new
            // one is requested, unless this is a cancelLoad request.
            if (InterstitialDFPSingleton.getInstance().isInterstitialLoaded() && !cancelLoad) {
                InterstitialDFPSingleton.getInstance().setInterstitialLoaded(false);
                InterstitialDFPSingleton.getInstance().setInterstitialShowed(true);
            }

            // Uses the first interstitial item in order, adds consent and correlator params, then
            // overrides the content URL and section only when they are given.
            final UEAdItem adItem = getCustomByModelInOrder(section, contentModel, "interstitial", 0);
            addExtraParams(adItem, context);
            if (!TextUtils.isEmpty(contentUrl)) {
                adItem.setContentUrl(contentUrl);
            }
            if (section != null) {
                adItem.setSection(section);
            }
            // Same id rewrite as in isIntroPageNeedToShow, with the same requirement that the
            // suffix contains the marker text.
            String validAdUnitItem = adItem.getAdUnitId().replace(adItem.getAdUnitSufix(), "") + adunitItem + adItem.getAdUnitSufix().split("corriere.it")[1];
            adItem.setAdUnitId(validAdUnitItem);

            // Derives sito_device_tipo from tipo_pagina. "video" maps to the homepage_sezione
            // value; "homepage" maps to homepage_sezione when the section is "portadilla" and to
            // homepage otherwise; any other value is appended to the fixed prefix. Only the
            // portadilla case calls setParams with true. When tipo_pagina is absent, params are
            // left untouched.
            Bundle paramsJuanje = adItem.getParams();
            if(adItem.getParams().get("tipo_pagina") != null)
            {
                if(adItem.getParams().get("tipo_pagina").equals("video"))
                {
                    paramsJuanje.putString("sito_device_tipo","Corriere_APP_homepage_sezione");
                    adItem.setParams(paramsJuanje,false);
                }
                else if(adItem.getParams().get("tipo_pagina").equals("homepage"))
                {
                    if(section!=null && !section.equals("") && section.equals("portadilla"))
                    {

                        paramsJuanje.putString("sito_device_tipo","Corriere_APP_homepage_sezione");
                        adItem.setParams(paramsJuanje,true);

                    }
                    else
                    {
                        paramsJuanje.putString("sito_device_tipo","Corriere_APP_homepage");
                        adItem.setParams(paramsJuanje,false);
                    }
                }
                else if (!adItem.getParams().get("tipo_pagina").equals("video") && !adItem.getParams().get("tipo_pagina").equals("homepage"))
                {
                    paramsJuanje.putString("sito_device_tipo","Corriere_APP_"+adItem.getParams().get("tipo_pagina"));
                    adItem.setParams(paramsJuanje,false);
                }

            }
            Log.d("AdHelper", "params: " + adItem.getParams());

            // The interstitial callbacks are mapped to the listener: loaded gives onLoaded(true),
            // failure gives onLoaded(false) and closed gives onClosed. Opening is ignored, and
            // isStateSaved always reports false.
            showFullScreenAds(
                    context,
                    adItem,
                    section,
                    loadAmazonAds,
                    new InterstitialDFPFragment.OnInterstitialDFPFragmentListener() {
                        @Override
                        public void onInterstitialLoaded() {
                            if (listener != null)
                                listener.onLoaded(true);
                        }

                        @Override
                        public void onInterstitialOpened() {
                        }

                        @Override
                        public void onInterstitialFailedToLoad(int error) {
                            Log.d("DFP_test", "Failed to load Interstitial " + adItem.getAdUnitId() + " - error: " + error);

                            if (listener != null)
                                listener.onLoaded(false);
                        }

                        @Override
                        public void onInterstitialClosed() {
                            if (listener != null)
                                listener.onClosed();
                        }

                        @Override
                        public boolean isStateSaved() {
                            return false;
                        }
                    }

            );

        }
    }

    /**
     * Resolves the section to a configured ad unit before the superclass lookup. A null section
     * gives null instead of a lookup.
     */
    @Override
    public Integer[] getAdsPositionsByModel(String section, String contentModel) {
        String adUnitItem = getValidAdUnitItem("", section, "");
        if(adUnitItem == null)
            return null;
        return super.getAdsPositionsByModel(adUnitItem, contentModel);
    }

    /**
     * Same as the section-only override, with the adunitItem argument passed through to the ad
     * unit resolution.
     */
    public Integer[] getAdsPositionsByModelItem(String section, String contentModel, String adunitItem) {
        String adUnitItem = getValidAdUnitItem("", section, adunitItem);
        if(adUnitItem == null)
            return null;
        return super.getAdsPositionsByModel(adUnitItem, contentModel);
    }

    @Override
    public List<UEAdItem> getAdsListByModel(String section, String contentModel, String contentUrl) {
        String adUnitItem = getValidAdUnitItem("", section, "");
        if(adUnitItem == null)
            return null;
        return super.getAdsListByModel(adUnitItem, contentModel, contentUrl);
    }

    public List<UEAdItem> getAdsListByModelItem(String section, String contentModel, String contentUrl, String adunitItem) {
        String adUnitItem = getValidAdUnitItem("", section, adunitItem);
        if(adUnitItem == null)
            return null;
        return super.getAdsListByModel(adUnitItem, contentModel, contentUrl);
    }

    public Integer[] getAdsPositionsByModel(String adunitItem,String prefix, String section, String contentModel) {
        String adUnitItem = getValidAdUnitItem(prefix, section, adunitItem);
        if(adUnitItem == null)
            return null;
        return super.getAdsPositionsByModel(adUnitItem, contentModel);
    }

    @Override
    public String[] getAdUnitTypeArray() {
        return ELMUNDO_DFP_TYPE_ARRAY;
    }

    /**
     * The ad unit is resolved from prefix and section; a null section returns null.
     */
    public List<UEAdItem> getAdsListByModel(String adunitItem, String prefix, String section, String contentModel, String contentUrl) {
        String adUnitItem = getValidAdUnitItem(prefix, section, "");
        if(adUnitItem == null)
            return null;
        return super.getAdsListByModel(adUnitItem, contentModel, contentUrl);
    }

    /**
     * A null context returns at once, without the superclass call, so the listener gets no
     * callback.
     */
    @Override
    public void showNativeAds(Context context, UEAdItem item, OnNativeDFPViewListener onBannerDFPViewListener) {
        if(context == null)
            return;
        addExtraParams(item, context);
        super.showNativeAds(context, item, onBannerDFPViewListener);
    }

    @Override
    protected void showNativeContentAds(Context context, UEAdItem item, OnNativeDFPViewListener onBannerDFPViewListener) {
        if(context == null)
            return;
        addExtraParams(item, context);
        super.showNativeContentAds(context, item, onBannerDFPViewListener);
    }

    /**
     * Delegates to the four-argument override, which adds extra params using the banner's own
     * context.
     */
    public void showAds (String adunitItem, UEBannerView banner, UEAdItem item, boolean loadAmazonAds, OnBannerViewListener onBannerDFPViewListener, Context context) {
        showAds(banner, item, this.loadAmazonAds && loadAmazonAds, onBannerDFPViewListener);
    }

    @Override
    public void showAds (UEBannerView banner, UEAdItem item, boolean loadAmazonAds, OnBannerViewListener onBannerDFPViewListener) {
        // Params are added before loading so the consent flags and correlator go out with the ad
        // request.
        addExtraParams(item, banner.getContext());
        super.showAds(banner, item, this.loadAmazonAds && loadAmazonAds, onBannerDFPViewListener);
    }

    @Override
    public void showAds (UEBannerView banner, UEAdItem item, boolean loadAmazonAds, Welredor welredor, OnBannerViewListener onBannerDFPViewListener) {
        // Adds the same params as the overload above and forwards to the four-argument superclass
        // showAds.
        addExtraParams(item, banner.getContext());
        super.showAds(banner, item, this.loadAmazonAds && loadAmazonAds, onBannerDFPViewListener);
    }

    @Override
    public void showAds(View containerView, UEAdItem item, boolean loadAmazonAds, OnBannerViewListener onBannerDFPViewListener) {
        // Container-based loads go straight to the superclass without addExtraParams; only the
        // Amazon flag is combined.
        super.showAds(containerView, item, this.loadAmazonAds && loadAmazonAds, onBannerDFPViewListener);
    }

    @Override
    public void showAds(View containerView, UEAdItem item, boolean loadAmazonAds, Welredor welredor, OnBannerViewListener onBannerDFPViewListener) {
        super.showAds(containerView, item, this.loadAmazonAds && loadAmazonAds, onBannerDFPViewListener);
    }

    /**
     * Non-custom items load into the bannerview child with Amazon disabled. Among custom ids only
     * Melsadex is handled; others do nothing.
     */
    public void showDetailAds(View containerView, final UEAdItem item, final OnBannerViewListener onBannerDFPViewListener) {
        if (item != null) {
            // Extra params are added before the branch, so both banner items and custom items
            // carry them.
            addExtraParams(item, containerView.getContext());
            if (!isCustomAdItem(item.getId())) {
                UEBannerView banner = (UEBannerView) containerView.findViewById(R.id.bannerview);
                if (banner != null) {
                    // Does nothing when the container has no bannerview child.
                    showAds(banner, item, false, onBannerDFPViewListener);
                }
            } else {
                if (TextUtils.equals(item.getId(), MELSADEX_ID)) {
                    showMelsadex(containerView, item, onBannerDFPViewListener);
                }
            }
        }
    }

    /**
     * Runs only with user consent. A melsadexId that is not an integer returns without loading and
     * without notifying the listener. Any other exception hides the container.
     */
    @Override
    public void showMelsadex(View containerView, final UEAdItem item, final OnBannerViewListener onBannerDFPViewListener) {
        if (DidomiUtils.INSTANCE.checkUserConsent()) {
            try {
                String melsadexId = item.getParams().getString(MELSADEX_PARAM_ID);

                // Both views are looked up by id in the container. If either is missing, the
                // resulting exception is caught below and the container is hidden.
                final InReadAdView inReadAdView = containerView.findViewById(R.id.melsadex_adview);

                final ViewGroup melsadexContainer = containerView.findViewById(R.id.ue_melsadex_container);

                inReadAdView.setListener(new MelsadexListener() {
                    @Override
                    public void onAdFailedToLoad(AdFailedReason reason) {
                        super.onAdFailedToLoad(reason);
                        // Load results are forwarded to the banner listener, which must be
                        // non-null; a null listener would throw inside the SDK callback.
                        onBannerDFPViewListener.onBannerViewAdFailedToLoad(reason.getErrorCode());
                    }

                    @Override
                    public void onAdLoaded(float ratio) {
                        super.onAdLoaded(ratio);
                        onBannerDFPViewListener.onBannerViewAdLoaded();
                    }
                });

                try {
                    // The listener is already set when this parse fails, but load is never called,
                    // so neither of its callbacks fires.
                    inReadAdView.setPid(Integer.valueOf(melsadexId));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    return;
                }

                AdSettings.Builder builder = new AdSettings.Builder();
                builder.pageUrl(item.getContentUrl());
                // Consent is reported as given because this code only runs after checkUserConsent
                // passed.
                builder.userConsent("1", "the user consent");
                inReadAdView.setAdContainerView(melsadexContainer);
                inReadAdView.load(builder.build());

                // Keeps the in-read view on the container through its tag, so holders of the
                // container can reach the loaded ad view.
                containerView.setTag(inReadAdView);

            } catch (Exception e) {
                // Any other failure, such as missing params or views, hides the whole container
                // instead of leaving an empty slot.
                if (containerView != null && containerView.getContext() != null) {
                    containerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /** Told when a banner loaded (or not) into its view, and when the user taps it. */
    public interface AdHelperLoadListener {
        void onAdHelperLoaded(View view, boolean result);

        void onAdHelperClick();
    }

    public void loadBannerView(UEAdItem item, final WeakReference<View> mViewHueco, boolean dynamic, final AdHelperLoadListener listener, boolean isPortadilla) {
        // Turns the banner callbacks into AdHelperLoadListener calls. The view comes from the weak
        // reference at callback time and is null if it was collected meanwhile.
        loadBannerView(item, mViewHueco, dynamic, new OnBannerViewListener() {
            @Override
            public void onBannerViewAdLoaded() {
                listener.onAdHelperLoaded(mViewHueco.get(), true);
            }

            @Override
            public void onBannerViewAdFailedToLoad(int errorCode) {
                listener.onAdHelperLoaded(mViewHueco.get(), false);
            }
        }, isPortadilla);
    }

    public void loadBannerView(UEAdItem item, final WeakReference<View> mViewHueco, boolean dynamic, OnBannerViewListener onBannerDFPViewListener, boolean isPortadilla) {
        if (mViewHueco != null) {
            if (item != null) {

                // Requires the referenced view to still exist; a cleared reference throws here
                // because its context is read first.
                addExtraParams(item, mViewHueco.get().getContext());

                startLoadDefaultHuecoList(mViewHueco, item, null, dynamic, onBannerDFPViewListener, isPortadilla);


            }
        }
    }

    /**
     * No forced dynamic mode and no listener. The Boolean is unboxed later, so null must not be
     * passed.
     */
    public void startLoadDefaultHuecoList(WeakReference<View> mViewHueco, UEAdItem item, RecyclerView.Adapter adapter, Boolean isPortadilla) {
        startLoadDefaultHuecoList(mViewHueco, item, adapter, false, isPortadilla);
    }

    /**
     * Passes no listener, so load results only affect views and the adapter.
     */
    public void startLoadDefaultHuecoList(WeakReference<View> mViewHueco, UEAdItem item, RecyclerView.Adapter adapter, boolean showAndHide, boolean isPortadilla) {
        startLoadDefaultHuecoList(mViewHueco, item, adapter, showAndHide, null, isPortadilla);
    }

    public void startLoadDefaultHuecoList(final WeakReference<View> mViewHueco, final UEAdItem item, final RecyclerView.Adapter adapter, final boolean forceDinamic, final OnBannerViewListener onBannerDFPViewListener, final Boolean isPortadilla) {
        Log.d("AdHelper", "loading Hueco : " + item.getAdUnitId());
        // A dynamic slot, set by the item or forced by the caller, stays hidden until an ad loads.
        // A static slot keeps its space while loading.
        final boolean dinamic = item.isDinamic() || forceDinamic;
        // Returns without doing anything if the weak reference was cleared. The strong reference
        // taken here keeps the view alive for the callbacks below.
        final View viewHueco = mViewHueco.get();
        if (viewHueco != null) {
            View bannerView = null;
            View txtbanner = null;
            // Melsadex items and BannerView holders are used directly. Otherwise the banner and its
            // label are looked up as children of the holder.
            if ((viewHueco instanceof BannerView) || item.isTypeMelsadex()) {
                bannerView = viewHueco;
            } else {
                bannerView = viewHueco.findViewById(R.id.bannerview);
                txtbanner = viewHueco.findViewById(R.id.txt_banner);
            }
            if (bannerView != null) {
                if (dinamic) {
                    // Both the banner and its holder are hidden so a dynamic slot takes no space
                    // before an ad arrives.
                    bannerView.setVisibility(View.GONE);
                    viewHueco.setVisibility(View.GONE);
                }
                // The label is hidden when the item asks for it or when the slot is dynamic, since
                // a dynamic slot should show nothing until loaded.
                if (txtbanner != null && (item.isHideLabel() || dinamic)) {
                    txtbanner.setVisibility(View.GONE);
                }

                if ("gmsProduccion".contains("Desarrollo") && !item.getAdUnitId().contains("TEST_")) {
                    item.setAdUnitId(item.getAdUnitId().replace(item.getAdUnitSufix(), "prova"));
                }

                // Unboxes isPortadilla, so a null Boolean throws here. The section is overridden
                // before the params are derived below.
                if(isPortadilla){item.setSection("portadilla");}

                // Same tipo_pagina to sito_device_tipo mapping as in showFullScreen, except the
                // portadilla case comes from the isPortadilla flag instead of the section string.
                Bundle paramsJuanje = item.getParams();
                if(item.getParams().get("tipo_pagina") != null)
                {
                    if(item.getParams().get("tipo_pagina").equals("video"))
                    {
                        paramsJuanje.putString("sito_device_tipo","Corriere_APP_homepage_sezione");
                        item.setParams(paramsJuanje,false);
                    }
                    else if(item.getParams().get("tipo_pagina").equals("homepage"))
                    {
                        if(isPortadilla)
                        {
                            item.setSection("portadilla");
                            paramsJuanje.putString("sito_device_tipo","Corriere_APP_homepage_sezione");
                            item.setParams(paramsJuanje,true);

                        }
                        else
                        {
                            paramsJuanje.putString("sito_device_tipo","Corriere_APP_homepage");
                            item.setParams(paramsJuanje,false);
                        }
                    }
                    else if (!item.getParams().get("tipo_pagina").equals("video") && !item.getParams().get("tipo_pagina").equals("homepage"))
                    {
                        paramsJuanje.putString("sito_device_tipo","Corriere_APP_"+item.getParams().get("tipo_pagina"));
                        item.setParams(paramsJuanje,false);
                    }

                }


                final View finalBannerView = bannerView;
                final View finalTxtbanner = txtbanner;
                final boolean finalDinamic = dinamic;

                // The Welredor instance is taken from the application context so it does not keep
                // a reference to the holder's activity.
                showAds(bannerView, item, loadAmazonAds, WelredorController.Companion.getInstance(viewHueco.getContext().getApplicationContext()).getWelredor(), new OnBannerViewListener() {
                    @Override
                    public void onBannerViewAdLoaded() {
                        Log.d("AdHelper", "load Hueco ok : " + item.getAdUnitId());
                        // Results are posted to the main looper so visibility and adapter changes
                        // run on the UI thread, whichever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                viewHueco.setVisibility(View.VISIBLE);
                                finalBannerView.setVisibility(View.VISIBLE);
                                if (finalTxtbanner != null && !item.isHideLabel()) {
                                    finalTxtbanner.setVisibility(View.VISIBLE);
                                }
                                if (finalTxtbanner != null && finalBannerView instanceof UEBannerView) {

                                    if ("g".equals("g")) {
                                        // An empty ad hides a dynamic slot completely. A static
                                        // slot keeps its space but makes the label invisible.
                                        if (AdSizeHelper.Companion.isEmptyMinor((UEBannerView) finalBannerView)) {
                                            Log.i("AdHelper", "AdUnit empty");
                                            if (finalDinamic) {
                                                viewHueco.setVisibility(View.GONE);
                                                finalBannerView.setVisibility(View.GONE);
                                            } else {
                                                finalTxtbanner.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                        // Sets a minimum height unless the item is fixed at the
                                        // bottom, so a static slot keeps the height of the ad
                                        // size.
                                        if (!TextUtils.equals(item.getFixedPosition(), "bottom")) {
                                            getInstance().setAdContainerMinHeight(item, (UEBannerView) finalBannerView);
                                        }

                                    } else {
                                        finalTxtbanner.setVisibility(View.INVISIBLE);
                                    }

                                }
                                // Applies to every UEBannerView, label or not: an empty ad hides
                                // the holder and banner, even for a static slot.
                                if (finalBannerView instanceof UEBannerView && AdSizeHelper.Companion.isEmptyMinor((UEBannerView) finalBannerView)) {
                                    Log.i("AdHelper", "AdUnit empty");
                                    viewHueco.setVisibility(View.GONE);
                                    finalBannerView.setVisibility(View.GONE);
                                    if (finalTxtbanner != null) {
                                        finalTxtbanner.setVisibility(View.INVISIBLE);
                                    }
                                }
                                if (adapter != null) {
                                    // Only the item's row is refreshed when its position is known
                                    // and within the adapter; otherwise the whole list is
                                    // refreshed.
                                    if (item.getPosition() != -1 && item.getPosition() < adapter.getItemCount()) {
                                        adapter.notifyItemChanged(item.getPosition());
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                // The caller's listener is told last, after all view and adapter
                                // updates are done.
                                if (onBannerDFPViewListener != null) {
                                    onBannerDFPViewListener.onBannerViewAdLoaded();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerViewAdFailedToLoad(final int i) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("AdHelper", "load Hueco fail : " + item.getAdUnitId() + " - error " + i);
                                // Any failure hides the holder, the banner and the label, whether
                                // the slot is dynamic or static.
                                viewHueco.setVisibility(View.GONE);
                                finalBannerView.setVisibility(View.GONE);
                                if (finalTxtbanner != null) {
                                    finalTxtbanner.setVisibility(View.GONE);
                                }
                                if (adapter != null) {
                                    // The list adapter is also told to remove the slot, and then
                                    // the row or the whole list is refreshed.
                                    if (adapter instanceof UECMSListFragment.CMSListArrayAdapter) {
                                        ((UECMSListFragment.CMSListArrayAdapter) adapter).hideHueco(item, null);
                                    }
                                    if (item.getPosition() != -1) {
                                        adapter.notifyItemChanged(item.getPosition());
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                if (onBannerDFPViewListener != null) {
                                    onBannerDFPViewListener.onBannerViewAdFailedToLoad(i);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    public void setAdContainerMinHeight(UEAdItem item, UEBannerView containerView) {
        // Applies only to static slots: dynamic items, or ads forced dynamic by configuration,
        // keep no reserved height. A null item or view, or a view without a context, is ignored.
        if (item != null &&
                containerView != null &&
                containerView.getContext() != null &&
                !item.isDinamic() &&
                !forceDinamicAds()) {
            int height = AdSizeHelper.Companion.getAdSizeHeight(containerView);
            View txtbanner = containerView.findViewById(R.id.txt_banner);
            if (txtbanner != null) {
                txtbanner.setVisibility(item.isHideLabel() ? View.GONE : View.VISIBLE);
            }
            // The ad size height is taken as dp and converted to pixels for the container's
            // minimum height.
            containerView.setMinimumHeight(Utils.dpToPx(containerView.getContext(), height));
        }
    }

    private boolean forceDinamicAds() {
        AdHelper adher = getInstance();
        String value = adher.getConfigValue(CONFIG_FORCE_DINAMIC);
        // Only the exact configuration value "true" forces dynamic ads; a missing key or any other
        // text leaves them off.
        return TextUtils.equals("true", value);
    }

    /**
     * Only MELSADEX_ID counts as custom; a null id never matches.
     */
    public boolean isCustomAdItem(String id) {
        boolean result = false;
        for (String itemId : CUSTOM_ADS_FORMAT) {
            if (TextUtils.equals(id, itemId)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public UEBannerView getAndShowAds(Context context, UEAdItem item, boolean loadAmazonAds, OnBannerViewListener onBannerDFPViewListener) {
        if(context == null)
            return null;
        addExtraParams(item, context);
        return super.getAndShowAds(context, item, this.loadAmazonAds && loadAmazonAds, onBannerDFPViewListener);
    }

    /**
     * Builds a fresh bundle and merges it into the item. "atsd" is added only when a segment
     * exists, "npa" and "limitedads" are set to "1" when privacy consent is missing, and a
     * correlator is always added.
     */
    public void addExtraParams(UEAdItem item, Context context) {

        Bundle params = new Bundle();

        // add extra datamarketingextension control

        if (!LiveRampManager.INSTANCE.getATSDDirectSegment().isEmpty()) {
            params.putString("atsd", LiveRampManager.INSTANCE.getATSDDirectSegment());
        }

        // adding extra npa & limitedAds params
        try {
            // If the recommendation engine cannot be read, the limited-ads flags are set, the same
            // as when consent is refused.
            if (!RCSRecommendation.Companion.engine().getUserPrivacyConsent()) {
                params.putString("npa", "1");
                params.putString("limitedads", "1");
            }
        } catch (Exception ex) {
            params.putString("npa", "1");
            params.putString("limitedads", "1");
        }

        // adding extra correlator param
        String correlatorBy = item.getContentUrl() != null ? item.getContentUrl() : "";
        // A null content URL becomes "", so every item without a URL shares one correlator entry.
        String correlator = getExtraCorrelatorValue(context, correlatorBy);
        params.putString(EXTRA_CORRELATOR_KEY, correlator);

        item.addParams(params);
    }

    public void addParamsDMPUE(UEAdItem item, Bundle paramsDMPUE) {

        // An empty bundle is skipped so the item's params are left as they are.
        if (!paramsDMPUE.isEmpty()) {
            item.addParams(paramsDMPUE);
        }
    }

    /**
     * Starts the same load with no listener.
     */
    public static void checkAdsStructure(Context context) {
        checkAdsStructure(context, null);
    }

    /**
     * Runs only when no structure is loaded and the edition's test URL is non-empty. Unlike
     * checkAdStructure, it does not update loadAmazonAds.
     */
    public static void checkAdsStructure(final Context context, final ParseDFPTask.ParseDFPTaskListener listener) {
        Log.d("LOADING_INIT_CONF", "checkAdsStructure: try to loading ads");
        if (!isDFPStructureAvailable()
                && !TextUtils.isEmpty(ExtensionKt.getUrlDfpTest(UEMaster.getMaster(context).getEdition()))) {
            Log.d("LOADING_INIT_CONF", "enter in load ads");

            String urlDfpTest = ExtensionKt.getUrlDfpTest(UEMaster.getMaster(context).getEdition());

            if (context == null) {
                return;
            }

            VolleyConnection.Companion.getInstance(context).createGetRequest(urlDfpTest, true, new VolleyConnectionListener() {

                @Override
                public void onSuccess(String jsonResult) {
                    Log.d("LOADING_INIT_CONF", "dfp loaded");
                    // Parsing starts on the fresh JSON and the same text is stored under
                    // "DFP_JSON" as a fallback for later failed downloads.
                    new ParseDFPTask(jsonResult, listener).execute(context);
                    PersistentData.setString(context, "DFP_JSON", jsonResult);
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Log.d("LOADING_INIT_CONF", "ERROR LOADING DFP");
                    // When the download fails, the last stored JSON is parsed instead, so the
                    // previous configuration can still be used offline.
                    String jsonContent = PersistentData.getString(context, "DFP_JSON");
                    new ParseDFPTask(jsonContent, listener).execute(context);
                }
            });
        } else {
            Log.d("LOADING_INIT_CONF", "checkAdsStructure: NOT LOADING ADS");
        }
    }

    @Override
    public String getConfigValue(String key) {
        // Reads directly from the parsed structure container, so it returns whatever the last
        // parsed configuration holds for the key.
        return UEDFPStructureContainer.getInstance().getConfigurationValue(key);
    }

    private String getExtraCorrelatorValue(Context context, String correlatorBy) {

        // Stored per content URL. This class writes a value only when none is stored, so later
        // calls for the same URL return the same correlator.
        String lastUpdateParam = PersistentData.getParam(context, LAST_UPDATE_CORRELATOR + correlatorBy);
        String correlatorParam;

        if (lastUpdateParam != null) {
            correlatorParam = lastUpdateParam;
        } else {
            // just generate new value & set if null
            String newCorrelator = generateCorrelator(Long.toString(Calendar.getInstance().getTimeInMillis()));
            PersistentData.saveParam(context, LAST_UPDATE_CORRELATOR + correlatorBy, newCorrelator);

            correlatorParam = newCorrelator;
        }

        return correlatorParam;
    }

    /**
     * Doubles the string and keeps its last 16 characters. Example: "123456789" becomes
     * "123456789123456789" (18 characters), giving "3456789123456789". A 13-digit time gives its
     * last 3 digits followed by all 13 digits again.
     */
    private String generateCorrelator(String str) {
        // Simple function to generate correlator
        String time_digits = str + str;
        return time_digits.substring(time_digits.length() - LIMIT_CHART_CORRELATOR);
    }

    /**
     * onLoaded reports whether the full-screen ad loaded (true) or failed (false); onClosed is
     * called after the user dismisses a shown ad.
     */
    public interface FullscreenAdsListener {
        void onLoaded(boolean loaded);

        void onClosed();
    }
}
