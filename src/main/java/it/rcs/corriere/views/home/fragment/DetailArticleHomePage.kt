/*
 * Loads one article into a home pager page and decides whether to show it directly or behind a
 * paywall banner. On view creation, the article URL is downloaded and parsed off the main thread.
 * Subscribers and "podcast-series" items get a NoticiaDetailFragment at once. Other items ask
 * PaywallManager to authorize, but only while the parent CorriereTabsFragment has this page
 * selected. A granted answer, or a denial with no banner, embeds the detail fragment; a denial
 * with a banner docks a PaywallBannerView at the bottom and sets isShowingPaywall. That flag
 * drives the reload in onResume, banner removal and which tracking runs, while the
 * AbbonatiPresenter is bound in onResume and released in onDestroy.
 */
package it.rcs.corriere.views.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.android.volley.Request
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImagen

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate

import it.rcs.corriere.R
import it.rcs.corriere.base.BaseFragment
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.news.CorriereNoticiaItem
import it.rcs.corriere.data.parser.CorriereParse
import it.rcs.corriere.main.databinding.FragmentHomeDetailArticleBinding
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.platform.manager.PaywallManager
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.showSnackBar
import it.rcs.corriere.utils.piano.view.PaywallBannerView
import it.rcs.corriere.utils.piano.view.PaywallBannerViewListener
import it.rcs.corriere.utils.widgets.BottomConstraintNavigationBehavior
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract
import it.rcs.corriere.views.abbonati.presenter.AbbonatiPresenter
import it.rcs.corriere.views.detail.fragment.NoticiaDetailFragment
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.login.activity.LoginActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailArticleHomePage : BaseFragment(),
    PaywallBannerViewListener,
    NoticiaDetailFragment.OnNoticiaDetailListener,
    AbbonatiContract.View {

    companion object {
        private const val TAG = "DetailArticleHomePage"
        private const val ARG_ARTICLE_URL = "articleURL"

        /**
         * The URL is kept in the arguments bundle, so a fragment the system recreates still has
         * it; selectFragment only loads anything when it is non-null.
         */
        fun newInstance(articleURL: String): BaseFragment {
            val fragment = DetailArticleHomePage()
            fragment.arguments = Bundle().apply { putString(ARG_ARTICLE_URL, articleURL) }

            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared only in onDestroy, so reading binding outside that span
     * throws a NullPointerException.
     */
    private var _binding: FragmentHomeDetailArticleBinding? = null
    private val binding get() = _binding!!

    /**
     * Bottom slot for the paywall banner; managePaywallBannerView adds a banner only while this
     * container has no children.
     */
    private var mBottomRCSContainer: FrameLayout? = null
    private var mPaywallBView: PaywallBannerView? = null

    /**
     * Stored only after a successful parse; launchPaywall does nothing while it is null, and a
     * later failed load leaves the previous value in place.
     */
    private var cmsItem: CMSItem? = null
    private val articleURL: String? get() = arguments?.getString(ARG_ARTICLE_URL)
    /**
     * Becomes true only when the denied callback docks a banner, and showDetailFragment resets it
     * to false.
     */
    private var isShowingPaywall = false
    private val fragmentTag = "NoticiaDetailFragment_TAG"

    /**
     * Bound to this view in every onResume and told of destruction in onDestroy.
     */
    private val mAbbonatiPresenter = AbbonatiPresenter.getInstance(false)

    /**
     * Compared with the parent's mPositionSelected in selectFragment; until the pager assigns a
     * position it stays -1.
     */
    private var _pagerPosition = -1
    var pagerPosition: Int
        get() = _pagerPosition
        set(value) {
            _pagerPosition = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeDetailArticleBinding.inflate(inflater, container, false)
        mBottomRCSContainer = binding.bottomRcsContainer
        return binding.root
    }

    private fun selectFragment() {
        // With a null URL nothing else runs, so the progress indicator stays visible.
        binding.progressHomeArticle.visibility = View.VISIBLE

        articleURL?.let { url ->
            lifecycleScope.launch {
                // Null means the download, the parse or the type check failed; the progress is
                // hidden and the error is shown.
                val cmsItem = parseNoticiaItemAsync(url)
                if (cmsItem == null) {
                    setLoading(false)
                    showErrorMessage(getString(R.string.cmsitem_error_text))
                }
                // On success the parsed item replaces the field so later calls such as
                // launchPaywall and showFullscreen can reach it.
                cmsItem?.apply {
                    this@DetailArticleHomePage.cmsItem = this

                    mActivity?.let {
                        // Subscribers skip the paywall check and get the article straight away.
                        if (SessionData.isAbbonati(it)) {
                            showDetailFragment(this, url)
                        } else if (this.type != "podcast-series") {
                            val parentFragment = parentFragment as CorriereTabsFragment?
                            parentFragment?.takeIf { it.mPositionSelected == _pagerPosition }?.also {
                                fragmentIsVisibleToUser()
                            }
                        } else {
                            showDetailFragment(this, url)
                        }
                    }
                }
            }
        }
    }

    /**
     * future.get() blocks the IO thread until Volley delivers a response or an error, and a Volley
     * error surfaces as an exception caught below.
     */
    private suspend fun parseNoticiaItemAsync(articleURL: String): CorriereNoticiaItem? =
        withContext(Dispatchers.IO) {
            // A new request queue is created on every call and stopped once the answer is in.
            val queue = Volley.newRequestQueue(context)

            val future: RequestFuture<String> = RequestFuture.newFuture()
            val request = StringRequest(Request.Method.GET, articleURL, future, future)
            queue.add(request)

            try {
                val cmsItem = CorriereParse.newInstance()
                    .parseItem(context, future.get(), false)

                // A parse that yields any other CMSItem type is treated like a failure and gives
                // null.
                if (cmsItem is CorriereNoticiaItem) {
                    cmsItem
                } else {
                    Log.e("onSuccess", "CmsItem !is CorriereNoticiaItem")
                    null
                }
            } catch (e: Exception) {
                Log.e("onError", "Exception in parseNoticiaItemAsync with\nmessage: ${e.message}\ncause: ${e.cause}")
                null
            } finally {
                queue.stop()
            }
        }

    /**
     * Needs both a parsed CorriereNoticiaItem and a URL; the outcome arrives through one of three
     * callbacks, and the error callback only logs, so the progress indicator is left as it was.
     */
    private fun launchPaywall() {
        (cmsItem as? CorriereNoticiaItem)?.let { cmsItem ->
            articleURL?.let { articleURL ->
                requireActivity().applicationContext!!.also { context ->
                    val runaId = SessionData.getRunaId(context)
                    val sessionId = SessionData.getSessionId(context)
                    // A null priceType is sent as an empty string.
                    PaywallManager.getInstance().client(context).authorize(
                        context,
                        runaId,
                        sessionId,
                        articleURL,
                        cmsItem.priceType ?: "",
                        false,
                        { pBannerView, event ->
                            Log.d(TAG, "launchPaywall granted: $articleURL")
                            showDetailFragment(cmsItem, articleURL)
                            // A granted answer can still carry a banner, which is docked next to
                            // the article.
                            managePaywallBannerView(pBannerView, event)
                        },
                        { pBannerView, event ->
                            Log.d(TAG, "launchPaywall denied: $articleURL")
                            // A denial with neither banner nor event is treated as open access.
                            if (pBannerView == null && event == null) {
                                showDetailFragment(cmsItem, articleURL)
                            } else if (!isShowingPaywall) {
                                managePaywallBannerView(pBannerView, event)
                                isShowingPaywall = true
                            }
                        },
                        { paywallError ->
                            Log.d(TAG, "launchPaywall error message: ${paywallError?.errorMessage} [${paywallError?.errorCode}]")
                        }
                    )
                }
            }
        }
    }

    private fun showDetailFragment(cmsItem: CorriereNoticiaItem, articleURL: String) {
        // Any docked banner is removed before the article replaces it.
        if (isShowingPaywall) {
            closePaywallBanner()
        }

        isShowingPaywall = false
        binding.progressHomeArticle?.visibility = View.GONE

        // Using the same tag on every replace lets fragmentIsVisibleToUser find the current detail
        // fragment, and commitAllowingStateLoss lets the transaction go through even when a
        // callback arrives after the state is saved.
        childFragmentManager.beginTransaction().apply {
            val detailFragment = NoticiaDetailFragment.newInstance(cmsItem, articleURL, true, true)
            replace(R.id.fragment_container, detailFragment, fragmentTag)
            commitAllowingStateLoss()
        }

        // Bottom padding equal to the navigation bar height keeps the article from ending up
        // behind it.
        binding.detailArticleRoot?.setPadding(0, 0, 0, BottomConstraintNavigationBehavior.BottomNavigationBehaviourEvent.HEIGHT)
    }

    private fun managePaywallBannerView(pBannerView: PaywallBannerView?, event: Event<ShowTemplate>?) {
        // All three must be present; when one is null no banner is shown and nothing is tracked.
        if (event != null && pBannerView != null && mBottomRCSContainer != null) {
            context?.apply {
                Log.d(TAG, "load manine")
                BlueshiftTrackingManager.trackEventVetrinaOpen(this)

                mPaywallBView = pBannerView

                // Attaching is skipped if the banner already has a parent or the slot is occupied,
                // since adding a view that already has a parent throws IllegalStateException.
                if (mPaywallBView?.parent == null && mBottomRCSContainer?.childCount == 0) {
                    val containerSelector = event.eventData.containerSelector
                    val params = mBottomRCSContainer?.layoutParams as ConstraintLayout.LayoutParams
                    try {
                        // A "piano_web_view" selector, matched case-insensitively, gets a 10 px
                        // margin on each side; any other selector, null or failure gets 0.
                        if (containerSelector?.equals("piano_web_view", true) == true) {
                            params.setMargins(10, 10, 10, 10)
                        } else {
                            params.setMargins(0, 0, 0, 0)
                        }
                    } catch (_: Throwable) {
                        params.setMargins(0, 0, 0, 0)
                    }
                    mBottomRCSContainer?.layoutParams = params

                    mBottomRCSContainer?.addView(mPaywallBView)
                    // Without a URL, TAG is passed in its place.
                    mPaywallBView?.showBanner(activity, event, articleURL ?: TAG)
                    mPaywallBView?.setPaywallBannerViewListener(this@DetailArticleHomePage)
                    Log.d(TAG, "load manine ok")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view restarts the download and the decision.
        selectFragment()
    }

    override fun onResume() {
        super.onResume()

        mAbbonatiPresenter.initializeView(this)

        // While a banner is shown, coming back reruns the whole load so the subscription and
        // paywall checks use current session data.
        if (isShowingPaywall) {
            selectFragment()
        }
    }

    override fun fragmentIsVisibleToUser() {
        super.fragmentIsVisibleToUser()

        // Authorization answers asynchronously, so the check below sees the flag as it was before
        // this call's result.
        launchPaywall()

        if (!isShowingPaywall) {
            // Stats Paywall SKIP
            val fragment =
                childFragmentManager.findFragmentByTag(fragmentTag) as? NoticiaDetailFragment
            // Absent when the detail fragment has not been embedded yet, in which case nothing is
            // sent.
            fragment?.also {
                it.sendAnalyticsUnblocked()
                it.showFullscreen(cmsItem)
            }
        } else {
            mAbbonatiPresenter.trackOpen()
        }
    }

    private fun closePaywallBanner() {
        // Removes every child of the bottom slot, not just the banner.
        mBottomRCSContainer?.removeAllViews()
        if (mPaywallBView != null) {
            mPaywallBView?.removePaywallBannerViewListener()
        }

        // Clearing the reference lets managePaywallBannerView attach a new banner later.
        mPaywallBView = null
    }

    private fun goToAbbonati() {
        context
            ?.apply {
                val intent = Intent(this, CarouselAbbonatiActivity::class.java)
                startActivity(intent)
            }
    }

    private fun goToHome(ctx: Context) {
        val intent = Intent(ctx, MainContainerActivity::class.java)
        // Brings an existing MainContainerActivity forward and clears the activities above it
        // instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        mActivity?.startActivity(intent)
    }


    //region PAYWALL BANNER
    //click close button banner
    override fun onBannerCloseButtonClicked() {
        Log.i(TAG, "onBannerCloseButtonClicked")
        closePaywallBanner()
    }

    //click on login btn
    override fun onLoginButtonClicked() {
        Log.i(TAG, "onBannerLoginButtonClicked")
        context?.apply {
            startActivity(
                Intent(context, LoginActivity::class.java)
            )
        }
    }

    //click open abbonati
    override fun onBannerAbbonatiButtonClicked() {
        Log.i(TAG, "onBannerAbbonatiButtonClicked")
        goToAbbonati()
    }
    //endregion

    //region PAYWALL WEBVIEW
    //click load abbonati link in webView
    override fun onAbbonatiButtonClicked(offerId: String, partnerIdAndroid: String, offerName: String, offerDesc: String, offerPrice: String) {
        Log.i(TAG, "onAbbonatiButtonClicked $TAG")
        mAbbonatiPresenter.purchaseProduct(offerId, partnerIdAndroid, offerName, offerDesc, offerPrice)
    }

    /**
     * Opens the clicked link in the web view activity
     */
    override fun onLinkClicked(url: String) {
        Utils.openOnWebViewActivity(mActivity, url, null, null, false, true)
    }

    //endregion

    //region UNUSED
    override fun onCatalogUpSellingButtonClicked(isCrossSelling: Boolean) { }
    /**
     * Although grouped as unused, this closes the banner.
     */
    override fun onShowRecommendationView() {
        Log.d(TAG, "onShowRecommendationView")
        closePaywallBanner()
    }
    override fun onCatalogChange(pBannerView: PaywallBannerView?, event: Event<ShowTemplate>?) { }

    override fun onNoticiaImageClick(image: View?, multimedia: MultimediaImagen?) { }
    /**
     * Always reports the favourite click as not handled.
     */
    override fun onNoticiaFavClick(cmsItem: CMSItem?, jsonData: String?) = false
    override fun onNoticiaShowFavSnackBar(v: View?) { }
    //endregion

    //region AbbonatiView

    override fun reloadAllData() { }

    override fun onProductNotAvailable() {
        context?.also {
            Toast.makeText(it, R.string.purchase_not_available, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBillingGenericError(text: String) {
        // A billing failure removes the banner before the error is shown.
        closePaywallBanner()
        context?.also { Toast.makeText(it, text, Toast.LENGTH_LONG).show() }
    }

    override fun showConfirmPurchasePopUp() {
        context?.also { context ->
            Utils.createSimpleAlert(context, null, R.string.abbonati_msg_confirm_purchase).also {
                // The login button is added only for users who are not logged in.
                if (!SessionData.isLogged(context)) {
                    it.setPositiveButton(R.string.login_txt) { _, _ ->
                        context.startActivity(Intent(context, LoginActivity::class.java))
                    }
                }

                // Continuing goes back to the home activity, and the dialog cannot be cancelled,
                // so one of its buttons must be used.
                it.setNeutralButton(R.string.continue_action) { dialog, _ ->
                    goToHome(context)
                    dialog.dismiss()
                }.setCancelable(false)

            }.also { alert ->
                alert.show()
            }
        }
    }

    override fun showConfirmRestorePurchase(restoreMsg: Int) {
        context?.also { context ->
            Utils.createSimpleAlert(
                context,
                null,
                restoreMsg
            ).also {
                it.setNeutralButton(R.string.btn_dialog_ok) { dialog, _ ->
                    if (restoreMsg == R.string.abbonati_msg_confirm_restore_ok) {
                        goToHome(context)
                    }
                    dialog.dismiss()
                }.setCancelable(false)

            }.also { alert ->
                alert.show()
            }
        }
    }

    /**
     * Null when the fragment is detached or its host is not an AppCompatActivity, which stops the
     * calls that depend on it.
     */
    override val mActivity: AppCompatActivity?
        get() = activity as? AppCompatActivity

    override fun setLoading(visible: Boolean) {
        binding.progressHomeArticle?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(message: String) {
        binding.detailArticleRoot?.let { it.showSnackBar(message, 0) }
    }

    //endregion

    override fun onDestroy() {
        // The presenter is released before super runs, and the binding is cleared last.
        mAbbonatiPresenter.onViewDestroyed()
        super.onDestroy()
        _binding = null
    }

    override fun getLayoutToLoad() = R.layout.fragment_home_detail_article
}
