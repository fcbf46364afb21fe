/*
 * Shows one news or podcast item as a list of cells on top of NoticiaDetailFragmentWrapper, adding
 * its own cell types, in-list ad slots, a sticky top banner, a recommendation widget, a bottom
 * container for banners, favourite, font-size and share buttons, and a topic notification bell.
 * The overrides parseItem, getCellsList, getItemViewTypeCustomization, onCreateViewHolderItem and
 * onBindViewHolderItem shape what the wrapper loads and draws, while getHuecosList and
 * getHuecosPositions decide which ads go where and rewrite their ad units. Page analytics wait for
 * two events: the page becoming visible (fragmentIsVisibleOnPageChanged) and the item being parsed
 * (parseItem or the newInstance flag), joined in sendAnalyticsQueue and run on a posted task.
 * Scrolling drives history saving above 69 percent and showing recommendations above 98 percent.
 * The parent fragment or host activity must implement OnNoticiaDetailListener, or attaching fails.
 */
package it.rcs.corriere.views.detail.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.android.youtube.player.YouTubePlayer;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.AdemasItem;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.FichaTitleCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.ueviews.canvas.UEUnderlineView;

import io.piano.android.composer.model.Event;
import io.piano.android.composer.model.events.ShowTemplate;

import it.rcs.corriere.R;
import it.rcs.corriere.application.CorriereApplication;
import it.rcs.corriere.base.BaseActivity;
import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.data.analititycs.AnalyticsConstant;
import it.rcs.corriere.data.analititycs.AnalyticsTracker;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.data.datatypes.ArticleCapItem;
import it.rcs.corriere.data.datatypes.SpreakerNativeElement;
import it.rcs.corriere.data.datatypes.SpreakerWebElement;
import it.rcs.corriere.data.datatypes.detail.CorriereVideo;
import it.rcs.corriere.data.datatypes.detail.ElementCard;
import it.rcs.corriere.data.datatypes.detail.ElementFooter;
import it.rcs.corriere.data.datatypes.podcasts.PodcastArticleCapItem;
import it.rcs.corriere.data.datatypes.podcasts.PodcastEpisodeArticleCapTitle;
import it.rcs.corriere.data.datatypes.podcasts.PodcastGenericText;
import it.rcs.corriere.data.datatypes.podcasts.PodcastMainPhoto;
import it.rcs.corriere.data.datatypes.podcasts.PodcastSeriesArticleCapTitle;
import it.rcs.corriere.data.datatypes.podcasts.PodcastSponsor;
import it.rcs.corriere.data.datatypes.podcasts.PodcastText;
import it.rcs.corriere.data.datatypes.podcasts.PodcastTitle;
import it.rcs.corriere.data.dto.NotificationTopicsNews;
import it.rcs.corriere.data.dto.TopicItem;
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem;
import it.rcs.corriere.data.manager.AdHelper;
import it.rcs.corriere.data.manager.LeMondeHelper;
import it.rcs.corriere.data.manager.LemondeState;
import it.rcs.corriere.data.parser.CorriereParse;
import it.rcs.corriere.platform.helpers.ad.AdRCSHelper;
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager;
import it.rcs.corriere.platform.manager.PaywallManager;
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils;
import it.rcs.corriere.utils.AdvListConverter;
import it.rcs.corriere.utils.CustomToastData;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.utils.analytics.welredor.WelredorController;
import it.rcs.corriere.utils.piano.entities.PaywallError;
import it.rcs.corriere.utils.piano.view.PaywallBannerView;
import it.rcs.corriere.utils.piano.view.PaywallBannerViewListener;
import it.rcs.corriere.utils.webview.VideoWebViewFullscreenController;
import it.rcs.corriere.utils.widgets.FontSizeDialogFragment;
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment;
import it.rcs.corriere.utils.widgets.NotificationSubscriptionLoginBottomDialogFragment;
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity;
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract;
import it.rcs.corriere.views.abbonati.presenter.AbbonatiPresenter;
import it.rcs.corriere.views.detail.OnTopicSubscribedListener;
import it.rcs.corriere.views.detail.activity.CMSDetailActivity;
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity;
import it.rcs.corriere.views.home.activity.MainContainerActivity;
import it.rcs.corriere.views.login.activity.LoginActivity;
import it.rcs.corriere.views.news.holder.AditionalCMSItem;
import it.rcs.corriere.views.news.holder.AditionalCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.ArticleCapViewHolder;
import it.rcs.corriere.views.news.holder.CardCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.ClavesCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.ClavesTitleCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.CorriereWebViewCellViewHolder;
import it.rcs.corriere.views.news.holder.EMApoyosCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.EMCitaCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.EMLadilloCellViewHolder;
import it.rcs.corriere.views.news.holder.EMNoticiaImagenViewHolder;
import it.rcs.corriere.views.news.holder.EntradillaCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.EntrevistaCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.EntrevistaTitleCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.FichaCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.FichaTitleCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.FirmasCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.FooterCellViewHolder;
import it.rcs.corriere.views.news.holder.GlosarioCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.GlosarioTitleCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.MultimediaVideoViewHolder;
import it.rcs.corriere.views.news.holder.OListCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.PodcastArticleCapViewHolder;
import it.rcs.corriere.views.news.holder.PodcastEpisodeArticleCapTitleViewHolder;
import it.rcs.corriere.views.news.holder.PodcastEpisodeTitleViewHolder;
import it.rcs.corriere.views.news.holder.PodcastGenericTextViewHolder;
import it.rcs.corriere.views.news.holder.PodcastMainImageViewHolder;
import it.rcs.corriere.views.news.holder.PodcastPlayerHolder;
import it.rcs.corriere.views.news.holder.PodcastSeriesArticleCapTitleViewHolder;
import it.rcs.corriere.views.news.holder.PodcastSeriesTitleViewHolder;
import it.rcs.corriere.views.news.holder.PodcastSponsorViewHolder;
import it.rcs.corriere.views.news.holder.PodcastTextViewHolder;
import it.rcs.corriere.views.news.holder.RankingCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.RankingTitleCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.SubtitulosCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.SumarioCMSItemCellViewHolder;
import it.rcs.corriere.views.news.holder.TextCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.TituloCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.TwitterTweetCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.UListCMSItemViewHolder;
import it.rcs.corriere.views.youtube.fragment.EMYoutubeFragment;
import it.rcs.corriere.views.youtube.viewholder.EMYoutubeCellViewHolder;
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions;
import it.rcs.libraries.rcsrecommendation.RCSRecommendation;
import it.rcs.libraries.rcsrecommendation.entities.error.RecommendationEngineError;
import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetView;
import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;

import tv.melsadex.sdk.android.InReadAdView;

/**
 * Implements many listener and view interfaces itself, so it is handed as this to the YouTube
 * cells, ad helpers, recommendation widget, banner views and the subscription presenter; because
 * those callbacks can run while the fragment has no host, many handlers first check getContext()
 * or getActivity() for null.
 */
public class NoticiaDetailFragment extends NoticiaDetailFragmentWrapper<UEAdItem> implements AditionalCMSItem.OnAditionalItemListener,
        OnTopicSubscribedListener, CustomTabActivityHelper.CustomTabFallback, PaywallBannerViewListener,
        EMYoutubeFragment.OnFullscreenYoutubeListener, View.OnClickListener, RecommendedWidgetViewListener,
        AdRCSHelper.ActionCallback, AbbonatiContract.View {
    private static final String URI_BASE = "android-app://it.rcs.corriere/http/";

    /**
     * View type ids continue from the base class's count, read from super while fields initialise;
     * onCreateViewHolderItem matches them by equality, so every id here must differ from the
     * others and from the base ids.
     */
    private final int TYPE_ADDITIONAL_CMS_ITEM_CELL = super.getViewTypeCountCustomization();
    private final int TYPE_RECOMMENDED_CMS_ITEM_CELL = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1;
    private final int TYPE_COMENTARIOS_CMS_ITEM_CELL = TYPE_ADDITIONAL_CMS_ITEM_CELL + 2;
    private final int TYPE_CARD_CMS_ITEM_CELL = TYPE_ADDITIONAL_CMS_ITEM_CELL + 3;
    private final int TYPE_FOOTER_ITEM_CELL = TYPE_ADDITIONAL_CMS_ITEM_CELL + 4;
    private final int TYPE_ELEMENT_VIDEO = TYPE_ADDITIONAL_CMS_ITEM_CELL + 5;
    private final int TYPE_ELEMENT_SUBSCRIBE_WALL = TYPE_ADDITIONAL_CMS_ITEM_CELL + 6;
    private final int TYPE_ELEMENT_ARTICLE_CAP = TYPE_ADDITIONAL_CMS_ITEM_CELL + 7;

    /**
     * The native podcast player uses offset 8, while the sponsor, image, text, title and
     * article-cap podcast cells use offsets 1007 to 1015.
     */
    private final int TYPE_ELEMENT_PODCAST_NATIVE = TYPE_ADDITIONAL_CMS_ITEM_CELL + 8;
    private final int TYPE_ELEMENT_PODCAST_SPONSOR = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1007;
    private final int TYPE_ELEMENT_PODCAST_MAIN_IMAGE = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1008;
    private final int TYPE_ELEMENT_PODCAST_GENERIC_TEXT = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1009;
    private final int TYPE_ELEMENT_PODCAST_SERIES_TITLE = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1010;
    private final int TYPE_ELEMENT_PODCAST_EPISODE_TITLE = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1011;
    private final int TYPE_ELEMENT_PODCAST_TEXT = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1012;
    private final int TYPE_ELEMENT_PODCAST_SERIES_ARTICLE_CAP_TITLE = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1013;
    private final int TYPE_ELEMENT_PODCAST_EPISODE_ARTICLE_CAP_TITLE = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1014;
    private final int TYPE_ELEMENT_PODCAST_ARTICLE_CAP = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1015;

    private UEUnderlineView mLineFooterSeparator;

    private boolean disablePingBackCounter;
    /**
     * Read from the arguments in onCreate; disableAnalytics blocks sendAnalyticsOnPageSelected and
     * enables sendAnalyticsUnblocked instead.
     */
    private boolean disableAnalytics;

    //region YOUTUBE
    private FrameLayout mYouTubeView;
    /**
     * Static, so the YouTube player and its fullscreen flag are shared by every instance of this
     * fragment alive at once; setYoutubeFullscreen and releaseYoutubePlayer write them,
     * isYoutubeFullscreen and closeYoutubeFullscreen read them.
     */
    private static boolean mYoutubeFullscreen;
    private static YouTubePlayer mYoutubePlayer;
    //endregion

    private static final String ADUNIT_ID = "article";
    /**
     * Ad unit names returned by getAdUnitId; the AD_MODEL names below are returned by getAdModel,
     * which may append _PO.
     */
    protected static final String ADUNIT_VIDEO_ID = "article_video";
    protected static final String ADUNIT_CARDS_ID = "card";
    protected static final String ADUNIT_PODCAST_ID = "podcast";

    protected static final String AD_MODEL = "article";
    protected static final String AD_MODEL_VIDEO = "video_detail";
    protected static final String AD_MODEL_CARD = "card";
    protected static final String AD_MODEL_PODCAST = "podcast";
    /**
     * Splits and rebuilds ad unit ids in loadCorrectAdUnit.
     */
    private static final String ADUNIT_SEPARATOR_BAR = "/";
    private static final String AD_TAGS_KEY = "tag";
    private static final String AD_TEMA_KEY = "t";

    private static final String TAG_FONT_SIZE_CHANGE_FRAGMENT = "tag_fontsize_fragment";
    /**
     * Measured lazily by getScrollPercentage on its first call with an activity; a zero value in
     * either field means not yet measured.
     */
    private int screenHeight;
    private int statusBarHeight;

    /**
     * Both come from the arguments in onCreate; when the campaign is set, page analytics also send
     * a notification-action event carrying pushSections.
     */
    private String internalCampaign;
    private String pushSections = null;

    //Video Embed in Webviews
    private VideoWebViewFullscreenController videoWebViewFullscreenController;

    private RecommendedWidgetView mRecommendedWidgetView;
    private PaywallBannerView mPaywallBView;
    private View mMelsadexView;
    private View mCloseStickyView;
    private ViewGroup mBannerStickyLay;
    /**
     * Created in onCreate with this fragment as its callback and used to fill native ad slots.
     */
    private AdRCSHelper mAdRCSHelper;
    /**
     * Set just before a deliberate close of the sticky banner so that onAutoCloseSticky skips its
     * own close once and then clears the flag.
     */
    private boolean closedByUser;

    private Database mDatabase;
    /**
     * Built by getTopicsSubscriber only when the user follows at least one notification topic;
     * while null or empty, showBottomDialog shows nothing.
     */
    private ArrayList<TopicItem> topicsStatus;
    private ImageView mFavoriteIcon;
    private ImageView mNotificationIcon;
    private ImageView mPremiumHeader;
    private ConstraintLayout mConstraintOnlySubscribers;

    /**
     * First ad item with fixed position "top" from the latest getHuecosList result; loadSticky
     * shows it in the banner layout and loadHueco hides any in-list slot with the same ad unit id.
     */
    private UEAdItem ueAdItemSticky;

    private FrameLayout mBottomRCSContainer;

    /**
     * Set once a recommendation widget arrives, so getRecommendationView does not ingest again for
     * this fragment.
     */
    private boolean recommendationLoaded = false;
    /**
     * Cleared in onDetach.
     */
    private boolean paywallLoaded = false;
    /**
     * Cleared after the first history save, so passing 69 percent stores the item once per
     * fragment instance.
     */
    private boolean canSaveHistory = true;
    /**
     * Decided in onCreateView from type and price; it filters recommendations, blocks the widget
     * and podcast content for non-PO subscribers, and keeps the footer holder from being created
     * here.
     */
    private boolean isPremiumArticle = false;
    /**
     * True when setSelectedPosition stored any position other than -1 before onCreate;
     * populateCMSItem then sets the toolbar logo once and clears it.
     */
    private boolean isFirstFragmentInPager = false;

    /**
     * Bound to this fragment as its view in onCreate and detached in onDestroy; it handles
     * purchases and restore results.
     */
    private final AbbonatiPresenter mAbbonatiPresenter = AbbonatiPresenter.getInstance(false);

    /**
     * Replaced on each getHuecosList call; cleared and dropped in onDetach.
     */
    private List<UEAdItem> mListHuecos;

    /**
     * Two halves of the analytics gate: the first is set when the page becomes visible and cleared
     * when the queued send runs; the second is set once the item is parsed and never cleared here.
     */
    private boolean isAnalyticsOnPageSelectedOnQueue = false;
    private boolean isCMSNoticiaItemParsed = false;
    /**
     * Mirrors the last setUserVisibleHint value; gates the fullscreen ad requests.
     */
    private boolean isVisibleToUser = false;

    /**
     * Closes the sticky banner unless the user already closed it, and in both cases resets
     * closedByUser so the next cycle starts from false.
     */
    private void onAutoCloseSticky(){
        if(!closedByUser){
            closeStickyView();
        }
        closedByUser = false;
    }

    /**
     * Kept in a field so removeViewCallbacks can cancel this exact Runnable with removeCallbacks;
     * a new lambda would not match a posted one.
     */
    private final Runnable autoCloseStickyView = this::onAutoCloseSticky;

    public enum ScrollDirection {
        UP,
        BOTTOM
    }

    /**
     * Callbacks the host must provide: reload after an error, toggle a favourite given the fetched
     * JSON (or null) and return whether the item is now a favourite, show the favourite snackbar,
     * open an image, and react to the recommendation widget appearing.
     */
    public interface OnNoticiaDetailListener {
        void reloadAllData();

        boolean onNoticiaFavClick(CMSItem cmsItem, String json);

        void onNoticiaShowFavSnackBar(View view);

        void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen);

        void onShowRecommendationView();
    }

    private OnNoticiaDetailListener mOnNoticiaDetailListener;

    public NoticiaDetailFragment() {
        super();
    }

    /**
     * Builds the wrapper's arguments and adds campaign and push sections only when non-null. The
     * parsed flag is set on the instance, not in the arguments bundle, so a fragment recreated
     * from its arguments starts with it false.
     */
    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String link, String titleNextNoticia, String titlePrevNoticia,
                                                    boolean loadProduct, String idSeccion, String from, String internalCampaign, boolean isCMSNoticiaItemParsed, String pushSections) {
        NoticiaDetailFragment noticiaDetailFragment = new NoticiaDetailFragment();
        Bundle bundle = getBundleArgs(noticiaItem, link, titleNextNoticia, titlePrevNoticia, loadProduct, idSeccion, from);
        if (internalCampaign != null) {
            bundle.putString("arg_internal_campaign", internalCampaign);
        }
        if( pushSections != null){
            bundle.putString("arg_push_sections", pushSections);
        }
        noticiaDetailFragment.setArguments(bundle);
        if (isCMSNoticiaItemParsed) {
            noticiaDetailFragment.isCMSNoticiaItemParsed = true;
        }
        return noticiaDetailFragment;
    }

    /**
     * The shorter overloads below pass null for every value they do not take, false for the parsed
     * flag, and loadProduct true unless given.
     */
    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String titleNextNoticia, String titlePrevNoticia,
                                                    boolean loadProduct, String idSeccion, String from) {
        return newInstance(noticiaItem, null, titleNextNoticia, titlePrevNoticia, loadProduct, idSeccion, from, null, false, null);
    }

    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String titleNextNoticia, String titlePrevNoticia, String idSeccion) {
        return newInstance(noticiaItem, null, titleNextNoticia, titlePrevNoticia, true, idSeccion, null, null, false, null);
    }

    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String idSeccion) {
        return newInstance(noticiaItem, null, null, null, true, idSeccion, null, null, false, null);
    }

    /**
     * Takes the section id from the item itself, so noticiaItem must not be null here.
     */
    public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem) {
        return newInstance(noticiaItem, null, null, null, true, noticiaItem.getSectionId(), null, null, false, null);
    }

    /**
     * Passes only the URL; the item argument is null.
     */
    public static NoticiaDetailFragment newInstance(String cmsItemUrl) {
        return newInstance(null, cmsItemUrl, null, null, true, null, null, null, false, null);
    }

    /**
     * Adds the two disable flags to the arguments after the common build; onCreate reads them, so
     * this must happen before the fragment is created by the framework.
     */
    public static NoticiaDetailFragment newInstance(String cmsItemUrl, boolean disableAnalytics, boolean disablePingBackCounter) {
        NoticiaDetailFragment fragment = newInstance(null, cmsItemUrl, null, null, true, null, null, null, false, null);
        Bundle b = fragment.getArguments();
        if (b != null) {
            b.putBoolean("disableAnalytics", disableAnalytics);
            b.putBoolean("disable_ping_back_counter", disablePingBackCounter);
        }
        return fragment;
    }

    /**
     * Same as the URL overload, but also hands over an already built item.
     */
    public static NoticiaDetailFragment newInstance(CorriereNoticiaItem corriereNoticiaItem, String cmsItemUrl, boolean disableAnalytics, boolean disablePingBackCounter) {
        NoticiaDetailFragment fragment = newInstance(corriereNoticiaItem, cmsItemUrl, null, null, true, null, null, null, false, null);
        Bundle b = fragment.getArguments();
        if (b != null) {
            b.putBoolean("disableAnalytics", disableAnalytics);
            b.putBoolean("disable_ping_back_counter", disablePingBackCounter);
        }
        return fragment;
    }

    /**
     * Must run before onCreate to have an effect there, since onCreate is the only reader; a null
     * position or missing arguments change nothing.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        if (selectedPosition != null && getArguments() != null)
            getArguments().putInt("SELECTED_POSITION", selectedPosition);

    }

    /**
     * Assumes arguments are present, as every newInstance sets them. Reads every argument-driven
     * setting before anything else uses it, binds the presenter, and resets the host detail
     * activity's wall flag for this page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internalCampaign = getArguments().getString("arg_internal_campaign");
        pushSections = getArguments().getString("arg_push_sections");
        isFirstFragmentInPager = getArguments().getInt("SELECTED_POSITION", -1) != -1;
        disableAnalytics = getArguments().getBoolean("disableAnalytics", false);
        disablePingBackCounter = getArguments().getBoolean("disable_ping_back_counter", false);
        mAdRCSHelper = new AdRCSHelper(this);
        mAbbonatiPresenter.initializeView(this);
        if (getActivity() != null) {
            if (getActivity() instanceof CMSDetailActivity) { // reset is show wall
                ((CMSDetailActivity) getActivity()).setIsShowWall(false);
            } else if (getActivity() instanceof CMSSingleDetailActivity) {
                ((CMSSingleDetailActivity) getActivity()).setIsShowWall(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every lookup below depends on the wrapper inflating a layout that contains these ids;
        // mCloseStickyView and mBottomRCSContainer are dereferenced later in removeViewCallbacks.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (null != view) {
            mBottomRCSContainer = view.findViewById(R.id.bottom_rcs_container);
            mCloseStickyView = view.findViewById(R.id.sticky_closer_btn);
            mBannerStickyLay = view.findViewById(R.id.banner_layout);
            // EM video
            mYouTubeView = view.findViewById(R.id.youtube_view);
            //hide youtube video view at start
            mYouTubeView.setVisibility(View.GONE);

            // footer separator
            mLineFooterSeparator = view.findViewById(R.id.image_footer_separator);

            // The retry button throttles taps on the whole fragment view and asks the host to
            // reload everything.
            if (null != errorView) {
                View riprovaBtn = errorView.findViewById(R.id.riprova_btn);
                if (riprovaBtn != null) {
                    riprovaBtn.setOnClickListener(v -> onRetryClick(view, v));
                }
            }
            setHasOptionsMenu(true);
            // Registers this screen with the tracking manager under the "DetailArticle" name each
            // time the view is created.
            BlueshiftTrackingManager.INSTANCE.setView(getContext(), "DetailArticle");

            //Premium UI
            mConstraintOnlySubscribers = view.findViewById(R.id.ue_top_subscribers_only);
            // Hidden by default; only the branches below make the subscribers-only bar visible.
            mConstraintOnlySubscribers.setVisibility(View.GONE);
            mPremiumHeader = view.findViewById(R.id.premium_header);
            // A podcast episode priced PO is premium, with the podcast header shown only to PO
            // subscribers; a series priced PO is premium with no header; a series priced "0" but
            // flagged premium shows the header yet stays non-premium. Any other
            // CorriereNoticiaItem type changes nothing, while any other item, including a null
            // cmsItem, is premium with the bar visible.
            if (cmsItem instanceof CorriereNoticiaItem) {
                String price = ((CorriereNoticiaItem) cmsItem).getPriceType();
                String type = ((CorriereNoticiaItem) cmsItem).getType();
                if (type.equals("podcast-episode")) {
                    if(Objects.equals(price, "PO")){
                        isPremiumArticle = true;
                        if(SessionData.INSTANCE.isPOSubscriptor(getContext())) {
                            mConstraintOnlySubscribers.setVisibility(View.VISIBLE);
                            mPremiumHeader.setImageResource(R.drawable.ic_premium_header_podcast);
                        }
                    }
                } else if (type.equals("podcast-series")){
                    if(Objects.equals(price, "PO")){
                        isPremiumArticle = true;
                    } else if(Objects.equals(price,"0")){
                        if(((CorriereNoticiaItem) cmsItem).isPremiumSeries()){
                            mConstraintOnlySubscribers.setVisibility(View.VISIBLE);
                            mPremiumHeader.setImageResource(R.drawable.ic_premium_header_podcast);
                        }
                    }
                }
            } else {
                isPremiumArticle = true;
                mConstraintOnlySubscribers.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    private void onRetryClick(View view, View v) {
        Utils.preventMultiClick(view);
        if (mOnNoticiaDetailListener != null) {
            mOnNoticiaDetailListener.reloadAllData();
        }
    }

    /**
     * Asks each CorriereWebViewCellViewHolder among mHolders to stop its web view; called from
     * onPause, and a null mHolders just skips the loop.
     */
    protected void stopWebViews() {
        for (int i = 0; mHolders != null && i < mHolders.size(); i++) {
            if (mHolders.get(i) instanceof CorriereWebViewCellViewHolder) {
                ((CorriereWebViewCellViewHolder) mHolders.get(i)).stopWebView();
            }
        }
    }

    /**
     * Fallback used when a custom tab cannot be opened: the given uri is not used, and the item's
     * redirect link opens in the app's web view instead; with no item the link passed is null.
     */
    @Override
    public void openUri(Activity activity, Uri uri) {
        String uriLink = cmsItem != null ? cmsItem.getLinkRedireccion() : null;
        Utils.openDetailOnWebView(getActivity(), uriLink, null, false, true);
    }

    /**
     * Action string handed to CustomTabActivityHelper to look for a browser service that supports
     * custom tabs.
     */
    @Override
    public String getCustomAction() {
        return "android.support.customtabs.action.CustomTabsService";
    }

    /**
     * Prefers a parent fragment that implements OnNoticiaDetailListener, then the context; with
     * neither, attaching throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() != null && getParentFragment() instanceof OnNoticiaDetailListener) {
            mOnNoticiaDetailListener = (OnNoticiaDetailListener) getParentFragment();
        } else if (context instanceof OnNoticiaDetailListener) {
            mOnNoticiaDetailListener = (OnNoticiaDetailListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement OnNoticiaDetailListener");
        }
    }

    /**
     * Releases what ties the fragment to its host before the base detach: the in-read ad
     * container's children, the banner flag, both listeners and the ad slot list.
     */
    @Override
    public void onDetach() {
        if (mMelsadexView != null) {
            ((FrameLayout) mMelsadexView).removeAllViews();
        }
        paywallLoaded = false;
        mListener = null;
        mOnNoticiaDetailListener = null;
        if (mListHuecos != null) {
            mListHuecos.clear();
            mListHuecos = null;
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Runs before the base destroys the view so the sticky banner and posted Runnables are
        // cleared while their views still exist.
        removeViewCallbacks();
        super.onDestroyView();
    }

    /**
     * Cleans up what outlives the view: the in-read ad view, the web video controller, and the
     * shared YouTube player if it is fullscreen; then detaches the presenter.
     */
    @Override
    public void onDestroy() {
        if (mMelsadexView != null) {
            InReadAdView melsadex_adview = mMelsadexView.findViewById(R.id.melsadex_adview);
            melsadex_adview.clean();
        }
        if (videoWebViewFullscreenController != null) {
            videoWebViewFullscreenController.destroy();
        }
        if (isYoutubeFullscreen()) {
            closeYoutubeFullscreen();
        }

        mAbbonatiPresenter.onViewDestroyed();
        super.onDestroy();
    }

    /**
     * Closes the sticky banner and cancels both posted Runnables; both views must exist, as
     * onCreateView sets them.
     */
    private void removeViewCallbacks() {
        closeStickyView();
        mCloseStickyView.removeCallbacks(autoCloseStickyView);
        mBottomRCSContainer.removeCallbacks(setPaddingBottomRCSContainer);
    }

    /**
     * Stored before the base call; fragmentIsVisibleOnPageChanged and sendAnalyticsOnPageSelected
     * read it to decide whether to request a fullscreen ad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser();
    }

    /**
     * Called from onResume and public for other callers. Updates the toolbar logo in a
     * CMSDetailActivity, shows the favourite snackbar and checks subscriptions once the item is
     * loaded and the fragment resumed, requests a fullscreen ad when visible, and queues page
     * analytics.
     */
    public void fragmentIsVisibleOnPageChanged() {
        Log.d("UECMSItemDetailFragment", "fragmentIsVisibleOnPageChanged for " + cmsItemURL);
        if (getActivity() != null && cmsItem != null && (getActivity() instanceof CMSDetailActivity)) {
            ((CMSDetailActivity) getActivity()).configureToolbarLogo(cmsItem.getSectionId(), cmsItem.getSectionName());
        }

        if (getActivity() != null && itemLoaded && isResumed()) {
            if (mOnNoticiaDetailListener != null) mOnNoticiaDetailListener.onNoticiaShowFavSnackBar(getView());
            checkSubscriptions();
        }

        if(isVisibleToUser) {
            showFullscreen(cmsItem);
        }


        //Needs to wait for current CmsItem to be ready, call it when paging is triggered.
        putAnalyticsOnPageSelectedOnQueue();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes any web video before the visibility work below.
        if (videoWebViewFullscreenController != null) {
            videoWebViewFullscreenController.resume();
        }

        fragmentIsVisibleOnPageChanged();
    }

    /**
     * Billing feedback from the presenter is shown as short toasts; with no context nothing is
     * shown.
     */
    @Override
    public void onProductNotAvailable() {
       if( getContext() != null) {
           Toast.makeText(getContext(), R.string.purchase_not_available, Toast.LENGTH_SHORT).show();
       }
    }

    @Override
    public void onBillingGenericError(String message) {
        if( getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-cancellable dialog after a purchase: a login button appears only for users not logged
     * in, and Continue returns to the home stack through goToHome.
     */
    @Override
    public void showConfirmPurchasePopUp() {
        if (getContext() != null)  {
            AlertDialog.Builder builder = Utils.createSimpleAlert(
                    getContext(), null, R.string.abbonati_msg_confirm_purchase);
            if (!SessionData.INSTANCE.isLogged(getContext())) {//if not logged
                builder.setPositiveButton(R.string.login_txt,
                        (dialog, which) -> onLoginDialogClick(dialog, which));
            }
            builder.setNeutralButton(R.string.continue_action, (dialog, which) -> onContinueDialogClick(dialog, which));
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Opens login; AlertDialog buttons dismiss their dialog on click, so no explicit dismiss is
     * needed.
     */
    private void onLoginDialogClick(DialogInterface dialog, int which){
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }
    private void onContinueDialogClick(DialogInterface dialog, int which){
        goToHome();
        dialog.dismiss();
    }

    /**
     * Shows the restore result; only the success message also returns home when OK is tapped.
     */
    @Override
    public void showConfirmRestorePurchase(int message) {
        if (getContext() != null)  {
            AlertDialog.Builder builder = Utils.createSimpleAlert(
                    getContext(), null, message);
            builder.setNeutralButton(R.string.btn_dialog_ok, (dialog, which) -> onRestoreDialogClick(message, dialog, which));
            builder.setCancelable(false);
            builder.create().show();
        }

    }
    private void onRestoreDialogClick(int message, DialogInterface dialog, int which){
        if (message == R.string.abbonati_msg_confirm_restore_ok) {
            goToHome();
        }
        dialog.dismiss();
    }
    @Override
    public void showErrorMessage(final String msg) {
        if( getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the host cast to AppCompatActivity, or null when detached; the cast assumes an
     * AppCompatActivity host.
     */
    @Override
    public AppCompatActivity getMActivity() {
        if (getActivity() != null) {
            return (AppCompatActivity) getActivity();
        }
        return null;
    }
    @Override
    public void setLoading(boolean isLoading) {
    }

    @Override
    public void onCatalogChange(PaywallBannerView pBannerView, Event<ShowTemplate> event) {
    }


    /**
     * Requests a fullscreen ad for the item's ad unit and the pager direction, with this page's
     * unit id, model and link; a successful load clears the base isFirstTime flag. The item is
     * cast to CorriereNoticiaItem, and null does nothing.
     */
    public void showFullscreen(CMSItem item) {
        if (item != null) {
            AdHelper.getInstance().requestFullScreenAds(((CorriereNoticiaItem) item).getAdUnit(), mPagerDirection, "", getActivity(),
                    getAdUnitId(), getAdModel(), item.getLink(),false, new AdHelper.FullscreenAdsListener() {
                @Override
                public void onLoaded(boolean result) {
                    if (result) {
                        isFirstTime = false;
                    }
                }

                @Override
                public void onClosed() {}
            });
        }

    }

    /**
     * Does nothing inside MainContainerActivity. A single-detail host relaunches with its own
     * intent and other hosts with a new intent for their own class; REORDER_TO_FRONT with
     * CLEAR_TOP brings an existing instance forward and drops activities above it, then the
     * current one finishes.
     */
    private void goToHome(){
        if(getActivity() != null && !( getActivity() instanceof MainContainerActivity )) {
            if (getActivity() instanceof CMSSingleDetailActivity){
                Intent intent = getActivity().getIntent();
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(),getActivity().getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * True as soon as any element is a native podcast player element; an item whose elements lack
     * one returns false whatever its type.
     */
    public boolean isPodcastDetail() {
        ArrayList<CMSCell> cells = getNoticiaItem().getElementsArray();
        for (CMSCell cmsCell : cells) {
            if (cmsCell instanceof SpreakerNativeElement) {
                return true;
            }
        }
        return false;
    }

    //region Ads
    private String getAdUnitId() {
        // Podcast is checked before type here, so a video-type item with a native podcast element
        // gets the podcast unit; card and big-card share the card unit, every other type gets the
        // article unit.
        if (isPodcastDetail()) {
            return ADUNIT_PODCAST_ID;
        }
        if (getNoticiaItem().getType().equals("video")) {
            return ADUNIT_VIDEO_ID;
        } else if (getNoticiaItem().getType().equals("card") || getNoticiaItem().getType().equals("big-card")) {
            return ADUNIT_CARDS_ID;
        } else {
            return ADUNIT_ID;
        }
    }

    /**
     * Type video is checked before podcast here, the reverse of getAdUnitId. The podcast model
     * returns early, with _PO for PO subscribers; the others get _PO only when the item's price
     * type is PO, so a PO article yields article_PO and a card priced "0" yields card.
     */
    private String getAdModel() {
        String adModelString;

        if (getNoticiaItem().getType().equals("video")) {
            adModelString = AD_MODEL_VIDEO;
        } else if (isPodcastDetail()) {
            if(SessionData.INSTANCE.isPOSubscriptor(getContext())){
                return AD_MODEL_PODCAST.concat("_PO");
            }
            return AD_MODEL_PODCAST;
        } else if (getNoticiaItem().getType().equals("card") || getNoticiaItem().getType().equals("big-card")) {
            adModelString = AD_MODEL_CARD;
        } else {
            adModelString = AD_MODEL;
        }

        // Non-Corriere items keep the empty price type, so no _PO is added for them.
        String priceType = "";
        if(cmsItem instanceof CorriereNoticiaItem) {
            priceType = ((CorriereNoticiaItem) cmsItem).getPriceType();
        }

        if(priceType.equals("PO")){
            return adModelString.concat("_PO");
        }

        return adModelString;
    }
    //endregion


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
        return EMYoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
    }

    @Override
    protected void onBindViewHolderYoutubeCell(YoutubeCellViewHolder viewHolder, CMSCell item) {
        if (item instanceof ElementYoutube && viewHolder instanceof EMYoutubeCellViewHolder) {
            ((EMYoutubeCellViewHolder) viewHolder).onBindViewHolderYoutubeNativeCell(NoticiaDetailFragment.this, (ElementYoutube) item);
        } else {
            super.onBindViewHolderYoutubeCell(viewHolder, item);
        }
    }

    //region ## Analytics ##
    @Override
    public void sendAnalytics() {
        super.sendAnalytics();
    }
    /**
     * Marks the page as shown and tries to flush; nothing is sent until the parsed flag is also
     * set.
     */
    public void putAnalyticsOnPageSelectedOnQueue(){
        isAnalyticsOnPageSelectedOnQueue = true;
        sendAnalyticsQueue(null);
    }
    /**
     * Marks the item as parsed and flushes with it; newInstance can set the same field for an item
     * parsed before the fragment existed.
     */
    public void setCMSNoticiaItemParsed(CMSItem cmsNoticiaItem) {
        isCMSNoticiaItemParsed = true;
        sendAnalyticsQueue(cmsNoticiaItem);
    }
    private void sendAnalyticsQueue(CMSItem cmsNoticiaItem) {
        // Posts a send only when both flags are set. The parsed flag stays true, so after parsing
        // every new page visibility, such as each onResume, posts one more send.
        if (isAnalyticsOnPageSelectedOnQueue && isCMSNoticiaItemParsed) {
            // Posted, so an item parsed just now is the page's item by the time it is sent.
            requireActivity().getWindow().getDecorView().post(() -> {
                if (isAdded()) onQueuedAnalyticsRun(cmsNoticiaItem);
            });
        }
    }

    /**
     * Clears the page flag before sending, so a later parse alone sends nothing until the page is
     * shown again.
     */
    private void onQueuedAnalyticsRun(CMSItem cmsNoticiaItem) {
        isAnalyticsOnPageSelectedOnQueue = false;
        sendAnalyticsOnPageSelected(cmsNoticiaItem);
    }
    /**
     * Adds one observer tied to the view lifecycle only if the session state has no active
     * observer, so repeated calls from analytics do not stack observers. getViewLifecycleOwner
     * throws when the fragment has no view.
     */
    public void observeLemonde() {
        if (!LeMondeHelper.INSTANCE.getLemondeSessionState().hasActiveObservers())
            LeMondeHelper.INSTANCE.getLemondeSessionState().observe(getViewLifecycleOwner(), state -> {
                onLemondeStateChanged(state);
            });
    }

    private void onLemondeStateChanged( LemondeState state) {
        // Switches on ordinal, so it reacts to the second and third LemondeState constants and
        // reordering the enum changes which dialog appears. Both stop observing before showing
        // their dialog, and any other state is ignored.
        switch (state.ordinal()) {
            case 1:
                LeMondeHelper.INSTANCE.getLemondeSessionState().removeObservers(getViewLifecycleOwner());
                LeMondeHelper.INSTANCE.showLeMondeDialog(requireActivity(), this::onButtonClick, this::OnCloseClick);
                break;
            case 2:
                LeMondeHelper.INSTANCE.getLemondeSessionState().removeObservers(getViewLifecycleOwner());
                LeMondeHelper.INSTANCE.showLogoutDialog(requireActivity());
                break;
            default:
                break;
        }
    }
    /**
     * The dialog's button re-adds the observer, returning Unit for the Kotlin callback type.
     */
    private Unit onButtonClick() {
        observeLemonde();
        return Unit.INSTANCE;
    }
    /**
     * Closing the dialog leaves for home through LeMondeHelper.
     */
    private Unit OnCloseClick() {
        LeMondeHelper.INSTANCE.goToHome(requireActivity());
        return Unit.INSTANCE;
    }
    /**
     * Debe ser llamado cuando la página se encuentre visible.
     * Obtiene la información necesaria para enviar al servicio de analytics
     */
    public void sendAnalyticsOnPageSelected(CMSItem cmsNoticiaItem) {
        // Skipped when detached or when analytics are disabled, though the fullscreen ad request
        // at the end still runs. The freshly parsed item is preferred when given, otherwise
        // cmsItem; the ad unit casts assume a CorriereNoticiaItem.
        if (getActivity() != null && !disableAnalytics) {
            observeLemonde();
            Log.d("NoticiaDetailFragment", "SendAnalytics for " + cmsItemURL);
            CMSItem itemJustParsed = cmsItem;

            if (cmsNoticiaItem != null) {
                itemJustParsed = cmsNoticiaItem;
            }
            // Items that are not CorriereNoticiaItem report an empty price type and the ARTICLE
            // page type name.
            String priceType = itemJustParsed instanceof CorriereNoticiaItem ? ((CorriereNoticiaItem) itemJustParsed).getPriceType() : "";
            String type = itemJustParsed instanceof CorriereNoticiaItem ? ((CorriereNoticiaItem) itemJustParsed).getType() : AnalyticsConstant.PageType.ARTICLE.name();
            Log.d("AnalyticsTracker",  "sendAnalyticsOnPageSelected() -> adUnit sended " + ((CorriereNoticiaItem) itemJustParsed).getAdUnit());
            // The ad position list comes from getHuecosPositions and getHuecosList, which
            // recompute from AdHelper and reassign mListHuecos and ueAdItemSticky as a side
            // effect.
            AnalyticsTracker.Companion.get().trackEventArticles(
                    getActivity(), itemJustParsed.getSectionName(),
                    itemJustParsed.getTitulo(), priceType, type,
                    itemJustParsed.getId(), new ArrayList<>(itemJustParsed.getFirmas()),
                    itemJustParsed.getLinkRedireccion(),
                    SpreakerNativeElement.isAudioArticle(),
                    ((CorriereNoticiaItem) itemJustParsed).getAdUnit(),
                    AdvListConverter.INSTANCE.getAnalyticsAdvListPosition(getHuecosPositions(),getHuecosList()));
            Objects.requireNonNull(WelredorController.Companion.getInstance(requireContext())).pageTrackerArticle(getLifecycle(),itemJustParsed.getTitulo(),new ArrayList<>(itemJustParsed.getFirmas()),itemJustParsed.getSectionId(),null,itemJustParsed.getType());

            // Pages opened from a campaign send one more event with the campaign and push sections
            // from the arguments; the link comes from cmsItem, not from the item just parsed.
            if (internalCampaign != null) {
                AnalyticsTracker.Companion.get().trackActionNotification(
                        getActivity(),
                        itemJustParsed.getSectionId(),
                        cmsItem.getLinkRedireccion(),
                        internalCampaign,
                        pushSections
                );
            }
        }
        if(isVisibleToUser) {
            showFullscreen(cmsItem);
        }
    }

    /**
     * Counterpart for fragments created with disableAnalytics: runs only when that flag is set and
     * the item exists, sending the same article and page events from cmsItem, without observing
     * session state or requesting a fullscreen ad.
     */
    public void sendAnalyticsUnblocked() {
        if (getActivity() != null && disableAnalytics && cmsItem != null) {
            Log.d("NoticiaDetailFragment", "SendAnalyticsUnblocked for " + cmsItemURL);
            String priceType = cmsItem instanceof CorriereNoticiaItem ? ((CorriereNoticiaItem) cmsItem).getPriceType() : "";
            String type = cmsItem instanceof CorriereNoticiaItem ? ((CorriereNoticiaItem) cmsItem).getType() : AnalyticsConstant.PageType.ARTICLE.name();
            AnalyticsTracker.Companion.get().trackEventArticles(
                    getActivity(), cmsItem.getSectionName(),
                    cmsItem.getTitulo(), priceType, type,
                    cmsItem.getId(), new ArrayList<>(cmsItem.getFirmas()),
                    cmsItem.getLinkRedireccion(),
                    SpreakerNativeElement.isAudioArticle(),
                    ((CorriereNoticiaItem) cmsItem).getAdUnit(),
                    AdvListConverter.INSTANCE.getAnalyticsAdvListPosition(getHuecosPositions(),getHuecosList()));
            WelredorController.Companion.getInstance(requireContext()).pageTrackerArticle(getLifecycle(),cmsItem.getTitulo(),new ArrayList<>(cmsItem.getFirmas()),cmsItem.getSectionId(),null,cmsItem.getType());

            if (internalCampaign != null) {
                AnalyticsTracker.Companion.get().trackActionNotification(
                        getActivity(),
                        cmsItem.getSectionId(),
                        cmsItem.getLinkRedireccion(),
                        internalCampaign,
                        pushSections
                );
            }
        }
    }

    private String getMultimediaTypes() {
        ArrayList<CMSCell> cells = getCellsList();
        int numVideos = 0;
        int numImages = 0;
        for (CMSCell cell : cells) {
            if (cell instanceof MultimediaImagen) {
                numImages++;
            }
            if (cell instanceof MultimediaVideo || cell instanceof ElementYoutube) {
                numVideos++;
            }
            if (cell instanceof Sumario) {
                Multimedia multimedia = null;
                if (!TextUtils.isEmpty(((Sumario) cell).getIdMultimedia())) {
                    multimedia = getNoticiaItem().getMultimedia().get(((Sumario) cell).getIdMultimedia());
                }
                if (multimedia instanceof MultimediaImagen) {
                    numImages++;
                } else if (multimedia instanceof MultimediaVideo) {
                    numVideos++;
                }
            }
        }
        if (getNoticiaItem().getFirstVideoPrincipal() != null) {
            numVideos++;
        }
        if (getNoticiaItem().getFirstImagePrincipal() != null) {
            numImages++;
        }
        if (numImages > 0 && numVideos > 0) {
            return "imagenes|videos";
        } else if (numImages > 0) {
            return "imagenes";
        } else if (numVideos > 0) {
            return "videos";
        }
        return null;
    }

    private String getAnaliticaFrom(String noticiaFrom) {
        if (noticiaFrom.contains("notificaciones")) {
            String[] parts = noticiaFrom.split("/");
            String suffix = parts.length > 1 ? "-" + parts[1] : "";
            return "not" + suffix;
        } else if ("favoritos".equals(noticiaFrom)) {
            return "fav";
        }
        return "ext";
    }

    private String getAnaliticaTags() {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; getNoticiaItem().getTags() != null && i < getNoticiaItem().getTags().size(); i++) {
            tags.append(getNoticiaItem().getTags().get(i).getIdTag()).append(",");
        }
        String tagsString = tags.toString();
        if (!TextUtils.isEmpty(tagsString) && tagsString.endsWith(",")) {
            tagsString = tagsString.substring(0, tagsString.length() - 1);
        }
        return tagsString;
    }

    //endregion

    //region ## YouTube embed##

    @Override
    protected void loadYoutubeVideo(MultimediaVideo multimediaVideo) {
        // After the base handling, swaps the header image for the YouTube frame and puts an
        // EMYoutubeFragment for the video id into it; replace drops any earlier player fragment in
        // that frame.
        super.loadYoutubeVideo(multimediaVideo);
        if (noticiaImagenContainer != null) {
            noticiaImagenContainer.setVisibility(View.GONE);
        }
        if (mYouTubeView != null) {
            mYouTubeView.setVisibility(View.VISIBLE);
            EMYoutubeFragment youtubeFragment = EMYoutubeFragment.newInstance(multimediaVideo.getId());
            getChildFragmentManager().beginTransaction().replace(R.id.youtube_view, youtubeFragment).commit();
        }
    }

    /**
     * Player callbacks write the shared static state.
     */
    @Override
    public void setYoutubeFullscreen(YouTubePlayer player, boolean fullscreen) {
        mYoutubePlayer = player;
        mYoutubeFullscreen = fullscreen;
    }

    @Override
    public void releaseYoutubePlayer() {
        mYoutubePlayer = null;
        mYoutubeFullscreen = false;
    }

    public boolean isYoutubeFullscreen() {
        // Fullscreen counts only while a player reference is held.
        return mYoutubePlayer != null && mYoutubeFullscreen;
    }

    /**
     * Returns whether a player existed to leave fullscreen; the flag is not read, so any held
     * player returns true.
     */
    public boolean closeYoutubeFullscreen() {
        if (mYoutubePlayer != null) {
            mYoutubePlayer.setFullscreen(false);
            return true;
        } else {
            return false;
        }
    }
    //endregion

    @Override
    protected Class<UEAdItem> getHuecosClass() {
        return UEAdItem.class;
    }

    @Override
    protected View
    getHuecoView(int position, final UEAdItem huecoItem, ViewGroup parent) {
        final View view;
        // The three native ad ids get the native container; any other id gets the banner list
        // layout.
        if (huecoItem.getId().equals("native_content") || huecoItem.getId().equals("native_appinstall") || huecoItem.getId().equals("native")) {
            view = mAdapter.getInflater().inflate(R.layout.native_content_container, parent, false);
        } else {
            view = mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, parent, false);
        }
        // The detach listener removes itself and destroys a UEBannerView found inside, so a slot
        // leaving the window frees its banner once.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (!(v.findViewById(R.id.bannerview) instanceof UEBannerView)) {
                    return;
                }
                UEBannerView bannerView = v.findViewById(R.id.bannerview);
                bannerView.destroy();
            }
        });
        return view;
    }

    @Override
    public void startLoadHuecos() {
        // Loads the sticky banner right after the base starts the in-list slots.
        super.startLoadHuecos();
        loadSticky();
    }

    /**
     * Runs only with a sticky item while the page is visible. The ad unit is rewritten first; a
     * banner already showing is closed as if by the user, so a pending auto-close skips once;
     * clicking the new ad also closes it. The layout is passed through a WeakReference, so the
     * helper does not keep it reachable.
     */
    private void loadSticky(){
        if (ueAdItemSticky != null && getUserVisibleHint()) {
            loadCorrectAdUnit(ueAdItemSticky);
            AdHelper.AdHelperLoadListener listener = new AdHelper.AdHelperLoadListener() {
                @Override
                public void onAdHelperLoaded(View view, boolean result) {
                }

                @Override
                public void onAdHelperClick() {
                    closedByUser = true;
                    closeStickyView();
                }
            };

            if (mBannerStickyLay.getVisibility() == View.VISIBLE) {
                closedByUser = true;
                closeStickyView();
            }
            AdHelper.getInstance().loadBannerView(ueAdItemSticky, new WeakReference<>(mBannerStickyLay), true, listener, false);
        }
    }

    /**
     * Hides the layout, destroys any banner in it and removes all children; on an empty layout it
     * only hides it again.
     */
    private void closeStickyView() {
        if (mBannerStickyLay != null){
            mBannerStickyLay.setVisibility(View.GONE);
            if (mBannerStickyLay.findViewById(R.id.bannerview) instanceof UEBannerView) {
                UEBannerView bannerView = mBannerStickyLay.findViewById(R.id.bannerview);
                bannerView.destroy();
            }
            mBannerStickyLay.removeAllViews();
        }
    }

    /**
     * Rewrites the ad unit, then loads at once when the slot view already has a parent, or waits
     * for the first attach otherwise. The listener removes itself on attach or detach, so a slot
     * detached before attaching never loads through it.
     */
    @Override
    protected void startLoadHueco(final View viewHueco, final UEAdItem huecoItem) {
        loadCorrectAdUnit(huecoItem);
        if (viewHueco != null) {
            if (viewHueco.getParent() == null) {
                viewHueco.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        loadHueco(huecoItem, viewHueco);
                        v.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                    }
                });
            } else {
                loadHueco(huecoItem, viewHueco);
            }
        }
    }

    /**
     * Native ids go to the native helper. A banner slot with the sticky item's ad unit id is
     * hidden so the unit is not shown twice; other banners load through AdHelper together with the
     * adapter.
     */
    private void loadHueco(UEAdItem huecoItem, View viewHueco) {
        if (huecoItem.getId().equals("native_content") || huecoItem.getId().equals("native_appinstall") || huecoItem.getId().equals("native")) {
            startLoadNativeHueco((ViewGroup) viewHueco, huecoItem);
        } else {
            if (ueAdItemSticky != null && TextUtils.equals(ueAdItemSticky.getAdUnitId(), huecoItem.getAdUnitId())) {
                viewHueco.setVisibility(View.GONE);
            } else {
                AdHelper.getInstance().startLoadDefaultHuecoList(new WeakReference<>(viewHueco), huecoItem, mAdapter, false);
            }
        }
    }

    private void startLoadNativeHueco(ViewGroup container, UEAdItem huecoItem) {
        mAdRCSHelper.showNativeAds(getActivity(), container, huecoItem);
    }

    @Override
    public void onHideHueco(UEAdItem huecoItem, ViewGroup v) {
        if (mAdapter != null) {
            mAdapter.hideHueco(huecoItem, v);
        }
    }

    /**
     * Turns the configured slot positions into adapter positions and returns the same array it
     * changes, or null when the helper has none. Values above -1 are paragraph indexes, -1 marks a
     * slot after the content, and values below -1 are placed last; each placed in-text slot pushes
     * later ones down by one through huecosAdded.
     */
    @Override
    protected Integer[] getHuecosPositions() {
        Integer[] huecosPositions = AdHelper.getInstance().getAdsPositionsByModelItem(getAdUnitId(), getAdModel(), ((CorriereNoticiaItem) cmsItem).getAdUnit());
        if (huecosPositions != null) {
            int huecosLength = huecosPositions.length;
            int cantidadParrafos = getCellsList().size();
            List<Integer> huecosNegatives = new ArrayList<>();
            int huecosAdded = 0;
            boolean hmPositionsFirst = false;
            int firstHuecoFixed = -1;

            // Example for a non-card item with 5 cells, 3 cells before the elements, 10 elements,
            // input [2, -2] and getParagraphBeginning(2) returning 4: slot 0 becomes 4 + 3 + 0 = 7
            // and huecosAdded becomes 1; slot 1 is queued as a negative.
            for (int i = 0; i < huecosLength; i++) {
                if (huecosPositions[i] < -1) {
                    huecosNegatives.add(0, i);
                } else if (huecosPositions[i] == -1) {
                    // With more than 7 cells, the first -1 slot goes to position 7. Otherwise only
                    // the first -1 slot is remembered for the fixed position after the content;
                    // later -1 slots stay -1.
                    if (cantidadParrafos > 7 && !hmPositionsFirst) {
                        huecosPositions[i] = 7;
                        hmPositionsFirst = true;
                    } else {
                        if(firstHuecoFixed == -1){
                            firstHuecoFixed = i;
                        }
                    }
                } else if (huecosPositions[i] > -1) {
                    int prevNumPagraph = getNoticiaItem().getParagraphBeginning(huecosPositions[i]);

                    // An index equal to the paragraph count has no paragraph beginning but still
                    // maps to the end of the paragraphs.
                    if (prevNumPagraph == -1 && huecosPositions[i] == getNoticiaItem().getParagraphCount()) {
                        prevNumPagraph = getNoticiaItem().getParagraphCount();
                    }

                    if (prevNumPagraph != -1) {
                        // A card's slot 0 is placed without the cells before the elements; all
                        // other slots add that count.
                        if (getNoticiaItem().getType().equals("card") && huecosPositions[i] == 0) {
                            huecosPositions[i] = prevNumPagraph + huecosAdded;
                        } else {
                            huecosPositions[i] = prevNumPagraph + getCountBeforeElements() + huecosAdded;
                        }
                        huecosAdded++;
                    } else {
                        // Indexes with no matching paragraph turn into -1.
                        huecosPositions[i] = -1;
                    }
                }

            }

            // hfPosition is the position after every element and placed slot; in the example 3 +
            // 10 + 1 = 14, so fixed slots start at 15.
            int cantidadElementos = getNoticiaItem().getElementsArray().size();
            int hfPosition = getCountBeforeElements() + cantidadElementos + huecosAdded;
            int huecoFijoPosition = hfPosition + 1;
            if(firstHuecoFixed != -1){
                huecosPositions[firstHuecoFixed] = huecoFijoPosition;
                huecoFijoPosition++;
            }
            //Posicionamiento huecos por encima del máximo
            Integer maxPosition = -1;

            //Encontrar el valor máximo de un random o un hueco fijo
            for (Integer posicion : huecosPositions) {
                if (posicion > maxPosition) {
                    maxPosition = posicion;
                }
            }
            //Reubicando los huecos con posición negativa
            for (Integer index : huecosNegatives) {
                // Negatives come in reverse input order, since each was added at the front. Cards
                // put them after all cells, one further each time. Other types use the next fixed
                // position only if the largest position is below hfPosition - 1: in the example
                // the maximum is 7, 8 < 14, so slot 1 becomes 15; had a -1 slot taken 15, 16 >= 14
                // would keep -2.
                if (getNoticiaItem().getType().equals("card")) {
                    huecosPositions[index] = getCellsList().size() + huecosAdded + 1;
                    huecosAdded++;
                } else {
                    if ((maxPosition + 1) >= hfPosition) {
                        // continue also skips the increment of huecoFijoPosition.
                        continue;
                    }
                    huecosPositions[index] = huecoFijoPosition;
                }
                huecoFijoPosition++;
            }
        }
        return huecosPositions;
    }

    @Override
    protected CMSItem parseItem(String cmsItemJson, String noticiaItemPattern, String videoItemPattern) {
        if (TextUtils.isEmpty(cmsItemURL)) {
            cmsItemURL = getJSONFromUrl();
        }
        CMSItem cmsItem = CorriereParse.newInstance().parseItem(getContext(), cmsItemJson, false);
        if (!(cmsItem instanceof CorriereNoticiaItem)) {
            return null;
        } else {
            cmsItem.setLink(cmsItemURL);
        }
        // En el caso que la nueva noticia no traiga multimedia, se le pega la multimedia del anterior.
        if (cmsItem.getMultimedia() == null && getNoticiaItem() != null && getNoticiaItem().getMultimedia() != null) {
            cmsItem.setMultimedia(getNoticiaItem().getMultimedia());
            cmsItem.setThumbnail("1");
        }

        // Notifies the analytics gate with the new item before handing it back to the base class.
        setCMSNoticiaItemParsed(cmsItem);
        return cmsItem;
    }

    /**
     * Banner slots pause their UEBannerView; the in-read container keeps its ad view in its tag,
     * and that view's state is only logged, not paused.
     */
    @Override
    protected void pauseHueco(View v) {
        if (v.getId() != R.id.ue_melsadex_container) {
            UEBannerView bannerView = v.findViewById(R.id.bannerview);

            if (bannerView != null) {
                bannerView.pause();
            }
        } else {
            InReadAdView adView = (InReadAdView) v.getTag();
            if(null != adView) {
                Log.d("UECMSItemDetailFragment", "PauseHuevo - Melsadex state:" + adView.getState());
            }
        }
    }

    @Override
    protected void resumeHueco(View v) {
        // Mirrors pauseHueco: banners resume, the in-read ad view only has its state logged.
        if (v.getId() != R.id.ue_melsadex_container) {
            UEBannerView bannerView = v.findViewById(R.id.bannerview);
            if (bannerView != null) {
                bannerView.resume();
            }
        } else {
            InReadAdView adView = (InReadAdView) v.getTag();
            if(null != adView) {
                Log.d("UECMSItemDetailFragment", "Resuma Hueco - Melsadex state:" + adView.getState());
            }
        }
    }

    /**
     * Fetches a new list on every call, sendAnalyticsOnPageSelected included, adds the item's
     * model under "t" and its tag ids under "tag" to each item, and takes the first item fixed at
     * "top" as the sticky one; with no such item the earlier sticky item stays.
     */
    @Override
    protected List<UEAdItem> getHuecosList() {
        mListHuecos = AdHelper.getInstance().getAdsListByModel(getAdUnitId(), getAdModel(), cmsItem.getLink());
        Bundle extra = new Bundle();
        extra.putString("t", getNoticiaItem().getModel());
        extra.putString("tag", getDfpTags());
        if (mListHuecos != null) {
            boolean stickyFound = false;
            for (UEAdItem ueAdItem : mListHuecos) {
                ueAdItem.addParams(extra);
                if (!stickyFound && ueAdItem.getFixedPosition().equals("top")) {
                    ueAdItemSticky = ueAdItem;
                    stickyFound = true;
                }
            }
        }
        return mListHuecos;
    }



    /**
     * Joins tag ids with commas and trims the last one: ids a and b give "a,b"; no tags give an
     * empty string.
     */
    private String getDfpTags() {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; getNoticiaItem().getTags() != null && i < getNoticiaItem().getTags().size(); i++) {
            tags.append(getNoticiaItem().getTags().get(i).getIdTag()).append(",");
        }
        String tagsString = tags.toString();
        if (!TextUtils.isEmpty(tagsString) && tagsString.endsWith(",")) {
            tagsString = tagsString.substring(0, tagsString.length() - 1);
        }
        return tagsString;
    }


    @Override
    protected void onNoticiaVideoClick(String seccion, MultimediaVideo multimediaVideo) {
        // Only a CorriereVideo opens the video activity, with the section id, first publish date
        // as dd-MM-yyyy, redirect link and item id; it also clears isFirstTime.
        FragmentActivity activity = getActivity();
        if (activity != null && multimediaVideo instanceof CorriereVideo) {
            isFirstTime = false;
            Utils.launchVideoActivity(activity, (CorriereVideo) multimediaVideo, getNoticiaItem().getSectionId(), getNoticiaItem().getFirstPublishedAt("dd-MM-yyyy"), getNoticiaItem().getLinkRedireccion(), getNoticiaItem().getId());
        }
    }

    @Override
    public void setTextToImageTitle(final String imageIdMultimedia, final boolean isVideo) {
        // Returns early when the requested principal video, or for images the principal image, is
        // missing.
        if (isVideo && (getNoticiaItem() == null || getNoticiaItem().getFirstVideoPrincipal() == null) ||
                !isVideo && (getNoticiaItem() == null || getNoticiaItem().getFirstImagePrincipal() == null)) {
            return;
        }
        // The caption becomes visible only when the principal image has a title, yet its text is
        // set in both cases; the author gets a leading space before being joined to the id text.
        if (getNoticiaItem().getFirstImagePrincipal() != null && getNoticiaItem().getFirstImagePrincipal().getTitulo() != null)
            mImagenTitle.setVisibility(View.VISIBLE);

        mImagenTitle.setTransformationMethod(null);
        String autor = " " + (isVideo ? getNoticiaItem().getFirstVideoPrincipal().getAutor() : getNoticiaItem().getFirstImagePrincipal().getAutor());
        SpannableStringBuilder text = Utils.createImageFooterSpanableStringBuilder(getActivity(), imageIdMultimedia, autor, getTitleColorImageFooter(), getAuthorColorImageFooter());
        mImagenTitle.setText(text);
    }

    @Override
    protected void populateCMSItem() {
        // After the base fills the cells, the toolbar buttons are wired, the first page in the
        // pager sets the toolbar logo once, and subscriptions are checked only when visible and
        // resumed.
        super.populateCMSItem();
        initMenuItemViews();

        if (isFirstFragmentInPager) {
            isFirstFragmentInPager = false;
            if (getActivity() != null && cmsItem != null && (getActivity() instanceof CMSDetailActivity)) {
                ((CMSDetailActivity) getActivity()).configureToolbarLogo(cmsItem.getSectionId(), cmsItem.getSectionName());
            }
        }

        if (getUserVisibleHint() && isResumed()) {
            checkSubscriptions();
        }
    }

    /**
     * Runs only with a context and a CorriereNoticiaItem. Paid items other than video and podcast
     * series look up the user's entitlement for their price type, and each branch then requests
     * the recommendation widget.
     */
    private void checkSubscriptions() {
        Log.d("UECMSItemDetailFragment", "CheckSubscription for " + cmsItemURL);
        if (getContext() != null && (cmsItem instanceof CorriereNoticiaItem) ) {
            if (!TextUtils.isEmpty(((CorriereNoticiaItem) cmsItem).getPriceType()) && (!TextUtils.equals(((CorriereNoticiaItem) cmsItem).getPriceType(), "0") && (!cmsItem.getType().equals("video")) && (!cmsItem.getType().equals("podcast-series")))) {
                Subscriptions subscriptions = SessionData.INSTANCE.getSubscriptions(getContext());
                if (subscriptions == null || !subscriptions.isUserEntitledForPriceType(((CorriereNoticiaItem) cmsItem).getPriceType()).name().equalsIgnoreCase(Subscriptions.EntitlementStatus.USER_ENTITLED.name())) {
                    //Si el priceType requiere una suscripción y el usuario no es suscriptor, no carga paywall y carga "Para Tí"
                    getRecommendationView();
                }else{
                    getRecommendationView();
                }
            } else  {
                //Si no requiere una suscripción, se carga "Para Tí"
                getRecommendationView();
            }
        }
    }

    private void launchPaywall(String priceType) {
        if (getContext() != null && !paywallLoaded) {
            String cmsItemUrl = cmsItem.getLinkRedireccion();
            if (!disablePingBackCounter) {
                String userId = SessionData.INSTANCE.getRunaId(getContext());
                String sessionId = SessionData.INSTANCE.getSessionId(getContext());
                PaywallManager.Companion.getInstance()
                        .client(getActivity().getApplicationContext())
                        .authorize(getContext(), userId, sessionId, cmsItemUrl, priceType, false,
                                (pBannerView, event) -> onPaywallGranted(cmsItemUrl, pBannerView, event),
                                (pBannerView, event) -> onPaywallDenied(cmsItemUrl, pBannerView, event),
                                NoticiaDetailFragment::onPaywallError);
            }
        }
    }

    private Unit onPaywallGranted(String url, PaywallBannerView pBannerView, Event<ShowTemplate> event) {
        managePaywallBannerView(pBannerView, event);
        Log.d("UECMSItemDetailFragment", "launchPaywall granted: " + url);
        return Unit.INSTANCE;
    }

    private Unit onPaywallDenied(String url, PaywallBannerView pBannerView, Event<ShowTemplate> event) {
        Log.d("UECMSItemDetailFragment", "launchPaywall denied: " + url);
        View lockView;
        if (pBannerView == null && event == null) {
            return Unit.INSTANCE;
        }
        if (getView() != null) {
            lockView = getView().findViewById(R.id.lock_view);
            if (lockView != null) {
                lockView.setVisibility(View.VISIBLE);
                // Consumes clicks so they don't reach the content underneath
                lockView.setOnClickListener(v -> {
                });
            }
        }

        if (getActivity() != null) {
            if (getActivity() instanceof CMSDetailActivity) {
                ((CMSDetailActivity) getActivity()).setIsShowWall(true);
                ((CMSDetailActivity) getActivity()).refreshMenuIcons();
            } else if (getActivity() instanceof CMSSingleDetailActivity) {
                ((CMSSingleDetailActivity) getActivity()).setIsShowWall(true);
                ((CMSSingleDetailActivity) getActivity()).refreshMenuIcons();
            }

            mAbbonatiPresenter.trackOpen();
        }
        managePaywallBannerView(pBannerView, event);
        return Unit.INSTANCE;
    }

    static Unit onPaywallError(PaywallError error) {
        Log.d("UECMSItemDetailFragment", "launchPaywall error message: " + error.getErrorMessage() + " [" + error.getErrorCode() + "]");
        return Unit.INSTANCE;
    }

    private void managePaywallBannerView(PaywallBannerView pBannerView, Event<ShowTemplate> event) {
        if (getContext() != null && pBannerView != null && mBottomRCSContainer != null) {
            Log.d("UECMSItemDetailFragment", "load manine");
            BlueshiftTrackingManager.INSTANCE.trackEventVetrinaOpen(getContext());
            mPaywallBView = pBannerView;
            if (mPaywallBView.getParent() == null && mBottomRCSContainer.getChildCount() == 0) {
                mPaywallBView.showBanner(getActivity(), event, cmsItemURL);

                String containerSelector = event.eventData.getContainerSelector();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomRCSContainer.getLayoutParams();
                if (containerSelector != null) {
                    if (containerSelector.equalsIgnoreCase("piano_web_view")) {
                        layoutParams.setMargins(10, 10, 10, 10);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }

                mBottomRCSContainer.setLayoutParams(layoutParams);
                mBottomRCSContainer.addView(mPaywallBView);
                mPaywallBView.setPaywallBannerViewListener(this);
                Log.d("UECMSItemDetailFragment", "load manine ok");
            }
            paywallLoaded = true;
        }
    }

    /**
     * Skipped without a context, for podcast series and episodes, and once a widget has loaded.
     * Ingests the item for this user; onIngestSuccess then asks for recommendations, and errors
     * are only logged.
     */
    private void getRecommendationView() {
        if (getContext() != null && !recommendationLoaded && (!cmsItem.getType().equals("podcast-series")) &&  (!cmsItem.getType().equals("podcast-episode"))) {
            RCSRecommendation.Companion.engine().ingest(cmsItem.getId(), SessionData.INSTANCE.getUserId(getContext()), null,
                    this::onIngestSuccess, NoticiaDetailFragment::onIngestError);
        }
    }

    private Unit onIngestSuccess() {
        if (getContext() == null)
            return null;
        // Premium articles ask for premium results only, all others for every result.
        RCSRecommendation.Companion.engine().getRecommended(getContext(), SessionData.INSTANCE.getUserId(getContext()),
                cmsItem.getId(), null, RCSRecommendation.ResultType.GENERAL,
                isPremiumArticle ? RCSRecommendation.ResultsFilter.PREMIUM : RCSRecommendation.ResultsFilter.ALL ,this::onRecommendedSuccess,
                NoticiaDetailFragment::onRecommendedError);
        return Unit.INSTANCE;
    }

    private Unit onRecommendedSuccess(RecommendedWidgetView recommendedWidgetView) {
        if (getContext() == null)
            return null;
        Log.d("UECMSItemDetailFragment", "getRecommendationView getRecommended SUCCESS " + cmsItem.getId());
        mRecommendedWidgetView = recommendedWidgetView;
        recommendationLoaded = true;
        // The scroll trigger does nothing while no widget exists, so a user already past 98
        // percent gets the widget shown here at once.
        if ((int) getScrollPercentage() > 98) {
            showRecommendationView();
        }
        return Unit.INSTANCE;
    }

    private static Unit onRecommendedError(RecommendationEngineError engineError) {
        if (engineError != null)
            Log.d("UECMSItemDetailFragment", "getRecommendationView getRecommended ERROR: " + engineError.getErrorMessage());
        return Unit.INSTANCE;
    }

    private static Unit onIngestError(RecommendationEngineError engineError) {
        if (engineError != null)
            Log.d("UECMSItemDetailFragment", "getRecommendationView ingest ERROR: " + engineError.getErrorMessage());
        return Unit.INSTANCE;
    }

    private void showRecommendationView() {
        // Premium articles show nothing to users who are not PO subscribers.
        if (isPremiumArticle && !SessionData.INSTANCE.isPOSubscriptor(getContext())){
            return;
        }
        // The widget is added only into an empty container, so content already there stays and
        // repeated scroll calls add it once. The content then gets 150dp of bottom padding so its
        // end can scroll above the widget; onRecommendationWidgetClose removes that padding.
        boolean isContainerAdded = mBottomRCSContainer.getChildCount() > 0;

        if (mRecommendedWidgetView != null && getContext() != null && !isContainerAdded) {
            mBottomRCSContainer.removeAllViews();
            mBottomRCSContainer.addView(mRecommendedWidgetView);
            AnalyticsTracker.Companion.get().trackEventBoxRecoImpression(getContext());
            mNoticiaContentView.setPadding(
                    mNoticiaContentView.getPaddingLeft(), mNoticiaContentView.getPaddingTop(),
                    mNoticiaContentView.getPaddingRight(), Utils.dpToPx(getContext(), 150));
            mRecommendedWidgetView.setRecommendedWidgetViewListener(this);
            if (mOnNoticiaDetailListener != null) {
                mOnNoticiaDetailListener.onShowRecommendationView();
            }
        }
    }


    @Override
    public void changeFontSize(int valor) {
        // Re-wires the toolbar buttons and icons after the base resizes the text.
        super.changeFontSize(valor);
        initMenuItemViews();
    }

    /**
     * Does nothing without a view; missing buttons are skipped. The database is opened only around
     * the favourite check, and the bell is refreshed last.
     */
    private void initMenuItemViews() {
        if (getView() == null) {
            return;
        }
        mFavoriteIcon = getView().findViewById(R.id.article_favorite_btn);
        mNotificationIcon = getView().findViewById(R.id.article_notification_btn);
        View fontSizeIcon = getView().findViewById(R.id.article_textsize_btn);
        View shareIcon = getView().findViewById(R.id.article_share_btn);
        if (mFavoriteIcon != null){ mFavoriteIcon.setOnClickListener(this);}
        if (mNotificationIcon != null){ mNotificationIcon.setOnClickListener(this); }
        if (fontSizeIcon != null) { fontSizeIcon.setOnClickListener(this); }
        if (shareIcon != null) {shareIcon.setOnClickListener(this);}
        getDatabase().open();
        boolean favorite = Database.checkFavorito(getDatabase(), cmsItem);
        getDatabase().close();
        if (mFavoriteIcon != null){
            mFavoriteIcon.setImageResource(favorite ? R.drawable.fav_active : R.drawable.fav_unactive);
        }
        getTopicsSubscriber();
    }

    private boolean getNotificationIcon() {
        return mNotificationIcon != null;
    }

    /**
     * Shows the bell when the item has notification topics, hides it when it has none. Topic
     * states are rebuilt only when the user has at least one subscription; otherwise topicsStatus
     * keeps its earlier value.
     */
    private void getTopicsSubscriber(){
        if (cmsItem instanceof CorriereNoticiaItem) {
            List<NotificationTopicsNews> topics = ((CorriereNoticiaItem) cmsItem).getNotificationTopics();
            List<String> topicsTypes = new ArrayList<>();
            if (topics != null && !topics.isEmpty()){
                if (getNotificationIcon()){
                    mNotificationIcon.setVisibility(View.VISIBLE);
                }
                for (NotificationTopicsNews topic : topics) {
                    topicsTypes.add(topic.getExternalId());
                }
                List<String> notificationsSuscriptions = new ArrayList<>();
                if (getContext() != null && !topicsTypes.isEmpty()) {
                    notificationsSuscriptions = TopicsFirebaseUtils.Companion.get().subscriptions(this.requireContext());
                }
                if (!notificationsSuscriptions.isEmpty()) {
                    topicsStatus = new ArrayList<>();
                    boolean isSuscriptionAppend = false;
                    // Each article topic is listed, checked when the user follows its external id.
                    for (NotificationTopicsNews topic : topics ){
                        boolean isFollowed = notificationsSuscriptions.contains(topic.getExternalId());
                        TopicItem newTopicItem = new TopicItem();
                        newTopicItem.setId(topic.getType());
                        newTopicItem.setExternalId(topic.getExternalId());
                        // A topic without a name gets a placeholder name.
                        newTopicItem.setName(topic.getName() != null ? topic.getName() : "TEST");
                        isSuscriptionAppend = isSuscriptionAppend || isFollowed;
                        newTopicItem.setChecked(isFollowed);
                        topicsStatus.add(newTopicItem);
                    }
                    // The bell shows selected when any topic of this item is followed.
                    mNotificationIcon.setImageResource(isSuscriptionAppend ? R.drawable.ic_bell_selected : R.drawable.ic_bell_unselected);
                }
            } else if (getNotificationIcon()){
                mNotificationIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opened lazily with the current context on first use and reused afterwards.
     */
    private Database getDatabase() {
        if (mDatabase == null) {
            mDatabase = new Database(getContext());
        }
        return mDatabase;
    }

    /**
     * Colours depend only on whether a section is set.
     */
    private int getTitleColorImageFooter() {
        if (mSeccion == null) {
            return R.color.gray_8;
        } else {
            return R.color.texto_img_noticia_apertura;
        }
    }

    private int getAuthorColorImageFooter() {
        if (mSeccion == null) {
            return R.color.gray_12;
        } else {
            return R.color.loc_gray_soft;
        }
    }

    /**
     * Reads the stored size under shared_font_size, 0 when never saved.
     */
    @Override
    protected int getInitialFontSize() {
        return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("shared_font_size", 0);
    }

    @Override
    protected void onPopulateCMSItemFinish() {
        super.onPopulateCMSItemFinish();
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_corriere_noticia_detail;
    }

    /**
     * Callback from the topics dialog telling whether any topic is now followed.
     */
    private void onNotificationBellChanged(boolean isSuscriptionAppend) {
        mNotificationIcon.setImageResource(isSuscriptionAppend ? R.drawable.ic_bell_selected : R.drawable.ic_bell_unselected);
    }

    @Override
    protected int getErrorDrawableResource() {
        return android.R.drawable.ic_dialog_alert;
    }

    @Override
    protected int getErrorTextResource() {
        return R.string.cmsitem_error_text;
    }

    @Override
    public int getPlayIconResource() {
        return R.drawable.ic_icon_video_xl;
    }

    //NOTIFICATIONS

    @Override
    public void onTopicSubscribed(TopicItem item) {
        // Only BaseActivity hosts can show the top confirmation; other hosts show nothing.
        if( getActivity() != null && getActivity() instanceof BaseActivity){
            CustomToastData customToastData = new CustomToastData(getString(R.string.now_following_author,
                    item.getName()), getString(R.string.receiving_author_notifications), CustomToastData.DEFAULT_DURATION);
            ((BaseActivity) getActivity()).showTopUiForAuthorSubscription(customToastData);
        }
    }

    /**
     * Users not logged in get a bottom sheet for the topic they tried to follow.
     */
    @Override
    public void onUserNotLogged(TopicItem item) {
        NotificationSubscriptionLoginBottomDialogFragment.Companion.newInstance(item)
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void onNotificationsDisabled() {
        new NotificationSubscriptionDisabledBottomDialogFragment()
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void onPause() {
        // Pauses web video and stops every web view cell after the base pause.
        super.onPause();
        if (videoWebViewFullscreenController != null) {
            videoWebViewFullscreenController.pause();
        }
        stopWebViews();
    }

    @Override
    public void onAditionalItemClickListener(View v, String title, String link) {
        // Opens the linked item in a single-detail activity with a scale-up animation from the
        // tapped view's bounds; launch failures are only printed.
        if (getActivity() != null) {
            try {
                Intent detailActivity = new Intent(getActivity(), CMSSingleDetailActivity.class);
                detailActivity.putExtra("arg_url_cms_item", link);
                detailActivity.putExtra("arg_from", "ademas_marca");
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
                ActivityCompat.startActivity(getActivity(), detailActivity, options.toBundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // Parallax: the header image moves down by 0.8 of the scroll, so at scrollY 100 it is
        // translated by 80 px and appears to move up only 20.
        if (noticiaImagenContainer != null && noticiaImagenContainer.getVisibility() == View.VISIBLE) {
            setTranslationY(noticiaImagenContainer, ((float) scrollY) * 0.8f);
        }
        // The listener gets the top of the image text block when it is visible, otherwise the top
        // of the content view.
        if (mListener != null) {
            if (mImagenTextContainer != null && mImagenTextContainer.getVisibility() == View.VISIBLE) {
                mListener.onNoticiaScroll(scrollY, oldScrollY, mImagenTextContainer.getTop(), cmsItem);
            } else {
                mListener.onNoticiaScroll(scrollY, oldScrollY, mNoticiaContentView.getTop(), cmsItem);
            }
        }
        int scrollPercentageInt = (int) getScrollPercentage();
        onScrollPercentageChanges(scrollPercentageInt);

    }

    /**
     * Percent of the scrollable range: scrollY / (content height - screen height + status bar
     * height) * 100. With 3000, 2000 and 60 the range is 1060, so scrollY 1040 gives 98.1 and 1050
     * gives 99.06; zero scroll or a detached fragment gives 0.
     */
    private double getScrollPercentage() {
        int scrollHeight = mScrollView.getChildAt(0).getHeight();
        float scrollPercentage = 0f;

        if (getActivity() == null) {
            return scrollPercentage;
        }

        // Screen size and status bar height are measured only once, while either is still zero.
        if (screenHeight == 0 || statusBarHeight == 0) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
            statusBarHeight = Utils.getStatusBarHeight(getActivity());
        }

        if (getActivity() != null && scrollHeight > 0 && mScrollView.getScrollY() > 0) {
            scrollPercentage = ((float) mScrollView.getScrollY()) / (scrollHeight - screenHeight + statusBarHeight);
        }

        return (double) scrollPercentage * 100;
    }

    protected void onScrollPercentageChanges(int scrollPercentageInt) {
        // Saves reading history once past 69 percent; with a 1060 range that is scrollY 742 or
        // more, since 732 gives 69.06, which truncates to 69.
        if (scrollPercentageInt > 69 && canSaveHistory) {
            Database.putHistory(getContext(), getNoticiaItem());
            canSaveHistory = false;
        }

        // Called on every scroll above 98 percent; showRecommendationView adds the widget only
        // once.
        if (scrollPercentageInt > 98) {
            showRecommendationView();
        }
    }

    private void setTranslationY(View view, float translateY) {
        view.setTranslationY(translateY);
    }

    @Override
    public void onSubtituloClick(String urlCmsItem) {
        // Links recognised as the portal's own open in a single-detail activity; any other link
        // opens in the web view.
        if (getActivity() != null && isAdded()) {
            if (Utils.isFromPortal(urlCmsItem)) {
                try {
                    Intent detailActivity = new Intent(getActivity(), CMSSingleDetailActivity.class);
                    detailActivity.putExtra("arg_url_cms_item", urlCmsItem);
                    detailActivity.putExtra("arg_from", "ademas_marca");
                    ActivityCompat.startActivity(getActivity(), detailActivity, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Utils.openDetailOnWebView(getActivity(), urlCmsItem, null, false, true);
            }
        }
    }

    @Override
    public void onNoticiaImageClick(View view, MultimediaImagen multimediaImagen) {
        // Forwards to the host listener set in onAttach.
        mOnNoticiaDetailListener.onNoticiaImageClick(view, multimediaImagen);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderVideoCell(ViewGroup parent) {
        return MultimediaVideoViewHolder.onCreateViewHolderMultimediaVideoCell(parent);
    }

    /**
     * A CorriereVideo with an MP4 or M3U8 URL, or with no plain URL, is bound natively; one with
     * only a plain URL is played in the cell's web view through a controller created once for the
     * first such cell, and the cell is bound empty. Other videos are looked up by id in the item's
     * multimedia map.
     */
    @Override
    protected void onBindViewHolderVideoCell(RecyclerView.ViewHolder viewHolder, CMSCell item) {
        if (item instanceof CorriereVideo) {
            CorriereVideo itemMultimedia = (CorriereVideo) item;
            if (viewHolder instanceof MultimediaVideoViewHolder) {
                if (!TextUtils.isEmpty(itemMultimedia.getUrlMp4()) || !TextUtils.isEmpty(itemMultimedia.getUrlM3u8()) ||
                        TextUtils.isEmpty(itemMultimedia.getUrl())) {
                    ((MultimediaVideoViewHolder) viewHolder).onBindViewHolderMultimediaVideoCell(getContext(), itemMultimedia, this);
                } else {
                    if (videoWebViewFullscreenController == null) {
                        WebView webView = ((MultimediaVideoViewHolder) viewHolder).mWebView;
                        videoWebViewFullscreenController = new VideoWebViewFullscreenController(itemMultimedia.getUrl(), webView, getActivity());
                    }
                    ((MultimediaVideoViewHolder) viewHolder).bindEmpty();
                }
            }
        } else if (item instanceof MultimediaVideo) {
            MultimediaVideo itemMultimedia = (MultimediaVideo) item;
            Multimedia itemMultimediaTmp = getNoticiaItem().getMultimedia().get(itemMultimedia.getId());
            if (itemMultimediaTmp instanceof MultimediaVideo) {
                ((MultimediaVideoViewHolder) viewHolder).onBindViewHolderMultimediaVideoCell(getContext(), (MultimediaVideo) itemMultimediaTmp, this);
            }
        }
    }

    @Override
    protected String getRulesJson(boolean atomos) {
        // Rules come from the application whatever the atomos flag says.
        return CorriereApplication.getNoticeJsonRules(getContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    //PAYWALL

    @Override
    public void onBannerCloseButtonClicked() {
        // Closing the banner empties the bottom container.
        Log.d("UECMSItemDetailFragment", "onBannerCloseButtonClicked");
        closePaywallBanner();
    }

    @Override
    public void onLoginButtonClicked() {
        Log.d("UECMSItemDetailFragment", "onBannerLoginButtonClicked");
        // Opens login only while attached.
        if (getMActivity() != null)
            startActivity(new Intent(getMActivity(), LoginActivity.class));
    }

    @Override
    public void onBannerAbbonatiButtonClicked() {
        Log.d("UECMSItemDetailFragment", "onBannerAbbonatiButtonClicked");
        goToAbbonati();
    }

    @Override
    public void onAbbonatiButtonClicked(String offerId, String partnerIdAndroid, String offerName, String offerDesc, String offerPrice) {
        Log.d("UECMSItemDetailFragment", "onAbbonatiButtonClicked NoticiaDetailFragment");
        // Purchases go through the presenter, which reports back through the view callbacks above.
        mAbbonatiPresenter.purchaseProduct(offerId, partnerIdAndroid, offerName, offerDesc, offerPrice);
    }

    @Override
    public void onCatalogUpSellingButtonClicked( boolean isCrossSelling) {
        goToUpSellingCatalog(isCrossSelling);
    }

    @Override
    public void onLinkClicked(String url) {
        if (getMActivity() != null) {
            Utils.openOnWebViewActivity(getMActivity(), url, null, null, false, true);
        }
    }

    /**
     * Opens the subscription carousel in upselling mode, flagged as cross-selling or not.
     */
    private void goToUpSellingCatalog(boolean isCrossSelling) {
        Intent intent = new Intent(getActivity(), CarouselAbbonatiActivity.class);
        intent.putExtra("IntentExtraKey_isUpsellingCatalog", true);
        intent.putExtra("IntentExtraKey_isCrossSelling", isCrossSelling);
        startActivity(intent);
    }

    private void goToAbbonati() {
        startActivity(new Intent(getActivity(), CarouselAbbonatiActivity.class));
    }

    /**
     * Empties the bottom container and detaches the banner listener; it expects mPaywallBView to
     * be set whenever the container exists.
     */
    private void closePaywallBanner() {
        if (mBottomRCSContainer != null) {
            mBottomRCSContainer.removeAllViews();
            mPaywallBView.removePaywallBannerViewListener();
            mPaywallBView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads a lite item before the base and the presenter handle the result.
        refreshDataChildren();
        super.onActivityResult(requestCode, resultCode, data);
        mAbbonatiPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches the toolbar buttons by id: share uses the title and redirect link, favourite
     * toggles, the bell opens the topics dialog, and text size opens the font-size dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.article_share_btn) {
            if (cmsItem != null) {
                Utils.shareNews(getContext(), cmsItem.getTitulo(), cmsItem.getLinkRedireccion());
            }
        } else if (view.getId() == R.id.article_favorite_btn) {
            addToFavs();
        } else if( view.getId() == R.id.article_notification_btn){
            showBottomDialog();
        } else  if (view.getId() == R.id.article_textsize_btn) {
            if (getActivity() != null) {
                FontSizeDialogFragment dialogFragment = FontSizeDialogFragment.newInstance();
                dialogFragment.show(getActivity().getSupportFragmentManager(), TAG_FONT_SIZE_CHANGE_FRAGMENT);
            }
        }
    }

    private void addToFavs() {
        // Needs an attached fragment and an item with a link. The link is turned into its JSON URL
        // with the master's replacement domains and fetched; success passes the JSON to the host,
        // tracks an add when the item became a favourite, and updates the icon.
        if (!isAdded() || getNoticiaItem() == null || TextUtils.isEmpty(getNoticiaItem().getLink())) {
            return;
        }

        String jsonLiteUrl = Utils.htmlToJsonNoticia(getNoticiaItem().getLink(), UEMaster.getMaster(getContext()).getReplacementDomains());
        if (getContext() != null && !TextUtils.isEmpty(jsonLiteUrl)) {
            VolleyConnection.Companion.getInstance(getContext()).createGetRequest(jsonLiteUrl, false, new VolleyConnectionListener() {
                @Override
                public void onSuccess(String dataJson) {
                    if (mOnNoticiaDetailListener == null) {
                        return;
                    }
                    boolean isAdded = mOnNoticiaDetailListener.onNoticiaFavClick(getNoticiaItem(), dataJson);
                    if (isAdded) {
                        AnalyticsTracker.Companion.get().trackEventAddToFavorite(getContext(), getNoticiaItem().getTitulo());
                    }
                    if (mFavoriteIcon != null) {
                        mFavoriteIcon.setImageResource(isAdded ? R.drawable.fav_active : R.drawable.fav_unactive);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // On a failed request the host still toggles, with null JSON, and the icon
                    // follows its answer.
                    if (mOnNoticiaDetailListener == null) {
                        return;
                    }
                    boolean isAdded = mOnNoticiaDetailListener.onNoticiaFavClick(getNoticiaItem(), null);
                    if (mFavoriteIcon != null) {
                        mFavoriteIcon.setImageResource(isAdded ? R.drawable.fav_active : R.drawable.fav_unactive);
                    }
                }
            });
        }
    }

    @Override
    public void refreshDataChildren() {
        // Only lite items are reloaded, from the JSON URL derived from their link.
        if (cmsItem.isLiteVersion()) {
            String cmsItemUrl = Utils.htmlToJsonNoticia(cmsItem.getLink(), UEMaster.getMaster(getContext()).getReplacementDomains());
            launchCMSItemTask(cmsItemUrl);
        }
    }

    /**
     * True only for a CorriereNoticiaItem with a non-empty ad unit.
     */
    private boolean hasCorrectDetailAdUnit() {
        return !TextUtils.isEmpty(getDetailAdUnit());
    }

    private String getDetailAdUnit() {
        if (getNoticiaItem() instanceof CorriereNoticiaItem) {
            return ((CorriereNoticiaItem) getNoticiaItem()).getAdUnit();
        }
        return null;
    }

    /**
     * Rebuilds the id from each all-digit segment plus the item's ad unit, then appends any
     * suffix. For "123/foo", item unit "sec" and suffix "tail", the result is "/123/sec" and then
     * "/123/sec/tail"; each digit segment rebuilds the id from scratch, so the last one wins.
     */
    private void loadCorrectAdUnit(UEAdItem ueAdItem) {
        if (hasCorrectDetailAdUnit() && ueAdItem != null) {
            String[] split = ueAdItem.getAdUnitId().split(ADUNIT_SEPARATOR_BAR);
            for (String portion : split) {
                if (TextUtils.isDigitsOnly(portion)) {
                    ueAdItem.setAdUnitId(ADUNIT_SEPARATOR_BAR + portion + ADUNIT_SEPARATOR_BAR + getDetailAdUnit());
                    if (!TextUtils.isEmpty(ueAdItem.getAdUnitSufix())) {
                        if (!ueAdItem.getAdUnitId().endsWith("/")) {
                            ueAdItem.setAdUnitId(ueAdItem.getAdUnitId() + ADUNIT_SEPARATOR_BAR + ueAdItem.getAdUnitSufix());
                        } else {
                            ueAdItem.setAdUnitId(ueAdItem.getAdUnitId() + ueAdItem.getAdUnitSufix());
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the topics dialog only when topic states exist; its callback updates the bell.
     */
    private void showBottomDialog() {
        if( topicsStatus != null && !topicsStatus.isEmpty() ) {
            NotificationDetailBottomDialogFragment
                    .newInstance(topicsStatus, this::onNotificationBellChanged)
                    .show(requireActivity().getSupportFragmentManager(), "NotificationDetailBottomDialogFragment");
        }
    }

    //RECOMMENDATION WIDGET
    @Override
    public void onWidgetTapped(String contentUrl, String componentSource, int itemPosition) {
        // Relative content paths get the site's base prefix and one host form is rewritten before
        // the item opens in a single-detail activity for a result; the click is tracked after the
        // launch.
        if (getActivity() != null && !TextUtils.isEmpty(contentUrl)) {
            Intent detailActivity = new Intent(getActivity(), CMSSingleDetailActivity.class);
            detailActivity.putExtra("arg_url_cms_item", (!contentUrl.startsWith("http") ? "https://www.news.example" + contentUrl : contentUrl).replace("www.news.example/APPNews", "appservice.news.example"));
            detailActivity.putExtra("arg_from", "ademas_marca");
            startActivityForResult(detailActivity, 2154);
            AnalyticsTracker.Companion.get().trackEventBoxRecoClick(getContext());
        }
    }

    /**
     * Kept in a field so removeViewCallbacks can cancel this exact posted Runnable.
     */
    private final Runnable setPaddingBottomRCSContainer = this::resetContentPadding;

    /**
     * Sets the content's bottom padding back to zero.
     */
    private void resetContentPadding() {
        mNoticiaContentView.setPadding(
                mNoticiaContentView.getPaddingLeft(), mNoticiaContentView.getPaddingTop(),
                mNoticiaContentView.getPaddingRight(), Utils.dpToPx(getContext(), 0));
    }

    @Override
    public void onRecommendationWidgetClose() {
        // Removes the widget and its listener now and restores zero padding 300 ms later. With the
        // widget reference null and recommendationLoaded still true, it does not come back for
        // this fragment.
        mBottomRCSContainer.removeAllViews();
        mRecommendedWidgetView.removeRecommendedWidgetViewListener();
        mRecommendedWidgetView = null;
        mBottomRCSContainer.postDelayed(setPaddingBottomRCSContainer, 300);
    }

    @Override
    public void onRecommendedWidgetPageChanged(int page) {
        // Each page change of the widget is tracked.
        AnalyticsTracker.Companion.get().trackEventBoxRecoSwipe(getContext());
    }

    @Override
    public ArrayList<CMSCell> getCellsList() {

        // Podcast items also recolour the fragment view here: PO episodes for PO subscribers use
        // the item's colour or the podcast default, series always use the item's colour; getView()
        // must be non-null.
        if (
                this.cmsItem != null
                        &&
                this.cmsItem instanceof CorriereNoticiaItem
        ) {

            CorriereNoticiaItem corriereNoticiaItem = (CorriereNoticiaItem) this.cmsItem;
            String priceType= corriereNoticiaItem.getPriceType();

            if (corriereNoticiaItem.getType().equals("podcast-episode")) {
                if (Objects.equals(priceType, "PO") && SessionData.INSTANCE.isPOSubscriptor(getContext())) {
                    if( !TextUtils.isEmpty( corriereNoticiaItem.getBackgroundColor() )  ){
                        getView().setBackgroundColor(Color.parseColor(corriereNoticiaItem.getBackgroundColor()));
                    } else {
                        getView().setBackgroundColor(getResources().getColor(R.color.noticia_podcast));
                    }
                }
            } else if (corriereNoticiaItem.getType().equals("podcast-series")) {
                getView().setBackgroundColor(Color.parseColor(corriereNoticiaItem.getBackgroundColor()));
            }
        }

        // Builds on a copy of the base list, so the base list itself is not changed.
        ArrayList<CMSCell> cellArrayList = super.getCellsList();
        ArrayList<CMSCell> cellArrayListFinal = new ArrayList<>(cellArrayList);

        if (getNoticiaItem() != null && !getNoticiaItem().getType().equals("podcast-episode") && !getNoticiaItem().getType().equals("podcast-series")) {
            if (getNoticiaItem().getFirstImagePrincipal() != null) {
                // The principal image goes at index 1, right after the first cell, so at least one
                // base cell must exist.
                cellArrayListFinal.add(1, getNoticiaItem().getFirstImagePrincipal());
            }
        }

        if (getNoticiaItem() != null && !getNoticiaItem().getType().equals("podcast-episode") && !getNoticiaItem().getType().equals("podcast-series")) {
            setApoyosToCellsList(cellArrayListFinal);
        }

        List<AdemasItem> ademasItems = getNoticiaItem().getAdemas();
        if(ademasItems != null && !ademasItems.isEmpty()) {
            // The extra related items are grouped into one cell at the end of the content.
            cellArrayListFinal.add(new AditionalCMSItem(ademasItems));
        }

        //el footer lo dibujamos al final
        //si es podcast no agregamos el footer
        if (getNoticiaItem() != null && (!getNoticiaItem().getType().equals("podcast-episode")) && !getNoticiaItem().getType().equals("podcast-series")) {
            // The footer text carries the first and last publish date (dd MMM yyyy, Italian) and
            // time (HH:mm).
            ElementFooter footer = new ElementFooter();
            footer.setText(getString(R.string.footer_text,
                    Utils.getDateString(getNoticiaItem().getFirstPublishedAt(), "dd/MM/yyyy", "dd MMM yyyy", Locale.ITALIAN),
                    getNoticiaItem().getFirstPublishedAt("HH:mm"),
                    Utils.getDateString(getNoticiaItem().getPublishedAt(), "dd/MM/yyyy", "dd MMM yyyy", Locale.ITALIAN),
                    getNoticiaItem().getPublishedAt("HH:mm") ));
            cellArrayListFinal.add(footer);
        }
        return cellArrayListFinal;
    }

    @Override protected int getViewTypeCountCustomization() {
        // Adds nine types to the base count.
        return super.getViewTypeCountCustomization() + 9;
    }

    @Override
    protected int getItemViewTypeCustomization(CMSCell item, int position) {
        // First match wins, so order matters: a PodcastTitle with a genre is a series title even
        // if it also has a header, and one with neither falls to the base types.
        if (item instanceof AditionalCMSItem) {
            return TYPE_ADDITIONAL_CMS_ITEM_CELL;
        } else if (item instanceof ElementCard) {
            return TYPE_CARD_CMS_ITEM_CELL;
        } else if (item instanceof ElementFooter) {
            return TYPE_FOOTER_ITEM_CELL;
        } else if (item instanceof MultimediaVideo) {
            return TYPE_ELEMENT_VIDEO;
        } else if (item instanceof ArticleCapItem) {
            return TYPE_ELEMENT_ARTICLE_CAP;
        } else if (item instanceof SpreakerNativeElement) {
            return TYPE_ELEMENT_PODCAST_NATIVE;
        } else if (item instanceof PodcastSponsor) {
            return TYPE_ELEMENT_PODCAST_SPONSOR;
        } else if ( item instanceof PodcastMainPhoto) {
            return TYPE_ELEMENT_PODCAST_MAIN_IMAGE;
        } else if ( item instanceof PodcastGenericText) {
            return TYPE_ELEMENT_PODCAST_GENERIC_TEXT;
        } else if ( item instanceof PodcastTitle && ((PodcastTitle) item).getGenre() != null ) {
            return TYPE_ELEMENT_PODCAST_SERIES_TITLE;
        } else if ( item instanceof PodcastTitle && ((PodcastTitle) item).getHeader() != null ) {
            return TYPE_ELEMENT_PODCAST_EPISODE_TITLE;
        } else if ( item instanceof PodcastText ) {
            return TYPE_ELEMENT_PODCAST_TEXT;
        } else if ( item instanceof PodcastSeriesArticleCapTitle ) {
            return TYPE_ELEMENT_PODCAST_SERIES_ARTICLE_CAP_TITLE;
        } else if ( item instanceof PodcastEpisodeArticleCapTitle ) {
            return TYPE_ELEMENT_PODCAST_EPISODE_ARTICLE_CAP_TITLE;
        } else if ( item instanceof PodcastArticleCapItem ) {
            return TYPE_ELEMENT_PODCAST_ARTICLE_CAP;
        }
        return super.getItemViewTypeCustomization(item, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ADDITIONAL_CMS_ITEM_CELL) {
            viewHolder = onCreateViewHolderAditionalCMSItem(parent);
        } else if (viewType == TYPE_CARD_CMS_ITEM_CELL) {
            viewHolder = onCreateViewHolderCardItem(parent);
        } else if (viewType == TYPE_FOOTER_ITEM_CELL && !isPremiumArticle) { //if is not premium
            viewHolder = onCreateViewHolderFooterItem(parent);
        } else if (viewType == TYPE_ELEMENT_VIDEO) {
            viewHolder = onCreateViewHolderVideoCell(parent);
        } else if (viewType == TYPE_ELEMENT_ARTICLE_CAP) {
            viewHolder = ArticleCapViewHolder.Companion.onCreateViewHolderCMSItem(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_NATIVE) {
            viewHolder = PodcastPlayerHolder.Companion.createHolder(parent);
        } else if ( viewType == TYPE_ELEMENT_PODCAST_SPONSOR) {
            viewHolder = PodcastSponsorViewHolder.Companion.createHolder(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_MAIN_IMAGE) {
            viewHolder = PodcastMainImageViewHolder.Companion.createHolder(parent,cmsItem.getType());
        } else if (viewType == TYPE_ELEMENT_PODCAST_GENERIC_TEXT) {
            viewHolder = PodcastGenericTextViewHolder.Companion.createHolder(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_SERIES_TITLE) {
            viewHolder = PodcastSeriesTitleViewHolder.Companion.createHolder(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_EPISODE_TITLE) {
            viewHolder = PodcastEpisodeTitleViewHolder.Companion.createHolder(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_TEXT) {
            viewHolder = PodcastTextViewHolder.Companion.onCreateViewHolderTextCell(parent);
        } else if ( viewType == TYPE_ELEMENT_PODCAST_SERIES_ARTICLE_CAP_TITLE) {
            viewHolder = PodcastSeriesArticleCapTitleViewHolder.Companion.createHolder(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_EPISODE_ARTICLE_CAP_TITLE) {
            viewHolder = PodcastEpisodeArticleCapTitleViewHolder.Companion.createHolder(parent);
        } else if (viewType == TYPE_ELEMENT_PODCAST_ARTICLE_CAP) {
            viewHolder = PodcastArticleCapViewHolder.Companion.createHolder(parent);
        } else {
            viewHolder = super.onCreateViewHolderItem(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, CMSCell item) {
        // A web podcast element in a premium article stays unbound for users who are not PO
        // subscribers.
        if(item instanceof SpreakerWebElement && isPremiumArticle && !SessionData.INSTANCE.isPOSubscriptor(getContext())){
            //DO NOTHING, CONTENT IS FOR SUBSCRIBERS ONLY
        }else if (viewHolder instanceof EntradillaCMSItemViewHolder) {
            onBindViewHolderEntradilla((EntradillaCMSItemViewHolder) viewHolder, position, item);
        } else if (viewHolder instanceof AditionalCMSItemViewHolder) {
            onBindViewHolderAditionalCMSItems((AditionalCMSItemViewHolder) viewHolder, item);
        } else if (viewHolder instanceof CardCMSItemViewHolder) {
            onBindViewHolderCardCMSItems((CardCMSItemViewHolder) viewHolder, item);
        } else if (viewHolder instanceof FooterCellViewHolder) {
            onBindViewHolderFooterCMSItems((FooterCellViewHolder) viewHolder, item);
        } else if (viewHolder instanceof MultimediaVideoCellViewHolder) {
            onBindViewHolderVideoCell(viewHolder, item);
        } else if(viewHolder instanceof  ArticleCapViewHolder) {
            ((ArticleCapViewHolder) viewHolder).onBindViewHolderFooter(item);
        } else if (viewHolder instanceof PodcastPlayerHolder && item instanceof SpreakerNativeElement) {
            // Non-subscribers on a premium article see the unavailable state instead of the
            // player.
            if(isPremiumArticle && !SessionData.INSTANCE.isPOSubscriptor(getContext())){
                ((PodcastPlayerHolder) viewHolder).bindUnavailablePodcast();
            } else {
                ((PodcastPlayerHolder) viewHolder).bind((SpreakerNativeElement) item, cmsItem );
            }
        } else if( viewHolder instanceof PodcastSponsorViewHolder ){
            ((PodcastSponsorViewHolder) viewHolder).bind((PodcastSponsor) item);
        } else if( viewHolder instanceof PodcastMainImageViewHolder ){
            ((PodcastMainImageViewHolder) viewHolder).bind((PodcastMainPhoto) item);
        } else if( viewHolder instanceof PodcastGenericTextViewHolder ){
            ((PodcastGenericTextViewHolder) viewHolder).bind((PodcastGenericText) item);
        } else if( viewHolder instanceof PodcastSeriesTitleViewHolder ){
            ((PodcastSeriesTitleViewHolder) viewHolder).bind((PodcastTitle) item);
        } else if( viewHolder instanceof PodcastEpisodeTitleViewHolder){
            ((PodcastEpisodeTitleViewHolder) viewHolder).bind((PodcastTitle) item, isPremiumArticle && !SessionData.INSTANCE.isPOSubscriptor(getContext()));
        } else if ( viewHolder instanceof PodcastTextViewHolder){
            ((PodcastTextViewHolder) viewHolder).onBindViewHolderTextCell(0, (PodcastText) item);
        } else if ( viewHolder instanceof PodcastSeriesArticleCapTitleViewHolder){
            ((PodcastSeriesArticleCapTitleViewHolder) viewHolder).bind((PodcastSeriesArticleCapTitle) item);
        } else if (viewHolder instanceof PodcastEpisodeArticleCapTitleViewHolder){
            ((PodcastEpisodeArticleCapTitleViewHolder) viewHolder).bind((PodcastEpisodeArticleCapTitle) item);
        } else if ( viewHolder instanceof PodcastArticleCapViewHolder){
            ((PodcastArticleCapViewHolder) viewHolder).bind((PodcastArticleCapItem) item);
        } else {
            // Every holder not handled above is bound by the base class.
            super.onBindViewHolderItem(viewHolder, position, item);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderWebViewCell(final ViewGroup parent) {
        return CorriereWebViewCellViewHolder.onCreateViewHolderWebViewCell(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderCitaCell(final ViewGroup parent, int viewType) {
        // This and the other factories that pass the section id or type read cmsItem, so holders
        // may only be created after the item is set.
        return EMCitaCMSItemViewHolder.onCreateViewHolderCitaCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderApoyosCell(ViewGroup parent, int viewType) {
        return EMApoyosCMSItemViewHolder.onCreateViewHolderApoyosCell(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent, int viewType) {
        return TextCMSItemViewHolder.Companion.onCreateViewHolderTextCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, int viewType) {
        return EntradillaCMSItemViewHolder.onCreateViewHolderEntradilla(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderImageCell(ViewGroup parent, int viewType) {
        return EMNoticiaImagenViewHolder.onCreateViewHolderImagenCell(parent, viewType);
    }

    @Override
    protected void onBindViewHolderWebViewCell(WebViewCellViewHolder viewHolder, CMSCell item) {
        // The app's holder binds its extra part first; the base binding then runs for every web
        // view holder.
        if (viewHolder instanceof CorriereWebViewCellViewHolder) {
            ((CorriereWebViewCellViewHolder) viewHolder).onBindCorriereViewHolderWebViewCell(item);
        }
        super.onBindViewHolderWebViewCell(viewHolder, item);
    }

    @Override
    protected void onBindViewHolderImageCell(RecyclerView.ViewHolder viewHolder, CMSCell item) {
        // The app's image holder gets this fragment for image clicks; other holders use the base
        // binding.
        if (viewHolder instanceof EMNoticiaImagenViewHolder) {
            ((EMNoticiaImagenViewHolder) viewHolder).onBindViewHolderImagenCell(item, this);
        } else {
            super.onBindViewHolderImageCell(viewHolder, item);
        }
    }

    protected void onBindViewHolderAditionalCMSItems(AditionalCMSItemViewHolder viewHolder, CMSCell item) {
        viewHolder.onBindViewHolderOtherCMSItems(item, this);
    }

    protected void onBindViewHolderCardCMSItems(CardCMSItemViewHolder viewHolder, CMSCell item) {
        viewHolder.onBindViewHolderCMSItems(item);
    }

    protected void onBindViewHolderFooterCMSItems(FooterCellViewHolder viewHolder, CMSCell item) {
        viewHolder.onBindViewHolderFooter(item);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderAditionalCMSItem(ViewGroup parent) {
        return AditionalCMSItemViewHolder.onCreateViewHolderOtherCMSItem(parent);
    }

    protected RecyclerView.ViewHolder onCreateViewHolderCardItem(ViewGroup parent) {
        return CardCMSItemViewHolder.onCreateViewHolderCMSItem(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderClavesCell(ViewGroup parent, int viewType) {
        return ClavesCMSItemViewHolder.onCreateViewHolderClavesCell(parent, cmsItem.getSectionId());
    }

    protected RecyclerView.ViewHolder onCreateViewHolderFooterItem(ViewGroup parent) {
        return FooterCellViewHolder.onCreateViewHolderFooterCell(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderClavesTitleCell(ViewGroup parent) {
        return ClavesTitleCMSItemViewHolder.onCreateViewHolderClavesTitleCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderGlosarioCell(ViewGroup parent, int viewType) {
        return GlosarioCMSItemViewHolder.onCreateViewHolderOtherCMSItem(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderGlosarioTitleCell(ViewGroup parent) {
        return GlosarioTitleCMSItemViewHolder.onCreateViewHolderGlosarioTitleCell(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderSumarioCell(ViewGroup parent) {
        return SumarioCMSItemCellViewHolder.onCreateViewHolderSumarioCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected void onBindViewHolderSumarioCell(RecyclerView.ViewHolder viewHolder, CMSCell item) {
        Multimedia multimedia = null;
        // Looks up the summary's linked multimedia by id, passing null when it has none.
        if (item instanceof Sumario && !TextUtils.isEmpty(((Sumario) item).getIdMultimedia())) {
            multimedia = getNoticiaItem().getMultimedia().get(((Sumario) item).getIdMultimedia());
        }
        ((SumarioCMSItemCellViewHolder) viewHolder).onBindViewHolderSumarioCell(this, item, multimedia, this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderUListCell(ViewGroup parent, int viewType) {
        return UListCMSItemViewHolder.onCreateViewHolderUListCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderOListCell(ViewGroup parent, int viewType) {
        return OListCMSItemViewHolder.onCreateViewHolderOtherCMSItem(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderRankingCell(ViewGroup parent) {
        return RankingCMSItemViewHolder.onCreateViewHolderRankingCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderRankingTitleCell(ViewGroup parent) {
        return RankingTitleCMSItemViewHolder.onCreateViewHolderRankingTitleCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parent, int viewType) {
        return EntrevistaCMSItemViewHolder.onCreateViewHolderOtherCMSItem(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderEntrevistaTitleCell(ViewGroup parent) {
        return EntrevistaTitleCMSItemViewHolder.onCreateViewHolderEntrevistaTitleCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderFichaCell(ViewGroup parent) {
        return FichaCMSItemViewHolder.onCreateViewHolderOtherCMSItem(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderFichaTitleCell(ViewGroup parent) {
        return FichaTitleCMSItemViewHolder.onCreateViewHolderFichaTitleCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderTwitterTweetCell(ViewGroup parent, int viewType) {
        return TwitterTweetCMSItemViewHolder.onCreateViewHolderTwitterTweetCell(parent);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderSubtitle(ViewGroup parent, int viewType) {
        return SubtitulosCMSItemViewHolder.onCreateViewHolderSubTitle(parent, cmsItem.getSectionId());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
        return FirmasCMSItemViewHolder.Companion.onCreateViewHolderFirmas(parent, cmsItem);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderLadilloCell(ViewGroup parent, int viewType) {
        return EMLadilloCellViewHolder.onCreateViewHolderLadilloCell(parent, cmsItem.getSectionId());
    }

    @Override
    protected void onBindViewHolderTitle(TituloViewHolder viewHolder, int position, CMSCell item, boolean firstItem) {
        // The app's title holder also gets the whole item; other holders use the base binding.
        if (viewHolder instanceof TituloCMSItemViewHolder) {
            ((TituloCMSItemViewHolder) viewHolder).onBindViewHolderTitle(position, item, getNoticiaItem());
        } else {
            super.onBindViewHolderTitle(viewHolder, position, item, firstItem);
        }
    }

    @Override
    protected void onBindViewHolderFirmas(FirmasViewHolder viewHolder, int position, CMSCell item) {
        // Publish date reformatted from dd/MM/yyyy to dd MMM yyyy with Italian month names, plus
        // HH:mm time; nothing is bound without an item, and the casts assume the holder from
        // onCreateViewHolderFirmas.
        if (getNoticiaItem() != null) {
            String fecha = Utils.getDateString(getNoticiaItem().getPublishedAt(), "dd/MM/yyyy", "dd MMM yyyy", Locale.ITALIAN);
            String hora = getNoticiaItem().getPublishedAt("HH:mm");

            ((FirmasCMSItemViewHolder) viewHolder).setSection(cmsItem.getSectionName());
            ((FirmasCMSItemViewHolder) viewHolder).onBindViewHolderFirmas(item, fecha, hora, this);
        }
    }

    @Override
    protected void onBindViewHolderFichaTitleCell(FichaTitleCellViewHolder viewHolder, CMSCell item) {
        super.onBindViewHolderFichaTitleCell(viewHolder, item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
        // The title holder also depends on the item type, so it needs cmsItem as well.
        return TituloCMSItemViewHolder.onCreateViewHolderTitle(parent, cmsItem.getSectionId(), cmsItem.getType());
    }

}
