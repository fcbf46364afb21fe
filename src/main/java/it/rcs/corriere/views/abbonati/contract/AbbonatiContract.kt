/*
 * Defines the view and presenter pair for the purchase screen. The presenter takes purchase,
 * upgrade, catalog, subscription-check, restore and activity-result requests. The view gets back
 * catalog banners, missing-product and billing errors, and confirmation prompts.
 */
package it.rcs.corriere.views.abbonati.contract

import android.content.Intent

import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowTemplate

import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.utils.piano.view.PaywallBannerView

interface AbbonatiContract {
    interface View : BaseContract.View, BaseContract.LoadingView {
        fun onCatalogChange(pBannerView: PaywallBannerView?, event: Event<ShowTemplate>?)
        fun onProductNotAvailable()
        fun onBillingGenericError(text: String)
        fun showConfirmPurchasePopUp()
        /**
         * The restore message comes in as an Int rather than as text, unlike
         * onBillingGenericError, which receives the text itself.
         */
        fun showConfirmRestorePurchase(restoreMsg: Int)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun purchaseProduct(
            offerId: String,
            partnerIdAndroid: String,
            offerName: String,
            offerDesc: String,
            offerPrice: String
        )

        /**
         * Takes the same arguments as purchaseProduct, and the presenter sends it to the same
         * purchase call with an extra true flag.
         */
        fun upDowngradeProduct(
            offerId: String,
            partnerIdAndroid: String,
            offerName: String,
            offerDesc: String,
            offerPrice: String
        )

        fun loadCatalog(
            extraPianoParam: String,
            catalogType: String,
            forcePodcastView: Boolean,
            fromNotification: Boolean,
            isUpsellingCatalog: Boolean
        )

        fun checkSubscriptions()
        fun restorePurchase()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    }
}
