package com.ue.projects.framework.dfplibrary.dfpparse.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welredor.android.Welredor;
import com.ue.projects.framework.dfplibrary.dfp.InterstitialDFPFragment;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerView;
import com.ue.projects.framework.dfplibrary.dfp.views.BannerViewFactory;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEDFPStructure;

import it.rcs.corriere.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Facade over the UEDFPStructureContainer singleton. Besides delegating lookups, it holds the
 * interstitial fragment, a Handler with its pending full-screen Runnable, and the default paddings
 * used for footer ads.
 */
public class UEDFPHelper {

    public static final String ADOMIK_PARAM = "ad_group";
    private static UEDFPHelper INSTANCE;
    public static final String FULL_SCREEN_TAG = "uedfphelper_full_screen_ad";
    public static final String CONFIG_FORCE_DINAMIC = "force_dinamic_ad";
    public static final String CONFIG_RELOAD_AD_WHEN_VISIBILITY_CHANGES = "reload_ad_when_visibility_changes";
    public static final String CONFIG_DIAS_SIN_INTERSTITIALS_KEY = "dias_not_show_interstitial";
    public static final String CONFIG_ADS_REFRESH_TIME = "ads_refresh_time";
    public static final String CONFIG_UNIVERSAL_ADSUNIT_KEY = "universal_adunits";
    public static final String CONFIG_UNIVERSAL_REPLACES_KEY = "replacement_universal_adunits";
    public static final String CONFIG_USE_AMAZON_ADS_KEY = "useAmazonAds";
    public static final String CONFIG_USE_OUTBRAIN = "usa_outbrain";
    /**
     * The array is returned by reference from getAdUnitTypeArray, not copied. Element changes made
     * by any caller are seen by every later lookup. Its order and its repeated "native" entry
     * reach the container unchanged.
     */
    public static final String[] TYPE_ARRAY = new String[]{"banner", "roba_autopromo", "roba", "banner_autopromo", "static_no_dfp", "native", "native_appinstall", "native_content", "native", "roba_melsadex"};
    public static final String[] TYPE_LIST_ARRAY = new String[]{"banner_list", "roba_autopromo_list", "roba_list", "banner_autopromo_list", "native_appinstall", "native_content", "native", "static_no_dfp_list"};
    public static final String[] TYPE_DETAIL_ARRAY = new String[]{"banner_detail", "roba_autopromo_detail", "roba_detail", "banner_autopromo_detail", "static_no_dfp_detail"};
    private InterstitialDFPFragment dfpFragment;
    private String mTestDevice;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread and throws if that
     * thread has none. So the first getInstance call must run on a thread with a Looper, usually
     * the main thread.
     */
    private Handler handler = new Handler();
    private int default_margin_top = 0;
    private int default_margin_bottom = 0;
    /**
     * The queued full-screen task. cancelPendingFullAds removes it from the handler and then
     * clears it.
     */
    private Runnable runnable;


    /**
     * Inicializamos el helper con los datos
     * @param context Contexto de la aplicación
     * @param filePath Ruta donde se encuentra el JSON
     * @param isLocal true carga síncrona, false asíncrona
     */
    public static void init(Context context, String filePath, boolean isLocal) {

        if(context != null) {
            if(isLocal) {
                UEDFPStructureContainer.getInstance().createSyncDFPStructure(context, filePath);
            } else {
                UEDFPStructureContainer.getInstance().createAsyncDFPStructure(context, filePath);
            }
        }
    }
    /**
     * Inicializamos el helper con los datos x String
     * @param context Contexto de la aplicación
     * @param json JSON a cargar
     */
    public static void initWithJson(Context context, String json) {
        // A null context makes this a no-op, like every init variant.
        if(context != null) {
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(context, json);
        }
    }
    /**
     * Inicializamos el helper Android con los datos x String
     * @param context Contexto de la aplicación
     * @param json JSON a cargar
     */
    public static void initAndroidStructureWithJson(Context context, String json) {
        // Builds the Android-specific structure rather than the general one. A null context skips
        // it.
        if(context != null) {
            UEDFPStructureContainer.getInstance().createDFPAndroidStructureFromJson(context, json);
        }
    }
    /**
     * Inicializamos el helper con los datos x String
     * @param context Contexto de la aplicación
     * @param filePath Ruta donde se encuentra el JSON
     * @param json JSON a cargar
     */
    public static void initWithJson(Context context, String filePath, String json) {
        // Same as the single-json variant, but also passes filePath to the container. A null
        // context skips it.
        if(context != null) {
            UEDFPStructureContainer.getInstance().createDFPStructureFromJson(context, filePath, json);
        }
    }
    /**
     * Comprueba si se ha inicializado
     * @return true inicializado false no lo está
     */
    public static boolean isDFPStructureAvailable() {
        return UEDFPStructureContainer.getInstance().isDFPStructureAvailable();
    }

    protected UEDFPHelper() {

    }

    /**
     * The lazy creation is not synchronized. The first call should come from one thread, which
     * must also have a Looper for the Handler field.
     */
    public static UEDFPHelper getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new UEDFPHelper();
        }
        return INSTANCE;
    }

    protected Handler getHandler() {
        return handler;
    }

    protected Runnable getRunnable() {
        return runnable;
    }

    /**
     * Safe to call repeatedly, since the reference is cleared after removal. This does not affect
     * an interstitial already being loaded or shown by the fragment.
     */
    public void cancelPendingFullAds() {
        if(runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public void pauseFullAds() {
        // DO NOTHING
    }

    public int getDefault_margin_top() {
        return default_margin_top;
    }

    public void setDefault_margin_top(int default_margin_top) {
        this.default_margin_top = default_margin_top;
    }

    public int getDefault_margin_bottom() {
        return default_margin_bottom;
    }

    public void setDefault_margin_bottom(int default_margin_bottom) {
        this.default_margin_bottom = default_margin_bottom;
    }

    /**
     * Método para obtener las posiciones donde hay anuncios.
     * Para ello le pasamos el ID de la sección y los tipos de anuncios
     * que se puede publicar en dicha sección.
     *
     * @param idAdSection Id de la sección
     * @param ueAdUnitTypes Tipo de anuncio
     * @return UEAdItem Array con las posiciones de los anuncios
     */
    public Integer[] getAdsPositions(String idAdSection, String... ueAdUnitTypes) {
        return UEDFPStructureContainer.getInstance().getPositionsList(idAdSection, ueAdUnitTypes);
    }

    /**
     * Inicia anuncio de pantalla completa
     *
     * @param activity Activity
     * @param ueAdItem AdItem
     * @param idAdSection Sección 1er nivel
     * @param listener Listener de la vista
     * @param loadAmazon  True si está disponible para la carga y false en caso contrario.
     */
    void showFullScreenAdWithListener(final FragmentActivity activity, final UEAdItem ueAdItem, final InterstitialDFPFragment.OnInterstitialDFPFragmentListener listener, final String idAdSection, boolean loadAmazon) {
        // Adding a fragment through a destroyed FragmentManager throws, so the method stops before
        // any transaction.
        if (activity == null || activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }

        boolean couldShowPreloadAd = false;

        // When the preloaded ad is shown, no new listener is installed. Callbacks then reach the
        // listener set on the fragment by an earlier call, not the one passed now.
        if (dfpFragment != null && dfpFragment.getInterstitial() != null) {
            Log.d("InterstitialDFPFragment", "show preloaded ad " + ueAdItem.getAdUnitId());
            couldShowPreloadAd = dfpFragment.showLoadedInterstitial();
        }

        if (!couldShowPreloadAd) {
            // Looking up by tag reuses a fragment the system restored after recreation, instead of
            // adding a second one.
            Fragment interstitialFragment = activity.getSupportFragmentManager().findFragmentByTag(FULL_SCREEN_TAG);
            if (interstitialFragment == null) {
                dfpFragment = InterstitialDFPFragment.newInstance();
                // commitAllowingStateLoss avoids the IllegalStateException thrown after
                // onSaveInstanceState. The addition may be lost if that saved state is later
                // restored.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(dfpFragment, FULL_SCREEN_TAG).commitAllowingStateLoss();
            } else {
                dfpFragment = (InterstitialDFPFragment) interstitialFragment;
            }

            // The listener is replaced on every fallback load. It wraps the caller's listener,
            // which may be null. Opening records the last show for this section and item, and a
            // failed load resets that same record.
            dfpFragment.setOnInterstitialDFPFragmentListener(new InterstitialDFPFragment.OnInterstitialDFPFragmentListener() {
                @Override
                public void onInterstitialOpened() {
                    UEDFPStructureContainer.getInstance().setLastShowMedia(activity, idAdSection, ueAdItem);

                    if (listener != null) {
                        listener.onInterstitialOpened();
                    }
                }

                @Override
                public void onInterstitialClosed() {
                    if (listener != null) {
                        listener.onInterstitialClosed();
                    }
                }

                @Override
                public void onInterstitialLoaded() {
                    if (listener != null) {
                        listener.onInterstitialLoaded();
                    }
                }

                @Override
                public void onInterstitialFailedToLoad(int errorCode) {
                    UEDFPStructureContainer.getInstance().resetLastShowMedia(activity, idAdSection, ueAdItem);
                    if (listener != null) {
                        listener.onInterstitialFailedToLoad(errorCode);
                    }
                }

                // Reports the activity's fragment-manager state rather than the fragment's own.
                @Override
                public boolean isStateSaved() {
                    return activity.getSupportFragmentManager().isStateSaved();
                }
            });

            // The unit id and content url are set before loadAd starts the request that uses them.
            dfpFragment.setAdUnitId(ueAdItem.getAdUnitId());
            dfpFragment.setContentUrl(ueAdItem.getContentUrl());
            dfpFragment.loadAd(activity, ueAdItem.getParams(), true, loadAmazon, ueAdItem.getAmazonInterstitialSizes());
        }
    }

    /**
     * Activa/desactiva el mostrar los interstitiales
     * @param enableShowInterstitials True activa el mostrado false no
     */
    public void setEnableShowInterstitials(boolean enableShowInterstitials) {
        if(dfpFragment != null) {
            dfpFragment.setEnableShowInterstitial(enableShowInterstitials);
        }
    }

    /**
     * Devuelve la lista de anuncios
     * @param contentUrl Url del artículo
     * @param idAdSection Id de la seccion
     * @param ueAdUnitType Tipo de anuncio
     * @return Lista de anuncios
     */
    public List<UEAdItem> getAdsItemsList(String idAdSection, String contentUrl, String... ueAdUnitType) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(idAdSection, contentUrl, ueAdUnitType);
    }

    /**
     * Devuelve la lista de anuncios por modelo de carga
     * @param idAdSection Id de la seccion
     * @param modelId Id del modelo
     * @param contentUrl Url del artículo
     * @param ueAdUnitType Tipo de anuncio
     * @return Lista de adsItems
     */
    public List<UEAdItem> getAdsItemsList(String idAdSection, String modelId, String contentUrl, String... ueAdUnitType) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(idAdSection, modelId, contentUrl, ueAdUnitType);
    }

    /**
     * Devuelve las posiciones de los anuncios tipo lista
     * como array de Integers
     * @param idAdSection Id de la sección
     * @return Array Integers
     */
    public Integer[] getAdsTypeListPositions(String idAdSection) {
        // Alias of getPositionsArrayTypeList.
        return getPositionsArrayTypeList(idAdSection);
    }
    /**
     * Devuelve las posiciones de los anuncios tipo lista
     * como array de Integers
     * @param idAdSection Id de la sección
     * @return Array Integers
     */
    public Integer[] getPositionsArrayTypeList(String idAdSection) {
        // Uses TYPE_LIST_ARRAY, so only list-type units count.
        return UEDFPStructureContainer.getInstance().getPositionsList(idAdSection, getAdunitTypeListArray());
    }

    /**
     * Devuelve las posiciones de los anuncios tipo Detalle
     * @param idAdSection Id de la sección
     * @return Array Integers
     */
    public Integer[] getAdsTypeDetailPositions(String idAdSection) {
        // Alias of getPositionsArrayTypeDetail.
        return getPositionsArrayTypeDetail(idAdSection);
    }
    /**
     * Devuelve las posiciones de los anuncios tipo Detalle
     * @param idAdSection Id de la sección
     * @return Array Integers
     */
    public Integer[] getPositionsArrayTypeDetail(String idAdSection) {
        return UEDFPStructureContainer.getInstance().getPositionsList(idAdSection, getAdunitTypeDetailArray());
    }

    /**
     * Devuelve las posiciones de los anuncios por modelo
     * @param idAdSection Id de la sección
     * @param modelId Id modelo
     * @return Array Integers
     */
    public Integer[] getAdsPositionsByModel(String idAdSection, String modelId) {
        return getPositionsArrayTypeByModel(idAdSection, modelId);
    }
    /**
     * Devuelve anuncios por tipo y modelo
     * @param idAdSection Id sección
     * @param modelId Id modelo
     * @return Array Integers
     */
    public Integer[] getPositionsArrayTypeByModel(String idAdSection, String modelId) {
        // Uses the general TYPE_ARRAY, not the list or detail arrays.
        return UEDFPStructureContainer.getInstance().getPositionsListByModel(idAdSection, modelId, getAdUnitTypeArray());
    }

    /**
     * Devuelve la lista de anuncios para el tipo lista
     * @param idAdSection Id de la sección
     * @param contentUrl Url del artículo
     * @return Lista de anuncios
     */
    public List<UEAdItem> getAdsListTypeList(String idAdSection, String contentUrl) {
        return getUEAdItemsListTypeList(idAdSection, contentUrl);
    }
    /**
     * Devuelve la lista de anuncios para el tipo lista
     * @param idAdSection Id de la sección
     * @param contentUrl Url del artículo
     * @return Lista de anuncios
     */
    public List<UEAdItem> getUEAdItemsListTypeList(String idAdSection, String contentUrl) {
        // Filters with TYPE_LIST_ARRAY.
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(idAdSection, contentUrl, getAdunitTypeListArray());
    }

    /**
     * Devuelve los anuncios tipo Detalle
     * @param idAdSection Id de la sección
     * @param contentUrl Url del artículo
     * @return Lista de anuncios
     */
    public List<UEAdItem> getAdsListTypeDetail(String idAdSection, String contentUrl) {
        return getUEAdItemsListTypeDetail(idAdSection, contentUrl);
    }

    /**
     * Devuelve los anuncios tipo Detalle
     * @param idAdSection Id de la sección
     * @param contentUrl Url del artículo
     * @return Lista de anuncios
     */
    public List<UEAdItem> getUEAdItemsListTypeDetail(String idAdSection, String contentUrl) {
        // Filters with TYPE_DETAIL_ARRAY.
        return UEDFPStructureContainer.getInstance().getUEAdItemsList(idAdSection, contentUrl, getAdunitTypeDetailArray());
    }

    /**
     * Devuelve los anuncios de tipo Fotogalería
     * @param idAdSection Id sección 1er nivel
     * @param contentUrl Url de la noticia
     * @return Lista de anuncios
     */
    public List<UEAdItem> getAdsListTypeFotogaleria(String idAdSection, String contentUrl) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListTypeFotogaleria(idAdSection,contentUrl);
    }

    /**
     * Devuelve las posiciones de los anuncios de tipo Fotogalería en la fotogaleria a mostrar
     * @param idAdSection Id sección 1er nivel
     * @return Arrays Integers con el count
     */
    public Integer[] getAdsTypeFotogaletiaPositions(String idAdSection) {
        return UEDFPStructureContainer.getInstance().getPositionsArrayTypeFotogaleria(idAdSection);
    }

    /**
     * Muesta Anuncio por posición y modelo
     * @param idAdSection Id sección
     * @param modelId Id del modelo
     * @param contentUrl Url de la noticia
     * @return Lista de anuncios
     */
    public List<UEAdItem> getAdsByModel(String idAdSection, String modelId, String contentUrl) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(idAdSection, modelId, contentUrl);
    }

    /**
     * Comprueba que el ModelId existe
     * @param modelId Id del modelo
     * @return true modelo existe false en caso contrario
     */
    public boolean isModelValid(String modelId) {
        return UEDFPStructureContainer.getInstance().isModelValid(modelId);
    }
    /**
     * Comprueba que la AdUnit es válida
     * @param adUnitId
     * @return true adUnit existe false en caso contrario
     */
    public boolean isAdUnitValid(String adUnitId) {
        return UEDFPStructureContainer.getInstance().isAdUnitValid(adUnitId);
    }
    /**
     * Muestra anuncio por Modelo
     * @param idAdSection Id sección
     * @param modelId Id modelo
     * @param contentUrl Url de la noticia
     * @return Lista de anuncios
     */
    public List<UEAdItem> getAdsListByModel(String idAdSection, String modelId, String contentUrl) {
        return getUEAdItemsArrayTypeByModel(idAdSection, modelId, contentUrl);
    }

    /**
     * Devuelve los anuncios por modelo
     * @param idAdSection Id seccion
     * @param modelId Id del modelo
     * @param contentUrl Url del artículo
     * @return Lista de anuncios
     */
    public List<UEAdItem> getUEAdItemsArrayTypeByModel(String idAdSection, String modelId, String contentUrl) {
        // Filters with the general TYPE_ARRAY. getAdsByModel passes no types at all.
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(idAdSection, modelId, contentUrl, getAdUnitTypeArray());
    }

    public List<UEAdItem> getUEAdItemsTypeByModel(String idAdSection, String modelId, String contentUrl, String ueAdUnitType) {
        return UEDFPStructureContainer.getInstance().getUEAdItemsListByModel(idAdSection, modelId, contentUrl, ueAdUnitType);
    }

    /**
     * Devuelve toda la estructura del helper
     * @return DFPStructure
     */
    public UEDFPStructure getDfpStructure(){
        return UEDFPStructureContainer.getInstance().getDfpStructure();
    }

    public String[] getAdUnitTypeArray() {
        return TYPE_ARRAY;
    }

    public String[] getAdunitTypeListArray() {
        return TYPE_LIST_ARRAY;
    }

    public String[] getAdunitTypeDetailArray() {
        return TYPE_DETAIL_ARRAY;
    }

    /**
     * Comprueba si los tipos de lista tienen una posición configurada
     * @param idAdSection - id de la sección
     * @return true si existe posición configurada
     */
    public boolean hasTypeListCustomPosition(String idAdSection) {
        return hasListTypeCustomPosition(idAdSection);
    }
    /**
     * Comprueba si los tipos de lista tienen una posición configurada
     * @param idAdSection - id de la sección
     * @return true si existe posición configurada
     */
    public boolean hasListTypeCustomPosition(String idAdSection) {
        return UEDFPStructureContainer.getInstance().hasCustomPosition(idAdSection, getAdunitTypeListArray());
    }

    /**
     * Comprueba si el ueAdUnitType pasado tiene una posición configurada
     * @param idAdSection - id de la sección
     * @param ueAdUnitType - uedfphelper tipo de bloque (banner)
     * @return true si existe posición configurada
     */
    public boolean hasCustomPosition(String idAdSection, String ueAdUnitType) {
        return UEDFPStructureContainer.getInstance().hasCustomPosition(idAdSection, ueAdUnitType);
    }

    /**
     * Comprueba si el ueAdUnitType pasado tiene una posición configurada
     * @param idAdSection - id de la sección
     * @param modelId Id del modelo
     */
    public boolean hasCustomPositionByModel(String idAdSection, String modelId, String ueAdUnitType) {
        return UEDFPStructureContainer.getInstance().hasCustomPositionByModel(idAdSection, modelId, ueAdUnitType);
    }

    /**
     * Devuelve el uedfp item para el anuncio
     * @param idAdSection Id de la sección
     * @param pos Posición
     * @return UEDFP item
     */
    public UEAdItem getCustomTypeListInOrder(String idAdSection, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeList(idAdSection, pos);
    }

    /**
     * Devuelve el uedfp item para el anuncio
     * @param idAdSection Id de la sección
     * @param modelId Id del modelo
     * @param pos Posición
     * @return UEDFP item
     */
    public UEAdItem getCustomByModelInOrder(String idAdSection, String modelId, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomByModel(idAdSection, modelId, pos);
    }

    /**
     * Devuelve el uedfp item para el anuncio
     * @param idAdSection Id de la sección
     * @param ueAdUnitType uedfphelper tipo de bloque (banner)
     * @param pos Posición
     * @return UEDFP item
     */
    public UEAdItem getCustomInOrder(String idAdSection, String ueAdUnitType, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeList(idAdSection, ueAdUnitType, pos);
    }

    /**
     * Devuelve el uedfp item para el anuncio de un modelo en concreto
     * @param idAdSection Id de la sección
     * @param modelId Id del modelo
     * @param ueAdUnitType uedfphelper tipo de bloque (banner)
     * @param pos Posición
     * @return UEDFP item
     */
    public UEAdItem getCustomByModelInOrder(String idAdSection, String modelId, String ueAdUnitType, int pos) {
        return UEDFPStructureContainer.getInstance().getUEAdItemCustomTypeListByModel(idAdSection, modelId, ueAdUnitType, pos);
    }

    /**
     * Devuelve el array con todos los uedfp item que se han
     * configurado en el custom label
     * @param idAdSection Id de la sección
     * @param ueAdUnitType uedfphelper tipo de bloque (banner)
     * @return UEDFP array de item
     */
    public UEAdItem[] getCustomList(String idAdSection, String ueAdUnitType) {
        // Requires an ad unit of this type to exist for the section, because the result of
        // getAdUnit is dereferenced directly.
        return UEDFPStructureContainer.getInstance().getAdUnit(idAdSection, ueAdUnitType).getCustomItems();
    }

    /**
     * Pide a DFP el anuncio
     * @param ueAdItem El item con el anuncio
     * @param loadAmazon loadAmazon boolean if true youm have to load ads based on amazon rules and false dont have to show ads based on amazon rules
     * @param listener El listener de los anuncios
     * @return Vista del anuncio
     */
    public UEBannerView getAndShowAds(Context context, UEAdItem ueAdItem, boolean loadAmazon, OnBannerViewListener listener) {
        // The view is created here and returned straight away, so the caller can place it while
        // showAds works on it. The static type UEBannerView selects the UEBannerView overload of
        // showAds at compile time.
        UEBannerView ueBannerView = new UEBannerView(context);
        showAds(ueBannerView, ueAdItem, loadAmazon, listener);
        return ueBannerView;
    }

    public BannerView getNewBannerView(Context context, UEAdItem ueAdItem) {
        return BannerViewFactory.newInstance(context, ueAdItem);
    }


    /**
     * Completa la vista del anuncio nativo con los datos proporcionados desde el helper
     * @param nativeAd Anuncio
     * @param ueNativeAdView Vista donde se muestra el anuncio
     * @return Vista con el anuncio
     */
    public ViewGroup fillNativeAdView(NativeAd nativeAd, NativeAdView ueNativeAdView) {
        if(nativeAd != null && ueNativeAdView != null) {
            View unifiedBlockView = ueNativeAdView.findViewById(R.id.dfp_native_unified_block);
            TextView unifiedBodyView = ueNativeAdView.findViewById(R.id.dfp_native_unified_body);
            ImageView unifiedImageView = ueNativeAdView.findViewById(R.id.dfp_native_unified_image);
            TextView unifiedHeadlineView = ueNativeAdView.findViewById(R.id.dfp_native_unified_headline);
            TextView unifiedAdvertiserView = ueNativeAdView.findViewById(R.id.dfp_native_unified_advertiser);
            ImageView unifiedIconView = ueNativeAdView.findViewById(R.id.dfp_native_unified_icon);
            TextView unifiedPriceView = ueNativeAdView.findViewById(R.id.dfp_native_unified_price);
            RatingBar unifiedRatingBar = ueNativeAdView.findViewById(R.id.dfp_native_unified_rating);
            MediaView mediaView = ueNativeAdView.findViewById(R.id.dfp_native_unified_media);

            // Remove unused views
            if(unifiedBlockView != null) {
                unifiedBlockView.setVisibility(View.GONE);
            }

            if(unifiedBodyView != null) {
                unifiedBodyView.setText(nativeAd.getBody());
            }

            if(unifiedHeadlineView != null) {
                if(!TextUtils.isEmpty(nativeAd.getHeadline())) {
                    unifiedHeadlineView.setText(nativeAd.getHeadline());
                    unifiedHeadlineView.setVisibility(View.VISIBLE);
                } else {
                    unifiedHeadlineView.setVisibility(View.GONE);
                }
            }

            // Visibility of the media and image views changes only when a media view exists and
            // the ad has media content. Otherwise both keep their layout state. The video branch
            // requires the image view to exist in the layout.
            if (mediaView != null && nativeAd.getMediaContent() != null) {
                // Check if it has video
                if (nativeAd.getMediaContent().getVideoController().hasVideoContent()) {
                    mediaView.setVisibility(View.VISIBLE);
                    unifiedImageView.setVisibility(View.GONE);
                } else {
                    mediaView.setVisibility(View.VISIBLE);
                    if (unifiedImageView != null) {
                        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
                            unifiedImageView.setVisibility(View.GONE);
                            unifiedImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
                        } else {
                            unifiedImageView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            if(unifiedAdvertiserView != null) {
                unifiedAdvertiserView.setText(nativeAd.getAdvertiser());
            }

            // These setters register the asset views with the SDK for clicks and impressions. An
            // id absent from the layout registers null for that asset.
            ueNativeAdView.setHeadlineView(unifiedHeadlineView);
            ueNativeAdView.setBodyView(unifiedBodyView);
            ueNativeAdView.setImageView(unifiedImageView);
            ueNativeAdView.setNativeAd(nativeAd);
            ueNativeAdView.setAdvertiserView(unifiedAdvertiserView);
            ueNativeAdView.setMediaView(mediaView);
            ueNativeAdView.setStarRatingView(unifiedRatingBar);
            ueNativeAdView.setPriceView(unifiedPriceView);
            ueNativeAdView.setIconView(unifiedIconView);
        }


        // Returns the same instance that was passed in, which is null if null was given.
        return ueNativeAdView;
    }

    /**
     * Completa la vista del anuncio nativo de Facebook con los datos proporcionados desde el helper
     * @param context
     * @param nativeAd Anuncio
     * @param adView Vista donde se muestra el anuncio
     * @return Vista con el anuncio
     */
    public ViewGroup fillFacebookNativeView(Context context, com.facebook.ads.NativeAd nativeAd, ViewGroup adView) {

        if(adView != null && nativeAd != null) {


            // Unregistering first unbinds views that a previous ad left registered, so a recycled
            // view is bound only to this ad after registration below.
            nativeAd.unregisterView();

            //Hide the view div
            adView.setVisibility(View.GONE);

            // Add the Facebook Ad Title, Body and Social Context.
            ImageView nativeAdIcon = adView.findViewById(R.id.facebook_native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.facebook_native_ad_title);
            TextView nativeAdBody = adView.findViewById(R.id.facebook_native_ad_body);
            com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.facebook_native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.facebook_native_ad_social_context);

            TextView nativeAdCallToAction = adView.findViewById(R.id.facebook_native_ad_call_to_action);

            // Add the ad choices view
            LinearLayout adChoicesWebViewContainer = adView.findViewById(R.id.facebook_native_ad_choices_icon_container);
            TextView sponsorLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            // Throws ClassCastException if the parent is not a NativeAdLayout.
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, (NativeAdLayout)adView.getParent());
            // Clearing the container keeps repeated fills of the same view from stacking several
            // options icons.
            adChoicesWebViewContainer.removeAllViews();
            adChoicesWebViewContainer.addView(adOptionsView, 0);


            if(nativeAdTitle != null) {
                if(!TextUtils.isEmpty(nativeAd.getAdvertiserName())) {
                    nativeAdTitle.setVisibility(View.GONE);
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                } else {
                    nativeAdTitle.setVisibility(View.VISIBLE);
                }
            }

            if(nativeAdBody != null) {
                if(!TextUtils.isEmpty(nativeAd.getAdBodyText())) {
                    nativeAdBody.setVisibility(View.GONE);
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                } else {
                    nativeAdBody.setVisibility(View.VISIBLE);
                }
            }

            // With empty social-context text, the view keeps its previous text and visibility.
            if(nativeAdSocialContext != null && !TextUtils.isEmpty(nativeAd.getAdSocialContext())) {
                nativeAdSocialContext.setVisibility(View.GONE);
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            }

            if (nativeAdCallToAction != null) {
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.GONE : View.VISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            }

            // The sponsored label text always comes from the SDK.
            if(sponsorLabel != null) {
                sponsorLabel.setText(nativeAd.getSponsoredTranslation());
            }

            // Only the title and the call-to-action are clickable. Either entry is null when its
            // id is missing from the layout.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // The media and icon views are registered along with the clickable list. The whole
            // adView is registered as the ad container.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        }

        return adView;
    }

    /**
     * Construye la petición con la url de contenido y el targeting del item y la lanza con el loader
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param adLoader Loader que realiza la carga
     */
    private void loadAd(UEAdItem ueAdItem, AdLoader adLoader) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        if (ueAdItem.getContentUrl() != null) {
            builder.setContentUrl(ueAdItem.getContentUrl());
        }
        if (ueAdItem.getParams() != null) {
            for (String key : ueAdItem.getParams().keySet()) {
                Object value = ueAdItem.getParams().get(key);
                if (value instanceof String) {
                    builder.addCustomTargeting(key, (String) value);
                }
            }
        }
        UEDFPStructureContainer container = UEDFPStructureContainer.getInstance();
        // When set, the container's builder hook can modify the request before build, so its
        // changes override the targeting added above.
        if (container != null && container.getAdBuilderInterface() != null) {
            container.getAdBuilderInterface().appManagementBuilder(builder, false);
        }
        adLoader.loadAd(builder.build());
    }

    /**
     * Carga los anuncios de banner con los datos e information necesaria
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param listener Listener de la vista de anuncio
     * @param loadAmazon boolean if true youm have to load ads based on amazon rules
     *                    and false dont have to show ads based on amazon rules
     * @param ueBannerView Vista con el anuncio
     */
    public void showAds(final UEBannerView ueBannerView, final UEAdItem ueAdItem, boolean loadAmazon, final OnBannerViewListener listener) {

    }

    public void showAds(final View bannerDfpView, final UEAdItem ueAdItem, boolean loadAmazon, final OnBannerViewListener listener) {

    }

    /**
     * Carga de la vista de anuncio 2.0 y el listener. Usa la nueva versión de DFP.
     * @param bannerDfpView Vista con el anuncio
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param loadAmazon boolean if true youm have to load ads based on amazon rules
     *                    and false dont have to show ads based on amazon rules
     * @param welredor New instance of Welredor class.
     * @param listener Listener de la vista
     */
    public void showAds(final View bannerDfpView, final UEAdItem ueAdItem, boolean loadAmazon, final Welredor welredor, final OnBannerViewListener listener) {

    }

    /**
     * Carga de la vista de anuncio 2.0 y el listener. Usa la nueva versión de DFP.
     * @param uebannerDFPView Vista con el anuncio
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param loadAmazon boolean if true youm have to load ads based on amazon rules
     *                    and false dont have to show ads based on amazon rules
     * @param welredor New instance of Welredor class.
     * @param listener Listener de la vista
     */
    public void showAds(final UEBannerView uebannerDFPView, final UEAdItem ueAdItem, boolean loadAmazon, final Welredor welredor, final OnBannerViewListener listener) {

    }

    /**
     * Carga los anuncios de Melsadex con los datos e information necesaria
     * @param bannerView Vista con el anuncio
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param listener Listener de la vista de anuncio
     */
    public void showMelsadex(final View bannerView, final UEAdItem ueAdItem, final OnBannerViewListener listener) {

    }


    /**
     * Carga los anuncios nativos de AdMob y les muestra a través del OnNativeDFPViewListener
     * @param context Contexto necesario para cargar los anuncios
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param onNativeDFPViewListener Listener que recibe los eventos de los anuncios nativos
     *                                y los procesa
     */
    public void showNativeAds(Context context, UEAdItem ueAdItem, OnNativeDFPViewListener onNativeDFPViewListener) {

    }
    /**
     * Carga un anuncio nativo de contenido.
     *
     * @param context Contexto necesario para cargar los anuncios.
     * @param ueAdItem Item con todos los datos para cargar el anuncio.
     * @param listener Listener que recibe los eventos de los anuncios nativos y los procesa.
     */
    protected void showNativeContentAds(Context context, UEAdItem ueAdItem, OnNativeDFPViewListener listener) {
        // Empty
    }

    /**
     * Registra y muestra los botones para un anuncio nativo de Facebook.
     *
     * @param nativeAd Objeto de anuncio nativo.
     * @param nativeAdListener Listener que recibe los eventos de los anuncios nativos y los procesa.
     */
    protected void showFacebookNativeAds(com.facebook.ads.NativeAd nativeAd, NativeAdListener nativeAdListener) {

    }

    /**
     * Carga un anuncio nativo de Facebook.
     *
     * @param context Contexto necesario para cargar los anuncios.
     * @param ueAdItem Item con todos los datos para cargar el anuncio.
     * @param listener Listener que recibe los eventos de los anuncios nativos y los procesa.
     */
    protected void showFacebookNativeAd(Context context, UEAdItem ueAdItem, OnNativeDFPViewListener listener) {

    }

    /**
     * Static, so the listener adapter classes can report loads without holding a helper. With a
     * null listener the loaded ad is dropped.
     */
    static void notifyNativeContentAdLoaded(OnNativeDFPViewListener listener,
            UEAdItem adItem, com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        if (listener != null) {
            listener.onNativeViewContentAdLoaded(nativeAd, adItem);
        }
    }

    /**
     * Carga el anuncio de pantalla completa con los datos e information necesaria
     * @param activity Activity que muestra el anuncio
     * @param ueAdItem Item con todos los datos para cargar el anuncio
     * @param idAdSection Sección 1er nivel del anuncio
     * @param loadAmazon boolean if true youm have to load ads based on amazon rules
     *                    and false dont have to show ads based on amazon rules
     * @param onInterstitialDFPFragmentListener Listener que recibe los eventos desde el fullscreen.
     */
    public void showFullScreenAds(final FragmentActivity activity, final UEAdItem ueAdItem, String idAdSection, boolean loadAmazon, final InterstitialDFPFragment.OnInterstitialDFPFragmentListener onInterstitialDFPFragmentListener) {

    }

    /**
     * Static read from the container. It needs no helper instance.
     */
    public static boolean hasToLoadAmazon() {
        return UEDFPStructureContainer.getInstance().hasToShowAmazonAds();
    }

    public String getConfigValue(String configKey) {
        return UEDFPStructureContainer.getInstance().getConfigurationValue(configKey);
    }

    /**
     * Comprueba si está forzado a cargar dinámico
     *
     * @return true si está forzado false en caso contrario
     */
    public boolean forceDinamicAd() {
        // Exact, case-sensitive match on "true". "TRUE" or a missing key (null) gives false.
        return TextUtils.equals("true", getConfigValue(CONFIG_FORCE_DINAMIC));
    }

    /**
     * Comprueba si está habilitado el reload de los anuncios cuando su visibilidad cambia
     *
     * @return true si está habilitado false en caso contrario
     */
    public boolean reloadAdsWhenVisibilityChanges() {
        // Same rule as forceDinamicAd: only the exact string "true" enables it.
        return TextUtils.equals("true", getConfigValue(CONFIG_RELOAD_AD_WHEN_VISIBILITY_CHANGES));
    }

    /**
     * Returned raw and unparsed, and null when the key is absent.
     */
    public String getDiasSinInterstitials() {
        return getConfigValue(CONFIG_DIAS_SIN_INTERSTITIALS_KEY);
    }

    /**
     * Falls back to 5 when the key is missing or not an integer. For example, "30" gives 30, while
     * "30s" or null gives 5. Negative values such as "-1" pass through unchanged.
     */
    public Integer getAdsRefreshTime() {
        String timeString = getConfigValue(CONFIG_ADS_REFRESH_TIME);
        try {
            return timeString != null ? Integer.parseInt(timeString) : 5;
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * The footer view is created and attached only when none is passed in. Later calls reuse it,
     * so padding is taken from the default margins only at creation. With a null item the listener
     * is called directly, so it must not be null in that case.
     */
    @Deprecated
    public UEBannerView loadFooterAds(Context context, UEBannerView footerAdView, UEAdItem ueAdItem, ViewGroup recyclerView, boolean loadAmazon, OnBannerViewListener listener) {

        if(ueAdItem != null) {
            if (footerAdView == null) {
                footerAdView = new UEBannerView(context);
                footerAdView.setPadding(0, default_margin_top, 0, default_margin_bottom);
                // AdapterView rejects addView with UnsupportedOperationException, so a ListView
                // needs addFooterView. Any other container gets a plain child.
                if (recyclerView instanceof ListView) {
                    ((ListView) recyclerView).addFooterView(footerAdView);
                } else {
                    recyclerView.addView(footerAdView);
                }
            }
            footerAdView.setVisibility(View.VISIBLE);
            showAds(footerAdView, ueAdItem, loadAmazon, listener);
        } else {
            listener.onBannerViewAdFailedToLoad(UEDFPHelperError.DFP_ERROR_NO_UEADITEM.getValue());
        }

        return footerAdView;
    }

    /**
     * Devuelve la url para los anuncios de vídeo
     * @return Url del video
     */
    public String getVideoAdsUrl() {
        return UEDFPStructureContainer.getInstance().getVideoAdsUrl();
    }

    /**
     * NativeContentAdListener falls back to Facebook only when the listener implements this
     * interface.
     */
    public interface OnFacebookNativeDFPViewListener extends OnNativeDFPViewListener {
        void onFacebookNativeViewContentAdLoaded(final com.facebook.ads.NativeAd nativeAd, UEAdItem ueAdItem);
    }

    public interface OnNativeDFPViewListener {


        void onNativeViewContentAdLoaded(final com.google.android.gms.ads.nativead.NativeAd nativeAd, UEAdItem ueAdItem);

        void onNativeViewAdFailed(UEAdItem ueAdItem, int errorCode);

    }

    /**
     * The values are negative. They reach listeners through the same int parameter as SDK error
     * codes.
     */
    public enum UEDFPHelperError {

        DFP_ERROR_NO_UEADUNIT(-1), DFP_ERROR_NO_UEADITEM(-2);

        private int value;
        UEDFPHelperError(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }


}
