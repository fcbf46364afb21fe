/*
 * Supplies the layout resource used to inflate the paywall banner view.
 */
package it.rcs.corriere.utils.piano.banner

import it.rcs.corriere.R

class PaywallBannerConfigurator {

    fun bannerLayout() = R.layout.corriere_paywall_banner_view
}
