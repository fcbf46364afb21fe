/*
 * Drives one detail page from its arguments to the cells on screen. onCreate reads the arguments,
 * onCreateView finds the cell container and appends the progress and error views to the root, and
 * onViewCreated calls initCMSItem, which either shows the given item or downloads it. Every shown
 * item goes through populateCMSItem: it sets itemLoaded, rebuilds the adapter from getCellsList
 * and the slot lists, and arms a pending start so the slots start on the first visible call after
 * each build. Visibility comes from setUserVisibleHint, fragmentBecomeActive or populateCMSItem
 * itself, and all three go through fragmentIsVisibleToUser.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.ApoyoItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementCitas;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClaves;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementClavesTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevista;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFicha;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementFichaTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementGlosarioTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementLadillo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementOList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRanking;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementRankingTitle;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTexto;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementTwitterTweet;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementUList;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementSubTitulos;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.EntradillaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ApoyosCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.CitaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ClavesTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.DailymotionCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.EntrevistaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GlosarioTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.GraphWebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.ImagenViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.InstagramCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.LadilloCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.RankingTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SubTitulosViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.SumarioCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.TextCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.UListCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import it.rcs.corriere.R;

/**
 * Base of the detail pages of a CMS item shown in a pager: the direction the pager moved to reach
 * the page, what the page's cells report (OnCMSHolderActionListener) and what the page reports to
 * its host (OnUECMSItemDetailListener).
 * <p>
 * The page loads its item (from the arguments, or from the item's JSON), builds its cells with
 * {@link #getCellsList()} and shows them through {@link CMSItemDetailAdapter}: in a RecyclerView
 * container one row per cell, in any other container (a LinearLayout inside a ScrollView) one
 * child view per cell. The ad slots (HUECO) of {@link #getHuecosList()} go at the positions of
 * {@link #getHuecosPositions()}. Every cell type has a create and a bind hook that subclasses
 * override to use their own holders. The pages implement OnCMSHolderActionListener with the
 * methods of its region below, and the cells report to them.
 */
public abstract class UECMSItemDetailFragment<HUECO> extends UEBaseFragment {

    /**
     * Values for mPagerDirection. The host sets one with setPagerDirection; this class only stores
     * it and hands it back through getPagerDirection.
     */
    public static final int DETAIL_PAGER_NO_DIRECTION = 0;
    public static final int DETAIL_PAGER_DIRECTION_LEFT = 1;
    public static final int DETAIL_PAGER_DIRECTION_RIGHT = 2;

    /**
     * Argument keys written by getBundleArgs and read back in onCreate; both sides must use the
     * same constant, or onCreate finds nothing under the key and the field keeps its default.
     */
    protected static final String ARG_CMS_ITEM = "arg_cms_item";
    protected static final String ARG_CMS_ITEM_URL = "arg_cms_item_url";
    protected static final String ARG_NEXT_TITLE = "arg_next_title";
    protected static final String ARG_PREVIOUS_TITLE = "arg_previous_title";
    protected static final String ARG_AUTO_LOAD = "arg_auto_load";
    protected static final String ARG_ID_SECCION = "arg_id_seccion";
    protected static final String ARG_FROM = "arg_from";

    //region cell types
    protected static final int TYPE_TITLE = 0;
    protected static final int TYPE_FIRMAS = 1;
    protected static final int TYPE_ENTRADILLA = 2;
    protected static final int TYPE_SUBTITLE = 3;
    protected static final int TYPE_IMAGE_CELL = 4;
    protected static final int TYPE_TEXT_CELL = 5;
    protected static final int TYPE_LADILLO_CELL = 6;
    protected static final int TYPE_CITA_CELL = 7;
    protected static final int TYPE_APOYOS_CELL = 8;
    protected static final int TYPE_CLAVES_CELL = 9;
    protected static final int TYPE_CLAVES_TITLE_CELL = 10;
    protected static final int TYPE_GLOSARIO_CELL = 11;
    protected static final int TYPE_GLOSARIO_TITLE_CELL = 12;
    protected static final int TYPE_ENTREVISTA_CELL = 13;
    protected static final int TYPE_ENTREVISTA_TITLE_CELL = 14;
    protected static final int TYPE_FICHA_CELL = 15;
    protected static final int TYPE_FICHA_TITLE_CELL = 16;
    protected static final int TYPE_RANKING_CELL = 17;
    protected static final int TYPE_RANKING_TITLE_CELL = 18;
    protected static final int TYPE_ULIST_CELL = 19;
    protected static final int TYPE_OLIST_CELL = 20;
    protected static final int TYPE_TWITTER_TWEET_CELL = 21;
    protected static final int TYPE_SUMARIO_CELL = 22;
    protected static final int TYPE_YOUTUBE_CELL = 23;
    protected static final int TYPE_VIDEO_CELL = 24;
    protected static final int TYPE_WEBVIEW_CELL = 25;
    protected static final int TYPE_WEBVIEW_GRAPH_CELL = 26;
    protected static final int TYPE_DAILYMOTION_CELL = 27;
    protected static final int TYPE_INSTAGRAM_CELL = 28;
    /**
     * Any other cell: subclasses give it a holder in onCreateViewHolderItem; without one it takes
     * an empty row.
     */
    protected static final int TYPE_CMS_CELL = 29;
    /**
     * One past the highest id above (TYPE_CMS_CELL = 29). getViewTypeCountCustomization returns
     * it, so a subclass that numbers its own view types from there, starting at 30, does not
     * collide with any base type.
     */
    private static final int TYPE_COUNT = 30;
    /**
     * View types of subclasses stay far below this; the adapter's hueco and section types come
     * right after it.
     */
    private static final int ADAPTER_VIEW_TYPE_COUNT = 100000;
    //endregion

    protected CMSItem cmsItem;
    /**
     * The page url. onCreate falls back to the item's link when it is empty, and getJSONFromUrl
     * derives the download url from it.
     */
    protected String cmsItemURL;
    protected String nextTitle;
    protected String previousTitle;
    protected String mSeccion;
    protected String mFrom;
    /**
     * When true, initCMSItem starts downloading the full item at once over a lite item from the
     * arguments. When false (pager pages), that download waits until fragmentIsVisibleToUser finds
     * the page visible with its lite item.
     */
    protected boolean autoLoad = true;
    /**
     * Set only by populateCMSItem and never cleared in this class. It gates the visibility
     * callbacks, and it tells the download callbacks that an item is already shown, so a failed
     * reload keeps that item instead of switching to the error view.
     */
    protected boolean itemLoaded;
    /**
     * True until the page has shown a fullscreen ad or opened a video.
     */
    protected boolean isFirstTime = true;
    /**
     * Starts with no direction until the host sets one.
     */
    protected int mPagerDirection = DETAIL_PAGER_NO_DIRECTION;

    /**
     * The host: the parent fragment when it implements the interface, otherwise the activity. It
     * is set in onAttach and cleared in onDetach, so every use checks it for null.
     */
    protected OnUECMSItemDetailListener mListener;

    /**
     * Both are created in onCreateView only when the root is a ViewGroup; otherwise they stay
     * null, and setVisible skips them.
     */
    protected View errorView;
    protected View progressView;
    /**
     * The container of the cells: a RecyclerView, or a ViewGroup the cell views are added to.
     */
    protected ViewGroup mNoticiaContentView;
    /**
     * Rebuilt by each configureAdapter and null until the first item is shown; the lifecycle, slot
     * and redraw methods all check it for null first.
     */
    protected CMSItemDetailAdapter mAdapter;
    /**
     * The holders of the cells added to a non-RecyclerView container, in order.
     */
    protected List<RecyclerView.ViewHolder> mHolders;

    /**
     * Cells placed before the item's body elements (title, signatures...), recounted by
     * getCellsList; ad slot positions by paragraph are offset by it.
     */
    protected int count_before_elements;
    /**
     * Cells before the title line, taken by getCellsList before any principal image cell.
     */
    protected int count_before_title_line;

    /**
     * Lets only one download run at a time. It is set before the request and cleared first thing
     * in both callbacks, before the isAdded check, so a page that was detached during a download
     * can still start another one later.
     */
    private boolean mIsTaskRunning;
    /**
     * Armed by populateCMSItem and cleared by startLoadHuecos. checkHuecos reads it so the slots
     * of each new adapter start once, however many visibility callbacks arrive afterwards.
     */
    private boolean mStartLoadHuecosPending;

    /**
     * The arguments every detail page reads in onCreate. The item may be null when only its url is
     * known.
     */
    public static Bundle getBundleArgs(CMSItem cmsItem, String cmsItemUrl, String nextTitle, String previousTitle,
                                       boolean autoLoad, String idSeccion, String from) {
        Bundle bundle = new Bundle();
        // Stored with putParcelable and read back with getParcelable under the same key, so the
        // item travels as a Parcelable. A null item simply stores null.
        bundle.putParcelable(ARG_CMS_ITEM, cmsItem);
        bundle.putString(ARG_CMS_ITEM_URL, cmsItemUrl);
        bundle.putString(ARG_NEXT_TITLE, nextTitle);
        bundle.putString(ARG_PREVIOUS_TITLE, previousTitle);
        bundle.putBoolean(ARG_AUTO_LOAD, autoLoad);
        bundle.putString(ARG_ID_SECCION, idSeccion);
        bundle.putString(ARG_FROM, from);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: no item, no url and autoLoad true.
        // initCMSItem then has nothing to show or download and ends on the error view.
        Bundle args = getArguments();
        if (args != null) {
            cmsItem = args.getParcelable(ARG_CMS_ITEM);
            cmsItemURL = args.getString(ARG_CMS_ITEM_URL);
            nextTitle = args.getString(ARG_NEXT_TITLE);
            previousTitle = args.getString(ARG_PREVIOUS_TITLE);
            autoLoad = args.getBoolean(ARG_AUTO_LOAD, true);
            mSeccion = args.getString(ARG_ID_SECCION);
            mFrom = args.getString(ARG_FROM);
        }
        // A page opened from an item takes the item's link as its url.
        if (TextUtils.isEmpty(cmsItemURL) && cmsItem != null) {
            cmsItemURL = cmsItem.getLink();
        }
        // The text size step is static on UEViewHolder and is set here, before any holder is
        // bound, so the first binding already uses getInitialFontSize(); changeFontSize changes
        // the same value later.
        UEViewHolder.setTextSizeMod(getInitialFontSize());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the base class returns no root, the setup below is skipped. Android then does not
        // call onViewCreated either, so initCMSItem never runs for this page.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        // The container must carry this id in the layout. It is found as whatever ViewGroup it is,
        // and the RecyclerView case gets a vertical LinearLayoutManager here, before any adapter
        // is set.
        mNoticiaContentView = view.findViewById(R.id.ue_cms_item_detail_container);
        if (mNoticiaContentView instanceof RecyclerView) {
            ((RecyclerView) mNoticiaContentView).setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (view instanceof ViewGroup) {
            // Both views are inflated with the root as parent only to get layout params, then
            // appended by addView after the layout's own children. The progress view starts
            // visible, the error view starts GONE, and configureErrorView fills the error view in.
            progressView = inflater.inflate(getProgressLayoutResource(), (ViewGroup) view, false);
            ((ViewGroup) view).addView(progressView);
            errorView = inflater.inflate(getErrorLayoutResource(), (ViewGroup) view, false);
            errorView.setVisibility(View.GONE);
            ((ViewGroup) view).addView(errorView);
            configureErrorView(errorView);
        }
        // Runs after the container and the extra views exist, so subclass overrides (such as the
        // album page's scroll listener) can rely on mNoticiaContentView.
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here and not in onCreate because populateCMSItem returns early while
        // getView() is still null.
        initCMSItem();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity when both of them implement the listener.
        if (getParentFragment() instanceof OnUECMSItemDetailListener) {
            mListener = (OnUECMSItemDetailListener) getParentFragment();
        } else if (context instanceof OnUECMSItemDetailListener) {
            mListener = (OnUECMSItemDetailListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // The slots follow the fragment lifecycle through the adapter. Before the first item
            // is shown there is no adapter, and there is nothing to resume or pause.
            mAdapter.resumeHuecos();
        }
    }

    @Override
    public void onPause() {
        if (mAdapter != null) {
            mAdapter.pauseHuecos();
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Cleared so that callbacks arriving after detaching (scroll end, image clicks) do not
        // reach the old host.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a loaded page reacts here. A page that is still loading gets the same call from
        // populateCMSItem once its item is shown, because populateCMSItem checks
        // getUserVisibleHint itself.
        if (isVisibleToUser && itemLoaded) {
            fragmentIsVisibleToUser();
        }
    }

    /**
     * The pager selected this page: it becomes visible to the user.
     */
    @Override
    public void fragmentBecomeActive(String nameSection) {
        // Unlike setUserVisibleHint, this passes no itemLoaded check of its own;
        // fragmentIsVisibleToUser makes that check.
        fragmentIsVisibleToUser();
    }

    /**
     * A loaded page that becomes visible sends its analytics and starts its ad slots.
     */
    @Override
    public void fragmentIsVisibleToUser() {
        // cmsItem is not null inside this block, because populateCMSItem checks it for null before
        // it sets itemLoaded.
        if (itemLoaded) {
            // A lite item (from a list) is counted once its full item has replaced it; a pager page
            // (not auto loaded) loads its full item once it shows.
            if (!cmsItem.isLiteVersion()) {
                sendAnalytics();
            } else if (!autoLoad) {
                refreshDataChildren();
            }
            // Runs on every visible call, but only the first call after each populateCMSItem
            // actually starts the slots.
            checkHuecos();
        }
    }

    public void setPagerDirection(int pagerDirection) {
        mPagerDirection = pagerDirection;
    }

    public int getPagerDirection() {
        return mPagerDirection;
    }

    public CMSItem getCMSItem() {
        return cmsItem;
    }

    @Override
    public void refreshDataChildren() {
        // Without a url nothing happens, so a page that already shows an item keeps showing it.
        if (!TextUtils.isEmpty(getJSONFromUrl())) {
            launchCMSItemTask(getJSONFromUrl());
        }
    }

    /**
     * Sends the page view; subclasses send their analytics here.
     */
    public void sendAnalytics() {
    }

    /**
     * The container of the cells (a RecyclerView, or the ViewGroup the cell views are in).
     */
    public ViewGroup getContentView() {
        return mNoticiaContentView;
    }

    public int getCountBeforeElements() {
        return count_before_elements;
    }

    /**
     * Subclass getCellsList versions such as the album page's reset and recount this value, so a
     * value set here lasts only until the next adapter build.
     */
    public void setCountBeforeElements(int countBeforeElements) {
        count_before_elements = countBeforeElements;
    }

    public int getCountBeforeTitleLine() {
        return count_before_title_line;
    }

    public void setCountBeforeTitleLine(int countBeforeTitleLine) {
        count_before_title_line = countBeforeTitleLine;
    }

    /**
     * The page's content scrolled; subclasses move their header with it.
     */
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

    /**
     * The page's content stopped scrolling.
     */
    public void onScrollEnd() {
        // Forwards the end of scrolling to the host, if one is attached.
        if (mListener != null) {
            mListener.onScrollEnd();
        }
    }

    // region load

    /**
     * Shows the item given in the arguments (and reloads it from its JSON when it is only the
     * lite version of a list), or loads it from its url.
     */
    protected void initCMSItem() {
        // An item from the arguments is shown at once, even a lite one, so the page has content
        // while the full item downloads.
        if (cmsItem != null) {
            populateCMSItem();
            // Lite and auto loaded: the full version replaces the lite one when launchCMSItemTask
            // succeeds. A failure keeps the lite item, because itemLoaded is already true by then.
            if (cmsItem.isLiteVersion() && autoLoad && !TextUtils.isEmpty(getJSONFromUrl())) {
                launchCMSItemTask(getJSONFromUrl());
            }
        } else if (!TextUtils.isEmpty(getJSONFromUrl())) {
            // No item yet: the progress view covers the wait, and the download callbacks later end
            // it with the content view or the error view.
            showProgressView();
            launchCMSItemTask(getJSONFromUrl());
        } else {
            // Neither an item nor a url: there is nothing that can be loaded.
            showErrorView();
        }
    }

    /**
     * The JSON url of the page's item: its url with the master's domain replacements applied and
     * the html page swapped for the JSON one (a url that is already JSON stays as it is).
     */
    protected String getJSONFromUrl() {
        // For example, with a replacement entry from domain A to domain B, a url on A ending in
        // /x/y.html becomes the same url on B ending in /x/y.json.
        String url = cmsItemURL;
        // Falls back to the item's link again, which covers an item that was set after onCreate,
        // for instance by a download.
        if (TextUtils.isEmpty(url) && cmsItem != null) {
            url = cmsItem.getLink();
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String jsonUrl = url;
        // The replacements apply only when the page is attached and the master is initialized and
        // has replacement domains; otherwise the url is used with its own domain. Entries with a
        // null key or value are skipped, and the entries run in the map's iteration order, each
        // one on the result of the previous one.
        if (getContext() != null && UEMaster.isInitialized() && UEMaster.getMaster(getContext()).getReplacementDomains() != null) {
            for (java.util.Map.Entry<String, String> domain : UEMaster.getMaster(getContext()).getReplacementDomains().entrySet()) {
                if (domain.getKey() != null && domain.getValue() != null) {
                    jsonUrl = jsonUrl.replace(domain.getKey(), domain.getValue());
                }
            }
        }
        // String.replace swaps every occurrence of ".html", not only the extension; a url without
        // it comes back changed by the domain replacements only.
        return jsonUrl.replace(".html", ".json");
    }

    /**
     * Downloads the item's JSON, parses it with {@link #parseItem} and shows it; a failed download
     * or parse shows the error view unless an item is already shown.
     */
    protected void launchCMSItemTask(final String url) {
        // The connection comes from the UECoreManager singleton and may be missing; that case is
        // handled together with a missing url below.
        ConnectionDataInterface connection = UECoreManager.Companion.getInstance().getConnectionsDataInterface();
        // No url, no connection or a download already running: no request is made. Only a page
        // holding no item at all shows the error view; a page with an item keeps it.
        if (TextUtils.isEmpty(url) || connection == null || mIsTaskRunning) {
            if (cmsItem == null) {
                showErrorView();
            }
            return;
        }
        // Set before the request is made so that a second call made while it runs is refused by
        // the check above.
        mIsTaskRunning = true;
        connection.getStringRequest(url, false, new ConnectionsInterface() {
            @Override
            public void onSuccess(String data) {
                // Cleared before the isAdded check so that a page detached during the download can
                // still start a new one.
                mIsTaskRunning = false;
                // A page that is no longer attached must not touch its views or build an adapter.
                if (!isAdded()) {
                    return;
                }
                // An empty response is not parsed and counts as a failure. The rules go to
                // parseItem in its parameter order: getRulesJson(false) as noticiaItemPattern and
                // getRulesJson(true) as videoItemPattern.
                CMSItem item = TextUtils.isEmpty(data) ? null : parseItem(data, getRulesJson(false), getRulesJson(true));
                if (item != null) {
                    // The parsed item replaces the current one (a lite item or an earlier load),
                    // and populateCMSItem rebuilds the whole adapter from it.
                    cmsItem = item;
                    populateCMSItem();
                } else if (cmsItem == null || !itemLoaded) {
                    // Reached when the parse gave no item: the error view is shown only when
                    // nothing has been populated yet.
                    showErrorView();
                }
            }

            @Override
            public void onError(String error) {
                mIsTaskRunning = false;
                // Same rule as a failed parse: an item that is already shown stays on screen.
                if (isAdded() && (cmsItem == null || !itemLoaded)) {
                    showErrorView();
                }
            }
        });
    }

    /**
     * Parses the item's JSON with the CMS parser and the body rules given; subclasses use their
     * app's parser. Returns null when the data holds no item.
     */
    protected CMSItem parseItem(String cmsItemJson, String noticiaItemPattern, String videoItemPattern) {
        // The parser instance is picked by the master's two atomos flags for this context.
        UECMSParser parser = UECMSParser.getInstance(UECMSParser.TypeService.JSON,
                UEMaster.isUseAtomos(getContext()), UEMaster.isUseAtomosAds(getContext()));
        CMSList list = parser.parseList(cmsItemJson, false, noticiaItemPattern, videoItemPattern);
        // Only the first item of the parsed list is used. A null or empty list gives null, which
        // launchCMSItemTask treats as a failed load.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * The CMS body rules (atomos or not) the parser applies; none by default.
     */
    protected String getRulesJson(boolean atomos) {
        return null;
    }

    /**
     * Shows the loaded item: builds its cells and ad slots into the container, then shows the
     * content.
     */
    protected void populateCMSItem() {
        // Without a view there is nothing to fill. The item stays in cmsItem, and initCMSItem in
        // onViewCreated shows it once the view exists.
        if (cmsItem == null || getView() == null) {
            return;
        }
        // Set before the steps below so that fragmentIsVisibleToUser, called at the end, sees the
        // page as loaded.
        itemLoaded = true;
        configureAdapter();
        showContentView();
        // Called after the content view is shown and before the slots are armed.
        onPopulateCMSItemFinish();
        // Armed after the adapter is built, so the next visible call starts the slots of this new
        // adapter.
        mStartLoadHuecosPending = true;
        // A page that is already visible does not wait for another visibility callback; it sends
        // analytics and starts its slots now.
        if (getUserVisibleHint()) {
            fragmentIsVisibleToUser();
        }
    }

    /**
     * Called once the item's cells are in place.
     */
    protected void onPopulateCMSItemFinish() {
    }

    protected void configureAdapter() {
        // With no container or no context no adapter is built, and mAdapter keeps the adapter of
        // the previous build, if any.
        if (mNoticiaContentView == null || getContext() == null) {
            return;
        }
        List<HUECO> huecos = getHuecosList();
        // Positions are only asked for when there are slots.
        Integer[] positions = huecos != null ? getHuecosPositions() : null;
        List<HUECO> huecosToShow = huecos;
        // Slots whose position came back negative are left out, with their positions.
        if (huecos != null && positions != null && huecos.size() == positions.length) {
            huecosToShow = new ArrayList<>();
            List<Integer> positionsToShow = new ArrayList<>();
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] != null && positions[i] >= 0) {
                    huecosToShow.add(huecos.get(i));
                    positionsToShow.add(positions[i]);
                }
            }
            positions = positionsToShow.toArray(new Integer[0]);
        } else {
            // No positions, or a count that differs from the number of slots, drops every slot,
            // not only the unmatched ones; the adapter then gets null for both.
            huecosToShow = null;
            positions = null;
        }
        // Order matters: getHuecosList and getHuecosPositions run before getCellsList here, so a
        // position computed from count_before_elements sees the value left by the previous
        // getCellsList call, or 0 on the first build.
        mAdapter = new CMSItemDetailAdapter(getContext(), getCellsList(), huecosToShow, getHuecosClass(), positions);
        // A RecyclerView takes the adapter and builds rows as they scroll in. Any other container
        // gets every row's view built at once by fillContainer.
        if (mNoticiaContentView instanceof RecyclerView) {
            ((RecyclerView) mNoticiaContentView).setAdapter(mAdapter);
        } else {
            fillContainer();
        }
    }

    /**
     * Adds one view per adapter row to the (non-RecyclerView) container, keeping the holders.
     */
    private void fillContainer() {
        // The old views are removed first because this runs again on every populate, for instance
        // when the full item replaces a lite one.
        mNoticiaContentView.removeAllViews();
        mHolders = new ArrayList<>();
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            // The adapter's own create and bind are called by hand, so slot rows and cell rows get
            // the same holders a RecyclerView would give them, but all at once and without
            // recycling.
            RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(mNoticiaContentView, mAdapter.getItemViewType(position));
            mAdapter.onBindViewHolder(holder, position);
            mHolders.add(holder);
            // A holder's view may come back already attached to a parent; it is detached first,
            // since addView throws an IllegalStateException for a view that already has one.
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            mNoticiaContentView.addView(holder.itemView);
        }
    }

    /**
     * Redraws the cells, e.g. after a font size change.
     */
    protected void refreshCells() {
        // Before the first populate there is nothing to redraw.
        if (mAdapter == null) {
            return;
        }
        // A RecyclerView rebinds its visible rows itself after notifyDataSetChanged.
        if (mNoticiaContentView instanceof RecyclerView) {
            mAdapter.notifyDataSetChanged();
        } else if (mHolders != null) {
            // Each kept holder is rebound at its own index, which matches its adapter row because
            // fillContainer creates the holders in row order.
            for (int position = 0; position < mHolders.size(); position++) {
                mAdapter.onBindViewHolder(mHolders.get(position), position);
            }
        }
    }

    /**
     * The cells of the page, in order. Subclasses build them from their item.
     */
    public ArrayList<CMSCell> getCellsList() {
        // With this base version the page has no cells at all.
        return new ArrayList<>();
    }
    // endregion

    // region error, progress and content views
    protected int getErrorLayoutResource() {
        return R.layout.ue_cms_item_error;
    }

    protected int getProgressLayoutResource() {
        return R.layout.ue_cms_item_progress;
    }

    protected int getErrorDrawableResource() {
        return android.R.drawable.ic_dialog_alert;
    }

    protected int getErrorTextResource() {
        // 0 keeps the text of the error layout, because configureErrorView sets only a non-zero
        // resource.
        return 0;
    }

    /**
     * Extra top padding of the page's content (a dimension resource).
     */
    protected int getTopPaddingResource() {
        return R.dimen.container_padding_top;
    }

    private void configureErrorView(View errorView) {
        // Both views are optional in the error layout; a missing one is skipped, and so is a
        // drawable or text resource of 0.
        ImageView errorImage = errorView.findViewById(R.id.ue_cms_list_error_image);
        if (errorImage != null && getErrorDrawableResource() != 0) {
            errorImage.setImageResource(getErrorDrawableResource());
        }
        TextView errorText = errorView.findViewById(R.id.ue_cms_item_error_text_1);
        if (errorText != null && getErrorTextResource() != 0) {
            errorText.setText(getErrorTextResource());
        }
    }

    protected void showErrorView() {
        setVisible(errorView, true);
        setVisible(progressView, false);
        setVisible(mNoticiaContentView, false);
    }

    protected void showProgressView() {
        // Leaves the content view's visibility as it is; showContentView or showErrorView settle
        // it later.
        setVisible(errorView, false);
        setVisible(progressView, true);
    }

    protected void showContentView() {
        setVisible(errorView, false);
        setVisible(progressView, false);
        setVisible(mNoticiaContentView, true);
    }

    /**
     * Null views are skipped, so the show methods also work when the root was not a ViewGroup or
     * the layout has no container.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the page's own views after the layout is inflated.
     */
    protected void initViews(View view) {
    }
    // endregion

    /**
     * The text size step the page starts with.
     */
    protected int getInitialFontSize() {
        // 0 is the step that onCreate applies when a subclass gives no other.
        return 0;
    }


    /**
     * Applies the user's text size step to every cell holder (UEViewHolder's shared modifier);
     * pages redraw their cells after calling it.
     */
    public void changeFontSize(int size) {
        // The step is set before redrawing, so refreshCells binds every holder with the new size.
        // Before the first populate only the step changes, and the first binding then uses it.
        UEViewHolder.setTextSizeMod(size);
        refreshCells();
    }

    // region huecos (ad slots)
    protected Class<HUECO> getHuecosClass() {
        // Passed to the adapter as the slot type; null by default, like the slot list itself.
        return null;
    }

    /**
     * The ad slots of the page; none by default.
     */
    protected List<HUECO> getHuecosList() {
        return null;
    }

    /**
     * The row of each slot of getHuecosList; a negative one leaves the slot out.
     */
    protected Integer[] getHuecosPositions() {
        return null;
    }

    protected View getHuecoView(int position, HUECO huecoItem, ViewGroup parent) {
        return null;
    }

    protected void startLoadHueco(View viewHueco, HUECO huecoItem) {
    }

    protected void pauseHueco(View viewHueco) {
    }

    protected void resumeHueco(View viewHueco) {
    }

    /**
     * A slot that got no ad is removed from view.
     */
    public void onHideHueco(HUECO huecoItem, ViewGroup viewHueco) {
        // Before the first populate there is no adapter, and the call does nothing.
        if (mAdapter != null) {
            mAdapter.hideHueco(huecoItem, viewHueco);
        }
    }

    /**
     * Lets subclasses adjust the holder of an ad row.
     */
    public RecyclerView.ViewHolder onCreateViewHolderHueco(RecyclerView.ViewHolder holder, ViewGroup parent) {
        // By default the holder built by the base adapter is kept unchanged.
        return holder;
    }

    public void startLoadHuecos() {
        // The pending start is cleared even when there is no adapter yet; populateCMSItem arms it
        // again for the next adapter it builds.
        mStartLoadHuecosPending = false;
        if (mAdapter != null) {
            mAdapter.startLoadHuecos();
        }
    }

    private void checkHuecos() {
        // Only the first visible call after a build starts the slots; later ones find the flag
        // cleared and return.
        if (mStartLoadHuecosPending) {
            startLoadHuecos();
        }
    }
    // endregion

    // region cells
    /**
     * Number of view types this class uses; subclasses number theirs from here.
     */
    protected int getViewTypeCountCustomization() {
        return TYPE_COUNT;
    }

    /**
     * The checks run from top to bottom and the first matching instanceof decides, so a cell that
     * is an instance of two of these classes gets the earlier type. A cell that matches none of
     * them, or a null cell, gets TYPE_CMS_CELL.
     */
    protected int getItemViewTypeCustomization(CMSCell item, int position) {
        if (item instanceof ElementTitulo) {
            return TYPE_TITLE;
        } else if (item instanceof ElementFirmas) {
            return TYPE_FIRMAS;
        } else if (item instanceof ElementEntradilla) {
            return TYPE_ENTRADILLA;
        } else if (item instanceof ElementSubTitulos) {
            return TYPE_SUBTITLE;
        } else if (item instanceof MultimediaImagen) {
            return TYPE_IMAGE_CELL;
        } else if (item instanceof ElementTexto) {
            return TYPE_TEXT_CELL;
        } else if (item instanceof ElementLadillo) {
            return TYPE_LADILLO_CELL;
        } else if (item instanceof ElementCitas) {
            return TYPE_CITA_CELL;
        } else if (item instanceof ApoyoItem) {
            return TYPE_APOYOS_CELL;
        } else if (item instanceof ElementClavesTitle) {
            return TYPE_CLAVES_TITLE_CELL;
        } else if (item instanceof ElementClaves) {
            return TYPE_CLAVES_CELL;
        } else if (item instanceof ElementGlosarioTitle) {
            return TYPE_GLOSARIO_TITLE_CELL;
        } else if (item instanceof ElementGlosario) {
            return TYPE_GLOSARIO_CELL;
        } else if (item instanceof ElementEntrevistaTitle) {
            return TYPE_ENTREVISTA_TITLE_CELL;
        } else if (item instanceof ElementEntrevista) {
            return TYPE_ENTREVISTA_CELL;
        } else if (item instanceof ElementFichaTitle) {
            return TYPE_FICHA_TITLE_CELL;
        } else if (item instanceof ElementFicha) {
            return TYPE_FICHA_CELL;
        } else if (item instanceof ElementRankingTitle) {
            return TYPE_RANKING_TITLE_CELL;
        } else if (item instanceof ElementRanking) {
            return TYPE_RANKING_CELL;
        } else if (item instanceof ElementOList) {
            return TYPE_OLIST_CELL;
        } else if (item instanceof ElementUList) {
            return TYPE_ULIST_CELL;
        } else if (item instanceof ElementTwitterTweet) {
            return TYPE_TWITTER_TWEET_CELL;
        } else if (item instanceof Sumario) {
            return TYPE_SUMARIO_CELL;
        } else if (item instanceof ElementYoutube) {
            return TYPE_YOUTUBE_CELL;
        } else if (item instanceof MultimediaVideo) {
            return TYPE_VIDEO_CELL;
        } else if (item instanceof ElementWebViewGraph) {
            return TYPE_WEBVIEW_GRAPH_CELL;
        } else if (item instanceof ElementWebView) {
            return TYPE_WEBVIEW_CELL;
        } else if (item instanceof ElementDailymotion) {
            return TYPE_DAILYMOTION_CELL;
        } else if (item instanceof ElementInstagram) {
            return TYPE_INSTAGRAM_CELL;
        }
        return TYPE_CMS_CELL;
    }

    /**
     * Each id from TYPE_TITLE to TYPE_INSTAGRAM_CELL has a case. TYPE_CMS_CELL and any unknown id,
     * subclass ids included, fall to an empty row unless a subclass override handles them first.
     * The last three cases call their holders directly and have no per-type hook to override.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return onCreateViewHolderTitle(parent, viewType);
            case TYPE_FIRMAS:
                return onCreateViewHolderFirmas(parent, viewType);
            case TYPE_ENTRADILLA:
                return onCreateViewHolderEntradilla(parent, viewType);
            case TYPE_SUBTITLE:
                return onCreateViewHolderSubtitle(parent, viewType);
            case TYPE_IMAGE_CELL:
                return onCreateViewHolderImageCell(parent, viewType);
            case TYPE_TEXT_CELL:
                return onCreateViewHolderTextCell(parent, viewType);
            case TYPE_LADILLO_CELL:
                return onCreateViewHolderLadilloCell(parent, viewType);
            case TYPE_CITA_CELL:
                return onCreateViewHolderCitaCell(parent, viewType);
            case TYPE_APOYOS_CELL:
                return onCreateViewHolderApoyosCell(parent, viewType);
            case TYPE_CLAVES_CELL:
                return onCreateViewHolderClavesCell(parent, viewType);
            case TYPE_CLAVES_TITLE_CELL:
                return onCreateViewHolderClavesTitleCell(parent);
            case TYPE_GLOSARIO_CELL:
                return onCreateViewHolderGlosarioCell(parent, viewType);
            case TYPE_GLOSARIO_TITLE_CELL:
                return onCreateViewHolderGlosarioTitleCell(parent);
            case TYPE_ENTREVISTA_CELL:
                return onCreateViewHolderEntrevistaCell(parent, viewType);
            case TYPE_ENTREVISTA_TITLE_CELL:
                return onCreateViewHolderEntrevistaTitleCell(parent);
            case TYPE_FICHA_CELL:
                return onCreateViewHolderFichaCell(parent);
            case TYPE_FICHA_TITLE_CELL:
                return onCreateViewHolderFichaTitleCell(parent);
            case TYPE_RANKING_CELL:
                return onCreateViewHolderRankingCell(parent);
            case TYPE_RANKING_TITLE_CELL:
                return onCreateViewHolderRankingTitleCell(parent);
            case TYPE_ULIST_CELL:
                return onCreateViewHolderUListCell(parent, viewType);
            case TYPE_OLIST_CELL:
                return onCreateViewHolderOListCell(parent, viewType);
            case TYPE_TWITTER_TWEET_CELL:
                return onCreateViewHolderTwitterTweetCell(parent, viewType);
            case TYPE_SUMARIO_CELL:
                return onCreateViewHolderSumarioCell(parent);
            case TYPE_YOUTUBE_CELL:
                return onCreateViewHolderYoutubeCell(parent);
            case TYPE_VIDEO_CELL:
                return onCreateViewHolderVideoCell(parent);
            case TYPE_WEBVIEW_CELL:
                return onCreateViewHolderWebViewCell(parent);
            case TYPE_WEBVIEW_GRAPH_CELL:
                return GraphWebViewCellViewHolder.onCreateViewHolderWebViewCell(parent);
            case TYPE_DAILYMOTION_CELL:
                return DailymotionCellViewHolder.onCreateViewHolderDailymotionCell(parent);
            case TYPE_INSTAGRAM_CELL:
                return InstagramCellViewHolder.onCreateViewHolderInstagramCell(parent);
            // An empty row still keeps the cell's position, so the rows after it stay in place.
            default:
                return onCreateViewHolderEmpty(parent);
        }
    }

    /**
     * Binds a cell by the class of its holder; unknown holders stay as created.
     */
    protected void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, CMSCell item) {
        // Dispatch goes by holder class, not by view type, so a subclass holder that extends one
        // of these classes is bound here by its parent's rule unless the subclass overrides this
        // method first.
        if (viewHolder instanceof TituloViewHolder) {
            // firstItem is true only when position is 0.
            onBindViewHolderTitle((TituloViewHolder) viewHolder, position, item, position == 0);
        } else if (viewHolder instanceof FirmasViewHolder) {
            onBindViewHolderFirmas((FirmasViewHolder) viewHolder, position, item);
        } else if (viewHolder instanceof EntradillaViewHolder) {
            onBindViewHolderEntradilla((EntradillaViewHolder) viewHolder, position, item);
        } else if (viewHolder instanceof SubTitulosViewHolder) {
            ((SubTitulosViewHolder) viewHolder).onBindViewHolderSubTitle(position, item, getHolderActionListener());
        } else if (viewHolder instanceof TextCellViewHolder) {
            ((TextCellViewHolder) viewHolder).onBindViewHolderTextCell(position, item);
        } else if (viewHolder instanceof LadilloCellViewHolder && item instanceof ElementLadillo) {
            // Subclass holders of another cell (a footer) are bound by the subclass.
            ((LadilloCellViewHolder) viewHolder).onBindViewHolderLadilloCell(position, item);
        } else if (viewHolder instanceof CitaCellViewHolder) {
            ((CitaCellViewHolder) viewHolder).onBindCitasViewHolder(position, item);
        } else if (viewHolder instanceof ClavesCellViewHolder) {
            ((ClavesCellViewHolder) viewHolder).onBindViewHolderClavesCell(item);
        } else if (viewHolder instanceof ApoyosCellViewHolder) {
            ((ApoyosCellViewHolder) viewHolder).onBindViewHolderApoyosCell(item, getHolderActionListener());
        } else if (viewHolder instanceof ClavesTitleCellViewHolder) {
            ((ClavesTitleCellViewHolder) viewHolder).onBindViewHolderClavesTitleCell(item);
        } else if (viewHolder instanceof GlosarioCellViewHolder) {
            ((GlosarioCellViewHolder) viewHolder).onBindViewHolderGlosarioCell(position, item);
        } else if (viewHolder instanceof GlosarioTitleCellViewHolder) {
            ((GlosarioTitleCellViewHolder) viewHolder).onBindViewHolderGlosarioTitleCell(item);
        } else if (viewHolder instanceof EntrevistaCellViewHolder) {
            ((EntrevistaCellViewHolder) viewHolder).onBindViewHolderEntrevistaCell(position, item);
        } else if (viewHolder instanceof EntrevistaTitleCellViewHolder) {
            ((EntrevistaTitleCellViewHolder) viewHolder).onBindViewHolderEntrevistaTitleCell(item);
        } else if (viewHolder instanceof FichaCellViewHolder) {
            ((FichaCellViewHolder) viewHolder).onBindViewHolderFichaCell(item);
        } else if (viewHolder instanceof FichaTitleCellViewHolder) {
            onBindViewHolderFichaTitleCell((FichaTitleCellViewHolder) viewHolder, item);
        } else if (viewHolder instanceof RankingCellViewHolder) {
            ((RankingCellViewHolder) viewHolder).onBindViewHolderRankingCell(item);
        } else if (viewHolder instanceof RankingTitleCellViewHolder) {
            ((RankingTitleCellViewHolder) viewHolder).onBindViewHolderRankingTitleCell(item);
        } else if (viewHolder instanceof UListCellViewHolder) {
            ((UListCellViewHolder) viewHolder).onBindViewHolderUListCell(position, item);
        } else if (viewHolder instanceof SumarioCellViewHolder) {
            onBindViewHolderSumarioCell(viewHolder, item);
        } else if (viewHolder instanceof YoutubeCellViewHolder) {
            onBindViewHolderYoutubeCell((YoutubeCellViewHolder) viewHolder, item);
        } else if (viewHolder instanceof MultimediaVideoCellViewHolder) {
            onBindViewHolderVideoCell(viewHolder, item);
        } else if (viewHolder instanceof WebViewCellViewHolder) {
            onBindViewHolderWebViewCell((WebViewCellViewHolder) viewHolder, item);
        } else if (viewHolder instanceof DailymotionCellViewHolder) {
            ((DailymotionCellViewHolder) viewHolder).onBindViewHolderDailymotionCell(item, getHolderActionListener());
        } else if (viewHolder instanceof InstagramCellViewHolder) {
            ((InstagramCellViewHolder) viewHolder).onBindViewHolderInstagramCell(item);
        } else if (item instanceof MultimediaImagen || getItemViewTypeCustomization(item, position) == TYPE_IMAGE_CELL) {
            // ImagenViewHolder is not in the chain above, so image holders reach this point and
            // the cell decides. onBindViewHolderImageCell then binds only an ImagenViewHolder, so
            // an image cell in any other holder stays unbound unless a subclass overrides it.
            onBindViewHolderImageCell(viewHolder, item);
        } else {
            // Every other holder, such as the empty row, goes to the subclass hook, which does
            // nothing by default.
            onBindViewHolderOtherCell(viewHolder, position, item);
        }
    }

    /**
     * Binds a cell of a holder the base does not know (apoyos, claves, lists of subclasses...).
     */
    protected void onBindViewHolderOtherCell(RecyclerView.ViewHolder viewHolder, int position, CMSCell item) {
    }

    private static View inflate(ViewGroup parent, int layout) {
        // Inflated without attaching, so the parent gives only the layout params; the RecyclerView
        // or fillContainer attaches the view later.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * A row with no content, for cells without a holder.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderEmpty(ViewGroup parent) {
        View view = new View(parent.getContext());
        // Full width and zero height: the row takes no space but still holds its position in the
        // adapter.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
        return new TituloViewHolder(inflate(parent, R.layout.noticia_detail_title_cell));
    }

    /**
     * The base binds every title in the same way; firstItem is there for overrides.
     */
    protected void onBindViewHolderTitle(TituloViewHolder viewHolder, int position, CMSCell item, boolean firstItem) {
        viewHolder.onBindViewHolderTitle(position, item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        return new FirmasViewHolder(inflate(parent, R.layout.ue_cell_firmas));
    }

    protected void onBindViewHolderFirmas(FirmasViewHolder viewHolder, int position, CMSCell item) {
        viewHolder.onBindViewHolderFirmas(position, item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, int viewType) {
        return new EntradillaViewHolder(inflate(parent, R.layout.ue_cell_entradilla));
    }

    protected void onBindViewHolderEntradilla(EntradillaViewHolder viewHolder, int position, CMSCell item) {
        viewHolder.onBindViewHolderEntradilla(position, item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderSubtitle(ViewGroup parent, int viewType) {
        return new SubTitulosViewHolder(inflate(parent, R.layout.noticia_detail_subtitulo_cell));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderImageCell(ViewGroup parent, int viewType) {
        return ImagenViewHolder.onCreateViewHolderImagenCell(parent, viewType);
    }

    protected void onBindViewHolderImageCell(RecyclerView.ViewHolder viewHolder, CMSCell item) {
        if (viewHolder instanceof ImagenViewHolder) {
            ((ImagenViewHolder) viewHolder).onBindViewHolderImagenCell(item, getHolderActionListener());
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent, int viewType) {
        return new TextCellViewHolder(inflate(parent, R.layout.noticia_detail_text_cell));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType) {
        return LadilloCellViewHolder.onCreateViewHolderLadilloCell(parent, viewType);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderCitaCell(ViewGroup parent, int viewType) {
        return new CitaCellViewHolder(inflate(parent, R.layout.ue_cell_cita));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderApoyosCell(ViewGroup parent, int viewType) {
        return new ApoyosCellViewHolder(inflate(parent, R.layout.ue_cell_apoyos));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderClavesCell(ViewGroup parent, int viewType) {
        return new ClavesCellViewHolder(inflate(parent, R.layout.ue_cell_claves));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parent) {
        return new ClavesTitleCellViewHolder(inflate(parent, R.layout.ue_cell_claves_title));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parent, int viewType) {
        return GlosarioCellViewHolder.onCreateViewHolderGlosarioCell(parent, viewType);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent) {
        return GlosarioTitleCellViewHolder.onCreateViewHolderGlosarioTitleCell(parent);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parent, int viewType) {
        return EntrevistaCellViewHolder.onCreateViewHolderEntrevistaCell(parent, viewType);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parent) {
        return EntrevistaTitleCellViewHolder.onCreateViewHolderEntrevistaTitleCell(parent);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderFichaCell(ViewGroup parent) {
        return FichaCellViewHolder.onCreateViewHolderFichaCell(parent);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parent) {
        return FichaTitleCellViewHolder.onCreateViewHolderFichaTitleCell(parent);
    }

    protected void onBindViewHolderFichaTitleCell(FichaTitleCellViewHolder viewHolder, CMSCell item) {
        viewHolder.onBindViewHolderFichaTitleCell(item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderRankingCell(ViewGroup parent) {
        return new RankingCellViewHolder(inflate(parent, R.layout.ue_cell_ranking));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        return new RankingTitleCellViewHolder(inflate(parent, R.layout.noticia_detail_ranking_title_cell));
    }

    protected RecyclerView.ViewHolder onCreateViewHolderUListCell(ViewGroup parent, int viewType) {
        return new UListCellViewHolder(inflate(parent, R.layout.ue_cell_ulist));
    }

    /**
     * The framework has no holder for numbered lists: subclasses give one.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderOListCell(ViewGroup parent, int viewType) {
        return onCreateViewHolderEmpty(parent);
    }

    /**
     * Tweets need the app's Twitter holder: subclasses give one.
     */
    protected RecyclerView.ViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parent, int viewType) {
        return onCreateViewHolderEmpty(parent);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderSumarioCell(ViewGroup parent) {
        return new SumarioCellViewHolder(inflate(parent, R.layout.ue_cell_sumario));
    }

    protected void onBindViewHolderSumarioCell(RecyclerView.ViewHolder viewHolder, CMSCell item) {
        // A sumario that names a multimedia id gets that multimedia from the page's item through
        // findMultimediaById. Otherwise, or when there is no item, null is passed, and the last
        // argument is always null here.
        CMSCell multimedia = null;
        if (item instanceof Sumario && cmsItem != null && !TextUtils.isEmpty(((Sumario) item).getIdMultimedia())) {
            multimedia = cmsItem.findMultimediaById(((Sumario) item).getIdMultimedia());
        }
        ((SumarioCellViewHolder) viewHolder).onBindViewHolderSumarioCell(item, multimedia, getHolderActionListener(), null);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        return YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
    }

    protected void onBindViewHolderYoutubeCell(YoutubeCellViewHolder viewHolder, CMSCell item) {
        // A cell that is not an ElementYoutube leaves its Youtube holder unbound.
        if (item instanceof ElementYoutube) {
            viewHolder.onBindViewHolderYoutubeCell((ElementYoutube) item, getHolderActionListener());
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderVideoCell(ViewGroup parent) {
        return new MultimediaVideoCellViewHolder(inflate(parent, R.layout.ue_cell_multimedia_video));
    }

    protected void onBindViewHolderVideoCell(RecyclerView.ViewHolder viewHolder, CMSCell item) {
        // Both the holder and the cell must have the expected type; any other pair is left
        // unbound.
        if (viewHolder instanceof MultimediaVideoCellViewHolder && item instanceof MultimediaVideo) {
            ((MultimediaVideoCellViewHolder) viewHolder).onBindViewHolderMultimediaVideoCell(getContext(), (MultimediaVideo) item, getHolderActionListener());
        }
    }

    protected RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        return WebViewCellViewHolder.onCreateViewHolderWebViewCell(parent);
    }

    protected void onBindViewHolderWebViewCell(WebViewCellViewHolder viewHolder, CMSCell item) {
        viewHolder.onBindViewHolderWebViewCell(item);
    }
    // endregion

    // region OnCMSHolderActionListener
    /**
     * The listener the cells report to: the page itself when it implements it.
     */
    protected OnCMSHolderActionListener getHolderActionListener() {
        // The base class already defines every method of the interface, so a subclass only has to
        // declare that it implements it (as the album page does) for this to return the page.
        // Otherwise the holders receive null as their listener.
        return this instanceof OnCMSHolderActionListener ? (OnCMSHolderActionListener) this : null;
    }

    public void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen) {
        // A news image tap is passed on to the host, if one is attached.
        if (mListener != null) {
            mListener.onNoticiaImageClick(view, multimediaImagen);
        }
    }

    public void onAlbumImageClick(View view, MultimediaImagen multimediaImagen) {
    }

    public void onAlbumImageShareClick(View view, ImageView imageView, MultimediaImagen multimediaImagen) {
    }

    public void onYoutubeVideoClick(String url) {
        openExternalUrl(url);
    }

    public void onDailymotionVideoClick(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            // An empty id is ignored; any other id is added to the video page url, which opens in
            // an external app.
            openExternalUrl("https://www.dailymotion.com/video/" + videoId);
        }
    }

    public void onMultimediaVideoClick(MultimediaVideo multimediaVideo) {
        // The section id from the arguments is passed along with the video.
        onNoticiaVideoClick(mSeccion, multimediaVideo);
    }

    public void onSubtituloClick(String url) {
        openExternalUrl(url);
    }

    /**
     * Plays a video of the page: the framework video carries no playable url, so subclasses open
     * their player.
     */
    protected void onNoticiaVideoClick(String seccion, MultimediaVideo multimediaVideo) {
    }

    private void openExternalUrl(String url) {
        // Needs an attached activity and a url. startActivity throws an ActivityNotFoundException
        // when no installed app can open the url; that case is logged instead of crashing the
        // page.
        if (getActivity() != null && !TextUtils.isEmpty(url)) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException e) {
                Utils.logd("UECMSItemDetailFragment", "No app opens " + url);
            }
        }
    }
    // endregion

    /**
     * The adapter of the page's cells: it hands every creation, binding and ad hook to the
     * fragment. Cells are one section (no section rows).
     */
    public class CMSItemDetailAdapter extends SectionablePublicidadRecyclerAdapter<CMSCell, HUECO> {

        /**
         * positions is a varargs array and may be null when there are no slots. CMSCell.class
         * tells the base adapter which class its cells have.
         */
        public CMSItemDetailAdapter(Context context, List<CMSCell> cells, List<HUECO> huecos, Class<HUECO> huecoType, Integer... positions) {
            super(context, cells, huecos, CMSCell.class, huecoType, positions);
        }

        @Override
        public int getViewTypeCount() {
            // A fixed large count instead of TYPE_COUNT, so the ids of subclass types stay below
            // the adapter's own slot and section types.
            return ADAPTER_VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewTypeCustomization(int position) {
            // Cells get their type from the fragment's mapping. Any other item gets TYPE_CMS_CELL,
            // the fallback row.
            Object item = getItem(position);
            if (item instanceof CMSCell) {
                return UECMSItemDetailFragment.this.getItemViewTypeCustomization((CMSCell) item, position);
            }
            return TYPE_CMS_CELL;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = UECMSItemDetailFragment.this.onCreateViewHolderItem(parent, viewType);
            // A create hook that returns null still yields an empty row, so the adapter never
            // hands back a null holder.
            return holder != null ? holder : onCreateViewHolderEmpty(parent);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSCell item) {
            UECMSItemDetailFragment.this.onBindViewHolderItem(holder, position, item);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderHueco(ViewGroup parent) {
            // The base adapter builds the slot holder first, and the fragment may then adjust or
            // replace it.
            return UECMSItemDetailFragment.this.onCreateViewHolderHueco(super.onCreateViewHolderHueco(parent), parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSCell object) {
        }

        @Override
        public boolean isTheSameSection(CMSCell lastSection, CMSCell newSection) {
            return true;
        }

        @Override
        public View getHuecoView(int position, HUECO hueco, ViewGroup parentView) {
            return UECMSItemDetailFragment.this.getHuecoView(position, hueco, parentView);
        }

        @Override
        public void startLoadHueco(View view, HUECO hueco) {
            UECMSItemDetailFragment.this.startLoadHueco(view, hueco);
        }

        @Override
        public void pauseHueco(View view) {
            UECMSItemDetailFragment.this.pauseHueco(view);
        }

        @Override
        public void resumeHueco(View view) {
            UECMSItemDetailFragment.this.resumeHueco(view);
        }

        @Override
        public boolean hasToRefresh(HUECO hueco) {
            // No slot is ever refreshed, so reloadHueco has nothing to do.
            return false;
        }

        @Override
        public void reloadHueco(ViewGroup parent, HUECO hueco) {
        }

        @Override
        public boolean isHuecoLoaded(View view, HUECO hueco) {
            // A slot counts as loaded while its view is visible; hideHueco sets the view GONE, so
            // a hidden slot reads as not loaded.
            return view != null && view.getVisibility() == View.VISIBLE;
        }

        /**
         * The slot is queued for deletion and its view hidden.
         */
        @Override
        public void hideHueco(HUECO hueco, ViewGroup container) {
            super.hideHueco(hueco, container);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Taps on the cells of a detail page.
     */
    public interface OnCMSHolderActionListener {
        void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen);

        void onAlbumImageClick(View view, MultimediaImagen multimediaImagen);

        void onAlbumImageShareClick(View view, ImageView imageView, MultimediaImagen multimediaImagen);

        void onYoutubeVideoClick(String url);

        void onDailymotionVideoClick(String videoId);

        void onMultimediaVideoClick(MultimediaVideo multimediaVideo);

        void onSubtituloClick(String url);
    }

    /**
     * What a detail page tells the screen that hosts it.
     */
    public interface OnUECMSItemDetailListener {
        void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen);

        void onNoticiaShowFavSnackBar(View view);

        /**
         * Returns the favorite state after the click.
         */
        boolean onNoticiaFavClick(CMSItem cmsItem, String url);

        void reloadAllData();

        void onNextClick();

        void onPreviousClick();

        void onNoticiaScroll(int max, int realScroll, int translationY, CMSItem noticia);

        void onScrollEnd();

        void onShowRecommendationView();
    }
}
