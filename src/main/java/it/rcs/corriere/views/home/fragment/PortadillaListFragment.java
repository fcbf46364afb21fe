/*
 * Shows a scrollable list of news items for one menu section and extends the shared CMS list
 * fragment with this app's parsing, item layouts, ads and paywall. Server JSON is parsed into a
 * CMSList, and each item is mapped to a view type and then to a view holder. Sections appended by
 * continuous navigation are tracked in mSectionSizes as cumulative end indices. Section breaks,
 * separators and section headers are all derived from that map. Ad slots are placed by shifting
 * configured positions past earlier ads, and one "bottom" ad is shown as a sticky banner that
 * closes itself. A paywall banner is requested each time the fragment becomes visible to the user.
 */
package it.rcs.corriere.views.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;

import io.piano.android.composer.model.Event;
import io.piano.android.composer.model.events.ShowTemplate;

import it.rcs.corriere.R;
import it.rcs.corriere.configuration.Configuration;
import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.data.analititycs.AnalyticsTracker;
import it.rcs.corriere.data.datatypes.CorriereAlbumItem;
import it.rcs.corriere.data.datatypes.EditorialBox;
import it.rcs.corriere.data.datatypes.HomeWidget;
import it.rcs.corriere.data.datatypes.podcasts.HomeHeaderItem;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.data.dto.news.NoticiaPodcastBandItem;
import it.rcs.corriere.data.dto.news.NoticiaVideoBandItem;
import it.rcs.corriere.data.manager.AdHelper;
import it.rcs.corriere.data.manager.NotificationsReminderManager;
import it.rcs.corriere.data.parser.CorriereParse;
import it.rcs.corriere.platform.helpers.ad.AdRCSHelper;
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager;
import it.rcs.corriere.platform.manager.PaywallManager;
import it.rcs.corriere.utils.AdvListConverter;
import it.rcs.corriere.utils.PermissionUtils;
import it.rcs.corriere.utils.PersistentData;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.utils.analytics.welredor.WelredorController;
import it.rcs.corriere.utils.listener.OnEditorialBoxListener;
import it.rcs.corriere.utils.piano.view.PaywallBannerView;
import it.rcs.corriere.utils.piano.view.PaywallBannerViewListener;
import it.rcs.corriere.utils.recyclerview.decorator.RecyclerHeadersDecoration;
import it.rcs.corriere.utils.widgets.BottomConstraintNavigationBehavior;
import it.rcs.corriere.utils.widgets.RattingDialogFragment;
import it.rcs.corriere.utils.widgets.SurveyDialogFragment;
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity;
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract;
import it.rcs.corriere.views.abbonati.presenter.AbbonatiPresenter;
import it.rcs.corriere.views.audio.model.PodcastItemType;
import it.rcs.corriere.views.home.activity.MainContainerActivity;
import it.rcs.corriere.views.home.viewholder.AlbumCanalesItemViewHolder;
import it.rcs.corriere.views.home.viewholder.AlbumItemViewHolder;
import it.rcs.corriere.views.home.viewholder.EditorialBoxPortadillaViewHolder;
import it.rcs.corriere.views.home.viewholder.HomeHeaderViewHolder;
import it.rcs.corriere.views.home.viewholder.HomeVerticalVideoViewHolder;
import it.rcs.corriere.views.home.viewholder.NoticiaCanalesItemViewHolder;
import it.rcs.corriere.views.home.viewholder.NoticiaItemViewHolder;
import it.rcs.corriere.views.home.viewholder.OpinionCanalesItemViewHolder;
import it.rcs.corriere.views.home.viewholder.OpinionItemViewHolder;
import it.rcs.corriere.views.home.viewholder.PodcastBandItemViewHolder;
import it.rcs.corriere.views.home.viewholder.SectionPortadillaHolder;
import it.rcs.corriere.views.home.viewholder.VideoBandItemViewHolder;
import it.rcs.corriere.views.home.viewholder.WidgetPortadillaViewHolder;
import it.rcs.corriere.views.home.viewholder.cardcarousel.CardCarouselViewHolder;
import it.rcs.corriere.views.login.activity.LoginActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Host activities are expected to implement the nested listener interfaces; onAttach picks up
 * whichever ones the context implements. The fragment is itself the click listener for item
 * holders, podcast and video bands, the paywall banner, native ads and the subscription presenter.
 */
@SuppressWarnings("unused")
public class PortadillaListFragment extends UECMSListFragment<UEAdItem> implements View.OnClickListener,
        NoticiaItemViewHolder.OnPortadillaViewListener, OnEditorialBoxListener, PodcastBandItemViewHolder.OnPodcastBandClickListener,
        AdRCSHelper.ActionCallback, VideoBandItemViewHolder.OnVideoBandClickListener, PaywallBannerViewListener, AbbonatiContract.View {

    /**
     * Log tag used by every bind method below, each of which logs the bound item's title.
     */
    private static final String F_TAG = "FascionePodcast";
    /**
     * Joins ad unit path segments in loadCorrectAdUnit, which afterwards collapses any doubled
     * separators.
     */
    public static final String ADUNIT_SEPARATOR_BAR = "/";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView to restore section
     * boundaries and the pending continuous-navigation stack.
     */
    public static final String SECTIONS_SIZE_KEY = "sections_size_key";
    public static final String NAV_CONTINUA_ITEMS_KEY = "nav_continua_items_key";

    /**
     * View-type ids are static, not final: onCreate assigns them as offsets from the base class's
     * own view-type count so they never collide with the base types. Being static, they are shared
     * by every instance and rewritten by each onCreate.
     */
    public static int TYPE_HEADER_NOTICIA;
    public static int TYPE_HEADER_OPINION;
    public static int TYPE_HEADER_ALBUM;
    public static int TYPE_EDITORIAL_BOX;
    public static int TYPE_RUBRICHE;
    public static int TYPE_FOTONOTIZIA;
    public static int TYPE_WIDGET;
    public static int TYPE_ITEM_EDITORIALBOX;
    public static int TYPE_PODCAST;
    public static int TYPE_CARD_CAROUSEL;
    public static int TYPE_CORNICE;
    public static int TYPE_PODCAST_BAND;
    public static int TYPE_VIDEO_BAND;
    public static int TYPE_HOME_HEADER;
    public static int TYPE_ITEM_DWC_OPINIONI;
    public static int TYPE_HOME_VERTICAL_VIDEO;

    /**
     * Key for the first section in mSectionSizes when there is no menuItem to supply a name.
     */
    public static final String PORTADA = "Portada";

    /**
     * Adapter position to scroll to once the list is populated; populateCMSList reads it.
     */
    public static final String ARG_HP_POSITION = "ARG_HP_POSITION";

    /**
     * Implemented by the host activity; onClick forwards the clicked view, adapter position and
     * item to it.
     */
    public interface OnFavoritosClickListener {
        void onFavoritoClick(View view, int position, CMSItem item);
    }

    /**
     * Implemented by the host activity; onShowMoreClicked delegates to it and returns its result.
     */
    public interface OnMenuNavigationClickListener {
        boolean navigateToMenu(String idMenu, String section, boolean isPushFragment);
    }

    public static final String ARG_CONTENT_TYPE = "ARG_CONTENT_TYPE";
    public static final String ARG_CONTENT_TAB = "ARG_CONTENT_TAB";

    /**
     * Ad unit read from the parsed front page in parseItem; it stays empty until the first parse
     * and is passed to every AdHelper lookup.
     */
    public String adUnit = "";

    /**
     * Mapa que guarda los tamaños de cada sección de este listado
     */
    private HashMap<String, Integer> mSectionSizes = new LinkedHashMap<>();
    /**
     * Host callbacks captured in onAttach; each stays null when the host does not implement that
     * interface, so every use checks for null first.
     */
    private OnFavoritosClickListener mOnFavClick;
    private NoticiaItemViewHolder.OnPortadillaViewListener mNoticiaViewClick;
    private OnMenuNavigationClickListener mOnMenuNavigationClickListener;
    /**
     * Created in onCreate with this fragment as its callback, so onHideHueco receives native-ad
     * hide requests.
     */
    private AdRCSHelper mAdRCSHelper;
    //Reload content if needed
    public static final Integer MINUTES_TO_RELOAD = 15;
    /**
     * Time the fragment was last paused, or -1 when there is no pause to measure; onResume
     * compares it with MINUTES_TO_RELOAD.
     */
    protected long mBackgroundTime;
    protected View mViewError;
    /**
     * Used only as the handler view that posts and cancels the sticky banner's auto-close
     * runnable.
     */
    private View mCloseStickyView;
    /**
     * Holds the paywall banner at the bottom of the layout; closePaywallBanner empties it.
     */
    private FrameLayout mBottomRCSContainer;
    private PaywallBannerView mPaywallBView;
    /**
     * First ad of the list whose fixed position is "bottom", chosen in getHuecosList and shown in
     * mBannerStickyLay instead of inline.
     */
    private UEAdItem ueAdItemSticky;
    /**
     * Set by loadSticky just before it closes a visible sticky banner, and cleared again by
     * autoCloseStickyView.
     */
    private boolean closedByUser;
    /**
     * True only between a restore that brought back several sections and the next populateCMSList,
     * which then keeps the restored sizes.
     */
    private boolean mCameFromRotation = false;
    /**
     * Stops the paywall "denied" callback from adding the banner more than once per resume;
     * onPause resets it.
     */
    private boolean isShowingPaywall = false;

    protected String mContentType;
    /**
     * Podcast header decoration, built at most once by configureListHeader.
     */
    private RecyclerHeadersDecoration listHeader;
    private ViewGroup mBannerStickyLay;
    /**
     * Cleared whenever a full-screen ad loads or a video player is launched from this list.
     */
    protected boolean isFirstTime = true;
    /**
     * The presenter is bound to this view in every onResume and released in onDestroy.
     */
    private AbbonatiPresenter mAbbonatiPresenter = AbbonatiPresenter.getInstance(false);


    /**
     * Builds the fragment for a menu entry with auto-load on; hpPosition makes populateCMSList
     * scroll to that adapter position once the list is shown.
     */
    public static PortadillaListFragment newInstance(MenuItem menuItem, String contentType, String tab, int hpPosition) {
        PortadillaListFragment fragment = new PortadillaListFragment();
        Bundle args = new Bundle();

        args.putParcelable("arg_menu_item", menuItem);
        args.putString(ARG_CONTENT_TYPE, contentType);
        args.putBoolean("arg_auto_load", true);
        args.putString(ARG_CONTENT_TAB, tab);
        args.putInt(ARG_HP_POSITION, hpPosition);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Same as the overload above, but without a scroll position, so populateCMSList does not
     * scroll.
     */
    public static PortadillaListFragment newInstance(MenuItem menuItem, String contentType, String tab) {
        PortadillaListFragment fragment = new PortadillaListFragment();
        Bundle args = new Bundle();

        args.putParcelable("arg_menu_item", menuItem);
        args.putString(ARG_CONTENT_TYPE, contentType);
        args.putBoolean("arg_auto_load", true);
        args.putString(ARG_CONTENT_TAB, tab);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Argument keys for a list the caller already holds and for the caller's origin label.
     */
    protected static final String ARG_CMSLIST = "arg_cms_list";
    protected static final String ARG_FROM = "arg_cms_list_from";
    /**
     * Builds a menu item from the given section id, name and URL so the base fragment can treat
     * the list like a menu section. Auto-load is not set here; a non-null list is stored and
     * picked up in onCreate.
     */
    public static PortadillaListFragment newInstance(CMSList mList, String idSeccion, String urlCMSList, String name, String from) {
        PortadillaListFragment fragment = new PortadillaListFragment();
        Bundle args = new Bundle();

        MenuItem mItem = new MenuItem();
        mItem.setId(idSeccion);
        // The section list is tracked under its section id (the tracker needs one).
        mItem.setIdAnalitica(idSeccion);
        mItem.setName(name);
        mItem.setUrl(urlCMSList);
        args.putParcelable("arg_menu_item", mItem);

        if (mList != null) {
            args.putParcelable(ARG_CMSLIST, mList);
        }

        if(from != null){
            args.putString(ARG_FROM, from);
        }

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base's own count is read through super, not through this class's override, so the
        // first custom id equals the base count. For example, with a base count of 5,
        // TYPE_HEADER_NOTICIA is 5, TYPE_ITEM_EDITORIALBOX is 12 and TYPE_HOME_VERTICAL_VIDEO is
        // 900.
        int viewTypeCount = super.getViewTypeCount();

        TYPE_HEADER_NOTICIA = viewTypeCount;
        TYPE_HEADER_OPINION = viewTypeCount + 1;
        TYPE_HEADER_ALBUM = viewTypeCount + 2;
        TYPE_EDITORIAL_BOX = viewTypeCount + 3;
        TYPE_RUBRICHE = viewTypeCount + 4;
        TYPE_FOTONOTIZIA = viewTypeCount + 5;
        TYPE_WIDGET = viewTypeCount + 6;
        TYPE_ITEM_EDITORIALBOX = viewTypeCount + 7;
        TYPE_PODCAST = viewTypeCount + 888;
        TYPE_CARD_CAROUSEL = viewTypeCount + 889;
        TYPE_CORNICE = viewTypeCount + 890;
        TYPE_PODCAST_BAND = viewTypeCount + 891;
        TYPE_VIDEO_BAND = viewTypeCount + 892;
        TYPE_HOME_HEADER = viewTypeCount + 893;
        TYPE_ITEM_DWC_OPINIONI = viewTypeCount + 894;
        TYPE_HOME_VERTICAL_VIDEO = viewTypeCount + 895;

        // No pause has happened yet, so the first onResume never triggers a reload.
        mBackgroundTime = -1;
        if ((getArguments() != null) && getArguments().containsKey(ARG_CONTENT_TYPE)) {
            mContentType = getArguments().getString(ARG_CONTENT_TYPE);
        }
        // A list the caller already holds (newInstance with a CMSList) is shown without a download.
        if (mCMSList == null && getArguments() != null) mCMSList = getArguments().getParcelable(ARG_CMSLIST);
        // Content type and any preloaded list are set before super.onCreate, so both are already
        // in place when the base class's onCreate runs.
        super.onCreate(savedInstanceState);
        mAdRCSHelper = new AdRCSHelper(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Check if came back from rotation
        if (savedInstanceState != null && savedInstanceState.containsKey(SECTIONS_SIZE_KEY)) {
            mSectionSizes = (HashMap<String, Integer>) savedInstanceState.getSerializable(SECTIONS_SIZE_KEY);
            if (mSectionSizes != null && mSectionSizes.size() > 1) {
                Serializable savedObject = savedInstanceState.getSerializable(NAV_CONTINUA_ITEMS_KEY);
                if (savedObject instanceof Stack) {
                    navegacionContinuaMenuItems = (Stack<NavegacionContinuaMenuItem>) savedObject;
                    mCameFromRotation = true;
                }
            }
        }

        // The base class inflates the layout; the error view, sticky-banner views and paywall
        // container are then looked up in it.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        if (mView != null) {
            mViewError = mView.findViewById(R.id.portadilla_error);
            mCloseStickyView = mView.findViewById(R.id.sticky_closer_btn);
            mBannerStickyLay = mView.findViewById(R.id.banner_layout);
            mBottomRCSContainer = mView.findViewById(R.id.bottom_rcs_container);

            // Inside a tabs parent the action bar is drawn without elevation.
            if(Utils.isParentTabsFragment(getParentFragment())) {
                if(getActionBar() != null) {
                    getActionBar().setElevation(0);
                }
            }
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The error view starts hidden; showErrorView is the only place that shows it.
        if (mViewError != null) {
            mViewError.setVisibility(View.GONE);
        }

        if (refreshContainer != null) {
            refreshContainer.setColorSchemeResources(R.color.white);
        }

        // La encuesta solo se ofrece en la portada
        if (menuItem != null && "Portada".equalsIgnoreCase(menuItem.getActionType())) {
            // On the front page the survey is offered when SurveyDialogFragment says it may be
            // shown; the rating prompt is used otherwise and on every other section.
            if (SurveyDialogFragment.newInstance().isShowSurveyDialog(getActivity(), getParentFragmentManager())) {
                SurveyDialogFragment.newInstance().showSurveyDialog(getActivity(), getParentFragmentManager());
            } else {
                RattingDialogFragment.newInstance().showRattingApp(getActivity(), getParentFragmentManager());
            }
        } else {
            RattingDialogFragment.newInstance().showRattingApp(getActivity(), getParentFragmentManager());
        }
        // On Android 13 and above, the notification permission is requested at most once from
        // here. The flag is stored right after the request, whatever the user answers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PersistentData.getBooleanParam(requireContext(), "post_notification_permission_asked") &&
                    !PermissionUtils.checkPostNotificationsPermission(requireContext())) {
                PermissionUtils.requestPostNotificationsPermission(requireActivity());
                PersistentData.saveParam(requireContext(), "post_notification_permission_asked", true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Save current sections details
        outState.putSerializable(SECTIONS_SIZE_KEY, mSectionSizes);
        // The continuous-navigation stack is saved next to the section sizes, because onCreateView
        // restores the two together.
        outState.putSerializable(NAV_CONTINUA_ITEMS_KEY, navegacionContinuaMenuItems);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each host interface is optional; any interface the context does not implement leaves its
        // field null.
        if (context instanceof OnFavoritosClickListener) {
            mOnFavClick = (OnFavoritosClickListener) context;
        }
        if (context instanceof OnMenuNavigationClickListener) {
            mOnMenuNavigationClickListener = (OnMenuNavigationClickListener) context;
        }
        if (context instanceof NoticiaItemViewHolder.OnPortadillaViewListener) {
            mNoticiaViewClick = (NoticiaItemViewHolder.OnPortadillaViewListener) context;
        }
    }

    @Override
    public void onDetach() {
        // Drops the host references taken in onAttach so callbacks do not reach a detached
        // activity.
        mOnFavClick = null;
        mNoticiaViewClick = null;
        super.onDetach();
    }
    @Override
    public void onDestroyView() {
        // Cancels any pending auto-close of the sticky banner before the view goes away, so the
        // runnable does not run on destroyed views.
        removeViewCallback();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mAbbonatiPresenter.onViewDestroyed();
        super.onDestroy();
    }

    private void removeViewCallback() {
        if (mCloseStickyView != null) mCloseStickyView.removeCallbacks(autoCloseStickyView);
    }

    /**
     * Walks the view tree depth-first. Each WebView it finds is stopped, emptied and destroyed,
     * and it recurses into every other ViewGroup; a null root does nothing.
     */
    private void stopWebViewsInContent(ViewGroup view) {
        if(view != null) {
            for (int i = 0; i < view.getChildCount(); i++) {
                View viewChild = view.getChildAt(i);

                if (viewChild instanceof WebView) {
                    ((WebView) viewChild).stopLoading();
                    ((WebView) viewChild).removeAllViews();
                    ((WebView) viewChild).destroy();
                } else if (viewChild instanceof ViewGroup) {
                    stopWebViewsInContent((ViewGroup) viewChild);
                }
            }
        }
    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
        launchPaywall();
    }

    /**
     * Any current paywall banner is removed first, then PaywallManager is asked to authorize this
     * page using the session ids, the section's web URL (empty if there is no menu item) and
     * whether this is the home page. The callbacks return Unit.INSTANCE because they are Kotlin
     * function types.
     */
    private void launchPaywall() {
        Activity activity = requireActivity();
        String runaId = SessionData.INSTANCE.getRunaId(activity.getApplicationContext());
        String sessionID = SessionData.INSTANCE.getSessionId(activity.getApplicationContext());
        // Requires the view to be created, because closePaywallBanner uses mBottomRCSContainer
        // without a null check.
        closePaywallBanner();
        PaywallManager.Companion.getInstance().client(activity.getApplicationContext()).authorize(activity.getApplicationContext(),
                runaId,
                sessionID,
                menuItem != null ? menuItem.getUrlWeb() : "",
                "",
                isHomePage(),
                (bannerView, event) -> {
                    Log.d("UECMSListFragment", "launchPaywall granted");
                    managePaywallBannerView(bannerView, event);
                    return Unit.INSTANCE;
                },
                (bannerView, event) -> {
                    Log.d("UECMSListFragment", "launchPaywall denied");
                    // A denied result adds the banner only once until the next onPause, and only
                    // when both banner and event are present.
                    if((bannerView != null) && (event != null)  && !isShowingPaywall) {
                        managePaywallBannerView(bannerView, event);
                        isShowingPaywall = true;
                    }
                    return Unit.INSTANCE;
                },
                (error) -> {
                    String description;
                    description = "launchPaywall error message: " + error.getErrorMessage() + " [" + error.getErrorCode() + "]";
                    Log.d("UECMSListFragment", description);
                    return Unit.INSTANCE;
                });
    }

    /**
     * True only when both the content-type and content-tab arguments are exactly "portada".
     * Fragments built from a CMSList have neither argument, so they are never the home page.
     */
    private boolean isHomePage(){
        Bundle args = this.getArguments();
        if (args != null) {
            String contentTab = args.getString(ARG_CONTENT_TAB, "");
            String contentType = args.getString(ARG_CONTENT_TYPE, "");
            return contentType.equals("portada") && contentTab.equals("portada");
        }
        return false;
    }

    /**
     * Needs a context, an event, a banner and the container. The open event is tracked on every
     * such call, but the banner is added only when it has no parent and the container is empty, so
     * repeated callbacks cannot stack banners.
     */
    private void managePaywallBannerView(PaywallBannerView paywallBannerView, Event<ShowTemplate> sapiEvent) {
        if(getContext() != null) {
            if ((sapiEvent != null) && (paywallBannerView != null) && (mBottomRCSContainer != null)) {
                Log.d("UECMSListFragment", "load manine");
                BlueshiftTrackingManager blueshiftTrackingManager = BlueshiftTrackingManager.INSTANCE;
                blueshiftTrackingManager.trackEventVetrinaOpen(getContext());

                boolean shouldDownload = false;
                mPaywallBView = paywallBannerView;

                if (mPaywallBView.getParent() == null) {
                    if (mBottomRCSContainer.getChildCount() == 0) {
                        shouldDownload = true;
                    }
                }

                if (shouldDownload) {
                    // Margins depend on the event's container selector: "piano_web_view" gets 10
                    // on every side, "piano_popup_web_view" gets 15 plus a bottom margin from
                    // getRcsPopUpMarginBottom, and anything else, a null selector or an exception
                    // gets 0.
                    String containerSelector = sapiEvent.eventData.getContainerSelector();
                    RelativeLayout.LayoutParams layoutParamas = (RelativeLayout.LayoutParams) mBottomRCSContainer.getLayoutParams();
                    try {
                        if (containerSelector != null) {
                            switch (containerSelector) {
                                case "piano_web_view":
                                    layoutParamas.setMargins(10, 10, 10, 10);
                                    break;
                                case "piano_popup_web_view":
                                    layoutParamas.setMargins(15, 15, 15, getRcsPopUpMarginBottom());
                                    break;
                                default:
                                    layoutParamas.setMargins(0, 0, 0, 0);
                                    break;
                            }
                        } else {
                            layoutParamas.setMargins(0, 0, 0, 0);
                        }
                    } catch (Exception e) {
                        layoutParamas.setMargins(0, 0, 0, 0);
                    }

                    mBottomRCSContainer.setLayoutParams(layoutParamas);
                    // The banner goes in as the first child, and the container is raised to
                    // elevation 1; closePaywallBanner sets the elevation back to 0.
                    mBottomRCSContainer.addView(mPaywallBView, 0);
                    mBottomRCSContainer.setElevation(1);

                    // menuItem must be non-null at this point, since its JSON URL is passed to the
                    // banner before the listener is attached.
                    mPaywallBView.showBanner(getActivity(), sapiEvent, menuItem.getUrlJSON());
                    mPaywallBView.setPaywallBannerViewListener(this);
                    Log.d("UECMSListFragment", "load manine ok");
                }
            }
        }
    }

    private int getRcsPopUpMarginBottom() {
        // The display size comes from the WindowManager, and its height feeds the margin computed
        // below.
        WindowManager windowManager = (WindowManager) requireActivity().getSystemService(Context.WINDOW_SERVICE);
        Size screenSize = Utils.getDisplaySize(windowManager);

        DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
        // Half the screen height is divided by a whole-number density ratio, because densityDpi /
        // DENSITY_DEFAULT is integer division. Example: 2400 px at 420 dpi gives 420 / 160 = 2, so
        // 1200 / 2 = 600. A ratio below 1 is raised to 1. The result is then used as a pixel margin.
        return Math.round(screenSize.getHeight() / 2.f / Math.max(1, metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The container and the banner are reset together. The banner's listener is removed before the
     * field is nulled, so a discarded banner no longer calls back into this fragment.
     */
    private void closePaywallBanner() {
        mBottomRCSContainer.removeAllViews();
        mBottomRCSContainer.setElevation(0);
        if(mPaywallBView != null) {
            if (mPaywallBView.hasPaywallBannerViewListener()) {
                mPaywallBView.removePaywallBannerViewListener();
            }
            mPaywallBView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when a pause was recorded and lasted more than 15 × 60000 = 900000
        // ms. For example, resuming 16 minutes after onPause gives 960000 ms, which is over the
        // limit, so refreshDataChildren runs.
        long millis = Calendar.getInstance().getTimeInMillis();
        //Check if we have to reload the current content
        if (mBackgroundTime > -1 && millis - mBackgroundTime > MINUTES_TO_RELOAD * 60000) {
            refreshDataChildren();
        }

        mBackgroundTime = -1;
        // The presenter is re-bound on every resume, pairing with onViewDestroyed in onDestroy.
        mAbbonatiPresenter.initializeView(this);
        // Notification reminders are checked only on the home page.
        if ((getActivity() != null) && isHomePage()) {
            NotificationsReminderManager eventReminderManager = new NotificationsReminderManager();
            eventReminderManager.checkNotificationsReminder(getActivity());
        }
    }

    @Override
    public void onPause() {
        // The pause time feeds the reload check in onResume. Clearing isShowingPaywall lets the
        // next visibility show a denied banner again.
        mBackgroundTime = Calendar.getInstance().getTimeInMillis();
        isShowingPaywall = false;
        super.onPause();
    }

    /**
     * An intro page is requested when AdHelper says one is due; otherwise a regular full-screen ad
     * is requested. Both use the section's web URL, or a fixed default URL when the section has
     * none, and a successful load clears isFirstTime.
     */
    protected void showFullScreenAds() {
        if (getActivity() != null && menuItem != null) {
            boolean menuHasWeb = !TextUtils.isEmpty(menuItem.getUrlWeb());

            String defaultUrl = menuHasWeb ? menuItem.getUrlWeb() : "https://www.newsportal.example";

            if (AdHelper.getInstance().isIntroPageNeedToShow(adUnit, getActivity(), menuItem.getAdModel(), menuItem.getAdModel())) {
                AdHelper.getInstance().requestIntroPage(adUnit, getActivity(), menuItem.getAdModel(), menuItem.getAdModel(), defaultUrl, new AdHelper.FullscreenAdsListener() {


                    @Override
                    public void onLoaded(boolean success) {
                        if (success) {
                            isFirstTime = false;
                        }
                    }

                    @Override
                    public void onClosed() {
                    }
                });
            } else {
                AdHelper.getInstance().requestFullScreenAds(adUnit, "", getActivity(), menuItem.getAdModel(), menuItem.getAdModel(), defaultUrl, false, false, new AdHelper.FullscreenAdsListener() {
                    @Override
                    public void onLoaded(boolean success) {
                        if (success) {
                            isFirstTime = false;
                        }
                    }

                    @Override
                    public void onClosed() {
                    }
                });
            }
        }
    }

    @Override
    public void sendAnalytics() {
        super.sendAnalytics();
        if (getContext() != null) {
            showFullScreenAds();

            // Menu id "portada" is reported as "Homepage", "corriere-tv" as "CorriereTV", and
            // every other id as "Sezioni".
            switch (menuItem.getId()) {
                case "portada": {
                    BlueshiftTrackingManager.INSTANCE.setView(getContext(), "Homepage");
                    break;
                }
                case "corriere-tv": {
                    BlueshiftTrackingManager.INSTANCE.setView(getContext(), "CorriereTV");
                    break;
                }
                default: {
                    BlueshiftTrackingManager.INSTANCE.setView(getContext(), "Sezioni");
                    break;
                }
            }

            AnalyticsTracker analyticsTracker = AnalyticsTracker.Companion.get();
            // The section event carries the list's ad unit and the computed ad positions, so
            // getHuecosPositions and getHuecosList run again here.
            analyticsTracker.trackEventSection(getContext(), menuItem.getIdAnalitica(), "NewsList",
                    getListAdUnit(), AdvListConverter.INSTANCE.getAnalyticsAdvListPosition(getHuecosPositions(), getHuecosList()));

            WelredorController.Companion.getInstance(getContext()).pageTrackerSection(getLifecycle(), menuItem.getIdAnalitica(), null);
        }
    }

    @Override
    public void onSectionLinkClick(SectionLink sectionLink) {
        if (getActivity() != null) {
            ((MainContainerActivity) getActivity()).navigateToMenu(sectionLink.getIdParent(), sectionLink.getIdNav(), true);
        }
    }

    @Override
    protected void populateCMSList() {
        int listSize = 0;
        // Actualizamos el valor
        if (mCMSList != null) {
            // Si el último elemento del listado es un BlankElement hay que restarle una unidad
            if (mCMSList.size() > 0)
                if (mCMSList.get(mCMSList.size() - 1) instanceof BlankElement)
                    listSize = mCMSList.size() - 1;
                else
                    listSize = mCMSList.size();
        }
        //Es posible que esté volviendo de una rotación de pantalla, sino borramos los tamaños y empezamos de nuevo
        if (!mCameFromRotation) {
            mSectionSizes.clear();
            mSectionSizes.put(menuItem != null ? menuItem.getName() : PORTADA, listSize);
        }
        // The restore flag applies to only one populate; later refreshes rebuild the map.
        mCameFromRotation = false;
        super.populateCMSList();

        // The podcast header is configured only for the menu id "Podcast", exactly as spelled.
        if (menuItem != null && menuItem.getId().equals("Podcast")) {
            configureListHeader();
        }

        // requireView throws if the view is gone, and the list is expected under R.id.cms_list.
        if (getArguments() != null && getArguments().containsKey(ARG_HP_POSITION)) {
            int position = getArguments().getInt(ARG_HP_POSITION);
            RecyclerView recyclerView = requireView().findViewById(R.id.cms_list);
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    protected void showErrorView() {
        super.showErrorView();
        //Para evitar que se quede la vista error cuando cambiamos de dispositivo
        if (mViewError != null) {
            mViewError.setVisibility(View.VISIBLE);
        }
        if (refreshContainer != null) {
            refreshContainer.setRefreshing(false);
            refreshContainer.setVisibility(View.VISIBLE);
        }
        if (mCMSItemRecyclerView != null) {
            mCMSItemRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showContentView() {
        super.showContentView();
        if (mViewError != null) {
            mViewError.setVisibility(View.GONE);
        }
        if (mCMSItemRecyclerView != null) {
            mCMSItemRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void populateNavigationContinuousList(CMSList result) {
        int listSize = 0;
        if (result != null) {
            // Si el último elemento del listado es un BlankElement hay que restarle una unidad
            if (result.size() > 0)
                if (result.get(result.size() - 1) instanceof BlankElement)
                    listSize = result.size() - 1;
                else
                    listSize = result.size();
        }
        Integer size = 0;
        // For a new section the loop leaves size at the last stored end, which is the end of the
        // list so far; an existing section grows from its own end.
        if (mSectionSizes.containsKey(getCurrentContinuousNavigationItem().getTexto()))
            size = mSectionSizes.get(getCurrentContinuousNavigationItem().getTexto());
        else
            for (Integer end : mSectionSizes.values()) size = end;
        mSectionSizes.put(getCurrentContinuousNavigationItem().getTexto(), listSize + size);
        //We pass the finished result
        super.populateNavigationContinuousList(result);
    }

    @Override
    protected int getItemViewTypeCustomization(CMSItem item, int position) {
        String viewName = null;

        if (item instanceof HomeHeaderItem) return TYPE_HOME_HEADER;

        if (item instanceof CorriereNoticiaItem) {
            CorriereNoticiaItem corriereNoticiaItem = (CorriereNoticiaItem) item;
            viewName = corriereNoticiaItem.getViewName();

            if(Boolean.TRUE.equals(corriereNoticiaItem.isVerticalVideo()))
                return TYPE_HOME_VERTICAL_VIDEO;

        } else if (item instanceof CorriereAlbumItem) {
            CorriereAlbumItem corriereAlbumItem = (CorriereAlbumItem) item;
            viewName = corriereAlbumItem.getViewName();
        }

        // In that menu every non-blank item becomes a header row: news items get the news header
        // and anything else the album header.
        if (menuItem.getId().equals("corriere-tv") && (!(item instanceof BlankElement))) {
            if (item instanceof CorriereNoticiaItem) {
                return TYPE_HEADER_NOTICIA;
            } else {
                return TYPE_HEADER_ALBUM;
            }
        }
        if (!TextUtils.isEmpty(viewName)) {
            if (TextUtils.equals(viewName, "APERTURA_FOTO_FISSA") || TextUtils.equals(viewName, "APERTURA_FOTO_LIBERA") || TextUtils.equals(viewName, "APERTURA_FOTO_GUERRA")) {
                if (item instanceof CorriereNoticiaItem) {
                    return TYPE_HEADER_NOTICIA;
                } else {
                    return TYPE_HEADER_ALBUM;
                }
            } else if (TextUtils.equals(viewName, "APERTURA_IN_CORNICE")) {
                return TYPE_CORNICE;
            } else if (TextUtils.equals(viewName, "RUBRICHE") || TextUtils.equals(viewName,"RUBRICHE_GRAMELLINI")) {
                return TYPE_RUBRICHE;
            } else if (TextUtils.equals(viewName, "FOTONOTIZIA")) {
                return TYPE_FOTONOTIZIA;
            } else if (TextUtils.equals(viewName, "widget")) {
                return TYPE_WIDGET;
            }
        } else {
            // Reached only for items with no view name.
            if(item instanceof EditorialBox) {
                return TYPE_EDITORIAL_BOX;
            }else if(item instanceof HomeWidget) {
                return TYPE_CARD_CAROUSEL;
            }else if(item instanceof NoticiaPodcastBandItem) {
                return TYPE_PODCAST_BAND;
            }else if(item instanceof NoticiaVideoBandItem) {
                return TYPE_VIDEO_BAND;
            }
        }
        return super.getItemViewTypeCustomization(item, position);
    }

    @Override
    protected boolean isCMSItemSoportado(CMSItem cmsItem) {
        //Si el objecto no tiene ni link ni redirección lo marcamos como no soportado,
        return !(cmsItem.isRedireccion() || cmsItem.isTipoWeb()) && Utils.isFromPortal(cmsItem.getLink());
    }

    @Override
    protected boolean isTheSameSection(Object o1, Object o2) {
        if (o2 instanceof BlankElement) return true;
        if ((o2 instanceof CMSItem) && (o1 instanceof CMSItem)) {
            int index1 = isIdInList(((CMSItem) o1).getId(), getCMSList());
            int index2 = isIdInList(((CMSItem) o2).getId(), getCMSList());

            for (String key : mSectionSizes.keySet()) {
                int rango = mSectionSizes.get(key);
                if (index1 < rango && index2 >= rango) {
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    protected void onCMSItemSelected(int position, View view) {
        view.setTag(menuItem);
        try {
            int originalCMSItemPosition = mAdapter.getOriginalItemPosition(position);
            if (originalCMSItemPosition != -1 && mCMSList != null) {
                CMSItem clickedItem = getCMSList().get(originalCMSItemPosition);

                // Los contenidos de la sección Sky pasan directamente al tratamiento por defecto
                if (!clickedItem.getSectionId().equals("Sky") && !clickedItem.getSectionName().equals("Sky")) {
                    if (Utils.launchVideoActivityFromPortadillaList(getContext(), clickedItem, isHomePage())) {
                        isFirstTime = false;
                        return;
                    }

                    String urlToCall;
                    if (clickedItem.isRedireccion()) {
                        urlToCall = clickedItem.getLinkRedireccion();
                    } else {
                        urlToCall = clickedItem.getLink();
                    }

                    // Redirect items open their redirect link; other items open their own link.
                    if(mListener == null || !isCMSItemSoportado(clickedItem)) {
                        Utils.openDetailOnWebView(getActivity(), urlToCall, null, true,true);
                        return;
                    }
                }
            }
            super.onCMSItemSelected(position, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEditorialBoxElementClicked(int position, List<? extends CMSItem> listOfElements) {

        CMSItem cmsItem = listOfElements.get(position);

        String urlToCall;
        if (cmsItem.isRedireccion()) {
            urlToCall = cmsItem.getLinkRedireccion();
        } else {
            urlToCall = cmsItem.getLink();
        }

        if (mListener != null && isCMSItemSoportado(cmsItem)) {

            if (Utils.launchVideoActivityFromPortadillaList(getContext(), cmsItem, isHomePage())) {

                isFirstTime = false;
            } else {
                CMSList rtosize64_cmsList = new CMSList();
                for (CMSItem item_cms : listOfElements) {
                    if (isCMSItemSoportado(item_cms)) {
                        rtosize64_cmsList.add(item_cms);
                    }
                }
                int notOriginalPosition = rtosize64_cmsList.indexOf(cmsItem);

                mListener.onCMSIndexClicked(rtosize64_cmsList, notOriginalPosition, null);
            }
            return;
        }

        if(getActivity() != null) {
            Utils.openDetailOnWebView(getActivity(), urlToCall, null, false,true);
        }
    }

    @Override
    public boolean onShowMoreClicked(String menuId, String section, boolean isPushFragment){
        if(mOnMenuNavigationClickListener != null){
            return mOnMenuNavigationClickListener.navigateToMenu(menuId, section, isPushFragment);
        }else{
            return false;
        }
    }

    /**
     * Metodo que puede ser sobreescrito para añadir parámetros particulares
     * a la URL del CMSItem pulsado
     */
    @Override
    protected String addCustomParamsToURL(String url) {
        if(Utils.isUrlFromCorriere(url)) {
            try {
                String connector = url.split("\\?").length > 1 ? "&" : "?" ;
                return url + (!TextUtils.isEmpty(Configuration.Companion.getInstance().getParametrosUrlWeb()) ?
                        connector + Configuration.Companion.getInstance().getParametrosUrlWeb() : "");
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.addCustomParamsToURL(url);
    }


    @Override
    public void onClick(View v) {
        // Previene multi click
        Utils.preventMultiClick(v);

        // The view's tag must hold the adapter position as an int; it is mapped back to a list
        // index before the item is read.
        if (mAdapter != null) {
            int pos = (int) v.getTag();
            CMSItem value = getCMSList().get(mAdapter.getOriginalItemPosition(pos));
            if (value != null) {
                mOnFavClick.onFavoritoClick(v, pos, value);
            }
        }
    }

    /**
     * Check if object is first item of a given Section
     *
     * @param cmsItem - a CMSItem of the list
     * @return true or false
     */
    protected boolean isFirstInSection(CMSItem cmsItem) {
        // Items inside the first section always give false. For later items, the loop carries the
        // previous section's end, and the item is first when its index equals that end. For
        // example, with {Portada: 20, Esteri: 35}, index 20 falls in "Esteri" after end 20, so it
        // is true.
        if (getCMSList() != null && cmsItem != null) {
            int index = getCMSList().indexOf(cmsItem);
            int portadaSize = mSectionSizes.get(menuItem != null ? menuItem.getName() : PORTADA);
            if (index >= portadaSize) {
                boolean first = false;
                Integer last = 0;
                for (String key : mSectionSizes.keySet()) {
                    if (TextUtils.equals(key, getSectionNameFromItem(cmsItem))) {
                        first = index == last;
                    }
                    last = mSectionSizes.get(key);
                }
                return first;
            }
        }
        return false;
    }

    /**
     * Check if object is last item of a given Section
     *
     * @param cmsItem - a CMSItem of the list
     * @return true or false
     */
    protected boolean isLast(CMSItem cmsItem) {
        // In the first section only the item at portadaSize − 1 is last. In a later section an
        // item is last when its index equals that section's end − 1; for example, index 34 with
        // Esteri: 35. The bind methods use this to hide separators.
        if (getCMSList() != null && cmsItem != null) {
            int index = getCMSList().indexOf(cmsItem);
            Integer portadaSize = mSectionSizes.get(menuItem != null ? menuItem.getName() : PORTADA);
            if (index >= portadaSize) {
                boolean last = false;
                for (String key : mSectionSizes.keySet()) {
                    Integer temp = mSectionSizes.get(key);
                    if (TextUtils.equals(key, getSectionNameFromItem(cmsItem))) {
                        last = index == temp - 1;
                    }
                }
                return last;
            } else {
                if (index == portadaSize - 1) {
                    return true;
                }
            }
        }
        return false;
    }

    protected boolean isInSection(CMSItem cmsItem) {
        // True for every item at or past the end of the first section, meaning it came from
        // continuous navigation.
        if (getCMSList() != null && cmsItem != null) {
            int index = getCMSList().indexOf(cmsItem);
            Integer portadaSize = mSectionSizes.get(menuItem != null ? menuItem.getName() : PORTADA);
            if (index >= portadaSize) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Linear scan by id that returns the first matching index, or -1 for a null or empty list or
     * no match; duplicate ids resolve to the first occurrence.
     */
    protected int isIdInList(String id, CMSList list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getId(), id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first section, in map order, whose end exceeds the item's index. For example,
     * index 25 with {Portada: 20, Esteri: 35} gives "Esteri". An id not in the list (index -1)
     * maps to the first section, and an index past every end gives null.
     */
    private String getSectionNameFromItem(CMSItem cmsItem) {
        int index = isIdInList(cmsItem.getId(), getCMSList());
        for (String key : mSectionSizes.keySet()) {
            if (index < mSectionSizes.get(key)) {
                return key;
            }
        }
        return null;
    }

    @Override
    protected int getDividerHeight() {
        return 0;
    }

    @Override
    protected int getColorDividerResource() {
        return R.color.gray_13;
    }

    @Override
    public int getErrorLayoutResource() {
        return R.layout.ue_cms_item_error;
    }

    @Override
    protected int getProgresLayoutResource() {
        return R.layout.ue_cms_item_progress;
    }

    @Override
    protected ViewOutlineProvider createImageOutlineProvider() {
        return null;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecorator() {
        return null;
    }

    @Override
    protected boolean isRedireccionAllowed() {
        return true;
    }

    /**
     * Runs only when the list is the parser's own result type and no header exists yet. The
     * header's description shows only when non-empty. The decoration is added only after the cover
     * image loads or fails, or at once when there is no cover URL. A missing or failed cover falls
     * back to a bundled drawable.
     */
    private void configureListHeader() {
        CMSList list = getCMSList();
        if ((list instanceof CorriereParse.CorriereResult) && (listHeader == null)) {
            CorriereParse.CorriereResult corriereResult = (CorriereParse.CorriereResult) list;
            View headerView = LayoutInflater.from(mCMSItemRecyclerView.getContext())
                    .inflate(R.layout.header_podcast, null);
            listHeader = new RecyclerHeadersDecoration(headerView);

            if (!TextUtils.isEmpty(corriereResult.description)) {
                TextView descriptionView = headerView.findViewById(R.id.header_podcast_description);
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(corriereResult.description);
            }

            ImageView coverView = headerView.findViewById(R.id.header_podcast_cover);
            if (!TextUtils.isEmpty(corriereResult.cover)) {
                Picasso.with(mCMSItemRecyclerView.getContext())
                        .load(corriereResult.cover)
                        .into(coverView, new Callback() {
                            @Override
                            public void onSuccess() {
                                mCMSItemRecyclerView.addItemDecoration(listHeader);
                            }

                            @Override
                            public void onError() {
                                coverView.setImageResource(R.drawable.header_corriere_daily);
                                mCMSItemRecyclerView.addItemDecoration(listHeader);
                            }
                        });
            } else {
                coverView.setImageResource(R.drawable.header_corriere_daily);
                mCMSItemRecyclerView.addItemDecoration(listHeader);
            }
        }
    }

    @Override
    protected int getViewTypeCount() {
        return super.getViewTypeCount() + 7;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
        return SectionPortadillaHolder.onCreateViewHolderSection(parent);
    }

    @Override
    protected void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
        Log.d(F_TAG, "onBindViewHolderSection ->" + item.getTitulo());
        if (holder instanceof SectionPortadillaHolder) {
            String sectionName = getSectionNameFromItem(item);
            ((SectionPortadillaHolder) holder).onBindViewHolderSection(sectionName);
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER_NOTICIA || viewType == TYPE_RUBRICHE || viewType == TYPE_FOTONOTIZIA || viewType == TYPE_PODCAST || viewType == TYPE_CORNICE) {
            return onCreateViewHolderNoticiaItem(parent, viewType);
        } else if (viewType == TYPE_HEADER_OPINION) {
            return onCreateViewHolderOpinionItem(parent, viewType);
        } else if (viewType == TYPE_HEADER_ALBUM) {
            return onCreateViewHolderAlbumItem(parent, viewType);
        } else if (viewType == TYPE_EDITORIAL_BOX) {
            return onCreateViewHolderEditorialBoxItem(parent);
        } else if (viewType == TYPE_WIDGET) {
            return onCreateViewHolderWidget(parent);
        } else if (viewType == TYPE_CARD_CAROUSEL) {
            return CardCarouselViewHolder.Companion.onCreateViewHolder(parent);
        } else if (viewType == TYPE_PODCAST_BAND) {
            return PodcastBandItemViewHolder.Companion.onCreateViewHolder(parent, this);
        }  else if (viewType == TYPE_VIDEO_BAND) {
            return VideoBandItemViewHolder.Companion.onCreateViewHolder(parent, this);
        }  else if (viewType == TYPE_HOME_VERTICAL_VIDEO) {
            return HomeVerticalVideoViewHolder.onCreate(parent, viewType);
        } else if (viewType == TYPE_HOME_HEADER) {
            return onCreateViewHolderHomeHeader(parent);
        }

        return super.onCreateViewHolderItem(parent, viewType);
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem item) {
        Log.d(F_TAG, "onBindViewHolderItem ->" + item.getTitulo());
        if (holder instanceof CardCarouselViewHolder) {
            ((CardCarouselViewHolder) holder).onBind(item, this);
        } else if (holder instanceof HomeHeaderViewHolder) {
            ((HomeHeaderViewHolder) holder).onBind(item);
        } else if (holder instanceof EditorialBoxPortadillaViewHolder) {
            ((EditorialBoxPortadillaViewHolder) holder).onBind(item, this, this);
        } else if (holder instanceof WidgetPortadillaViewHolder) {
            ((WidgetPortadillaViewHolder) holder).onBind(item, this);
        } else if (holder instanceof PodcastBandItemViewHolder) {
            ((PodcastBandItemViewHolder) holder).onBind((NoticiaPodcastBandItem) item);
        }  else if (holder instanceof VideoBandItemViewHolder) {
            ((VideoBandItemViewHolder) holder).onBind((NoticiaVideoBandItem) item);
        } else if (holder instanceof HomeVerticalVideoViewHolder) {
            ((HomeVerticalVideoViewHolder) holder).onBind(position, item, this);
        } else {
            super.onBindViewHolderItem(holder, position, item);
        }
    }

    @Override
    protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
        return NoticiaItemViewHolder.onCreate(parent, viewType);
    }

    @Override
    protected void onBindViewHolderNoticiaItem(NoticiaViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
        Log.d(F_TAG, "onBindViewHolderNoticiaItem ->" + item.getTitulo());
        if (holder instanceof NoticiaCanalesItemViewHolder) {
            ((NoticiaCanalesItemViewHolder) holder).onBind(getContext(), position, item, listener, this);
        } else {
            ((NoticiaItemViewHolder) holder).onBind(getContext(), position, item, listener, this);
        }
        // Solo estará visible la linea separadora, si el item actual, no es el ultimo de su sección.
        ((NoticiaItemViewHolder) holder).setSeparatorVisible(!isLast(item));
    }

    @Override
    protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int viewType) {
        return OpinionItemViewHolder.onCreate(parent, viewType, menuItem.getId());
    }

    @Override
    protected void onBindViewHolderOpinionItem(OpinionViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
        // Mirrors the news bind: channel-style holders bind with a context, and the separator
        // hides on a section's last item.
        Log.d(F_TAG, "onBindViewHolderOpinionItem ->" + item.getTitulo());
        if (holder instanceof OpinionCanalesItemViewHolder) {
            ((OpinionCanalesItemViewHolder) holder).onBind(getContext(), position, item, listener);
        } else {
            ((OpinionItemViewHolder) holder).onBind(position, item, listener);
        }
        // Solo estará visible la linea separadora, si el item actual, no es el ultimo de su sección.
        ((OpinionItemViewHolder) holder).setSeparatorVisible(!isLast(item));
    }

    @Override
    protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int viewType) {
        // Album rows use AlbumItemViewHolder for every album view type.
        return AlbumItemViewHolder.onCreate(parent, viewType);
    }

    /**
     * The editorial box, widget and home header holders are built by their own holder classes.
     */
    private EditorialBoxPortadillaViewHolder onCreateViewHolderEditorialBoxItem(ViewGroup parent) {
        return EditorialBoxPortadillaViewHolder.onCreate(parent);
    }

    private WidgetPortadillaViewHolder onCreateViewHolderWidget(ViewGroup parent) {
        return WidgetPortadillaViewHolder.Companion.inflate(parent);
    }

    private HomeHeaderViewHolder onCreateViewHolderHomeHeader(ViewGroup parent) {
        return HomeHeaderViewHolder.onCreateViewHolderSection(parent);
    }

    @Override
    protected void onBindViewHolderAlbumItem(AlbumViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
        Log.d(F_TAG, "onBindViewHolderAlbumItem ->" + item.getTitulo());
        if (holder instanceof AlbumCanalesItemViewHolder) {
            ((AlbumCanalesItemViewHolder) holder).onBind(getContext(), position, item, listener, this);
        } else {
            ((AlbumItemViewHolder) holder).onBind(getContext(), position, item, listener, this);
        }
        // Solo estará visible la linea separadora, si el item actual, no es el ultimo de su sección.
        ((AlbumItemViewHolder) holder).setSeparatorVisible(!isLast(item));
    }

    @Override
    protected List<UEAdItem> getHuecosList() {
        if (mListHuecos == null) {
            mListHuecos = AdHelper.getInstance().getAdsListByModelItem(menuItem.getAdModel(), menuItem.getAdModel(), menuItem.getUrlWeb(), adUnit);
            // No ad structure (not loaded yet, or none for this section) means no ads.
            if (mListHuecos == null) return new java.util.ArrayList<>();

            for (UEAdItem item : mListHuecos) {
                if (item.getFixedPosition().equals("bottom")) {
                    ueAdItemSticky = item;
                    break;
                }
            }
        }
        return mListHuecos;
    }

    /**
     * The base class is told that ad slots are UEAdItem objects.
     */
    @Override
    protected Class<UEAdItem> getHuecosClass() {
        return UEAdItem.class;
    }

    @Override
    protected Integer[] getHuecosPositions() {
        Integer[] adPositions = AdHelper.getInstance().getAdsPositionsByModelItem(menuItem.getAdModel(), menuItem.getAdModel(), adUnit);
        List<UEAdItem> mAdListHuecos = getHuecosList();

        if (adPositions != null && (getCMSList() != null && getCMSList().size() > 0)) {

            int listAdded = 0;
            int totalSection = adPositions.length;
            int listSize = getCMSList().size();
            // A trailing BlankElement does not count toward the list size used as the bound.
            if (listSize > 0)
                if (getCMSList().get(getCMSList().size() - 1) instanceof BlankElement)
                    listSize = getCMSList().size() - 1;

            for (int i = 0; i < totalSection; i++) {
                if (adPositions[i] > -1) {
                    if (adPositions[i] > listSize + listAdded) {
                        adPositions[i] = -1;
                        continue;
                    } else {
                        adPositions[i] = adPositions[i] + listAdded;
                    }
                } else {
                    if (mAdListHuecos == null)
                        continue;

                    UEAdItem adItem = mAdListHuecos.get(i);

                    if (i == 0 && TextUtils.equals(adItem.getId(), "banner")) {
                        adPositions[i] = 0;
                    } else {
                        continue;
                    }
                }

                listAdded++;
            }
        }

        return adPositions;
    }

    @Override
    public void pauseHueco(View fragmentView) {
        UEBannerView huecoView = fragmentView.findViewById(R.id.bannerview);
        if (huecoView != null) {
            huecoView.pause();
        }
    }

    @Override
    public void resumeHueco(View fragmentView) {
        UEBannerView huecoView = fragmentView.findViewById(R.id.bannerview);
        if (huecoView != null) {
            huecoView.resume();
        }
    }

    @Override
    protected boolean hasToPreload(UEAdItem adItem) {
        return adItem != null && adItem.isPreload();
    }

    @Override
    protected View getHuecoView(int positionInList, final UEAdItem uead, final ViewGroup container) {
        View v;

        if (uead.getId().equals("native_content") || uead.getId().equals("native_appinstall") || uead.getId().equals("native")) {
            v = mAdapter.getInflater().inflate(R.layout.native_content_container, container, false);
        } else {
            v = mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, container, false);
        }

        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (v.findViewById(R.id.bannerview) instanceof UEBannerView)
                    ((UEBannerView) v.findViewById(R.id.bannerview)).destroy();
            }
        });
        return v;
    }

    @Override
    public void startLoadHuecos() {
        super.startLoadHuecos();
        loadSticky();
    }

    @Override
    protected void updateCMSList(CMSList result) {
        super.updateCMSList(result);
        loadSticky();
    }

    @Override
    public void onStart() {
        // Registration for bottom-navigation events lasts from onStart to onStop.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomEvent(BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent event) {
        if (mBannerStickyLay != null && mBannerStickyLay.getVisibility() == View.VISIBLE) {
            mBannerStickyLay.clearAnimation();
            mBannerStickyLay.animate()
                    .translationY(BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.MULTIPLY * BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.HEIGHT)
                    .setDuration(BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.DURATION);
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs only when a sticky ad exists and the fragment is user-visible. The ad unit is completed
     * first. A visible banner is closed before reloading, with closedByUser set. On load the
     * banner is shown, and closes itself 5000 ms later when a menu item exists. That pending close
     * is cancelled if the banner is detached first.
     */
    private void loadSticky() {
        if (ueAdItemSticky != null && getUserVisibleHint()) {
            loadCorrectAdUnit(ueAdItemSticky);

            OnBannerViewListener callback = new OnBannerViewListener() {
                @Override
                public void onBannerViewAdLoaded() {
                    ViewGroup adView = mBannerStickyLay;
                    adView.setVisibility(View.VISIBLE);
                    if (menuItem != null && mCloseStickyView != null) {
                        mCloseStickyView.postDelayed(autoCloseStickyView, 5000);
                    }
                    adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            v.removeCallbacks(autoCloseStickyView);
                        }
                    });
                }

                @Override
                public void onBannerViewAdFailedToLoad(int errorCode) {

                }
            };

            if (mBannerStickyLay != null && mBannerStickyLay.getVisibility() == View.VISIBLE) {
                closedByUser = true;
                closeStickyView();
            }

            AdHelper.getInstance().loadBannerView(ueAdItemSticky, new WeakReference<>(mBannerStickyLay), true, callback, menuItem.getIdAnalitica().contains("sections"));

        }
    }

    /**
     * Hides the sticky layout unless closedByUser was set, clears the flag, then destroys and
     * removes the banner.
     */
    private final Runnable autoCloseStickyView = () -> {
        if (!closedByUser)
            mBannerStickyLay.setVisibility(View.GONE);

        closedByUser = false;
        closeStickyView();
    };

    /**
     * Null when the host is not an AppCompatActivity or has no support action bar.
     */
    @Nullable
    private ActionBar getActionBar() {
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    /**
     * The sticky layout is hidden, its banner destroyed and all its children removed, so the next
     * load starts from an empty layout.
     */
    private void closeStickyView() {
        if (mBannerStickyLay != null) {
            mBannerStickyLay.setVisibility(View.GONE);

            if (mBannerStickyLay.findViewById(R.id.bannerview) instanceof UEBannerView)
                ((UEBannerView) mBannerStickyLay.findViewById(R.id.bannerview)).destroy();

            mBannerStickyLay.removeAllViews();
        }
    }

    @Override
    protected void startLoadHueco(final View h, final UEAdItem uead) {
        super.startLoadHueco(h, uead);

        loadCorrectAdUnit(uead);

        if (h != null) {
            if (h.getParent() == null) {
                h.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        loadHueco(uead, h);
                        v.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                    }
                });
            } else {
                loadHueco(uead, h);
            }
        }
    }

    /**
     * Native ids go to the native helper. An inline slot that shares its ad unit with the sticky
     * banner is hidden instead of loaded, and every other slot goes to AdHelper's default loader.
     */
    private void loadHueco(UEAdItem uead, View h) {
        if (uead.getId().equals("native_content") || uead.getId().equals("native_appinstall") || uead.getId().equals("native")) {
            startLoadNativeHueco((ViewGroup) h, uead);
        } else if (ueAdItemSticky != null && TextUtils.equals(ueAdItemSticky.getAdUnitId(), uead.getAdUnitId())) {
            h.setVisibility(View.GONE);
        } else {
            AdHelper.getInstance().startLoadDefaultHuecoList(new WeakReference<>(h), uead, mAdapter, menuItem.getIdAnalitica().contains("sections"));
        }
    }

    private void startLoadNativeHueco(ViewGroup container, UEAdItem uead) {
        mAdRCSHelper.showNativeAds(getActivity(), container, uead);
    }

    @Override
    public void onHideHueco(UEAdItem uead, ViewGroup view) {
        if (mAdapter != null) {
            mAdapter.hideHueco(uead, view);
        }
    }

    @Override
    protected CMSList parseList(String response, UECMSParser.TypeService typeService, String section, String origin, int maxItems, CMSList cmsList) {

        CorriereParse.CorriereResult result = CorriereParse.newInstance().parseList(requireContext(), response, !isRedireccionAllowed());

        if (!TextUtils.isEmpty(result.lastUpdate)) {
            Toast.makeText(getContext(), getString(R.string.aggiornato_alle, result.lastUpdate), Toast.LENGTH_SHORT).show();
        }

        cmsList.addAll(result.getCMSList());
        // Se recupera la posible siguiente página
        loadPossibleNextPage(response);
        return cmsList;

    }

    @Override
    protected CMSList parseItem(String response, UECMSParser.TypeService typeService, String section, String origin) {

        mCMSList = null;
        if (TextUtils.isEmpty(response)) return null;

        try {
            CorriereParse.CorriereResult result;
            if ("portada".equals(this.getArguments().getString(ARG_CONTENT_TAB, ""))) {
                result = CorriereParse.newInstance().parseListPortada(requireContext(), response, !isRedireccionAllowed());
            } else {
                result = CorriereParse.newInstance().parseList(requireContext(), response, !isRedireccionAllowed());
            }

            if (!TextUtils.isEmpty(result.lastUpdate) && (getContext() != null)) {
                Toast.makeText(getContext(), getString(R.string.aggiornato_alle, result.lastUpdate), Toast.LENGTH_SHORT).show();
            }
            adUnit = result.adUnit;
            loadPossibleNextPage(response);
            return result;
        } catch (Exception ex) {
            Log.d("PortadillaListFragemnt", ex.getMessage());

            return mCMSList;
        }
    }

    /**
     * Continuation entries found in the response are added after any existing entries, which for a
     * Stack means on its top; an empty result leaves the stack unchanged.
     */
    private void loadPossibleNextPage(String response) {
        // Se recupera la posible siguiente página
        Stack<NavegacionContinuaMenuItem> newMenuContinuous = CorriereParse.newInstance().parseContinuousNavigation(menuItem, response);
        if (newMenuContinuous != null && !newMenuContinuous.isEmpty()) {
            if (navegacionContinuaMenuItems == null) {
                navegacionContinuaMenuItems = newMenuContinuous;
            } else {
                navegacionContinuaMenuItems.addAll(newMenuContinuous);
            }
        }
    }

    @Override
    public void loadNextContinuousNavigation() {
        if (navegacionContinuaMenuItems != null && navegacionContinuaMenuItems.size() > 0) {
            super.loadNextContinuousNavigation();
        }
    }

    @Override
    public void onPodcastBandItemClick(NoticiaPodcastBandItem.Item podcastBandItem, int headerPosition) {

        try {

            PodcastItemType contentType = PodcastItemType.valueOf(Objects.requireNonNull(podcastBandItem.getItemType()));

            if (contentType == PodcastItemType.PODCAST)
                navigateToPodcastSection(contentType, podcastBandItem.getPodcastJsonUrl(), headerPosition);
            else if (contentType == PodcastItemType.SERIE)
                navigateToPodcastSection(contentType, podcastBandItem.getPodcastSeriesJsonUrl(), headerPosition);
            else
                Log.w(UECMSListFragment.class.getSimpleName(), "Unable to parse NoticiaPodcastBandItem.Item.itemType in onPodcastBandItemClick( " + podcastBandItem.getId() + " )");

        } catch (Exception e) {
            Log.w(UECMSListFragment.class.getSimpleName(), "Error occured in onPodcastBandItemClick( " + podcastBandItem.getItemType() + " )");
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoBandItemClick(NoticiaVideoBandItem.Item videoBandItem, int headerPosition) {

        NoticiaVideoBandItem.Item.VideoInfo videoInfo = videoBandItem.getVideoInfo();

        // No habrá información para la reproducción del video, por lo tanto se abre la url en web
        if (videoInfo == null) {

            String urlWeb = videoBandItem.getUrlShare();
            if (!TextUtils.isEmpty(urlWeb)) {
                Utils.openDetailOnWebView(getActivity(), urlWeb, null, true, true);
            }

        } else {

            // Parsea NoticiaVideoBandItem.Item a NoticiaItem
            CorriereNoticiaItem videoItem = new CorriereNoticiaItem();
            // Section id and name are set to empty strings rather than left unset.
            videoItem.setSectionId("");
            videoItem.setSectionName("");
            videoItem.setType("video");
            videoItem.setLink(videoBandItem.getUrlShare());
            videoItem.setVideoPlayer(videoInfo.getVideoPlayer());
            videoItem.setVideoId(videoInfo.getVideoId());
            videoItem.setM3u8(videoInfo.getM3u8());
            // The item takes autoplay as 1 or 0, and a null flag counts as 0.
            videoItem.setAutoplay(Boolean.TRUE.equals(videoInfo.getAutoplay()) ? 1 : 0);

            if (Utils.launchVideoActivityFromPortadillaList(getContext(), videoItem, isHomePage())) {

                this.isFirstTime = false;

            } else {

                String urlWeb = videoBandItem.getContentUrl();

                if (TextUtils.isEmpty(urlWeb)) {
                    urlWeb = videoBandItem.getUrlShare();
                }

                if (!TextUtils.isEmpty(urlWeb)) {
                    Utils.openDetailOnWebView(getActivity(), urlWeb, null, true, true);
                }

            }
        }
    }


    private void navigateToPodcastSection(PodcastItemType contentType, String url, int headerPosition) {
        // Requires a MainContainerActivity host with a bottom bar that has a podcast tab. The tab
        // is selected with the JSON URL, the destination type's name and the start position
        // bundled for the podcast screen.
        MainContainerActivity hostActivity = (MainContainerActivity) requireActivity();

        BottomNavigationView bnv = hostActivity.findViewById(R.id.bottombar_navigation);
        BottomNavigationItemView tabItemView = hostActivity.findViewById(R.id.action_podcast);
        android.view.MenuItem menu = bnv.getMenu().getItem(tabItemView.getItemPosition());

        Bundle podcastPortadaInitArgs = new Bundle();
        podcastPortadaInitArgs.putString("jsonUrlFromPortada", url);
        podcastPortadaInitArgs.putString("destinationFromPortada", contentType.name());
        podcastPortadaInitArgs.putInt("startListPositionPortada", headerPosition);

        hostActivity.onNavigationItemSelected(menu, false, podcastPortadaInitArgs);
    }

    @Override
    public boolean onNoticiaFavClick(CMSItem item, String adUnit) {
        if (TextUtils.isEmpty(item.getSectionName())) {
            String secId = item.getSectionId();
            if (!TextUtils.isEmpty(secId)) {
                item.setSectionName(secId);
            }
        }

        return (mNoticiaViewClick != null) && mNoticiaViewClick.onNoticiaFavClick(item, adUnit);
    }

    @Override
    public void onRelatedNewsClick(String url) {
        if (mNoticiaViewClick != null) {
            mNoticiaViewClick.onRelatedNewsClick(url);
        }
    }

    /**
     * Opens the subscription carousel in up-selling mode and passes on whether it is
     * cross-selling.
     */
    private void goToUpSellingCatalog(Boolean isCrossSelling) {

        Intent intent = new Intent(getActivity(), CarouselAbbonatiActivity.class);
        intent.putExtra("IntentExtraKey_isUpsellingCatalog", true);
        intent.putExtra("IntentExtraKey_isCrossSelling", isCrossSelling);
        startActivity(intent);

    }

    @Override
    public void onBannerCloseButtonClicked() {
        Log.i(UECMSListFragment.class.getSimpleName(), "onBannerCloseButtonClicked");
        closePaywallBanner();
    }

    @Override
    public void onBannerAbbonatiButtonClicked() {
        Log.i(UECMSListFragment.class.getSimpleName(), "onBannerAbbonatiButtonClicked");
        if (getContext() != null) {
            Intent carousel = new Intent(getContext(), CarouselAbbonatiActivity.class);
            startActivity(carousel);
        }
    }

    @Override
    public void onCatalogChange(PaywallBannerView view, Event<ShowTemplate> event) {}

    @Override
    public void onLoginButtonClicked() {
        Log.i(UECMSListFragment.class.getSimpleName(), "onBannerLoginButtonClicked");
        if (getContext() != null) {
            Intent intentLogin = new Intent(getContext(), LoginActivity.class);
            startActivity(intentLogin);
        }
    }

    @Override
    public void onCatalogUpSellingButtonClicked(boolean isCrossSelling) {
        goToUpSellingCatalog(isCrossSelling);
    }

    @Override
    public void onLinkClicked(String url) {
        Utils.openOnWebViewActivity(getActivity(), url, null, null, false, true);
    }

    @Override
    public void setLoading(boolean isVisible) {

    }

    @Override
    public void showErrorMessage(String error) {

    }


    @Override
    public AppCompatActivity getMActivity() {
        return (AppCompatActivity) getActivity();
    }

    @Override
    public void onAbbonatiButtonClicked(@Nullable String offerId, @Nullable String partnerIdAndroid,
                                        @Nullable String offerName, @Nullable String offerDesc, @Nullable String offerPrice) {

        Log.i(UECMSListFragment.class.getSimpleName(), "onAbbonatiButtonClicked PortadillaListFragment");
        mAbbonatiPresenter.purchaseProduct(offerId, partnerIdAndroid, offerName, offerDesc, offerPrice);

    }

    @Override
    public void onProductNotAvailable() {
        Toast.makeText(getContext(), R.string.purchase_not_available, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingGenericError(@NonNull String billingError) {
        Toast.makeText(getContext(), billingError, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConfirmPurchasePopUp() {
        if (getContext() != null) {
            AlertDialog.Builder simpleAlert = Utils.createSimpleAlert(getContext(), null, R.string.abbonati_msg_confirm_purchase);
            boolean isLogged = SessionData.INSTANCE.isLogged(getContext());

            // Only users who are not logged in are offered the login
            if (!isLogged)
                simpleAlert.setPositiveButton(R.string.login_txt, (d, i) -> startActivity(new Intent(getContext(), LoginActivity.class)));

            simpleAlert.setNeutralButton(R.string.continue_action, (d, i) -> {
                goToHome(getContext());
                d.dismiss();
            });
            simpleAlert.setCancelable(false);
            simpleAlert.show();

        }
    }

    @Override
    public void showConfirmRestorePurchase(int resId) {
        if (getContext() != null) {
            AlertDialog.Builder simpleAlert = Utils.createSimpleAlert(getContext(), null, resId);
            simpleAlert.setNeutralButton(R.string.btn_dialog_ok, (d, i) -> {
                if (resId == R.string.abbonati_msg_confirm_restore_ok)
                    goToHome(getContext());
                d.dismiss();
            });
            simpleAlert.setCancelable(false);
            simpleAlert.show();
        }
    }

    /**
     * Returns to an existing home activity if there is one, bringing it to the front and clearing
     * activities above it.
     */
    private void goToHome(@NonNull Context context) {
        Intent homeIntent = new Intent(context, MainContainerActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(homeIntent);

    }

    /**
     * True when the list carries a non-empty ad unit.
     */
    private boolean hasCorrectAdUnit() {
        return !TextUtils.isEmpty(getListAdUnit());
    }

    /**
     * Null when the list is not the parser's own result type.
     */
    private String getListAdUnit() {
        if (getCMSList() instanceof CorriereParse.CorriereResult)
            return ((CorriereParse.CorriereResult) getCMSList()).adUnit;
        else
            return null;
    }

    /**
     * Appends the list's ad unit and then moves any suffix to the end. For example, "/net/app/hp"
     * with unit "sport" and suffix "hp" becomes "/net/app/hp/sport", then "/net/app//sport", then
     * "/net/app//sport/hp", and finally "/net/app/sport/hp". An id that already contains the unit
     * is left alone, so repeated calls on the same cached item do not append it twice.
     */
    private void loadCorrectAdUnit(UEAdItem adItem) {
        if (hasCorrectAdUnit()) {
            String adunit = getListAdUnit();

            if (adunit != null && !adItem.getAdUnitId().contains(adunit)) {
                adItem.setAdUnitId(adItem.getAdUnitId() + ADUNIT_SEPARATOR_BAR + adunit);

                if (!TextUtils.isEmpty(adItem.getAdUnitSufix())) {
                    // The suffix is used as a regular expression, and every match is removed
                    // before it is appended once at the end.
                    adItem.setAdUnitId(adItem.getAdUnitId().replaceAll(adItem.getAdUnitSufix(), ""));
                    adItem.setAdUnitId(adItem.getAdUnitId() + ADUNIT_SEPARATOR_BAR + adItem.getAdUnitSufix());
                }

                adItem.setAdUnitId(adItem.getAdUnitId().replaceAll("///", "/").replaceAll("//", "/"));
            }
        }
    }

}
