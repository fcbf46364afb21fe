/*
 * Shows a subscription catalog screen that hosts a Piano paywall banner and routes its button
 * clicks to a presenter. onCreate reads the launch parameters first, from a deep link URI or from
 * intent extras, into catalogName, extraPianoParam and fromNotification. initView then hands this
 * view to the presenter and asks it to load the catalog. The presenter calls back onCatalogChange
 * with the banner, which is attached to the container once. Banner clicks go back to the presenter
 * as purchase or upgrade requests, and the outcome comes back as popups, snackbars or toasts.
 */
package it.rcs.corriere.views.abbonati.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate

import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.databinding.ActivityCarouselAbbonatiBinding
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.showSnackBar
import it.rcs.corriere.utils.piano.view.PaywallBannerView
import it.rcs.corriere.utils.piano.view.PaywallBannerViewListener
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract
import it.rcs.corriere.views.abbonati.presenter.AbbonatiPresenter
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.login.activity.LoginActivity

/**
 * Activity principale del modulo Abbonati.
 * Gestisce il ciclo di vita e le interazioni con l'utente.
 */
class CarouselAbbonatiActivity : AppCompatActivity(), AbbonatiContract.View, PaywallBannerViewListener {

    /**
     * Assigned first in onCreate; applyEdgeToEdgeIfNeeded, setLoading and showErrorMessage all
     * read it, so none of them may run before inflation.
     */
    private lateinit var binding: ActivityCarouselAbbonatiBinding

    /**
     * Set only when the launch intent carries a non-empty catalogName extra, then passed to
     * loadCatalog.
     */
    private var fromNotification: Boolean = false

    // Presenter per gestire la logica della Activity
    private val presenter = AbbonatiPresenter.getInstance()

    // Launcher per gestire la risposta di altre Activity (es. Login)
    private val responseLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {}

    // Nome del catalogo ricevuto dall'esterno (deep link)
    private var catalogName: String = "CorriereAppNews"
    // Parametro extra da passare come custom param in piano
    private var extraPianoParam = ""

    // Referenze alla gestione della paywall Piano
    private var mPianoContainer: FrameLayout? = null
    /**
     * The banner last handed over by the presenter, kept so closePaywallBanner can detach its
     * listener.
     */
    private var mPaywallBView: PaywallBannerView? = null

    /**
     * Exposes this activity to the presenter through the contract.
     */
    override val mActivity: AppCompatActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCarouselAbbonatiBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)

        // Runs after setContentView because adjustInsets works on binding.root.
        applyEdgeToEdgeIfNeeded()

        // Must be set before initView, since onCatalogChange drops any call made while the
        // container is null.
        mPianoContainer = binding.pianoVetrinaContainer

        // Controlla se l'Activity è stata avviata da un deep link
        checkInFromExternalLink()

        BlueshiftTrackingManager.setView(this, "Abbonati")
        // Called last because loadCatalog uses the values that checkInFromExternalLink has just
        // filled in.
        initView()
    }

    override fun onResume() {
        super.onResume()

        // A user SessionData reports as subscribed is sent away unless the intent asks for the
        // upselling catalog or has the boolean fromNotification extra. For example, a subscriber
        // opening the screen normally finishes at once, but stays when IS_UPSELLING_CATALOG is
        // true.
        if (!(intent.getBooleanExtra(IS_UPSELLING_CATALOG, false) || intent.getBooleanExtra("fromNotification", false)) && SessionData.isAbbonati(this)) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter comes from getInstance rather than being built here, so it is told that
        // this view is gone.
        presenter.onViewDestroyed()
    }

    /**
     * Controlla se l'Activity è stata aperta da un deep link o da una notifica
     * e recupera eventuali parametri extra.
     */
    private fun checkInFromExternalLink() {
        if (intent == null) return

        // Deep link da browser o esterno
        if (Intent.ACTION_VIEW == intent.action) {
            // The catalog name is whatever follows the last '=' of the URI, so "...?catalog=Promo"
            // gives "Promo". With no '=', lastIndexOf gives -1, the substring starts at 0 and the
            // whole URI becomes the name.
            intent.dataString.let { str ->
                if (!TextUtils.isEmpty(str)) catalogName = str?.substring(str.lastIndexOf("=") + 1, str.length) ?: "CorriereAppNews"
            }
            // A VIEW intent ignores every extra below.
            return
        }

        // Extra passati all'Activity
        if (intent.extras?.getString("catalogName").isNullOrEmpty() == false) {
            catalogName = intent.extras?.getString("catalogName") ?: "CorriereAppNews"
            fromNotification = intent.extras?.getBoolean("fromNotification") ?: false
            extraPianoParam = intent.extras?.getString("extraPianoParam") ?: ""
        } else if (!intent.extras?.getString(VETRINA_DEEP_LINK_CUSTOM_PARAM).isNullOrEmpty()) {
            extraPianoParam = intent.extras?.getString(VETRINA_DEEP_LINK_CUSTOM_PARAM) ?: ""
        }
    }

    override fun onBackPressed() {
        // Traccia l'azione di chiusura della schermata
        AnalyticsTracker.get().trackEventAbbonatiClickCloseScreen(this)

        // Se è stato passato un catalogo o l'articolo è di upselling, torna alla home
        if (intent.extras?.get("catalogName") != null ||
            intent.extras?.getString("articleType","") == "UPSELLING") {
            startActivity(Intent(this, MainContainerActivity::class.java))
            setResult(-1000)
            finish()
        } else {
            setResult(-1000)
            finish()
        }
    }

    // ----------------------
    // Metodi di AbbonatiContract.View
    // ----------------------

    /**
     * Callback chiamata quando il catalogo cambia.
     * Aggiunge la paywall alla view e configura il banner.
     */
    override fun onCatalogChange(pBannerView: PaywallBannerView?, event: Event<ShowTemplate>?) {
        // Any missing input makes the callback a silent no-op.
        if (event == null || pBannerView == null || mPianoContainer == null) return

        Log.d("CarouselAbbActivity", "load vetrina")

        mPaywallBView = pBannerView
        // The banner is attached only if it has no parent and the container is empty, so repeated
        // callbacks never add it twice. mPaywallBView is still replaced even when nothing is
        // attached.
        if (mPaywallBView?.parent == null && (mPianoContainer?.childCount == 0)) {
            mPaywallBView?.showBanner(this, event, "Vetrina")
            mPaywallBView?.let { mPianoContainer?.addView(it) }
            mPaywallBView?.setPaywallBannerViewListener(this)

            Log.d("CarouselAbbActivity", "load vetrina ok")
        }
    }

    override fun setLoading(visible: Boolean) {
        binding.pbProducts.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(message: String) {
        binding.carouselAbbonatiContainer.showSnackBar(message, 0)
    }

    /**
     * Mostra un popup di conferma dopo l’acquisto, con bottoni login e continua.
     */
    override fun showConfirmPurchasePopUp() {
        // Building a dialog on an activity that is already closing is skipped.
        if (isFinishing) return
        val builder = Utils.createSimpleAlert(this, null, R.string.abbonati_msg_confirm_purchase)
        // The login button is offered only to users who are not logged in. It forwards the
        // FROM_OMBOARDING marker when the launch intent had it, and closes this screen either way.
        if (!SessionData.isLogged(this)) {
            builder.setPositiveButton(R.string.login_txt) { _, _ ->
                if (intent.hasExtra("FROM_OMBOARDING")) {
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.putExtra("FROM_OMBOARDING", "INTEN_KEY")
                    startActivity(intent)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                finish()
            }
        }
        builder.setNeutralButton(R.string.continue_action) { _, _ ->
            if (intent.extras == null || intent.extras?.getInt("club_corriere_subscribe") == 0) goToHome() else {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }.setCancelable(false).create().show()
    }

    /**
     * Mostra un popup di conferma dopo il ripristino dell’acquisto.
     */
    override fun showConfirmRestorePurchase(restoreMsg: Int) {
        Utils.createSimpleAlert(this, null, restoreMsg).setNeutralButton(R.string.btn_dialog_ok) { di, _ ->
            if (restoreMsg == R.string.abbonati_msg_confirm_restore_ok)
                goToHome()
            else di.dismiss()

        }.setCancelable(false).show()
    }

    /**
     * Gestisce il click su un prodotto.
     */
    private fun onProductPurchaseClick(offerId: String, partnerIdAndroid: String, offerName: String, offerDesc: String, offerPrice: String) {
        val isUpGrade = intent.getBooleanExtra(IS_UPSELLING_CATALOG, false)
        val isCrossSelling = intent.getBooleanExtra(IS_CROSS_SELLING, false)

        // The upgrade path needs upselling on and cross selling off. With both flags true, the
        // click becomes a normal purchase.
        if (isUpGrade && !isCrossSelling)
            presenter.upDowngradeProduct(offerId, partnerIdAndroid, offerName, offerDesc, offerPrice)
        else
            presenter.purchaseProduct(offerId, partnerIdAndroid, offerName, offerDesc, offerPrice)
    }

    override fun onProductNotAvailable() {
        Toast.makeText(this, R.string.purchase_not_available, Toast.LENGTH_SHORT).show()
    }

    override fun onBillingGenericError(text: String) {
        // Wrapped in runOnUiThread so the finish and the toast happen on the main thread whichever
        // thread reports the error.
        runOnUiThread {
            finish()

            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        }
    }

    // ----------------------
    // Inizializzazione della view
    // ----------------------

    /**
     * Inizializza il presenter e carica il catalogo Piano.
     */
    private fun initView() {
        val forcePodcastActivation = intent.getBooleanExtra(CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA, false)

        presenter.initializeView(this)

        val isUpSelling: Boolean = intent.getBooleanExtra(IS_UPSELLING_CATALOG, false)

        // Passes the parsed launch parameters together with the podcast and upselling flags read
        // from the intent.
        presenter.loadCatalog(extraPianoParam, catalogName, forcePodcastActivation, fromNotification, isUpSelling)
    }

    // Navigazione alla home principale
    private fun goToHome() {
        val intent = Intent(this, MainContainerActivity::class.java)
        // CLEAR_TOP lets an existing home activity in the task be reused instead of stacking a new
        // copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

        startActivity(intent)
        finish()
    }

    /**
     * Rimuove la paywall banner dalla view e pulisce il listener.
     */
    private fun closePaywallBanner() {
        // The views are removed before the listener is detached and the reference cleared, so no
        // callback reaches this screen afterwards.
        mPianoContainer?.removeAllViews()
        mPaywallBView?.removePaywallBannerViewListener()
        mPaywallBView = null
    }

    // ----------------------
    // Callback da PaywallBannerView
    // ----------------------

    override fun onBannerCloseButtonClicked() {
        // Clears the banner first, then tracks and exits the same way as onBackPressed, with
        // result code -1000.
        closePaywallBanner()

        AnalyticsTracker.get().trackEventAbbonatiClickCloseScreen(this)

        if (intent.extras?.get("catalogName") != null ||
            intent.extras?.getString("articleType","") == "UPSELLING") {
            startActivity(Intent(this, MainContainerActivity::class.java))
            setResult(-1000)
            finish()
        } else {
            setResult(-1000)
            finish()
        }
    }

    override fun onCatalogUpSellingButtonClicked(isCrossSelling: Boolean) {
    }

    override fun onBannerAbbonatiButtonClicked() {
    }

    override fun onLoginButtonClicked() {
        // The launcher's result callback is empty, so nothing here reacts to the login outcome.
        responseLauncher.launch(Intent(this, LoginActivity::class.java))
    }

    override fun onAbbonatiButtonClicked(
        offerId: String,
        partnerIdAndroid: String,
        offerName: String,
        offerDesc: String,
        offerPrice: String
    ) {
        Log.i("CarouselAbbActivity","onAbbonatiButtonClicked CarouselAbbActivity")
        onProductPurchaseClick(offerId,partnerIdAndroid,offerName,offerDesc,offerPrice)
    }

    override fun onLinkClicked(url: String) {
        // Opens the link in the app's web view screen.
        Utils.openOnWebViewActivity(this, url, null, null, false, false)
    }

    // Gestione ritorno da altre Activity tramite onActivityResult
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is also forwarded to the presenter after the framework's own handling.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    fun applyEdgeToEdgeIfNeeded() {
        // Only on API 35 and above is the layout drawn edge to edge with insets adjusted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }

    companion object {
        // Tag per i log nella classe
        private const val TAG = "CarouselAbbActivity"

        /**
         * Boolean extra keys read from the launch intent. The podcast flag goes to loadCatalog,
         * upselling controls both the early finish in onResume and the upgrade path, and cross
         * selling turns an upgrade back into a purchase.
         */
        const val CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA = "CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA"
        const val IS_UPSELLING_CATALOG = "IntentExtraKey_isUpsellingCatalog"
        const val IS_CROSS_SELLING = "IntentExtraKey_isCrossSelling"

        const val VETRINA : String = "vetrina_open"
        const val VETRINA_DEEP_LINK : String = "vetrina"
        /**
         * Extra key that fills extraPianoParam when no catalogName extra is present.
         */
        const val VETRINA_DEEP_LINK_CUSTOM_PARAM : String = "vetrina_custom_param"

    }
}
