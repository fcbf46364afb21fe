/*
 * Keeps one shared presenter that forwards every purchase, catalog, subscription, restore and
 * activity-result request to an InAppBillingHelper tied to the current view. A caller gets it
 * through getInstance and must then call initializeView, which creates the helper or rebinds an
 * existing one to the new view. Until then, and after onViewDestroyed clears the helper, each
 * forwarding call does nothing because of the safe call. The tracking flag stored by getInstance
 * reaches the helper only inside initializeView.
 */
package it.rcs.corriere.views.abbonati.presenter

import android.content.Intent

import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.platform.helpers.InAppBillingHelper
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract

const val TAG = "AbbonatiPresenter"

class AbbonatiPresenter private constructor() : BasePresenter<AbbonatiContract.View>(),
    AbbonatiContract.Presenter {

    /**
     * Null before the first initializeView and after onViewDestroyed; otherwise it holds the
     * helper bound to the latest view.
     */
    private var mInAppBillingHelper: InAppBillingHelper? = null
    private var trackingEnabled = true

    override fun initializeView(view: AbbonatiContract.View) {
        super.initializeView(view)
        if (mInAppBillingHelper == null) {
            mInAppBillingHelper = InAppBillingHelper(view)
            mInAppBillingHelper?.setIsTrackingEnabled(trackingEnabled)
            mInAppBillingHelper?.initializeView()
        } else if (mInAppBillingHelper != null) {
            // Reusing the helper keeps its state when the view is recreated. Only the view
            // reference and the tracking flag are refreshed, and the helper's own initializeView
            // is not run again.
            mInAppBillingHelper?.refreshBaseView(view)
            mInAppBillingHelper?.setIsTrackingEnabled(trackingEnabled)
        }
    }

    fun onViewDestroyed() {
        mInAppBillingHelper?.onViewDestroyed()
        // Clearing the field makes the next initializeView build a new helper.
        mInAppBillingHelper = null
    }

    fun trackOpen() {
        mInAppBillingHelper?.trackOpen()
    }

    override fun purchaseProduct(
        offerId: String,
        partnerIdAndroid: String,
        offerName: String,
        offerDesc: String,
        offerPrice: String
    ) {
        mInAppBillingHelper?.purchaseProduct(
            offerId, partnerIdAndroid, offerName, offerDesc, offerPrice
        )
    }

    override fun upDowngradeProduct(
        offerId: String,
        partnerIdAndroid: String,
        offerName: String,
        offerDesc: String,
        offerPrice: String
    ) {
        // The trailing true is the only difference from purchaseProduct.
        mInAppBillingHelper?.purchaseProduct(offerId, partnerIdAndroid, offerName, offerDesc, offerPrice, true)
    }

    override fun loadCatalog(
        extraPianoParam: String,
        catalogType: String,
        forcePodcastView: Boolean,
        fromNotification: Boolean,
        isUpsellingCatalog: Boolean
    ) {
        mInAppBillingHelper?.loadCatalog(
            extraPianoParam,
            catalogType,
            forcePodcastView,
            fromNotification,
            isUpsellingCatalog
        )
    }

    override fun checkSubscriptions() {
        mInAppBillingHelper?.checkSubscriptions()
    }

    override fun restorePurchase() {
        mInAppBillingHelper?.restorePurchase()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mInAppBillingHelper?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private var INSTANCE: AbbonatiPresenter? = null

        // Shared instance; the tracking flag is updated on every access.
        @JvmStatic
        fun getInstance(isTrackingEnabled: Boolean = false): AbbonatiPresenter {
            var presenter = INSTANCE
            if (presenter == null) {
                presenter = AbbonatiPresenter()
                INSTANCE = presenter
            }
            // Because the default is false, a plain getInstance() call turns tracking off. The new
            // value reaches the helper only at the next initializeView.
            presenter.trackingEnabled = isTrackingEnabled
            return presenter
        }
    }
}
