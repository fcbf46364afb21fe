/*
 * Shows a screen stating how many devices the user's access allows, worded from session limits
 * once a subscription check reports back. onCreate inflates the view binding, applies edge-to-edge
 * on newer Android, logs an analytics section event, starts the description build and then sets up
 * the toolbar with an up button and a fixed title. The description is picked in setUi from one of
 * two string templates and rendered as HTML through the spannedText extension.
 */
package it.rcs.corriere.views.gestione_accessi.activities

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import it.rcs.corriere.R
import it.rcs.corriere.base.BaseActivity
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.databinding.ActivitiGestioneAccessiBinding
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.utils.adjustInsets

class GestioneAccessiActivity : BaseActivity() {

    /**
     * Set in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitiGestioneAccessiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitiGestioneAccessiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyEdgeToEdgeIfNeeded()
        trackGestioneAccessi(this)

        setUi()

        mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)
        val ab = supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeButtonEnabled(true)
            ab.setDisplayShowTitleEnabled(true)
            ab.setDisplayShowCustomEnabled(false)
            ab.title = "Gestione accessi"
        }
    }

    private fun setUi() {
        // The label is filled only when this callback runs, not during onCreate.
        InAppManager.get().checkSubscriptions(this, lifecycleScope) {
            val maxAccessDevices = SessionData.getMaxAccessDevices(this)?.toIntOrNull()
            val devicesWithListPrice = SessionData.getDeviceListPriceAccessLimit(this)
            val devicesWithPromotionPrice = SessionData.getDevicePromoAccessLimit(this)
            var description = ""
            // A missing, non-numeric or zero maximum hides the label and leaves the description
            // empty.
            if (maxAccessDevices != null && maxAccessDevices != 0) {
                // Example: max 2, promo limit 3, list limit 5 picks desc_one with "2" and "5". Max
                // 5 with both limits at 5 picks desc_two with "5". Max 4 with promo limit 3 also
                // picks desc_two.
                description = if (devicesWithPromotionPrice != null && maxAccessDevices <= devicesWithPromotionPrice) {
                    if (devicesWithListPrice != null && maxAccessDevices < devicesWithListPrice) {
                        String.format(
                            resources.getString(R.string.gestione_accessi_desc_one),
                            maxAccessDevices.toString(),
                            devicesWithListPrice.toString()
                        )
                    } else {
                        String.format(
                            resources.getString(R.string.gestione_accessi_desc_two),
                            maxAccessDevices.toString()
                        )
                    }
                } else {
                    String.format(
                        resources.getString(R.string.gestione_accessi_desc_two),
                        maxAccessDevices.toString()
                    )
                }
            } else {
                binding.labelGestioneAccessiDesc.visibility = View.GONE
            }

            // Runs on both branches, so a hidden label still gets empty text.
            binding.labelGestioneAccessiDesc.text = description.spannedText
        }
    }

    private fun getSpannedText(text: String): Spanned {
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }
    private fun trackGestioneAccessi(context: Context?) {
        if (context != null) AnalyticsTracker.get()
            .trackEventSection(context, "gestione_accessi", "gestione_accessi")
    }

    override fun getMainLayout(): Int {
        return R.layout.activiti_gestione_accessi
    }

    fun applyEdgeToEdgeIfNeeded() {

        // Needs binding, so this must run after binding is set in onCreate.
        if (Build.VERSION.SDK_INT >= 35) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }

    /**
     * Without this JVM name the getter would compile to getSpannedText(String) and clash with the
     * private method above.
     */
    @get:JvmName("spannedTextOf")
    private val String.spannedText: Spanned
        get() = getSpannedText(this)
}
