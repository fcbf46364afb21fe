package com.ue.projects.framework.uecoreeditorial.noticias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.ue.projects.framework.uecollections.recyclers.OnRecyclerScrollPaginationListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadWithCustomViewsAdapter;
import com.ue.projects.framework.uecollections.adapters.WrapperRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.item_decorator.DividerItemDecoration;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.BlankViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.CustomViewViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListContinuousNavigatioRefreshListener;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.uemenu.datatypes.CustomView;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

import it.rcs.corriere.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A base fragment to show news coming as a JSON list on a recycler view
 *
 * @param <HUECO> AdINterface object
 */
public class UECMSListFragment<HUECO> extends UEBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, UECMSListInteractionListener, UECMSListContinuousNavigatioRefreshListener {
    protected static final String ARG_MENU_ITEM = "arg_menu_item";
    protected static final String ARG_IS_FROM_TAG = "arg_from_tag";
    protected static final String ARG_AUTO_LOAD = "arg_auto_load";
    protected static final String ARG_IS_PREMIUM_ANUAL = "arg_premium_anual";
    protected static final int NO_VALUE = -1;

    public static final String TAG = "UECMSListFragment";

    /**
     * These are the view type ids returned by getItemViewTypeCustomization and matched in
     * onCreateViewHolderItem, so they must stay distinct.
     */
    protected final int TYPE_NOTICIA = 0;
    protected final int TYPE_OPINION = 1;
    protected final int TYPE_ALBUM = 2;
    protected final int TYPE_CRONICA = 3;
    protected final int TYPE_BLANK = 4;

    public ViewOutlineProvider outlineProvider;
    protected CMSListArrayAdapter mAdapter;
    protected WrapperRecyclerAdapter wrapperRecyclerAdapter;

    public CMSList mCMSList;
    protected MenuItem menuItem;
    protected OnUECMSIndexInteractionListener mListener;
    protected RecyclerView mCMSItemRecyclerView;
    protected boolean autoLoad;
    protected boolean isPremium;
    protected List<HUECO> mListHuecos;
    // true mientras la carga de huecos está pendiente de iniciarse
    protected boolean mStartLoadHuecosPending;
    protected boolean dataLoaded;
    private NavegacionContinuaMenuItem mCurrentContinuousNavigationItem;
    /**
     * The top of the stack is always the next menu entry to load, in the menu's own order.
     */
    protected Stack<NavegacionContinuaMenuItem> navegacionContinuaMenuItems;
    protected List<CustomView> mCustomViews;
    protected boolean mIsAsynctaskRunning;
    protected boolean analiticaTracked;
    protected SwipeRefreshLayout refreshContainer;
    protected boolean mIsNavContinuaStarted = false;
    private ViewGroup progressView;
    private ViewGroup errorView;

    public static UECMSListFragment newInstance(MenuItem menuItem, boolean autoLoad) {
        UECMSListFragment fragment = new UECMSListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_ITEM, menuItem);
        args.putBoolean(ARG_AUTO_LOAD, autoLoad);
        args.putBoolean(ARG_IS_PREMIUM_ANUAL, autoLoad);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The section id, list URL and name are wrapped in a MenuItem, so this variant follows the
     * same path as the MenuItem one.
     */
    public static UECMSListFragment newInstance(String idSeccion, String urlCMSList, String name,
                                                boolean autoLoad) {
        return newInstance(new MenuItem("", 15, name, NO_VALUE, NO_VALUE, NO_VALUE, null, idSeccion, "",
                "", "", "", urlCMSList, "", null, true), autoLoad);
    }

    public UECMSListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this remote config flag is on, the instance survives recreation. mCMSList is then
        // kept, and onCreateView repopulates from it without refetching.
        if (UEMaster.isConfigEnabled(getContext(), "saveTooLargeExc")) {
            setRetainInstance(true);
        }

        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
            autoLoad = getArguments().getBoolean(ARG_AUTO_LOAD);
            isPremium = getArguments().getBoolean(ARG_IS_PREMIUM_ANUAL);
        }

        navegacionContinuaMenuItems = fillNavegacionContinuaQueue(menuItem);
        outlineProvider = createImageOutlineProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // recycler
        mCMSItemRecyclerView = rootView.findViewById(R.id.cms_list);
        mCMSItemRecyclerView.setLayoutManager(getLayoutManager());

        progressView = (RelativeLayout) rootView.findViewById(R.id.ue_cms_item_progress_view);
        errorView = (RelativeLayout) rootView.findViewById(R.id.ue_cms_item_error_view);

        // progress
        progressView = (FrameLayout) rootView.findViewById(R.id.ue_cms_list_progress);
        if (progressView != null) {
            progressView.removeAllViews();
            progressView.addView(inflater.inflate(getProgresLayoutResource(), null));
        }

        errorView = (FrameLayout) rootView.findViewById(R.id.ue_cms_list_error);
        if (errorView != null) {
            errorView.removeAllViews();
            errorView.addView(inflater.inflate(getErrorLayoutResource(), null));
        }

        //refresh container
        refreshContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.noticias_refresh_container);
        refreshContainer.setOnRefreshListener(this);

        int colorResource = getColorSchemeResources();
        if (colorResource != NO_VALUE) {
            refreshContainer.setColorSchemeResources(colorResource);
        }

        int colorBg = getProgressBackgroundColor();
        if (colorBg != NO_VALUE) {
            refreshContainer.setProgressBackgroundColorSchemeResource(colorBg);
        }

        RecyclerView.ItemDecoration itemDecoration = getItemDecorator();
        if (itemDecoration != null) {
            mCMSItemRecyclerView.addItemDecoration(itemDecoration);
        }

        // por defecto mostramos el progress
        showProgressView();

        // indicamos que carguen los huecos
        mStartLoadHuecosPending = true;

        // Si no tenemos la lista la pedimos
        if (mCMSList == null) {
            // lanzamos tarea asíncrona que carga el JSON y luego termina cargando la lista
            launchCMSTask();
        } else {
            // si tenemos la lista cargada la cargamos
            populateCMSList();
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof OnUECMSIndexInteractionListener) {
            mListener = (OnUECMSIndexInteractionListener) activity;

            if (getArguments() != null) {
                // onAttach runs before onCreate, so menuItem may not have been read from the
                // arguments yet.
                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
                }
                // The listener is told about the attach only when arguments exist.
                mListener.onCMSIndexAttached(menuItem);
            }
        }
    }

    @Override
    public void onResume() {
        if (mAdapter != null)
            mAdapter.resumeHuecos();
        super.onResume();
    }

    @Override
    public void onPause() {
        // The refresh indicator is stopped so it is not left spinning when the fragment comes
        // back.
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
            refreshContainer.destroyDrawingCache();
            refreshContainer.clearAnimation();
        }
        if (mAdapter != null)
            mAdapter.pauseHuecos();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        mAdapter = null;
        super.onDestroy();
    }

    @Override
    public void refreshDataChildren() {
        launchCMSTask();
    }


    // region UECMSListInteractionListener methods
    @Override
    public void onRefresh() {
        // Static holder state is cleared only when the menu has flex or premium widgets, so those
        // widgets reload on refresh. menuItem must be non-null here.
        if ((menuItem.getFlexWidgets() != null && !menuItem.getFlexWidgets().isEmpty()) ||
                (menuItem.getModuloPremiumWidgets() != null && !menuItem.getModuloPremiumWidgets().isEmpty())) {
            CustomViewViewHolder.clear();
        }

        // forzamos recarga del canal
        this.refreshDataChildren();
    }

    @Override
    public void onNoticiaClick(int position, View viewClicked) {
        onCMSItemSelected(position, viewClicked);
    }

    @Override
    public void onAlbumClick(int position, View viewClicked) {
        onCMSItemSelected(position, viewClicked);
    }

    @Override
    public void onOpinionClick(int position, View viewClicked) {
        onCMSItemSelected(position, viewClicked);
    }

    @Override
    public void onSectionLinkClick(SectionLink sectionLink) {
        onSectionLinkSelected(sectionLink);
    }

    @Override
    public void onContinuousNavigationRefresh() {
        launchCMSContinuousNavigation();
    }
    // endregion


    /**
     * Image outline configuration
     */
    protected ViewOutlineProvider createImageOutlineProvider() {
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The corner radius is 4 dp in pixels. Example: at density 2.0 it is 8 px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                                getResources().getDisplayMetrics()));
            }
        };
        return viewOutlineProvider;
    }

    /**
     * Layout manager to use in the recycler view
     */
    /**
     * Endless scroll: near the end of the list (OnRecyclerScrollPaginationListener's margin), the
     * next continuous-navigation page loads while pages remain. Needs a LinearLayoutManager.
     */
    protected void initRecyclerViewScrollListener(RecyclerView recyclerView) {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new OnRecyclerScrollPaginationListener() {
            @Override
            public int getFirstVisibleChildPosition() {
                return layoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public int getTotalVisibleChilds() {
                return layoutManager.getChildCount();
            }

            @Override
            public int getTotalChilds() {
                return layoutManager.getItemCount();
            }

            @Override
            public void attemptLoad() {
                if (navegacionContinuaMenuItems != null && navegacionContinuaMenuItems.size() > 0) {
                    launchCMSContinuousNavigation();
                }
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    protected int getColorSchemeResources() {
        int colorPrimary = R.attr.colorAccent;
        int[] attrs = new int[]{colorPrimary};

        if (getActivity() == null) return NO_VALUE;

        TypedArray obtainStyledAttributes = getActivity().getTheme().obtainStyledAttributes(attrs);
        // NO_VALUE is returned when the theme does not resolve the attribute, and the caller then
        // skips setting the colour.
        return obtainStyledAttributes.getResourceId(0, NO_VALUE);
    }

    protected int getProgressBackgroundColor() {
        int colorPrimary = R.attr.colorPrimary;
        int[] attrs = new int[]{colorPrimary};

        if (getActivity() == null) return NO_VALUE;

        TypedArray obtainStyledAttributes = getActivity().getTheme().obtainStyledAttributes(attrs);
        return obtainStyledAttributes.getResourceId(0, NO_VALUE);
    }

    /**
     * Item divider decorator
     */
    protected RecyclerView.ItemDecoration getItemDecorator() {
        if (getContext() != null) {
            return new DividerItemDecoration(getContext(), 1,
                    getColorDividerResource(), getDividerHeight());
        }
        return null;
    }

    protected int getColorDividerResource() {
        Activity activity = getActivity();
        if (activity == null) {
            return NO_VALUE;
        }

        int colorAccent = R.attr.colorAccent;
        int[] attrs = new int[]{colorAccent};

        TypedArray obtainStyledAttributes = activity.getTheme().obtainStyledAttributes(attrs);
        return obtainStyledAttributes.getResourceId(0, NO_VALUE);
    }

    protected int getDividerHeight() {
        if (getActivity() == null) return 0;

        float density = getActivity().getResources().getDisplayMetrics().density;
        // Density is truncated to whole pixels. Example: 2.75 gives 2 px, and 0.75 gives 0, which
        // means no visible divider.
        return (int) density;
    }

    /**
     * Common callback to item selection
     *
     * @param position    index of the cmsitem clicked
     * @param viewClicked the universal item clicked that contains all the recycler data
     */
    protected void onCMSItemSelected(int position, View viewClicked) {
        // Adapter positions include ads and custom views. This maps back to an index in mCMSList,
        // and NO_VALUE means the tapped row is not a CMS item.
        position = mAdapter.getOriginalItemPosition(position);

        if (position == NO_VALUE) return;

        if (mCMSList == null) return;

        CMSItem cmsItem = mCMSList.get(position);
        // Sacamos el link de navegación para comprobarlo luego
        String link;
        // Redirect items navigate to their redirect link. This matters only for the web paths
        // below, since the listener path receives the item itself.
        if (cmsItem.isRedireccion()) {
            link = cmsItem.getLinkRedireccion();
        } else {
            link = cmsItem.getLink();
        }

        if (mListener != null && isCMSItemSoportado(cmsItem)) {

            // Para corrección flipper con notis, dejamos la lista solo con items soportados
            CMSList tempCMSList = new CMSList();
            int size = mCMSList.size();
            for (int i = 0; i < size; i++) {
                CMSItem temItem = mCMSList.get(i);
                if (isCMSItemSoportado(temItem)) {
                    tempCMSList.add(temItem);
                }
            }
            // Buscamos la posición del elemento pulsado en la lista filtrada
            position = tempCMSList.indexOf(cmsItem);

            mListener.onCMSIndexClicked(tempCMSList, position, viewClicked);

        } else {
            if (getActivity() != null) {
                boolean openWebExternaly = checkOpenInWebExternaly(link);

                if (openWebExternaly) {
                    // abrimos el link en un chrome externo
                    openExternaly(addCustomParamsToURL(link));

                } else {
                    // Abrir en webview
                    Utils.openOnChromeCustomTab(getActivity(), addCustomParamsToURL(link), new CustomTabActivityHelper.CustomTabFallback() {
                        @Override
                        public void openUri(Activity activity, Uri uri) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }

                        @Override
                        public String getCustomAction() {
                            return "android.support.customtabs.action.CustomTabsService";
                        }
                    });
                }
            }
        }
    }

    /*
     *  Navegación de secciones y manejo de datos
     */
    protected void configureAdapter() {
        if (mCMSList == null) {
            return;
        }

        // Asignamos el adaptador al recycler
        mAdapter = getArrayAdapter(getActivity(), menuItem.getId(), mCMSList.getCMSList(),
                loadHuecosList(), getCustomViews(), getHuecosPositionsWithCustomViews());

        // Creamos el adaptador general que envuelve el propio con headers y footers
        wrapperRecyclerAdapter = new WrapperRecyclerAdapter(getHeaders(), getFooters(), mAdapter);
        mCMSItemRecyclerView.setAdapter(wrapperRecyclerAdapter);

        // Para la lista infinita en las listas con endless scroll
        initRecyclerViewScrollListener(mCMSItemRecyclerView);
    }

    /**
     * Print the CMSList into the recycler list if data is available
     */
    protected void populateCMSList() {
        // A null list and an empty list both end in the error view.
        if (mCMSList == null || mCMSList.size() <= 0) {
            showErrorView();

        } else {
            configureAdapter();
            showContentView();

            dataLoaded = true;

            // Enviamos la analítica y cargamos los huecos si estamos visibles
            if (getUserVisibleHint()) {
                Utils.logd(TAG, "populateCMSList: visibleHint=true > se llama a check analitica y huecos - Portadilla: " + getIdMenu());

                // Enviamos la analítica
                checkAnalitica();

                // Iniciamos la carga de huecos o las ponemos para más tarde
                checkHuecos();
            } else {
                Utils.logd(TAG, "populateCMSList: visibleHint=false > no hacemos nada - Portadilla: " + getIdMenu());
            }
        }
    }

    /**
     * Llamaremos a este método desde la activity vinculada al viewpager cuando nos enseñe el fragment
     */
    @Override
    public void fragmentIsVisibleToUser() {
        // Sólo actualizamos el fragment si estamos cargados
        if (dataLoaded || autoLoad == true || mCMSList == null || mCMSList.size() <= 0) {
            if (dataLoaded) {
                Utils.logd(TAG, "fragmentIsVisibleToUser: fragmento pasa a visible, se reenvia analitica y publi - Portadilla: " + getIdMenu());

                // Forzamos el reenvío de la analítica
                analiticaTracked = false;
                this.checkAnalitica();

                // Funcionalidades que sólo deberían ejecutarse si estamos pintando la lista
                if (mStartLoadHuecosPending) {
                    // Iniciamos la carga de huecos o las ponemos para más tarde
                    checkHuecos();
                } else {
                    if (mAdapter != null) {
                        mAdapter.resumeHuecos();
                    }

                    // Recargamos los anuncios con los widget de custom views actualizados
                    reloadAds();
                }
            }
        } else {
            populateCMSList();
        }
    }

    private void checkHuecos() {
        if (getUserVisibleHint()) {
            // iniciamos la carga de huecos
            this.startLoadHuecos();
        }
    }

    /**
     * Recargamos los anuncios llamando al getCMSList y actualizando el adapter
     */
    protected void reloadAds() {
        if (this.reloadAdsWhenVisibilityChanges()) {
            // Nulling the cache forces loadHuecosList to call getHuecosList again when updateList
            // re-inits the adapter.
            mListHuecos = null;

            // Actualizamos el adaptador de la lista
            updateCMSList(getCMSList());
        }
    }

    /**
     * Comprobamos si hay que enviar la analítica del fragment.
     * Nos aseguramos que sólo se envía una vez la analítica del fragment
     * y hacemos un reset de este booleano en los pull to refresh de las listas
     */
    protected void checkAnalitica() {
        if (!analiticaTracked) {
            Utils.logd(TAG, "checkAnalitica: ANALITICA START - Portadilla: " + getIdMenu());
            // method that can be overriden in each fragment to send the analytics
            sendAnalytics();
            analiticaTracked = true;
        }
    }

    public void sendAnalytics() {
        Log.e(TAG, "sendAnalytics: Override this method to send analytics");
    }

    /**
     * Método usado para actualizar la lista que ya tenemos guardada con la nueva que acabamos de
     * recibir
     *
     * @param moreCMSList new list loaded from service
     */
    protected void populateNavigationContinuousList(CMSList moreCMSList) {
        // A new placeholder is appended only while stack entries remain. After the last page the
        // list ends without a BlankElement, and no further loads are triggered.
        if (navegacionContinuaMenuItems.size() > 0) {
            moreCMSList.add(new BlankElement());
        }
        mCMSList = moreCMSList;
        // Without an adapter the list is only stored, and it is shown on the next
        // configureAdapter.
        if (mAdapter != null) {
            mAdapter.updateList(moreCMSList.getCMSList());
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The adapter is re-initialised in place, not recreated, so the RecyclerView keeps its adapter
     * and scroll position handling.
     */
    protected void updateCMSList(CMSList newList) {
        mCMSList = newList;

        // Refrescamos el adapter de la lista si lo tenemos disponible
        if (mAdapter != null) {
            mAdapter.updateList(newList.getCMSList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mejora en el paso de un fragmento a otro con el ViewPager dado que utilizamos el callback
     * setUserVisibleHint para determinar cuando nos están mostrando nuestro fragmento
     *
     * @param isVisibleToUser true si se está viendo el fragmento
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Utils.logd(TAG, "setUserVisibleHint: visible:" + String.valueOf(isVisibleToUser) + " - itemLoaded:" + String.valueOf(dataLoaded) + " - Portadilla: " + getIdMenu());

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Metodo para obtener el id de la portadilla tenga o no menuItem
     * Si no hay MenuItem o el MenuItem que hay es de categoria se devuelve vacio
     */
    protected String getIdMenu() {
        // The id is returned only when the item has a JSON URL. Items without one give an empty
        // string.
        if (menuItem != null && !TextUtils.isEmpty(menuItem.getUrlJSON())) {
            return menuItem.getId();
        }
        return "";
    }

    /*
     * Getters & Setters
     */

    public CMSList getCMSList() {
        return mCMSList;
    }

    public void setCMSList(CMSList data) {
        mCMSList = data;
    }

    public NavegacionContinuaMenuItem getCurrentContinuousNavigationItem() {
        return mCurrentContinuousNavigationItem;
    }

    public void setCurrentContinuousNavigationItem(NavegacionContinuaMenuItem navegacionContinuaMenuItem) {
        mCurrentContinuousNavigationItem = navegacionContinuaMenuItem;
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    /*
     *   ASYNCTASKS
     */

    /**
     * Search the JSON or XML service, parse it and feed the list
     */
    protected void launchCMSTask() {

        // obtenemos el link y nos aseguramos que despues no cambie por si acaso
        String tempUrlJson = "";
        if (menuItem != null) {
            if (!TextUtils.isEmpty(menuItem.getUrlJSON())) {
                tempUrlJson = menuItem.getUrlJSON();
            } else {
                tempUrlJson = menuItem.getUrl();
            }
        }

        // miramos si hay url para cargar
        if (TextUtils.isEmpty(tempUrlJson)) return;
        final String url = tempUrlJson;

        // Realizamos la llamada
        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
            @Override
            public void onSuccess(String data) {
                // An empty body does nothing at all. The progress view stays, and no error view is
                // shown.
                if (!TextUtils.isEmpty(data)) {
                    // indicamos el tipo de servicio que vamos a tratar dependiendo si es un xml o un json
                    UECMSParser.TypeService type = UECMSParser.TypeService.JSON;
                    // The format is chosen only by the URL suffix. Example: "feed.xml" parses as
                    // XML, while "feed.xml?a=1" parses as JSON.
                    if (url.endsWith(".xml")) {
                        type = UECMSParser.TypeService.XML;
                    }
                    // parseamos en segundo plano y terminamos la tarea en bg
                    CMSList cmsList = backgroundListService(data, type);
                    finishListService(cmsList);
                }
            }

            @Override
            public void onError(String message) {
                showErrorView();
            }
        });

    }

    /**
     * Get the continuous navigation CMSlist and add it to the current one
     */
    protected void launchCMSContinuousNavigation() {
        // This guard keeps a second trigger from popping more items while a page is in flight. The
        // flag is cleared only when a non-empty page arrives.
        if (mIsNavContinuaStarted) return;

        mIsNavContinuaStarted = true;
        if (getCMSList().size() > 0) {
            CMSItem item = getCMSList().get(getCMSList().size() - 1);
            // The placeholder is removed before new items are appended, so it never stays in the
            // middle of the list. populateNavigationContinuousList appends a new one only if more
            // items remain.
            if (item instanceof BlankElement) {
                // Remove LastItem if its a blankElement
                getCMSList().remove(getCMSList().size() - 1);
            }
        }

        mCurrentContinuousNavigationItem = null;
        loadNextContinuousNavigation();

    }

    /**
     * Each call consumes one stack entry. An empty page or a failed request moves on to the next
     * entry, so a run of empty items is skipped recursively until one yields data or the stack is
     * empty.
     */
    public void loadNextContinuousNavigation() {
        if (navegacionContinuaMenuItems.size() > 0) {
            mCurrentContinuousNavigationItem = navegacionContinuaMenuItems.pop();

            ConnectionDataInterface connectionsDataInterface = UECoreManager.Companion.getInstance().getConnectionsDataInterface();
            if (connectionsDataInterface != null) {
                connectionsDataInterface.getStringRequest(mCurrentContinuousNavigationItem.getUrl(), true, new ConnectionsInterface() {
                    @Override
                    public void onSuccess(String data) {
                        // This callback may run after the main list reload has reset the current
                        // item. In that case the response is ignored.
                        if (mCurrentContinuousNavigationItem != null) {
                            // indicamos el tipo de servicio que vamos a tratar dependiendo si es un xml o un json
                            UECMSParser.TypeService type = UECMSParser.TypeService.JSON;
                            if (!TextUtils.isEmpty(mCurrentContinuousNavigationItem.getUrl()) && mCurrentContinuousNavigationItem.getUrl().endsWith(".xml")) {
                                type = UECMSParser.TypeService.XML;
                            }
                            // parseamos en segundo plano y terminamos la tarea en bg
                            CMSList cmsList = parseList(data, type, getRulesJson(false), getRulesJson(true),
                                    mCurrentContinuousNavigationItem.getNumElementos(), getCMSList());
                            if (cmsList != null && !cmsList.isEmpty()) {
                                mIsNavContinuaStarted = false;
                                // Si tiene elementos -> pasa la lista y es true
                                // actualizamos el adaptador con los nuevos elementos
                                if (isAdded() && cmsList != null) {
                                    populateNavigationContinuousList(cmsList);

                                    if (refreshContainer != null) {
                                        refreshContainer.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshContainer.setRefreshing(false);
                                            }
                                        }, 500);
                                    }
                                }
                            } else {
                                // Si no pasa y no tiene elementos -> llamamos a loadNextContinuousNavigation()
                                // Esto controla las nav continuas anidadas vacías
                                loadNextContinuousNavigation();
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Si falla la petición -> llamamos a loadNextContinuousNavigation()
                        loadNextContinuousNavigation();
                    }
                });
            }
        }
    }

    /**
     * XML parsing always runs without atom support, whatever the config says. JSON follows the
     * UEMaster flags.
     */
    protected CMSList parseItem(String result, UECMSParser.TypeService type, String rules, String rulesAtomos) {
        CMSList item;
        switch (type) {
            case JSON:
                UECMSParser cmsParser = UECMSParser.getInstance(UECMSParser.TypeService.JSON,
                        UEMaster.isUseAtomos(getContext()),
                        UEMaster.isUseAtomosAds(getContext()));
                item = cmsParser.parseList(result, !isRedireccionAllowed(), rules, rulesAtomos);
                break;
            case XML:
                UECMSParser cmsXmlParser = UECMSParser.getInstance(UECMSParser.TypeService.XML, false
                        , false);
                item = cmsXmlParser.parseList(result, !isRedireccionAllowed(), rules, rulesAtomos);
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    protected CMSList parseList(String result, UECMSParser.TypeService type, String rules,
                                String rulesAtomos, int numPage, CMSList cmsListAll) {
        CMSList item = null;
        switch (type) {
            case JSON:
                UECMSParser cmsParser = UECMSParser.getInstance(UECMSParser.TypeService.JSON, UEMaster.isUseAtomos(getContext()), UEMaster.isUseAtomosAds(getContext()));
                item = cmsParser.parseList(result, !isRedireccionAllowed(), numPage, rules, rulesAtomos, cmsListAll);
                break;
            case XML:
                UECMSParser cmsXmlParser = UECMSParser.getInstance(UECMSParser.TypeService.XML, false, false);
                item = cmsXmlParser.parseList(result, !isRedireccionAllowed(), numPage, rules, rulesAtomos, cmsListAll);
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    protected void onSectionLinkSelected(SectionLink sectionLink) {
        // Override
    }

    /*
     *   Error, progress and normal view controller
     */
    protected void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        // Shows the error view and hides the progress view. The list is left as it is.
        Utils.changeVisibility(getContext(), errorView, progressView);
    }

    protected void showProgressView() {
        // The swipe spinner is stopped so it does not overlap the full progress view.
        refreshContainer.setRefreshing(false);
        mCMSItemRecyclerView.setVisibility(View.GONE);

        Utils.changeVisibility(getContext(), progressView, errorView);
    }

    protected void showContentView() {
        mCMSItemRecyclerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        Utils.changeVisibility(getContext(), refreshContainer, errorView, progressView);
    }

    /**
     * If might be required depending on the implementation. In a first refactor we can use other params
     */
    protected boolean isCMSItemSoportado(CMSItem cmsItem) {
        return true;
    }

    // region Navegación continua: recursividad

    public boolean isTheSameItem(MenuItem menuItem) {
        // Returns false when either item is null, and otherwise compares with equals.
        return menuItem != null && this.menuItem != null && menuItem.equals(this.menuItem);
    }


    /**
     * Creates a queue data structure to use with nav continua stacked urls
     */
    private Stack<NavegacionContinuaMenuItem> fillNavegacionContinuaQueue(MenuItem menuItem) {

        // With no continuous navigation items this returns null, and the field is set to null by
        // the assignment in the callers.
        if (menuItem == null || menuItem.getNavegacionContinuaMenuItem() == null) {
            return null;
        }

        if (menuItem.getNavegacionContinuaMenuItem().length == 0) {
            return null;
        }

        // Besides returning the stack, this also writes the field directly.
        navegacionContinuaMenuItems = new Stack<>();

        // Fill the stack in reverse order to make a FIFO structure
        for (int i = menuItem.getNavegacionContinuaMenuItem().length - 1; i >= 0; i--) {
            NavegacionContinuaMenuItem item = menuItem.getNavegacionContinuaMenuItem()[i];
            navegacionContinuaMenuItems.push(item);
        }

        return navegacionContinuaMenuItems;
    }
    // endregion

    // region SERVICES LISTENER

    /**
     * Use this method to parse the list using UECMSparsers
     */
    private CMSList backgroundListService(String data, UECMSParser.TypeService type) {
        // inicializamos la navegación continua
        navegacionContinuaMenuItems = fillNavegacionContinuaQueue(menuItem);
        return parseItem(data, type, getRulesJson(false), getRulesJson(true));
    }

    /**
     * Use this method to update the arrayList and the views
     */
    private void finishListService(CMSList cmsList) {
        // Responses that arrive after the fragment is detached are dropped. A null parse result
        // also leaves the current list untouched.
        if (isAdded() && cmsList != null) {
            // Add BlankElement if there is navegacionContinua
            if (menuItem.getNavegacionContinuaMenuItem() != null && menuItem.getNavegacionContinuaMenuItem().length > 0) {
                cmsList.add(new BlankElement());
            }

            mCMSList = cmsList;

            // actualizamos los datos y reseteamos los huecos y la analítica para que se vuelvan a enviar
            mStartLoadHuecosPending = true;
            analiticaTracked = false;

            // While hidden and not auto-loading, the list is only stored. fragmentIsVisibleToUser
            // populates it later.
            if (autoLoad || getUserVisibleHint()) {
                // populate page if is auto load or is visible
                populateCMSList();
            }

            if (refreshContainer != null) {
                // The 500 ms delay lets the refresh spinner stay briefly visible before it is
                // hidden, even when data returns at once.
                refreshContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshContainer.setRefreshing(false);
                    }
                }, 500);
            }
        }
        // liberamos el asyncTask en ambos casos para que pueda ser vuelto a lanzar
        mIsAsynctaskRunning = false;
    }

    // endregion

    //region MASTER ADAPTER

    /**
     * Create the master cmslistarraydapter for thre recyclerdview
     */
    protected CMSListArrayAdapter getArrayAdapter(Context context, String idSection, List<CMSItem> objects, List<HUECO> huecos, List<CustomView> customViews, Integer... huecosPositions) {
        return new CMSListArrayAdapter(context, idSection, objects, customViews, huecos, CMSItem.class, getHuecosClass(), CustomView.class, huecosPositions);
    }

    /**
     * This adapter delegates every creation, binding and ad hook to the enclosing fragment, so
     * subclasses customise the fragment and not the adapter.
     */
    public class CMSListArrayAdapter extends SectionablePublicidadWithCustomViewsAdapter<CMSItem, HUECO, CustomView> {

        public String idSection;

        public CMSListArrayAdapter(Context context, String id, List<CMSItem> objects, List<CustomView> customViews, List<HUECO> listHuecos, Class<CMSItem> entityClass,
                                   Class<HUECO> huecoInterfaceClass, Class<CustomView> otroClass, Integer... huecosPositions) {
            super(context, objects, listHuecos, customViews, entityClass, huecoInterfaceClass, otroClass, huecosPositions);
            idSection = id;
        }

        @Override
        public List<Object> fillListWithCustomViews(List<Object> entityList, List<CustomView> otherList) {

            if (otherList != null) {
                for (CustomView sectionLink : otherList) {
                    // A custom view is inserted only when its position is strictly below the
                    // current size. Example: with 3 entries, a view at 1 lands between entries 0
                    // and 1, while a view at 3 is dropped. Insertions follow the order of
                    // otherList, and each one shifts later entries, so that order affects where
                    // the next view ends up.
                    if (entityList.size() > sectionLink.getPosition()) {
                        entityList.add(sectionLink.getPosition(), sectionLink);
                    }
                }
            }

            return entityList;
        }

        @Override
        public boolean isTheSameSectionCustomView(Object first, Object second) {
            return UECMSListFragment.this.isTheSameSection(first, second);
        }

        @Override
        public boolean isTheSameSection(CMSItem first, CMSItem second) {
            return UECMSListFragment.this.isTheSameSection(first, second);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return UECMSListFragment.this.onCreateViewHolderItem(parent, viewType);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int
                position, CMSItem item) {
            UECMSListFragment.this.onBindViewHolderItem(holder, position, item);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return UECMSListFragment.this.onCreateViewHolderSection(parent);
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem item) {
            UECMSListFragment.this.onBindViewHolderSection(holder, position, item, UECMSListFragment.this);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderCustomView(ViewGroup parent) {
            return UECMSListFragment.this.onCreateViewHolderCustomView(parent);
        }

        @Override
        public void onBindViewHolderCustomView(RecyclerView.ViewHolder holder, int position, CustomView otro) {
            UECMSListFragment.this.onBindViewHolderCustomView((CustomViewViewHolder) holder, otro, UECMSListFragment.this);
        }

        @Override
        public View getHuecoView(int positionInList, HUECO adProvider, ViewGroup parent) {
            return UECMSListFragment.this.getHuecoView(positionInList, adProvider, parent);
        }

        @Override
        public void pauseHueco(View viewHueco) {
            UECMSListFragment.this.pauseHueco(viewHueco);
        }

        @Override
        public void resumeHueco(View viewHueco) {
            UECMSListFragment.this.resumeHueco(viewHueco);
        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            // Rows that are not CMS items, such as ads or custom views, report -1 and are typed by
            // the base adapter.
            if (getItem(position) instanceof CMSItem) {
                return UECMSListFragment.this.getItemViewTypeCustomization((CMSItem) getItem(position), position);
            }
            return -1;
        }

        @Override
        public int getViewTypeCount() {
            return UECMSListFragment.this.getViewTypeCount();
        }

        @Override
        public void startLoadHueco(View viewHueco, HUECO adProvider) {
            UECMSListFragment.this.startLoadHueco(viewHueco, adProvider);
        }


        @Override
        public void startLoadHuecos() {
            super.startLoadHuecos();
        }

        private List<CustomView> getCustomViews() {
            return UECMSListFragment.this.getCustomViews();
        }

        /**
         * Update the list of cmsItems without recreate the adapter
         *
         * @param newList newList to assing to the cmsItem lsit
         */
        private void updateList(List<CMSItem> newList) {
            // Without a context the adapter data is left as it was. The caller still calls
            // notifyDataSetChanged.
            if (UECMSListFragment.this.getContext() != null) {
                init(UECMSListFragment.this.getContext(), newList, UECMSListFragment.this.loadHuecosList(), getCustomViews(),
                        CMSItem.class, UECMSListFragment.this.getHuecosClass(), CustomView.class,
                        UECMSListFragment.this.getHuecosPositionsWithCustomViews());
            }
        }

        @Override
        public boolean hasToPreload(HUECO adProvider) {
            return UECMSListFragment.this.hasToPreload(adProvider);
        }

        @Override
        public void reloadHueco(ViewGroup containerAd, HUECO adProvider) {
            UECMSListFragment.this.reloadHueco(containerAd, adProvider);
        }

        @Override
        public boolean isHuecoLoaded(View viewHueco, HUECO adProvider) {
            return UECMSListFragment.this.isHuecoLoaded(viewHueco, adProvider);
        }

        @Override
        public boolean hasToRefresh(HUECO adProvider) {
            return UECMSListFragment.this.hasToRefreshHueco(adProvider);
        }

        @Override
        public int getHeaderCount() {
            // A null header list counts as no headers.
            List<View> headers = UECMSListFragment.this.getHeaders();
            if (headers != null) {
                return headers.size();
            } else {
                return 0;
            }
        }

        @Override
        public void updateHuecosVisibility(RecyclerView recycler, int currentDFPRefreshTime) {
            super.updateHuecosVisibility(recycler, currentDFPRefreshTime);
        }
    }

    // endregion

    // region Custom views

    protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
        return null;
    }

    protected void onBindViewHolderSection(RecyclerView.ViewHolder holder, int viewHolderPosition, CMSItem item, UECMSListInteractionListener listener) {
        // Do nothing
    }

    protected CustomViewViewHolder onCreateViewHolderCustomView(ViewGroup
                                                                        parent) {
        CustomViewViewHolder viewHolder = CustomViewViewHolder.onCreate(parent);
        viewHolder.setIsPremium(isPremium);
        return viewHolder;

    }

    protected void onBindViewHolderCustomView(CustomViewViewHolder
                                                      holder, CustomView customView, UECMSListInteractionListener listener) {
        holder.onBind(customView, outlineProvider, listener);
    }

    // endregion

    // region HOOKS

    protected String getRulesJson(boolean isForAtomos) {
        return null;
    }

    /**
     * The ad list is built lazily and cached. It is rebuilt only after mListHuecos is set back to
     * null, as reloadAds does.
     */
    protected List<HUECO> loadHuecosList() {
        if (mListHuecos == null) {
            // creamos la lista de huecos
            mListHuecos = getHuecosList();
        }
        return mListHuecos;
    }

    protected int getViewTypeCount() {
        return 6;
    }

    /**
     * Only NoticiaItem instances look at getType(). "opinion" maps to TYPE_OPINION, "cronica" to
     * TYPE_CRONICA, AlbumItem to TYPE_ALBUM and BlankElement to TYPE_BLANK. Everything else,
     * including null, is TYPE_NOTICIA.
     */
    protected int getItemViewTypeCustomization(CMSItem item, int position) {
        if (item != null) {
            if ((item instanceof NoticiaItem) && item.getType().equals("opinion")) {
                return TYPE_OPINION;

            } else if ((item instanceof NoticiaItem) && item.getType().equals("cronica")) {
                return TYPE_CRONICA;

            } else if (item instanceof AlbumItem) {
                return TYPE_ALBUM;

            } else if (item instanceof BlankElement) {
                return TYPE_BLANK;
            }
        }
        return TYPE_NOTICIA;
    }

    /**
     * Types without a dedicated holder, TYPE_CRONICA among them, fall back to the noticia holder.
     * The same happens when an override returns null.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == TYPE_ALBUM) {
            viewHolder = onCreateViewHolderAlbumItem(parent, viewType);

        } else if (viewType == TYPE_OPINION) {
            viewHolder = onCreateViewHolderOpinionItem(parent, viewType);
        } else if (viewType == TYPE_BLANK) {
            viewHolder = onCreateViewHolderBlackItem(parent);
        }

        if (viewHolder == null) {
            viewHolder = onCreateViewHolderNoticiaItem(parent, viewType); // if not assigned return the default for noticia type
        }

        return viewHolder;

    }

    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem
            cmsItem) {
        // OpinionViewHolder is tested before NoticiaViewHolder, so it wins if a holder passes both
        // checks.
        if (holder instanceof OpinionViewHolder) {
            onBindViewHolderOpinionItem((OpinionViewHolder) holder, position, cmsItem, this);
        } else if (holder instanceof NoticiaViewHolder) {
            onBindViewHolderNoticiaItem((NoticiaViewHolder) holder, position, cmsItem, this);

        } else if (holder instanceof AlbumViewHolder) {
            onBindViewHolderAlbumItem((AlbumViewHolder) holder, position, cmsItem, this);

        } else if (holder instanceof BlankViewHolder) {
            onBindViewHolderBlankItem((BlankViewHolder) holder, position, cmsItem, this);
        }
    }

    protected BlankViewHolder onCreateViewHolderBlackItem(ViewGroup parent) {
        return BlankViewHolder.onCreate(parent);
    }

    protected void onBindViewHolderBlankItem(BlankViewHolder holder, int position, CMSItem cmsItem, UECMSListContinuousNavigatioRefreshListener listener) {
        holder.onBind(listener);
    }

    protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int ViewType) {
        return NoticiaViewHolder.onCreate(parent);
    }

    protected void onBindViewHolderNoticiaItem(NoticiaViewHolder holder, int position,
                                               CMSItem cmsItem, UECMSListInteractionListener listener) {
        holder.onBind(position, cmsItem, outlineProvider, listener);
    }

    protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int viewType) {
        return OpinionViewHolder.onCreate(parent);
    }

    protected void onBindViewHolderOpinionItem(OpinionViewHolder holder, int position, CMSItem cmsItem, UECMSListInteractionListener listener) {
        holder.onBind(position, cmsItem, outlineProvider, listener);
    }

    protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int viewType) {
        return AlbumViewHolder.onCreate(parent);
    }

    protected void onBindViewHolderAlbumItem(AlbumViewHolder holder, int position, CMSItem cmsItem, UECMSListInteractionListener listener) {
        holder.onBind(position, cmsItem, outlineProvider, listener);
    }

    protected boolean checkOpenInWebExternaly(String link) {
        return false;
    }

    protected String addCustomParamsToURL(String originalUrl) {
        return originalUrl;
    }

    @Override
    public void onBlogWidgetItemClick(BlogItem blogItem) {
        // Do nothing
        // Could be overriden to do something
    }

    @Override
    public void onFlexWidgetItemClick(String url) {
        // Override with custom behaviour
    }

    @Override
    public void onPremiumWidgetItemClick(View itemClicked) {
        // Override with custom behaviour
    }

    protected void openExternaly(String url) {
        // Override with custom behaviour
    }

    protected void sendMessage(Exception e) {
        // Override with custom behaviour
    }

    /**
     * Metodo para obtener la lista que necesitare para mostrar los customViews
     * En esta lista se saca los enlaces de seccion del proyecto
     * y los widgets flexibles y premium del json del menu
     * Se meten en un orden concreto y se sobreescirbe el metodo si hace falta
     * para sacar datos de orta o añadir nuevos
     */
    protected List<CustomView> getCustomViews() {
        // The custom views are built once and cached, so changes to menuItem after the first call
        // are not reflected. menuItem must be non-null here. The order added (section links, flex,
        // html, premium, blogs, stories) is the order fillListWithCustomViews inserts them and
        // recalculatePositionWithCustomViews counts them.
        if (mCustomViews != null) {
            return mCustomViews;
        } else {
            mCustomViews = new ArrayList<>();

            // Añadimos enlaces de seccion si los hay
            if (menuItem.getSectionLinks() != null && !menuItem.getSectionLinks().isEmpty()) {
                mCustomViews.addAll(menuItem.getSectionLinks());
            }

            //Añadimos los widgets flexibles si los hay
            if (menuItem.getFlexWidgets() != null && !menuItem.getFlexWidgets().isEmpty()) {
                mCustomViews.addAll(menuItem.getFlexWidgets());
            }

            //Añadimos los widgets html si los hay
            if (menuItem.getHtmlWidgets() != null && !menuItem.getHtmlWidgets().isEmpty()) {
                mCustomViews.addAll(menuItem.getHtmlWidgets());
            }

            //Añadimos los widgets premium si los hay
            if (menuItem.getModuloPremiumWidgets() != null && !menuItem.getModuloPremiumWidgets().isEmpty()) {
                mCustomViews.addAll(menuItem.getModuloPremiumWidgets());
            }

            //Añadimos el widget de blogs si lo hay
            if (menuItem.getBlogsWidget() != null)
                mCustomViews.add(menuItem.getBlogsWidget());
            //Añadimos el widget de stories si lo hay
            if (menuItem.getStoriesWidget() != null) {
                mCustomViews.add(menuItem.getStoriesWidget());
            }

            return mCustomViews;
        }
    }

    @Override
    public View onCreateViewStoriesWidget(StoriesWidget storiesWidget) {
        // Por defecto no se crea, se sobreescribe para que implementen la lógica deseada
        return null;
    }

    /**
     * Start the loading of ads & huecos
     */
    public void startLoadHuecos() {
        // Ads start only once both the ad list and the adapter exist. Until then the request is
        // remembered through the pending flag, and the flag is cleared only after a real start, so
        // each pending request starts the adapter once.
        if (mListHuecos == null || mAdapter == null) {
            Utils.logd(TAG, "startLoadHuecos: No se han cargado - Portadilla: " + getIdMenu());

            // Marcamos flag a true para que un futuro onResume se fuerce la carga de anuncios cuando cargue
            mStartLoadHuecosPending = true;
        } else {
            if (mStartLoadHuecosPending) {
                Utils.logd(TAG, "startLoadHuecos: CARGA HUECOS - Portadilla: " + getIdMenu());

                mAdapter.startLoadHuecos();
                mStartLoadHuecosPending = false;
            }
        }
    }

    // endregion

    //region Interface

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_ue_cms_list;
    }

    public interface OnUECMSIndexInteractionListener {

        void onCMSIndexClicked(CMSList cmsList, int index, View viewClicked);

        void onCMSIndexAttached(MenuItem menuItem);
    }

    // endregion

    //region HUECOS

    protected View getHuecoView(final int positionInList, final HUECO adInterface, final ViewGroup parent) {
        return null;
    }

    protected boolean hasToPreload(HUECO adInterface) {
        return false;
    }

    protected boolean hasToRefreshHueco(HUECO adInterface) {
        return false;
    }


    protected boolean isHuecoLoaded(View viewHueco, HUECO adInterface) {
        return false;
    }

    /**
     * Hook que se utiliza para cargar los anuncios que ofrecerá el sistema
     * publicitario para mostrarlos tanto en tablet como móvil
     */
    protected List<HUECO> getHuecosList() {
        return null;
    }

    /**
     * Provides huecos indexes to place according
     *
     * @return list of indexes for each huecos to place in the content pagelist
     */
    protected Integer[] getHuecosPositions() {
        return null;
    }

    /**
     * Generamos las posiciones que tendrán finalmente todos los anuncios teniendo en cuenta que
     * tenemos que meter en la lista de items unos custom views como dummies que son widgets que
     * usamos en el listado y que no aparecen en el JSON del CMS
     */
    protected Integer[] getHuecosPositionsWithCustomViews() {
        // The positions are overwritten in place in the array the hook returns. This method runs
        // on every configureAdapter and updateList, so an array reused across calls would be
        // shifted once per call.
        Integer[] positions = getHuecosPositions();
        List<CustomView> customViews = getCustomViews();

        // Si tenemos alguna custom view que pintar recalculamos las posiciones de los anuncios y los metemos en el nuevo orden
        if (customViews != null && !customViews.isEmpty() && positions != null) {
            // En la posicion i recalculamos la posicion del anuncio para que no quede solapado con una posible custom view
            for (int i = 0; i < positions.length; i++) {
                // Each ad is shifted against every custom view independently of the other ads. Ads
                // are not counted as shifting each other.
                int newPosition = recalculatePositionWithCustomViews(positions[i], customViews);
                positions[i] = newPosition;
            }
        }
        return positions;
    }

    /**
     * Recalculamos la posición de un elemento (un anuncio en nuestro caso) según el número
     * de custom views que tengamos con posiciones inferiores o iguales a la suya (ya desplazada)
     * y que sean para pintar (UECMSParser indica cuales no deben contabilizarse con la flag
     * isContarParaDFP)
     *
     * @param positionMarca original position in the cmslist
     * @param customViews   views to pain in the cmslist with a specific position
     * @return correct position for a custom view in the cmslist respecting custom views positions
     */
    protected int recalculatePositionWithCustomViews(int positionMarca, List<CustomView> customViews) {
        // Each custom view placed at or before the ad's current position pushes the ad down by
        // one, unless it is flagged isContarParaDFP. The comparison uses the already shifted
        // value, so the list order matters. Example: views at 2 and 5, ad at 4. The view at 2
        // gives 5, then the view at 5 now also counts and gives 6.
        for (CustomView customView : customViews) {
            if (customView.getPosition() <= positionMarca && !customView.isContarParaDFP()) {
                // desplazamos el anuncio una posición por cada vista personalizada que le precede
                positionMarca++;
            }
        }
        return positionMarca;
    }

    /**
     * Every pair is reported as the same section unless a subclass overrides this.
     */
    protected boolean isTheSameSection(Object across, Object across1) {
        return true; // we only update items if child activity pass us this information
    }


    /**
     * Start loading a single huecoView
     */
    protected void startLoadHueco(View viewHueco, HUECO adInterface) {
        // Override if is necessary
    }

    /**
     * Class of the huecos handled by the adapter
     */
    protected Class<HUECO> getHuecosClass() {
        return null;
    }

    protected void pauseHueco(View viewHueco) {

    }

    protected void resumeHueco(View viewHueco) {
        // Override to implement resume functionality
    }

    protected void reloadHueco(ViewGroup containerHuecoView, HUECO huecoInterface) {
        // Do nothing
    }

    protected boolean reloadAdsWhenVisibilityChanges() {
        return true;
    }
    //endregion

    //region HEADERS AND FOOTERS

    /**
     * Add custom headers to the list: usually to avoid multiple inflations
     */
    protected ArrayList<View> getHeaders() {
        return null;
    }

    /**
     * Add custom footers to the list: usually to avoid multiple inflations
     */
    protected ArrayList<View> getFooters() {
        return null;
    }
    //endregion

    protected int getErrorLayoutResource() {
        return R.layout.ue_list_error;
    }

    protected int getProgresLayoutResource() {
        return R.layout.ue_list_empty;
    }

    protected boolean isRedireccionAllowed() {
        return false;
    }
}
