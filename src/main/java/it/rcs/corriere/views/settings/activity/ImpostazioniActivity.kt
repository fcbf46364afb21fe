/*
 * Drives the settings screen: it shows account, subscription and upselling rows according to the
 * stored session, and sends each tapped row to a login, web, mail, privacy or purchase flow. Two
 * presenters take this activity as their view in onCreate, and onDestroy detaches the subscription
 * presenter. onResume and onLogOutComplete both rebuild the rows through loadUserDataView, which
 * also starts an asynchronous upselling check whose callback shows or hides the upselling row. A
 * single onClick handles every row by comparing the tapped view with the binding's views.
 */
package it.rcs.corriere.views.settings.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import com.ue.projects.framework.uemenu.datatypes.MenuItem

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate

import it.rcs.corriere.R
import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.databinding.ActivityImpostazioniBinding
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.platform.manager.PaywallManager
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.adjustInsets
import it.rcs.corriere.utils.senEmailToCorriere
import it.rcs.corriere.utils.piano.CorrierePaywall
import it.rcs.corriere.utils.piano.entities.PaywallError
import it.rcs.corriere.utils.piano.view.PaywallBannerView
import it.rcs.corriere.views.abbonamento.activity.AbbonamentoActivity
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract
import it.rcs.corriere.views.abbonati.presenter.AbbonatiPresenter
import it.rcs.corriere.views.delete_account.DeleteAccountActivity
import it.rcs.corriere.views.login.activity.LoginActivity
import it.rcs.corriere.views.settings.contract.ImpostazioniContract
import it.rcs.corriere.views.settings.presenter.ImpostazioniPresenter
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivity

import org.json.JSONException
import org.json.JSONObject

class ImpostazioniActivity : AppCompatActivity(),
    ImpostazioniContract.View,
    View.OnClickListener,
    AbbonatiContract.View {

    companion object {
        private const val TAG = "ImpostazioniActivity"
    }

    /**
     * Assigned first thing in onCreate; any member that touches binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityImpostazioniBinding

    /**
     * Nullable references to views from the binding, filled in onCreate; loadUserDataView reaches
     * them through safe calls.
     */
    private var mAbbonatiView: View? = null
    private var mUserImg: ImageView? = null
    private var mUserTxt: TextView? = null

    /**
     * Both presenters are handed this activity as their view in onCreate, and the subscription
     * presenter is released again in onDestroy.
     */
    private val presenter = ImpostazioniPresenter()
    private val mAbbonatiPresenter = AbbonatiPresenter.getInstance(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImpostazioniBinding.inflate(layoutInflater)
        
        setContentView(binding.root)

        // Must run after binding is assigned, since applyEdgeToEdgeIfNeeded passes binding.root to
        // adjustInsets.
        applyEdgeToEdgeIfNeeded()

        mUserImg = binding.userImage
        mUserTxt = binding.userTxt
        mAbbonatiView = binding.abbonatiView

        // The presenters get their view before any listener is set, so callbacks such as
        // setLoading or showConfirmRestorePurchase can already reach the activity.
        presenter.initializeView(this)
        mAbbonatiPresenter.initializeView(this)

        binding.gestioneView.setOnClickListener(this)
        binding.backBtn.setOnClickListener(this)
        binding.loginView.setOnClickListener(this)
        binding.registratiView.setOnClickListener(this)
        binding.dimensioneTestoView.setOnClickListener(this)
        binding.regolazioneView.setOnClickListener(this)
        binding.assistenzaView.setOnClickListener(this)
        binding.privacyView.setOnClickListener(this)
        binding.privacyPreference.setOnClickListener(this)
        binding.deleteAccount.setOnClickListener(this)
        binding.terminiView.setOnClickListener(this)
        binding.faqView.setOnClickListener(this)
        binding.restorePurchaseView.setOnClickListener(this)
        // mAbbonatiView is binding.abbonatiView, so onClick matches this tap through its
        // binding.abbonatiView branch.
        mAbbonatiView?.setOnClickListener(this)
        binding.tvLaRedazione.setOnClickListener(this)
        if ("gmsProduccion".contains("Desarrollo")) {
            val xalocMasterLayout = binding.xalocMasterLayout
            xalocMasterLayout.visibility = View.VISIBLE

            // The stored flag picks the label, which names the other source, and the dialog below
            // saves the opposite value; the new value only matters once the app is restarted.
            val booleanParam =
                PersistentData.getBooleanParam(this@ImpostazioniActivity, "use_xaloc_master")
            val message =
                if (booleanParam) "Cambio puntamento master json a standard" else "Cambio puntamento master json a xalok"

            binding.tvXalocMaster.text = message

            binding.tvXalocMaster.setOnClickListener { view: View? ->
                val dialog = AlertDialog.Builder(this@ImpostazioniActivity)
                dialog.setTitle(title)
                dialog.setMessage("KILLARE E RIAVVIARE l' applicazione per rendere effettive le modifiche")
                dialog.setPositiveButton(
                    getString(R.string.btn_dialog_ok),
                    DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                        dialogInterface!!.dismiss()
                        PersistentData.saveParam(
                            this@ImpostazioniActivity,
                            "use_xaloc_master",
                            !booleanParam
                        )
                    })
                dialog.create().show()
            }
        }

        // Registers this screen under the name "Impostazioni" for Blueshift tracking.
        BlueshiftTrackingManager.setView(this@ImpostazioniActivity, "Impostazioni")
    }

    override fun onDestroy() {
        super.onDestroy()

        mAbbonatiPresenter.onViewDestroyed()
    }


    override fun onResume() {
        super.onResume()

        // Refreshing on every resume picks up login, logout or purchase changes made in activities
        // started from here.
        loadUserDataView()
    }

    override fun onLogOutComplete() {
        loadUserDataView()
    }

    override fun setLoading(visible: Boolean) {
        binding.impostazioniPbListItem.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Maps session state to the rows. Logged in and subscribed: subscriber icon, email, account
     * management and subscription rows shown, subscribe row hidden. Logged in without a
     * subscription: plain icon, email, subscribe row shown. Logged out: no icon, generic account
     * text, register row shown and the login row labelled for login.
     */
    private fun loadUserDataView() {
        val isAbbonati = SessionData.isAbbonati(this)
        val isLogged = SessionData.isLogged(this)

        if (isLogged) {
            mUserImg?.visibility = View.VISIBLE
            mUserImg?.setImageResource(if (isAbbonati) R.mipmap.ic_loggato_abbonato else R.mipmap.ic_loggato)
            mUserTxt?.text = SessionData.getUserEmail(this)
        } else {
            mUserImg?.visibility = View.GONE
            mUserTxt?.setText(R.string.account_txt)
        }

        if (isLogged && isAbbonati) {
            binding.gestioneView.visibility = View.VISIBLE
        } else {
            binding.gestioneView.visibility = View.GONE
        }


        binding.registratiView.visibility = if (isLogged) View.GONE else View.VISIBLE
        binding.loginTxt.setText(if (isLogged) R.string.logout_title else R.string.login_txt)


        // Depends only on isAbbonati, so a subscribed flag shows the subscription row even when
        // isLogged is false.
        if (isAbbonati) {
            mAbbonatiView?.visibility = View.GONE
            binding.abbonamentoView.visibility = View.VISIBLE
            // Setting the listener again on each refresh replaces the earlier one rather than
            // adding another.
            binding.abbonamentoView.setOnClickListener { view: View? ->
                startActivity(
                    Intent(this, AbbonamentoActivity::class.java)
                )
            }
        } else {
            mAbbonatiView?.visibility = View.VISIBLE
            binding.abbonamentoView.visibility = View.GONE
        }

        // Runs on every refresh, and the upselling row changes only when the asynchronous callback
        // arrives.
        checkIsUpSellingCatalogActive()
    }

    override fun onClick(v: View) {
        // One listener serves every row, and branches are chosen by identity against the binding's
        // views; a view with no matching branch is ignored.
        if (v == binding.backBtn) {
            finish()
        } else if (v == binding.abbonatiView) {
            startActivity(Intent(this, CarouselAbbonatiActivity::class.java))
        } else if (v == binding.terminiView || v == binding.privacyView || v == binding.faqView) {
            val intent = Intent(this, CorriereWebViewActivity::class.java)
            val item = MenuItem()
            // Termini and FAQ get their own URL and title by view id, and every other case in this
            // branch (the privacy row) falls through to the privacy page.
            item.url = if (v.id == R.id.termini_view) "https://www.news-app.example/terminiecondizioni" else if (v.id == R.id.faq_view) "https://www.news-app.example/app-faq.shtml" else "https://www.news-app.example/privacy.shtml"
            item.name =
                getString(if (v.id == R.id.termini_view) R.string.menu_termini else if (v.id == R.id.faq_view) R.string.menu_faq else R.string.menu_privacidad)
            // The cast makes the Parcelable overload of putExtra apply, so the item travels under
            // the key current_selected_item.
            intent.putExtra("current_selected_item", item as Parcelable)
            startActivity(intent)
        } else if (v == binding.assistenzaView) {
            senEmailToCorriere(getString(R.string.assistenza_sub))
        } else if (v == binding.privacyPreference) {
            DidomiUtils.showPreferences(this)
            AnalyticsTracker.get().trackShowBannerDidomi(this)

        } else if (v == binding.loginView) {
            if (SessionData.isLogged(this)) {
                // The positive button is cancel and does nothing, while the negative exit button
                // asks the presenter to log out; the rows are rebuilt afterwards in
                // onLogOutComplete.
                Utils.createSimpleAlert(this, null, R.string.areusure)
                    .setPositiveButton(R.string.cancel, null)
                    .setNegativeButton(R.string.exit) { _: DialogInterface?, _: Int -> presenter.logOut() }
                    .create().show()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                // Finishing here means leaving the login screen does not return to this settings
                // screen, unlike the register row, which keeps it open.
                finish()
            }
        } else if (v == binding.registratiView) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("register", true)
            startActivity(intent)
        } else if (v == binding.gestioneView) {
            Utils.goToGestioneAccessi(this, null)
        } else if (v == binding.tvLaRedazione) {
            Utils.openOnChrome(this, getString(R.string.url_codice_etico))
        } else if (v == binding.restorePurchaseView) {
            mAbbonatiPresenter.restorePurchase()
        } else if (v == binding.deleteAccount) {
            if (SessionData.isLogged(this)) {
                startActivity(Intent(this, DeleteAccountActivity ::class.java))
            } else {
                startActivity(Intent(this, LoginActivity ::class.java))
            }
        } else if (v == binding.upsellingView){
            goToUpSellingCatalog()
        }
    }

    override fun onBillingGenericError(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    /**
     * Only the successful-restore message closes the screen, and any other message just dismisses
     * the dialog; setCancelable(false) makes the OK button the only way out.
     */
    override fun showConfirmRestorePurchase(restoreMsg: Int) {

        Utils.createSimpleAlert(this, null, restoreMsg)
            .setNeutralButton(R.string.btn_dialog_ok) { dialog: DialogInterface, i: Int ->
                if (restoreMsg == R.string.abbonati_msg_confirm_restore_ok) {
                    finish()
                } else {
                    dialog.dismiss()
                }
            }
            .setCancelable(false)
            .show()
    }

    override fun showConfirmPurchasePopUp() {
        // Stub
    }

    override fun showErrorMessage(message: String) {
        // Stub
    }

    override fun onProductNotAvailable() {
        // Stub
    }

    /**
     * Builds the catalog query from defaults or from the device paywall JSON, then lets the
     * paywall client decide whether the upselling row appears. Both the success and the error
     * callback end in confUpsellingView, so the row is always shown or hidden once a callback
     * runs.
     */
    private fun checkIsUpSellingCatalogActive() {
        // Defaults, replaced by the device-specific paywall configuration when present
        var appId = "YOUR_PIANO_APP_ID"
        var catalogType = "CorriereAppNews"
        val runaId = SessionData.getRunaId(this)
        val piano_id = SessionData.getSessionId(this)

        val jsonPaywall = CorrierePaywall.checkSamsungDevice(this)
        if (jsonPaywall != null) {
            try {
                val catalog = jsonPaywall["catalog"] as JSONObject
                appId = catalog["appId"].toString()
                catalogType =
                    if (catalogType != "CorriereAppNews_FogliaPremium") catalog["standardCatalogType"].toString() else catalog["postwallCatalogType"].toString()
            } catch (je: JSONException) {
                // A JSON failure keeps whatever was set before it, so appId may already come from
                // the JSON while catalogType keeps its default.
                Log.e(TAG, je.toString())
            }
        }
        PaywallManager.getInstance().client(applicationContext)
            .checkIsUpsellingActive(
                this,
                runaId,
                piano_id,
                appId,
                catalogType,
                { result: Boolean ->
                    Log.d(TAG, "checkIsUpSellingCatalogActive return -> $result")
                    confUpsellingView(result)
                },
                { paywallError: PaywallError? ->
                    Log.d(
                        TAG,
                        "launchPaywall error message: " + paywallError?.errorMessage + " [" + paywallError?.errorCode + "]"
                    )
                    // A paywall error is treated like an inactive catalog, and the row stays
                    // hidden.
                    confUpsellingView(false)
                })
    }

    /**
     * Visibility and the click listener change together, so a hidden upselling row keeps no
     * handler and a shown one routes to goToUpSellingCatalog through onClick.
     */
    private fun confUpsellingView(visible: Boolean) {
        binding.upsellingView.visibility = if (visible) View.VISIBLE else View.GONE

        if (visible) {
            binding.upsellingView.setOnClickListener(this@ImpostazioniActivity)
        } else {
            binding.upsellingView.setOnClickListener(null)
        }
    }

    override fun onCatalogChange(pBannerView: PaywallBannerView?, event: Event<ShowTemplate>?) {
    }

    /**
     * Gives the subscription presenter an activity reference through AbbonatiContract.View, always
     * this screen.
     */
    override val mActivity: AppCompatActivity? get() {
        return this
    }

    private fun goToUpSellingCatalog() {
        val intent = Intent(this, CarouselAbbonatiActivity::class.java)
        // Opens the same carousel as the subscribe row, but the boolean extra asks for the
        // upselling catalog.
        intent.putExtra("IntentExtraKey_isUpsellingCatalog", true)
        startActivity(intent)
    }
    fun applyEdgeToEdgeIfNeeded() {
    // Edge-to-edge is enabled only on API 35 and above, and the root view then goes through
    // adjustInsets; older versions keep the default window layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        enableEdgeToEdge()
        adjustInsets(binding.root)
        }
    }

}
