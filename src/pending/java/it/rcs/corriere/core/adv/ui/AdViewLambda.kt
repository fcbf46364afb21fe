/*
 * Function object that attaches the held AdManagerAdView to a given FrameLayout via attachAdView.
 */
package it.rcs.corriere.core.adv.ui

import android.widget.FrameLayout
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdViewLambda(
    val adView: AdManagerAdView,
) : (FrameLayout) -> Any? {
    override fun invoke(container: FrameLayout): Any? =
        attachAdView(adView, container)
}
