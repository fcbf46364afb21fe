/*
 * Shows the name of the user's active subscription and, for logged-in users, a note with a
 * tappable link to the personal area. The product name comes from the SessionData subscriptions,
 * checked by price type in a fixed priority order and then taken from the first active
 * subscription item. The label stays empty if neither step yields a name. Edge-to-edge layout is
 * turned on only from API 35.
 */
package it.rcs.corriere.views.abbonamento.activity

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.enableEdgeToEdge
import it.rcs.corriere.R
import it.rcs.corriere.base.BaseActivity
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.ActivityAbbonamentoBinding
import it.rcs.corriere.utils.adjustInsets
import it.rcs.libraries.inapp.entities.subscriptions.ActiveSubscription

class AbbonamentoActivity: BaseActivity() {

    private lateinit var binding: ActivityAbbonamentoBinding

    override fun getMainLayout(): Int {
        return R.layout.activity_abbonamento
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAbbonamentoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyEdgeToEdgeIfNeeded()

        binding.backBtn.setOnClickListener { finish() }

        var productName = ""
        // Price types are tried in the order PO, NVGPREM, DE, GM, LLT, and the first that yields
        // an ActiveSubscription wins, so a user holding both DE and GM sees the DE product name.
        val subscriptions = SessionData.getSubscriptions(this)

        if (subscriptions != null) {
            val activeSubscription = subscriptions.activeSubscriptionForPriceType("PO")
            if (activeSubscription is ActiveSubscription) {
                productName = activeSubscription.productName
            } else {
                val activeSubscriptionGoodNight = subscriptions.activeSubscriptionForPriceType("NVGPREM")
                if (activeSubscriptionGoodNight is ActiveSubscription) {
                    productName = activeSubscriptionGoodNight.productName
                } else {
                    val activeSubscriptionWeekend = subscriptions.activeSubscriptionForPriceType("DE")
                    if (activeSubscriptionWeekend is ActiveSubscription) {
                        productName = activeSubscriptionWeekend.productName
                    } else {
                        val activeSubscriptionCorPlus = subscriptions.activeSubscriptionForPriceType("GM")
                        if (activeSubscriptionCorPlus is ActiveSubscription) {
                            productName = activeSubscriptionCorPlus.productName
                        } else {
                            val activeSubscriptionLongLiveTour = subscriptions.activeSubscriptionForPriceType("LLT")
                            if (activeSubscriptionLongLiveTour is ActiveSubscription) {
                                productName = activeSubscriptionLongLiveTour.productName
                            }
                        }
                    }
                }

            }
        }
        // No known price type matched: fall back to the first active subscription
        if(productName=="") {
            // Also reached when a matched product name is itself empty; if subscriptions are null
            // or the list has no items, the label is set to an empty string.
            val currentSubscriptions = SessionData.getSubscriptions(this)
            if(currentSubscriptions != null) {
                currentSubscriptions.activeSubscriptionsItems.firstOrNull()?.let { productName = it.productName }
            }
        }
        binding.abbonamentoLabelValue.text = productName

        if (SessionData.isLogged(this)) {
            val text: Spannable = SpannableString(getString(R.string.abbonamento_ac_desc))
            val typeStyle = StyleSpan(Typeface.BOLD)
            // The resource text must contain this exact lowercase phrase: otherwise indexOf
            // returns -1 and setSpan throws for a negative start.
            val startIndex: Int = text.toString().indexOf("area personale")
            val endIndex = startIndex + "area personale".length
            // Bold, underline and click spans share the same range, so the phrase looks and acts
            // like a link.
            text.setSpan(typeStyle, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setSpan(UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val cSpan = object: ClickableSpan() {
                override fun onClick(widget: View) {
                    val url = getString(R.string.url_area_personale)
                    val i = Intent(Intent.ACTION_VIEW)
                    // The URL comes from a string resource and opens in whatever app handles
                    // ACTION_VIEW for it.
                    i.data = Uri.parse(url)
                    startActivity(i)
                }
            }
            text.setSpan(cSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.abbonamentoDesc.text = text
            // LinkMovementMethod routes taps to the ClickableSpan; without it the phrase would not
            // react.
            binding.abbonamentoDesc.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.abbonamentoDesc.visibility = View.GONE
        }
    }

    private fun applyEdgeToEdgeIfNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
            adjustInsets(binding.root)
        }
    }
}
