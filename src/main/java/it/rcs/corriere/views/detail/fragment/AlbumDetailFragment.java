/*
 * Shows a photo-gallery article as a scrolling detail page and manages the ads, paywall,
 * recommendations and purchase flow around it. The base class loads the item through parseItem,
 * then builds the rows from getCellsList, and places ad slots ("huecos") using getHuecosList and
 * getHuecosPositions. Those two methods share mListHuecos by index, so the list must be fetched
 * before positions are computed. mBottomRCSContainer holds either a paywall banner or the
 * recommendation widget, and each path adds a view only when the container is empty. The host,
 * either a parent fragment or the activity, must implement OnAlbumDetailListener, or onAttach
 * throws.
 */
package it.rcs.corriere.views.detail.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.ue.projects.framework.dfplibrary.dfp.views.OnBannerViewListener;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntradilla;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementAlbum;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas;
import com.ue.projects.framework.uecoreeditorial.celltype.ElementTitulo;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.TituloViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UEAlbumDetailFragment;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

import io.piano.android.composer.model.Event;
import io.piano.android.composer.model.events.ShowTemplate;

import it.rcs.corriere.R;
import it.rcs.corriere.data.SessionData;
import it.rcs.corriere.data.analititycs.AnalyticsConstant;
import it.rcs.corriere.data.analititycs.AnalyticsTracker;
import it.rcs.corriere.data.database.Database;
import it.rcs.corriere.data.datatypes.CorriereAlbumItem;
import it.rcs.corriere.data.datatypes.SpreakerNativeElement;
import it.rcs.corriere.data.datatypes.detail.ElementFooter;
import it.rcs.corriere.data.manager.AdHelper;
import it.rcs.corriere.data.manager.LeMondeHelper;
import it.rcs.corriere.data.parser.CorriereParse;
import it.rcs.corriere.platform.helpers.ad.AdRCSHelper;
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager;
import it.rcs.corriere.platform.manager.PaywallManager;
import it.rcs.corriere.platform.utils.remoteconfig.RemoteConfigSingleton;
import it.rcs.corriere.utils.AdvListConverter;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.utils.analytics.welredor.WelredorController;
import it.rcs.corriere.utils.piano.view.PaywallBannerView;
import it.rcs.corriere.utils.piano.view.PaywallBannerViewListener;
import it.rcs.corriere.utils.widgets.FontSizeDialogFragment;
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity;
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract;
import it.rcs.corriere.views.abbonati.presenter.AbbonatiPresenter;
import it.rcs.corriere.views.detail.activity.CMSDetailActivity;
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity;
import it.rcs.corriere.views.home.activity.MainContainerActivity;
import it.rcs.corriere.views.login.activity.LoginActivity;
import it.rcs.corriere.views.news.holder.EMAlbumImagenViewHolder;
import it.rcs.corriere.views.news.holder.EntradillaCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.FirmasCMSItemViewHolder;
import it.rcs.corriere.views.news.holder.FooterCellViewHolder;
import it.rcs.corriere.views.news.holder.TituloCMSItemViewHolder;
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions;
import it.rcs.libraries.rcsrecommendation.RCSRecommendation;
import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetView;
import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetViewListener;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Specialises the base album detail fragment with UEAdItem as its ad type. It also receives
 * callbacks for the custom-tab fallback, header icon clicks, the recommendation widget, native
 * ads, the paywall banner and the purchase presenter.
 */
public class AlbumDetailFragment extends UEAlbumDetailFragment<UEAdItem>
		implements CustomTabActivityHelper.CustomTabFallback, View.OnClickListener,
		RecommendedWidgetViewListener, AdRCSHelper.ActionCallback, PaywallBannerViewListener, AbbonatiContract.View {
	/**
	 * Bundle keys that getHuecosList attaches to every ad item: the tag ids go under this key, and
	 * the model under AD_TEMA_KEY.
	 */
	private static final String AD_TAGS_KEY = "tag";
	private static final String AD_TEMA_KEY = "t";
	private static final String TAG_FONT_SIZE_CHANGE_FRAGMENT = "tag_fontsize_fragment";
	private static final String TAG_SHARE_FRAGMENT = "tag_share";
	
	/**
	 * Custom view types start at the base class's type count, so they cannot collide with base
	 * types; the footer takes the next value. These initialisers run once super's constructor has
	 * finished.
	 */
	private final int TYPE_ADDITIONAL_CMS_ITEM_CELL = super.getViewTypeCountCustomization();
	private final int TYPE_FOOTER_ITEM_CELL = TYPE_ADDITIONAL_CMS_ITEM_CELL + 1;
	
	public static final String AD_MODEL_ALBUM = "gallery";
    public static final String ADUNIT_ID = "article_gallery";
    public static final String ADUNIT_SEPARATOR_BAR = "/";

	/**
	 * Ad items from the last getHuecosList call. getHuecosPositions writes into them by index, so
	 * the two arrays must line up. This field is cleared and nulled in onDetach.
	 */
	private List<UEAdItem> mListHuecos;
	
	protected ImageView mFavoriteIcon;
	protected View mTextSizeIcon;
	protected View mShareIcon;

	private ViewGroup mBannerStickyLay;
	private View mCloseStickyView;
	/**
	 * The first ad item whose fixed position is "top". It is loaded into the sticky layout, and
	 * any list slot with the same ad unit id is hidden in loadHueco.
	 */
	private UEAdItem ueAdItemSticky;
	private OnAlbumDetailListener mOnAlbumDetailListener;
	/**
	 * Shared by the sticky banner's close button and its 10-second auto-hide timer. When it is
	 * true, the timer skips hiding the banner and then resets the flag.
	 */
	private boolean closedByUser;

	private Database mDatabase;
	private AdRCSHelper mAdRCSHelper;
	private String internalCampaign;
	private String pushSections;

	private String uriBase = "android-app://it.rcs.corriere/http/";

	protected FrameLayout mBottomRCSContainer;

	private RecommendedWidgetView mRecommendedWidgetView;

	/**
	 * Set only after getRecommended delivers a widget. Once it is true, getRecommendationView
	 * never asks the engine again, even after the widget is closed.
	 */
	public boolean recommendationLoaded = false;
	/**
	 * Set by managePaywallBannerView, including its fallback path, and checked by launchPaywall so
	 * authorization runs at most once per fragment.
	 */
	public boolean paywallLoaded = false;

    private NoticiaDetailFragment.ScrollDirection scrollDirection = NoticiaDetailFragment.ScrollDirection.UP;

    private PaywallBannerView mPaywallBView;
    /**
     * Obtained when the fragment is constructed. This view is attached to it in onResume and
     * detached in onDestroy.
     */
    private AbbonatiPresenter mAbbonatiPresenter = AbbonatiPresenter.getInstance(false);
	/**
	 * Mirrors the last setUserVisibleHint value, so fragmentIsVisibleToUser and sendAnalytics
	 * request the fullscreen ad only for the page the user actually sees.
	 */
	private boolean isVisibleToUser = false;

	/**
	 * Builds the arguments through the base getBundleArgs. The campaign and push-section extras
	 * are added only when they are non-null, so onCreate reads null for them otherwise.
	 */
	public static AlbumDetailFragment newInstance(AlbumItem albumItem, String albumUrl, String nextTitle,
			String previousTitle, boolean autoLoad, String idSection, String from, String internalCampaign, String pushSections) {
		
		AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
		Bundle args = getBundleArgs(albumItem, albumUrl, nextTitle, previousTitle, autoLoad, idSection, from);
		if (internalCampaign != null) {
			args.putString("arg_internal_campaign", internalCampaign);
		}
		if (pushSections != null) {
			args.putString("arg_push_sections", pushSections);
		}
		albumDetailFragment.setArguments(args);

		return albumDetailFragment;
	}
	
	public static AlbumDetailFragment newInstance(AlbumItem albumItem, String nextTitle, String previousTitle, boolean autoLoad,
			String idSection, String from) {
		return newInstance(albumItem, null, nextTitle, previousTitle, autoLoad, idSection, from, null, null);
	}

	public static AlbumDetailFragment newInstance(AlbumItem albumItem, String nextTitle, String previousTitle, String idSection) {
		return newInstance(albumItem, null, nextTitle, previousTitle, true, idSection, null, null, null);
	}
	
	public static AlbumDetailFragment newInstance(AlbumItem albumItem, String idSection) {
		return newInstance(albumItem, null, null, null, true, idSection, null, null, null);
	}
	
	/**
	 * Takes the section id from the item itself, so albumItem must not be null here.
	 */
	public static AlbumDetailFragment newInstance(AlbumItem albumItem) {
		return newInstance(albumItem, null, null, null, true, albumItem.getSectionId(), null, null, null);
	}
	
	/**
	 * Passes only a URL; the item is fetched and parsed later through parseItem.
	 */
	public static AlbumDetailFragment newInstance(String url) {
		return newInstance(null, url, null, null, true, null, null, null, null);
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// getArguments() is dereferenced without a check, so the fragment must be created through
		// one of the newInstance factories.
		internalCampaign = getArguments().getString("arg_internal_campaign");
		pushSections = getArguments().getString("arg_push_sections");
		mAdRCSHelper = new AdRCSHelper(this);
		if (getActivity() != null) {
			// Each new gallery page starts with the host's wall flag off. Only the denied branch
			// of launchPaywall turns it back on.
			if (getActivity() instanceof CMSDetailActivity) {
				((CMSDetailActivity) getActivity()).setIsShowWall(false);
			} else if (getActivity() instanceof CMSSingleDetailActivity) {
				((CMSSingleDetailActivity) getActivity()).setIsShowWall(false);
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class inflates getLayoutToLoad(). A null view is returned as is, before any
		// field is bound.
		View vista = super.onCreateView(inflater, container, savedInstanceState);
		if (vista == null) return null;
		// The observer is tied to the view lifecycle owner, so it is dropped together with this
		// view.
		observeLemonde();
		mBottomRCSContainer = vista.findViewById(R.id.bottom_rcs_container);
		mCloseStickyView = vista.findViewById(R.id.sticky_closer_btn);
		mBannerStickyLay = vista.findViewById(R.id.banner_layout);
		// errorView comes from the base layout. Its retry button asks the host to reload
		// everything, through the listener bound in onAttach.
		if (errorView != null) {
			View botonReintentar = errorView.findViewById(R.id.riprova_btn);
			if (botonReintentar != null)
				botonReintentar.setOnClickListener(v -> {
					Utils.preventMultiClick(vista);
					if (mOnAlbumDetailListener != null)
						mOnAlbumDetailListener.reloadAllData();
				});
		}
		// Required so that onOptionsItemSelected receives the action_fav menu item.
		setHasOptionsMenu(true);

		BlueshiftTrackingManager.INSTANCE.setView(getContext(),
		"DetailArticle"
			);
		return vista;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The field is stored before delegating, so anything super triggers already sees the new
		// value.
		this.isVisibleToUser = isVisibleToUser;
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void fragmentIsVisibleToUser() {
		super.fragmentIsVisibleToUser();
		// Subscriptions and the favourite snackbar wait until the base class reports the item
		// loaded; populateCMSItem covers the case where loading finishes while the page is
		// visible.
		if (getActivity() != null && itemLoaded) {
			checkSubscriptions();
			if (mOnAlbumDetailListener != null)
				mOnAlbumDetailListener.onAlbumShowFavSnackBar(getView());
		}
		if (isVisibleToUser) {
			showFullscreen(cmsItem);
		}
	}

    /**
     * Called from onBindViewHolderItem with the bound row's rough percentage through the list.
     * Above 69 it records the item in history; this repeats on every later bind past that point.
     * Above 95 it tries to show the recommendation widget.
     */
    protected void onScrollPercentageChanges(int percentage) {
        if (percentage > 69) {
			Database.putHistory(getContext(), cmsItem);
		}
        if (percentage > 95) {
			showRecommendationView();
		}
    }

	@Override
	public void onAttach(Context _activity) {
		super.onAttach(_activity);
        // A parent fragment that implements the listener wins over the activity. If neither
        // implements it, attaching fails with ClassCastException.
        if (getParentFragment() != null && getParentFragment() instanceof OnAlbumDetailListener) {
        	mOnAlbumDetailListener = (OnAlbumDetailListener) getParentFragment();
        } else if (_activity instanceof OnAlbumDetailListener) {
			mOnAlbumDetailListener = (OnAlbumDetailListener)_activity;
		} else {
			throw new ClassCastException(_activity.toString() + " must implement OnAlbumDetailListener");
        }
	}

	@Override
	public void onDetach() {
		// Callbacks that may arrive after detach, such as Volley responses and the hide-hueco
		// callback, check the listener and mAdapter for null before using them.
		mOnAlbumDetailListener = null;
		if (mListHuecos != null) {
			mListHuecos.clear();
			mListHuecos = null;
		}
		mAdapter = null;
		super.onDetach();
	}

	@Override
	public void refreshDataChildren() {
		if (cmsItem.isLiteVersion()) { // Si estamos en versión lite refrescamos todos los elementos
			// Rebuilds the JSON endpoint from the item link using the master's replacement
			// domains, then reloads it. Full, non-lite items are left untouched.
			launchCMSItemTask(Utils.htmlToJsonNoticia(cmsItem.getLink(), UEMaster.getMaster(getContext()).getReplacementDomains()));
		}
	}

	@Override
	protected void populateCMSItem() {
		super.populateCMSItem();
		// The check runs only when the page is already visible; otherwise fragmentIsVisibleToUser
		// does it once the page is shown.
		if (getUserVisibleHint()) {
			checkSubscriptions();
		}
	}

	private void showFullscreen(CMSItem cmsItem) {
	    boolean isRight = this.mPagerDirection == DETAIL_PAGER_DIRECTION_LEFT || this.mPagerDirection == DETAIL_PAGER_DIRECTION_RIGHT;
		if (cmsItem != null) {
			// Casts to CorriereAlbumItem, which holds because parseItem returns null for any other
			// type. Passes the item's ad unit, the pager direction, this gallery's ad unit id and
			// model, and the link.
			AdHelper.getInstance().requestFullScreenAds(
					((CorriereAlbumItem) cmsItem).getAdUnit(),
					mPagerDirection,
					"",
					getActivity(),
					ADUNIT_ID,
					AD_MODEL_ALBUM,
					cmsItem.getLink(),
					false,
					new AdHelper.FullscreenAdsListener(){
						@Override
						public void onLoaded(boolean adLoaded) {
							// isFirstTime, from the base class, is cleared only when an ad really
							// loaded, so a failed request leaves the next attempt eligible.
							if (adLoaded) isFirstTime = false;
						}
						@Override
						public void onClosed() {
						}
					}
			);
		}
	}

	private void checkSubscriptions() {
		if (getContext() == null) return;
		if (cmsItem instanceof CorriereAlbumItem) {
			// An empty price type, or "0", takes the free branch. For a CorriereAlbumItem, every
			// branch below ends in getRecommendationView; other item types get nothing.
			if (!TextUtils.isEmpty(((CorriereAlbumItem) cmsItem).getPriceType())
					&& !TextUtils.equals(((CorriereAlbumItem) cmsItem).getPriceType(), "0")) {
				Subscriptions subscriptions = SessionData.INSTANCE.getSubscriptions(getContext());
				if (subscriptions == null) {
					getRecommendationView();
				} else {
					Subscriptions.EntitlementStatus entitlementStatus = subscriptions.isUserEntitledForPriceType(((CorriereAlbumItem) cmsItem).getPriceType());
					if (entitlementStatus.name().equalsIgnoreCase(Subscriptions.EntitlementStatus.USER_ENTITLED.name())) {
						getRecommendationView();
					} else {
						getRecommendationView();
					}
				}
			} else {
				getRecommendationView();
			}
		}
	}

	/**
	 * Authorizes the item's redirect link for the current user and session ids through
	 * PaywallManager. The three Kotlin callbacks each return Unit.INSTANCE: granted, denied and
	 * error. paywallLoaded stops repeat calls once a banner has been handled.
	 */
	private void launchPaywall(@NonNull String type) {
		if (getContext() != null && !paywallLoaded ) {
			String eventUrl = cmsItem.getLinkRedireccion();
			String runaId = SessionData.INSTANCE.getRunaId(getContext());
			String sessionId = SessionData.INSTANCE.getSessionId(getContext());
			PaywallManager.Companion.getInstance()
					.client(getActivity().getApplicationContext())
					.authorize(getContext(), runaId, sessionId, eventUrl, type, false, (pBannerView, showTemplateEvent) -> {

                                managePaywallBannerView(pBannerView, showTemplateEvent);
                                Log.d("UECMSItemDetailFragment", "launchPaywall granted: " + eventUrl);
                                return Unit.INSTANCE;
                            },
                            (pBannerView, showTemplateEvent) -> {
                                Log.d("UECMSItemDetailFragment", "launchPaywall denied: " + eventUrl);
                                // A denial that carries neither a banner nor a template only logs.
                                // Otherwise it shows the lock overlay, flips the host's wall flag
                                // and refreshes its menu, tracks the open event, and places the
                                // banner.
                                if (pBannerView != null || showTemplateEvent != null) {
	                                if (getView() != null){
		                                View lockView = getView().findViewById(R.id.lock_view);
		                                if (lockView != null){
			                                lockView.setVisibility(View.VISIBLE);
										    lockView.setOnClickListener( c -> {
										        // swallows taps on the locked content
										    });
		                                }
	                                }
	                                if (getActivity() != null) {
		                                if (getActivity() instanceof CMSDetailActivity) {
			                                ((CMSDetailActivity) getActivity()).setIsShowWall(true);
			                                ((CMSDetailActivity)getActivity()).refreshMenuIcons();
		                                } else if (getActivity() instanceof CMSSingleDetailActivity) {
			                                ((CMSSingleDetailActivity) getActivity()).setIsShowWall(true);
			                                ((CMSSingleDetailActivity)getActivity()).refreshMenuIcons();
		                                }
	                                	mAbbonatiPresenter.trackOpen();
	                                }
                                    managePaywallBannerView(pBannerView, showTemplateEvent);
                                }
                                return Unit.INSTANCE;

                            },
                            paywallError -> {
                                // Errors are only logged, so the page stays unlocked and
                                // paywallLoaded stays false.
                                Log.d("UECMSItemDetailFragment", "launchPaywall error message: " + paywallError.getErrorMessage() + " [" + paywallError.getErrorCode() + "]");
                                return Unit.INSTANCE;
                            }
                    );
		}
	}

	private void managePaywallBannerView(PaywallBannerView pBannerView, Event<ShowTemplate> showTemplateEvent) {
		// With no banner, or with no context or container, the recommendation widget is tried
		// instead. paywallLoaded is not set on this path.
		if (getContext() == null || pBannerView == null || mBottomRCSContainer == null) {
			Log.d("UECMSItemDetailFragment", "load manine recomendation");
			getRecommendationView();
			return;
		}
		Log.d("UECMSItemDetailFragment", "load manine");
		BlueshiftTrackingManager.INSTANCE.trackEventVetrinaOpen(getContext());
		mPaywallBView = pBannerView;
		// The banner is added only if it has no parent yet and the container is empty, so it never
		// stacks on top of the recommendation widget.
		if (mPaywallBView.getParent() == null && mBottomRCSContainer.getChildCount() == 0) {
			mPaywallBView.showBanner(getActivity(), showTemplateEvent, cmsItemURL);
			String selector = showTemplateEvent.eventData.getContainerSelector();
			RelativeLayout.LayoutParams paramRCS = (RelativeLayout.LayoutParams)mBottomRCSContainer.getLayoutParams();
			if (selector != null) {
				// The "piano_web_view" selector gets a 10-pixel margin on every side; any other or
				// missing selector gets zero margins.
				if (selector.equalsIgnoreCase("piano_web_view")) {
					paramRCS.setMargins(10, 10, 10, 10);
				} else {
					paramRCS.setMargins(0, 0, 0, 0);
				}
			} else {
				paramRCS.setMargins(0, 0, 0, 0);
			}
			mBottomRCSContainer.setLayoutParams(paramRCS);
			mBottomRCSContainer.addView(mPaywallBView);
			mPaywallBView.setPaywallBannerViewListener(this);
			Log.d("UECMSItemDetailFragment", "load manine ok");
		}
		// Set even when the banner was not added because the container was busy, which blocks
		// further launchPaywall calls.
		paywallLoaded = true;
	}

	private void getRecommendationView() {
	    // Runs at most until a widget has been delivered. It first ingests the item for the user,
	    // and only when ingestion completes does it request the recommendations.
	    if (getContext() == null || recommendationLoaded) return;

	    RCSRecommendation.Companion.engine()
                .ingest(cmsItem.getId(), SessionData.INSTANCE.getUserId(getContext()), null, () -> {

                    // Each asynchronous callback re-checks the context, because the fragment may
                    // have detached while the engine was working.
                    if (getContext() == null) return null;

                    RCSRecommendation.Companion.engine()
                            .getRecommended(
                                    getContext(),
                                    SessionData.INSTANCE.getUserId(getContext()),
                                    cmsItem.getId(),
                                    null,
                                    RCSRecommendation.ResultType.GENERAL,
                                    RCSRecommendation.ResultsFilter.ALL,
                                    (Function1<? super RecommendedWidgetView, Unit>) recommendedWidgetView -> {

                                        if (getContext() == null) {
                                            return null;
                                        }

                                        Log.d("UECMSItemDetailFragment", "getRecommendationView getRecommended SUCCESS " + cmsItem.getId());

                                        mRecommendedWidgetView = recommendedWidgetView;
                                        recommendationLoaded = true;

                                        if (getContentView() instanceof RecyclerView) {
                                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) getContentView()).getLayoutManager();
                                            // Shows the widget immediately only when the list is
                                            // already scrolled to its end. For example, with 12
                                            // adapter items and last fully visible index 11, 11 +
                                            // 1 >= 12 is true. Otherwise onScrollPercentageChanges
                                            // shows it later.
                                            if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 >= mAdapter.getItemCount()) {
                                                showRecommendationView();
                                            }
                                        }

                                        return Unit.INSTANCE;
                                    },
                                    null);
                    return Unit.INSTANCE;
                },
                null);
    }

	public void showRecommendationView() {
	    // mBottomRCSContainer must already be bound, which happens in onCreateView. A child
	    // already in the container, whether the paywall banner or this widget, blocks a second
	    // add.
	    boolean isShowingBanner = mBottomRCSContainer.getChildCount() > 0;
	    if (mRecommendedWidgetView == null || getContext() == null || isShowingBanner) return;
		Log.d("UECMSItemDetailFragment", "showRecommendationView");
		mBottomRCSContainer.removeAllViews();
		mBottomRCSContainer.addView(mRecommendedWidgetView);
		AnalyticsTracker.Companion.get().trackEventBoxRecoImpression(getContext());
		// The 180 dp bottom padding lets the last rows scroll clear of the widget.
		// onRecommendationWidgetClose resets it to 0.
		getContentView().setPadding(getContentView().getPaddingLeft(), getContentView().getPaddingTop(),
				getContentView().getPaddingRight(), Utils.dpToPx(getContext(), 180));
		mRecommendedWidgetView.setRecommendedWidgetViewListener(this);
    }

	/**
	 * Runs on every title bind, with the bound title row. It finds the favourite, text-size and
	 * share icons inside that row and routes their clicks to onClick.
	 */
	private void initMenuItemViews(View view) {
		if (view != null) {
			mFavoriteIcon = view.findViewById(R.id.article_favorite_btn);
			mTextSizeIcon = view.findViewById(R.id.article_textsize_btn);
			mShareIcon = view.findViewById(R.id.article_share_btn);
			if (mFavoriteIcon != null) {
				mFavoriteIcon.setOnClickListener(this);
			}
			if (mTextSizeIcon != null) {
				mTextSizeIcon.setOnClickListener(this);
			}
			if (mShareIcon != null) {
				mShareIcon.setOnClickListener(this);
			}
			// The database is opened and closed around this single favourite lookup, so no
			// connection stays open between binds.
			getDatabase().open();
			boolean isItemFaved = Database.checkFavorito(getDatabase(), cmsItem);
			getDatabase().close();
			if (mFavoriteIcon != null) {
				mFavoriteIcon.setImageResource(isItemFaved ? R.drawable.fav_active : R.drawable.fav_unactive);
			}
		}
	}

	/**
	 * Created lazily on first use with the current context, then reused.
	 */
	private Database getDatabase() {
		if (mDatabase == null) {
			mDatabase = new Database(getContext());
		}
		return mDatabase;
	}

	@Override
	public void openUri(Activity activity, Uri uri) {
		String uriTmp = null;
		if (cmsItem != null) {
			uriTmp = cmsItem.getLink();
		}
		Utils.openDetailOnWebView(getActivity(), uriTmp, null, false, true);
	}

	@Override
	public String getCustomAction() {
		return "android.support.customtabs.action.CustomTabsService";
	}

	@Override
	protected int getInitialFontSize() {
		// Reads the saved font size from the default shared preferences, or 0 when nothing has
		// been saved.
		return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("shared_font_size", 0);
	}

	@Override
	public void onAlbumImageClick(View view, MultimediaImagen multimediaImagen) {
		if (mOnAlbumDetailListener != null) {
			mOnAlbumDetailListener.onAlbumImageClick(view, multimediaImagen);
		}
	}

	@Override
	public void onAlbumImageShareClick(View view, ImageView imageView, MultimediaImagen multimediaImagen) {
		// Shares one image: the text is the gallery title with " - gallery" appended, and the link
		// is that image's URL.
		Utils.shareNews(getContext(), cmsItem.getTitulo() + " - gallery", multimediaImagen.getUrl());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_fav:
			addToFavs();
			break;
		}
		// After the favourite action runs, the item is still passed to super, whose result is
		// returned.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Toggling a favourite first fetches the item's JSON. On success the content goes to the host,
	 * which returns the new favourite state; on error the host gets null content. The icon follows
	 * the returned state, and analytics fire only when a successful fetch ends in a favourite.
	 */
	private void addToFavs() {
		if (!isAdded() || getAlbumItem() == null || TextUtils.isEmpty(cmsItem.getLink())) {
			return;
		}
		String nUrl = Utils.htmlToJsonNoticia(getAlbumItem().getLink(), UEMaster.getMaster(getContext()).getReplacementDomains());
		// getContext() is checked again here because the URL conversion above already used it.
		if (getContext() == null || TextUtils.isEmpty(nUrl)) return;
		VolleyConnection.Companion.getInstance(getContext()).createGetRequest(nUrl, false, new VolleyConnectionListener() {
			@Override
			public void onSuccess(String content) {
				if (mOnAlbumDetailListener == null) return;
				boolean isFaved = mOnAlbumDetailListener.onAlbumFavClick(getAlbumItem(),
						content);
				if (isFaved) {
					AnalyticsTracker.Companion.get().trackEventAddToFavorite(AlbumDetailFragment.this.getContext(),
							getAlbumItem().getTitulo());
				}
				if (mFavoriteIcon != null) {
					mFavoriteIcon.setImageResource(isFaved ? R.drawable.fav_active : R.drawable.fav_unactive);
				}
			}

			@Override
			public void onError(VolleyError error) {
				if (mOnAlbumDetailListener == null) return;
				boolean isFaved = mOnAlbumDetailListener.onAlbumFavClick(getAlbumItem(),
						null);
				if (mFavoriteIcon != null) {
					mFavoriteIcon.setImageResource(isFaved ? R.drawable.fav_active : R.drawable.fav_unactive);
				}
			}
		});
	}

	@Override
	protected int getItemViewTypeCustomization(CMSCell cmsCell, int position) {
		// Only footer cells get a custom type; everything else keeps the base mapping.
		if (cmsCell instanceof ElementFooter) {
			return TYPE_FOOTER_ITEM_CELL;
		}
		return super.getItemViewTypeCustomization(cmsCell, position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
		// TYPE_CMS_CELL, from the base class, is the row type for each image, so images use this
		// gallery's own holder.
		if (viewType == TYPE_CMS_CELL) {
			return EMAlbumImagenViewHolder.onCreateViewHolderAlbumImagen(parent, cmsItem.getSectionId());
		} else if (viewType == TYPE_FOOTER_ITEM_CELL) {
			return onCreateViewHolderFooterItem(parent);
		}
		return super.onCreateViewHolderItem(parent, viewType);
	}

	protected RecyclerView.ViewHolder onCreateViewHolderFooterItem(ViewGroup parent) {
		return FooterCellViewHolder.onCreateViewHolderFooterCell(parent);
	}

	@Override
	protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position,
			CMSCell item) {
		super.onBindViewHolderItem(holder, position, item);
		// Row 0, the title, is skipped. Integer division gives the percentage: with 20 cells, row
		// 14 gives 15 * 100 / 20 = 75. getCellsList builds a fresh list on each call, only to read
		// its size here.
		if (position > 0) {
			onScrollPercentageChanges(((position + 1) * 100) / getCellsList().size());
		}
		if (holder instanceof FooterCellViewHolder) {
			onBindViewHolderFooterCMSItems((FooterCellViewHolder) holder, item);
		}
	}

	protected void onBindViewHolderFooterCMSItems(FooterCellViewHolder holder, CMSCell item) {
		holder.onBindViewHolderFooter(item);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderTitle(ViewGroup parent, int viewType) {
		return TituloCMSItemViewHolder.onCreateViewHolderTitle(parent, cmsItem.getSectionId(), cmsItem.getType());
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
		return FirmasCMSItemViewHolder.Companion.onCreateViewHolderFirmas(parent, cmsItem);
	}

	@Override
	protected void onBindViewHolderTitle(TituloViewHolder holder, int position, CMSCell item, boolean isPremium) {
		if (holder instanceof TituloCMSItemViewHolder) {
			((TituloCMSItemViewHolder)holder).onBindViewHolderTitle(position, item, getAlbumItem());
			// The header icons are looked up inside the bound title row each time it binds, so the
			// favourite state is refreshed on every bind.
			initMenuItemViews(holder.itemView);
		} else {
			super.onBindViewHolderTitle(holder, position, item, isPremium);
		}
	}

	@Override
	protected void onBindViewHolderFirmas(FirmasViewHolder holder, int position, CMSCell item) {
		// The album page follows no authors, so no subscription listener is passed.
		// Reformats the published date from day/month/year to a day, abbreviated Italian month and
		// year form, with the time passed separately.
		String dateFrom = Utils.getDateString(getAlbumItem().getPublishedAt(),
                "dd/MM/yyyy",
                "dd MMM yyyy",
                Locale.ITALIAN);
		// The publish time is formatted separately as "HH:mm" and handed to the holder next to the
		// reformatted date.
		String hourDate = getAlbumItem().getPublishedAt("HH:mm");
		if (holder instanceof FirmasCMSItemViewHolder) {
			((FirmasCMSItemViewHolder)holder).onBindViewHolderFirmas(item,
                    dateFrom,
                    hourDate,
                    null);
		}else {
			super.onBindViewHolderFirmas(holder, position, item);
		}
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderEntradilla(ViewGroup parent, int viewType) {
		return EntradillaCMSItemViewHolder.onCreateViewHolderEntradilla(parent, cmsItem.getSectionId());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolderHueco(RecyclerView.ViewHolder holder,
			ViewGroup parent) {
		holder = super.onCreateViewHolderHueco(holder, parent);
		if (holder != null) {
			// Ad rows are not clipped to their outline, and the outline follows the view bounds,
			// so ad content can draw its full size.
			holder.itemView.setClipToOutline(false);
			holder.itemView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
		}
		return holder;
	}

	@Override
	protected Class<UEAdItem> getHuecosClass() {
		return UEAdItem.class;
	}

	@Override
	protected View getHuecoView(final int positionInList, final UEAdItem huecoItem, final ViewGroup parent) {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			// Every slot inflates the same ad row layout without a parent. The result is null when
			// the fragment has no activity.
			return View.inflate(activity, R.layout.dfp_roba_list_item, null);
		}
		return null;
	}

	@Override
	public void startLoadHuecos() {
		super.startLoadHuecos();
		// The sticky banner loads right after the base class starts the list slots; ueAdItemSticky
		// was chosen in getHuecosList.
		loadSticky();
	}

	private void loadSticky() {
		// Runs only once the sticky layout is bound, a "top" item exists and the page is visible.
		// The ad unit is rewritten before loading.
		if (mBannerStickyLay != null && ueAdItemSticky != null && getUserVisibleHint()) {
			loadCorrectAdUnit(ueAdItemSticky);
			if (mBannerStickyLay.getVisibility() == View.VISIBLE) {
				// A banner still visible from an earlier load is hidden. Marking it closedByUser
				// makes the earlier timer skip its hide and just reset the flag.
				closedByUser = true;
				mBannerStickyLay.setVisibility(View.GONE);
			}
			AdHelper.getInstance().loadBannerView(ueAdItemSticky,
					new WeakReference<View>(mBannerStickyLay),
					true,
					new OnBannerViewListener() {
				@Override
				public void onBannerViewAdLoaded() {
					if (mCloseStickyView != null) {
						// Auto-hides after 10 * 1000 ms, unless the user already closed the
						// banner. For example, a tap at 4 s hides it and sets the flag, and the
						// timer at 10 s only clears the flag.
						mCloseStickyView.postDelayed(() -> {
							if (!closedByUser) {
								mBannerStickyLay.setVisibility(View.GONE);
							}
							closedByUser = false;
						}, 10 * 1000);
						mCloseStickyView.setOnClickListener(view -> {
							closedByUser = true;
							mBannerStickyLay.setVisibility(View.GONE);
						});
					}
				}
				@Override
				public void onBannerViewAdFailedToLoad(int i) {
				}
			}, false);
		}
	}

	@Override
	protected void startLoadHueco(final View viewHueco, final UEAdItem huecoItem) {
		// The ad unit is rewritten before any load, whether the load happens now or on attach.
		loadCorrectAdUnit(huecoItem);
		if (viewHueco != null) {
			// A slot not yet in the hierarchy waits until it is attached. The listener removes
			// itself on the first attach or detach, so it loads the slot at most once.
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

	private void loadHueco(UEAdItem huecoItem, View viewHueco) {
		// The three native ids go to AdRCSHelper. Every other slot is hidden when the item's price
		// type is "PO", or when it repeats the sticky banner's ad unit id.
		if (huecoItem.getId().equals("native_content") ||
				huecoItem.getId().equals("native_appinstall") ||
				huecoItem.getId().equals("native")) {
			startLoadNativeHueco((ViewGroup) viewHueco, huecoItem);
		} else {
			String priceType = cmsItem instanceof CorriereAlbumItem ? ((CorriereAlbumItem)cmsItem).getPriceType() : "";
			if ("PO".equals(priceType)) {
				viewHueco.setVisibility(View.GONE);
			} else {
				if (ueAdItemSticky != null
						&& TextUtils.equals(ueAdItemSticky.getAdUnitId(), huecoItem.getAdUnitId())) {
					viewHueco.setVisibility(View.GONE);
				} else {
					AdHelper.getInstance()
							.startLoadDefaultHuecoList(new WeakReference<View>(viewHueco), huecoItem, mAdapter, false);
				}
			}
		}
	}

	private void startLoadNativeHueco(ViewGroup viewHueco, UEAdItem item) {
		mAdRCSHelper.showNativeAds(getActivity(), viewHueco, item);
	}

	@Override
	public void onHideHueco(UEAdItem item, ViewGroup viewHueco) {
		// Called back through AdRCSHelper.ActionCallback. It does nothing after onDetach has
		// nulled the adapter.
		if (mAdapter != null) {
			mAdapter.hideHueco(item, viewHueco);
		}
	}

	@Override
	protected Integer[] getHuecosPositions() {
		// Maps the raw positions configured for this gallery and ad unit to adapter positions.
		// Values from -1 upward are rows in the list. Values below -1 are parked past the last
		// cell, in reverse order of appearance. Example: 10 cells, 3 before the images, input [2,
		// -1, -1, -3, 20]. The result is [5, 7, 11, 12, -1].
		Integer[] adPositions = AdHelper.getInstance().getAdsPositionsByModelItem(ADUNIT_ID, AD_MODEL_ALBUM, ((CorriereAlbumItem)cmsItem).getAdUnit());
		if (adPositions != null) {
			int adTotal = adPositions.length;
			int itemCount = getCellsList().size();
			List<Integer> negativeArray = new ArrayList<>();
			int offset = 0; 
			boolean cellPositioned = false;
			int availPos = -1;
			for (int i = 0; i < adTotal; i++) {
				// Indexes are inserted at the front, so when they are placed below, the later
				// entries in the input get the lower trailing positions.
				if (adPositions[i] < -1) {
					negativeArray.add(0, i);
				} else if (adPositions[i] == -1) {
					// The first -1 takes fixed row 7 when there are more than 7 cells; row 7 does
					// not shift by the header count. Only the first remaining -1 is kept in
					// availPos, and later ones stay -1.
					if (itemCount > 7 && !cellPositioned) {
						adPositions[i] = 7;
						cellPositioned = true;
					} else if (availPos == -1) {
						availPos = i;
					}
				} else if (adPositions[i] > -1) {
					int assignedPos = adPositions[i];
					if (assignedPos == -1 && adPositions[i] == getCellsList().size()) {
						assignedPos = getCellsList().size();
					}
					if (assignedPos != -1) {
						if (assignedPos != 0) {
							// A nonzero position is shifted past the header cells: in the example,
							// 2 + 3 = 5. One beyond cells plus headers, such as 20 > 13, becomes
							// -1 and does not advance offset.
							if (adPositions[i] > itemCount + getCountBeforeElements()) {
								adPositions[i] = -1;
								continue;
							} else {
								adPositions[i] = assignedPos + getCountBeforeElements();
							}
						} else {
							// Position 0 is not shifted by the header count; it is bumped by the
							// number of slots already placed before it.
							adPositions[i] = assignedPos + offset;
						}
						offset++;
					} else {
						adPositions[i] = -1;
					}
				} else {
					adPositions[i] = -1;
				}
			}
			// The trailing positions start after the cells plus the placed slots: 10 + 1 = 11 for
			// availPos, then 12 for the first parked index.
			int cellPos = getCellsList().size() + offset;
			if (availPos != -1) {
				adPositions[availPos] = cellPos;
				cellPos++;
			}
			int maxItem = -1;
			for (Integer object : adPositions) {
				if (object > maxItem) {
					maxItem = object;
				}
			}
			for (int removedPosition : negativeArray) {
				adPositions[removedPosition] = cellPos;
				cellPos++;
			}
			// Writes each slot's final position, as a string, onto the matching ad item.
			// mListHuecos must therefore be non-null, with no more entries than there are
			// positions.
			for (int ii = 0; ii < mListHuecos.size(); ii++) {
				mListHuecos.get(ii).setAdUnitFacebookId(adPositions[ii].toString());
			}
		}
		return adPositions;
	}
	
	@Override
	public ArrayList<CMSCell> getCellsList() {
		setCountBeforeElements(0);
		ArrayList<CMSCell> cellsList = new ArrayList<>();
		cellsList.add(new ElementTitulo(cmsItem.getTitulo(), cmsItem.getCintillo(), cmsItem.getHeaderImageUrl()));
		setCountBeforeElements(getCountBeforeElements() + 1);
		cellsList.add(new ElementFirmas(getAlbumItem().getFirmas(), cmsItem.getPublishedAt()));
		setCountBeforeElements(getCountBeforeElements() + 1);
		setCountBeforeTitleLine(getCountBeforeElements());

		if (!TextUtils.isEmpty(cmsItem.getEntradilla())) {
			cellsList.add(new ElementEntradilla(cmsItem.getEntradilla()));
			setCountBeforeElements(getCountBeforeElements() + 1);
		}

		FragmentActivity act = getActivity();
		// Images are added only while an activity is attached, and firstImagePosition marks where
		// they begin.
		numeroMultimediaImagenes = 0;
		firstImagePosition = cellsList.size();
		if (act != null) {
			int count = 0;
			Map<String, Multimedia> multimedia = cmsItem.getMultimedia();
			for (String key : multimedia.keySet()) {
				Multimedia m = multimedia.get(key);
				// count advances for every multimedia entry, not only images. With entries video,
				// image, image, the two images are numbered 2 and 3, following the map's iteration
				// order.
				count++;
				if (m instanceof MultimediaImagen) {
					MultimediaImagen mi = (MultimediaImagen)m;
					cellsList.add(new ElementAlbum(mi, count));
					numeroMultimediaImagenes++;
				}
			}
		}
		ElementFooter elementFooter = new ElementFooter();
		// The footer text fills R.string.footer_text with four values: the first-publication date
		// and time, then the last publication date and time. Each date is reformatted from
		// dd/MM/yyyy to dd MMM yyyy, with Italian month names.
		elementFooter.setText(getString(R.string.footer_text,
				Utils.getDateString(getAlbumItem().getFirstPublishedAt(),
                        "dd/MM/yyyy",
                        "dd MMM yyyy",
                        Locale.ITALIAN),
				getAlbumItem().getFirstPublishedAt("HH:mm"),
				Utils.getDateString(getAlbumItem().getPublishedAt(),
                        "dd/MM/yyyy",
                        "dd MMM yyyy",
                        Locale.ITALIAN),
				getAlbumItem().getPublishedAt("HH:mm")));
		cellsList.add(elementFooter);
		return cellsList;
	}

	@Override
	protected CMSItem parseItem(String response, String lkey, String dkey) {
		// When the fragment was not created from a URL, the endpoint comes from the base
		// getJSONFromUrl. The parsed item's link is then overwritten with it.
		if (TextUtils.isEmpty(cmsItemURL)) {
			cmsItemURL = getJSONFromUrl();
		}
		CMSItem cmsItem = CorriereParse.newInstance().parseItem(getContext(), response, false);
		// Any parsed result that is not a CorriereAlbumItem becomes null. Casts elsewhere in this
		// class rely on this.
		if (!(cmsItem instanceof CorriereAlbumItem)) {
			return null;
		}
		cmsItem.setLink(cmsItemURL);
		// A parsed item without multimedia borrows the images of the album passed in the
		// arguments, and its thumbnail is set to "1".
		if (cmsItem.getMultimedia() == null && getAlbumItem() != null && getAlbumItem().getMultimedia() != null) {
			cmsItem.setMultimedia(getAlbumItem().getMultimedia());
			cmsItem.setThumbnail("1");
		}
		return cmsItem;
	}

	@Override
	protected void pauseHueco(View viewHueco) {
		// Pauses the banner view inside a slot; slots that have none, such as native ones, are
		// skipped.
		UEBannerView view = viewHueco.findViewById(R.id.bannerview);
		if (view != null) {
			view.pause();
		}
	}

	@Override
	protected void resumeHueco(View viewHueco) {
		UEBannerView view = viewHueco.findViewById(R.id.bannerview);
		if (view != null) {
			view.resume();
		}
	}

	/**
	 * Sets the model tag under "t" and the comma-joined tag ids under "tag" on each ad item. The
	 * first item whose fixed position is "top" becomes the sticky banner.
	 */
	@Override
	protected List<UEAdItem> getHuecosList() {
		// Fetches the slot list for the gallery model, the item's link and its ad unit, and
		// replaces the previous list. The result may be null, in which case no tags or sticky item
		// are set.
		mListHuecos = AdHelper.getInstance()
				.getAdsListByModelItem(ADUNIT_ID,
									   AD_MODEL_ALBUM,
									   cmsItem.getLink(),
									   ((CorriereAlbumItem)cmsItem).getAdUnit());
		Bundle tags = new Bundle();
		tags.putString(AD_TEMA_KEY, getAlbumItem().getModel());
		tags.putString(AD_TAGS_KEY, getDfpTags());
		if (mListHuecos != null) {
			boolean stickyFound = false;
			for (UEAdItem item : mListHuecos) {
				item.addParams(tags);
				if (!stickyFound && item.getFixedPosition().equals("top")) {
					ueAdItemSticky = item;
					stickyFound = true;
				}
			}
		}

		return mListHuecos;
	}

	protected String getDfpTags() {
		StringBuilder tagsDesc = new StringBuilder();
		// Joins the tag ids with commas and trims the trailing one: ids 12 and 34 give "12,34,"
		// and then "12,34". No tags give an empty string.
		for (int i = 0 ; getAlbumItem().getTags() != null && i < getAlbumItem().getTags().size(); i++) {
			tagsDesc.append(getAlbumItem().getTags().get(i).getIdTag() + ",");
		}
		String tags = tagsDesc.toString();
		if (!TextUtils.isEmpty(tags) && tags.endsWith(",")) {
			tags = tags.substring(0, tags.length() - 1);
		}
		return tags;
	}
	
	public void onClickOpenLink() {
		// Same behaviour as openUri: opens the item's link in the web view.
		String uriTmp = null;
		if (cmsItem != null) {
			uriTmp = cmsItem.getLink();
		}
		Utils.openDetailOnWebView(getActivity(), uriTmp, null, false, true);
	}

	@Override
	public void sendAnalytics() {
		super.sendAnalytics();
		if (getActivity() != null) {
			// Items that are not CorriereAlbumItem report an empty price type. The ad unit
			// argument below still casts to CorriereAlbumItem.
			String priceType = cmsItem instanceof CorriereAlbumItem ? ((CorriereAlbumItem)cmsItem).getPriceType() : "";
			// Arguments are evaluated left to right. getHuecosPositions runs with the current ad
			// list, then getHuecosList fetches a fresh list and reassigns mListHuecos and possibly
			// the sticky item.
			AnalyticsTracker.Companion.get().trackEventArticles(
					getActivity(),
					AnalyticsTracker.Companion.getSectionNameForAnalytics(cmsItem),
					cmsItem.getTitulo(),
					priceType,
					AnalyticsConstant.PageType.GALLERY.name(),
					cmsItem.getId(),
					new ArrayList<>(cmsItem.getFirmas()),
					cmsItem.getLinkRedireccion(),
					SpreakerNativeElement.isAudioArticle(),
					((CorriereAlbumItem)cmsItem).getAdUnit(),
					AdvListConverter.INSTANCE.getAnalyticsAdvListPosition(getHuecosPositions(), getHuecosList()));

			// Any Throwable from this tracker is swallowed, so it cannot stop the tracking and
			// fullscreen steps that follow.
			try {
				WelredorController.Companion.getInstance(requireContext()).
						pageTrackerArticle(getLifecycle(), cmsItem.getTitulo(), new ArrayList<>(cmsItem.getFirmas()), cmsItem.getSectionName(), null, cmsItem.getType());
			} catch (Throwable ignored) {}

			// The notification action is tracked only when the page was opened with an internal
			// campaign argument.
			if (internalCampaign != null) {
				AnalyticsTracker.Companion.get().trackActionNotification(getActivity(), cmsItem.getSectionId(), cmsItem.getLinkRedireccion(),
						internalCampaign, pushSections);
			}
		}
		if (isVisibleToUser)
			showFullscreen(cmsItem);
	}
	
	/**
	 * The host contract. onAlbumFavClick receives the fetched JSON, or null after a failed fetch,
	 * and returns the resulting favourite state, which drives the icon.
	 */
	public interface OnAlbumDetailListener {
		void onAlbumImageClick(View view, MultimediaImagen multimediaImagen);
		void onAlbumShowFavSnackBar(View rootView);
		boolean onAlbumFavClick(CMSItem cmsItem, String content);
		void reloadAllData();
	}

	@Override
	public void onClick(View v) {
		// Handles the three header icons bound in initMenuItemViews. The text-size dialog needs an
		// activity for its fragment manager.
		switch (v.getId()) {
			case R.id.article_textsize_btn:
				if (getActivity() != null) {
					FontSizeDialogFragment fontSizeDialog = FontSizeDialogFragment.newInstance();
					fontSizeDialog.show(getActivity().getSupportFragmentManager(), TAG_FONT_SIZE_CHANGE_FRAGMENT);
				}
				break;
			case R.id.article_favorite_btn:
				addToFavs();
				break;
			case R.id.article_share_btn:
				if (cmsItem != null) {
					// Shares the whole article's redirect link, while onAlbumImageShareClick
					// shares a single image's URL.
					Utils.shareNews(getContext(), cmsItem.getTitulo(), cmsItem.getLinkRedireccion());
				}
				break;
		}
	}

	@Override
	protected int getLayoutToLoad() {
		return R.layout.fragment_corriere_album_detail;
	}

	@Override
	protected int getErrorDrawableResource() {
		return R.drawable.ic_alert01;
	}

	@Override
	protected int getTopPaddingResource() {
		return R.dimen.container_padding_top;
	}

	@Override
	public void onWidgetTapped(@NotNull String url, @NotNull String analyticsSource, int position) {
		if (getActivity() != null && !TextUtils.isEmpty(url)) {
			Intent intent = new Intent(getActivity(), CMSSingleDetailActivity.class);
			// A relative URL gets the site's https base prepended, and the web host path is then
			// rewritten to the app service host. The result is opened in a single-detail activity.
			intent.putExtra("arg_url_cms_item",
					(!url.startsWith("http") ? "https://www.news.example" + url : url)
							.replace("www.news.example/APPNews", "appservice.news.example"));
			intent.putExtra("arg_from", "ademas_marca");
			// Started for a result, so the outcome returns through onActivityResult, which
			// forwards it to the presenter.
			startActivityForResult(intent, 2154);
			AnalyticsTracker.Companion.get().trackEventBoxRecoClick(getContext());
		}
	}

	@Override
	public void onRecommendationWidgetClose() {
		// Removes and forgets the widget, so showRecommendationView has nothing left to show.
		// recommendationLoaded stays true, so no new widget is fetched.
		mBottomRCSContainer.removeAllViews();
		mRecommendedWidgetView.removeRecommendedWidgetViewListener();
		mRecommendedWidgetView = null;
		mBottomRCSContainer.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The padding is reset 300 ms later rather than at once.
				getContentView().setPadding(getContentView().getPaddingLeft(), getContentView().getPaddingTop(),
						getContentView().getPaddingRight(), Utils.dpToPx(getContext(), 0));
			}
		}, 300L);
	}

	private void closePaywallBanner() {
		// mPaywallBView must be set when the container exists; it is assigned in
		// managePaywallBannerView before being added.
		if (mBottomRCSContainer != null) {
			mBottomRCSContainer.removeAllViews();
			mPaywallBView.removePaywallBannerViewListener();
			mPaywallBView = null;
		}
	}

	private void goToAbbonati() {
		// Remote config may send the user to a section. Only when it does not is the subscription
		// carousel opened.
		boolean wentToSection =  RemoteConfigSingleton.INSTANCE.navigateToSection(getActivity());
		if (!wentToSection) {
			Intent intent = new Intent(getActivity(), CarouselAbbonatiActivity.class);
			startActivity(intent);
		}
	}

	private void goToHome() {
		// Outside the main container, it relaunches the current activity class with
		// reorder-to-front and clear-top flags, then finishes this instance.
		if (getActivity() != null && !(getActivity() instanceof MainContainerActivity)) {
			Intent i = new Intent(getActivity(), getActivity().getClass());
			i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(i);
			getActivity().finish();
		}
	}

	@Override
	public void onRecommendedWidgetPageChanged(int position) {
		AnalyticsTracker.Companion.get().trackEventBoxRecoSwipe(getContext());
	}

	@Override
	public void onBannerCloseButtonClicked() {
		Log.i("UECMSItemDetailFragment", "onBannerCloseButtonClicked");
		closePaywallBanner();
	}

	@Override
	public void onLoginButtonClicked() {
		Log.i("UECMSItemDetailFragment", "onBannerLoginButtonClicked");
		if (getContext() != null) {
			startActivity(new Intent(getContext(), LoginActivity.class));
		}
	}

	@Override
	public void onBannerAbbonatiButtonClicked() {
		Log.i("UECMSItemDetailFragment", "onBannerAbbonatiButtonClicked");
		goToAbbonati();
	}

	@Override
	public void onCatalogChange(
			@NotNull PaywallBannerView pBannerView,
			@NotNull Event<ShowTemplate> event) {
	}

	@Override
	public void onCatalogUpSellingButtonClicked(boolean isCrossSelling) {
	}

	@Override
	public void setLoading(boolean isVisible) {
	}

	@Override
	public void onAbbonatiButtonClicked(@NotNull String offerId,
										@Nullable String partnerIdAndroid,
										@NotNull String offerTitle,
										@NotNull String offerDescription,
										@NotNull String price) {
		String TAG = "UECMSItemDetailFragment";
		Log.i(TAG, "onAbbonatiButtonClicked AlbumDetailFragment");
		// The purchase runs in the presenter, which reports back through onProductNotAvailable,
		// onBillingGenericError and the confirmation pop-ups.
		mAbbonatiPresenter.purchaseProduct(offerId, partnerIdAndroid, offerTitle, offerDescription, price);
	}

	@Override
	public void onLinkClicked(@NotNull String url) {
		if (getMActivity() != null) {
			Utils.openOnWebViewActivity(getMActivity(), url, null, null, false, true);
		}
	}

	@Override
	public void showErrorMessage(@NonNull String errorMessage) {
		if (getContext() != null) {
			Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	@Nullable
	@Override
	public AppCompatActivity getMActivity() {
		// The cast assumes the host activity is an AppCompatActivity.
		if (getActivity() != null) {
			return (AppCompatActivity) getActivity();
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The view is attached on every resume and detached only in onDestroy, so presenter
		// callbacks can arrive while the fragment is paused.
		mAbbonatiPresenter.initializeView(this);
	}

	@Override
	public void onDestroy() {
		mAbbonatiPresenter.onViewDestroyed();
		super.onDestroy();
	}

	@Override
	public void onProductNotAvailable() {
		if (getContext() != null) {
			Toast.makeText(getContext(), R.string.purchase_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBillingGenericError(@NonNull String message) {
		if (getContext() != null) {
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showConfirmPurchasePopUp() {
		if (getContext() != null) {
			AlertDialog.Builder alert = Utils.createSimpleAlert(getContext(), null, R.string.abbonati_msg_confirm_purchase);
			// The login button appears only for a user who is not logged in. The dialog cannot be
			// cancelled, so it closes only through a button.
			if (!SessionData.INSTANCE.isLogged(getContext())) {
				alert.setPositiveButton(R.string.login_txt, (di, i) -> getContext().startActivity(new Intent(getContext(), LoginActivity.class)));
			}
			alert.setNeutralButton(R.string.continue_action, (di, i) -> {
				goToHome();
				di.dismiss();
			});
			alert.setCancelable(false);
			alert.create().show();
		}
	}

	@Override
	public void showConfirmRestorePurchase(int message) {
		if (getContext() != null) {
			AlertDialog.Builder alert = Utils.createSimpleAlert(getContext(), null, message);
			alert.setNeutralButton(R.string.btn_dialog_ok, (di, which) -> {
				// Only the successful-restore message leads home; any other message just closes
				// the dialog.
				if (message == R.string.abbonati_msg_confirm_restore_ok) {
					goToHome();
				}
				di.dismiss();
			});
			alert.setCancelable(false);
			alert.create().show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, including the one from the recommendation tap, is forwarded to the
		// presenter after super.
		mAbbonatiPresenter.onActivityResult(requestCode, resultCode, data);
	}

	private boolean hasCorrectDetailAdUnit() {
		// True only when the item is a CorriereAlbumItem with a non-empty ad unit.
		return !TextUtils.isEmpty(getDetailAdUnit());
	}

	private String getDetailAdUnit() {
		if (getAlbumItem() instanceof CorriereAlbumItem) {
			return ((CorriereAlbumItem) getAlbumItem()).getAdUnit();
		}
		return null;
	}

	/**
	 * Replaces an ad unit id's path with the gallery's own ad unit, keeping its all-digit segment.
	 * For example, "1234/home" with ad unit "album/news" and suffix "top" becomes
	 * "/1234/album/news/top". The id stays unchanged when no segment is all digits.
	 */
	private void loadCorrectAdUnit(UEAdItem item) {
		if (hasCorrectDetailAdUnit() && item != null) {
			String[] temp = item.getAdUnitId().split("/");
			for (String value : temp) {
				if (TextUtils.isDigitsOnly(value)) {
					item.setAdUnitId("/" + value + "/" + getDetailAdUnit());
					if (!TextUtils.isEmpty(item.getAdUnitSufix())) {
						// A slash is inserted before the suffix only if the rebuilt id does not
						// already end with one.
						if (!item.getAdUnitId().endsWith("/")) {
							item.setAdUnitId(item.getAdUnitId() + "/" + item.getAdUnitSufix());
						} else {
							item.setAdUnitId(item.getAdUnitId() + item.getAdUnitSufix());
						}
					}
				}
			}
		}
	}

	public void observeLemonde() {
		// Registers only when the shared session-state observable has no active observers, so
		// repeated calls do not stack observers.
		if (!LeMondeHelper.INSTANCE.getLemondeSessionState().hasActiveObservers()) {
			LeMondeHelper.INSTANCE.getLemondeSessionState().observe(
					getViewLifecycleOwner(), leMondeUserState -> {
						switch (leMondeUserState) {
							case SESSION_INVALID:
								// Observers are removed before the dialog opens, so further state
								// changes do not open it again. The dialog's button re-registers
								// through onButtonClick, and its close action goes home.
								LeMondeHelper.INSTANCE.getLemondeSessionState()
										.removeObservers(getViewLifecycleOwner());
								LeMondeHelper.INSTANCE.showLeMondeDialog(
										requireActivity(),
										this::onButtonClick,
										this::OnCloseClick);
								break;
							case FORCE_LOGOUT:
								LeMondeHelper.INSTANCE.getLemondeSessionState()
										.removeObservers(getViewLifecycleOwner());
								LeMondeHelper.INSTANCE.showLogoutDialog(requireActivity());
								break;
							default:
								break;
						}
					}
			);
		}
	}

	/**
	 * Re-subscribes because the SESSION_INVALID branch removed every observer before showing the
	 * dialog.
	 */
	private Unit onButtonClick() {
		observeLemonde();
		return Unit.INSTANCE;
	}

	private Unit OnCloseClick() {
		LeMondeHelper.INSTANCE.goToHome(requireActivity());
		return Unit.INSTANCE;
	}
}
