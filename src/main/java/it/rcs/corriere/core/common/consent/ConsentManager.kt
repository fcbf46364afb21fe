package it.rcs.corriere.core.common.consent

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.exceptions.DidomiNotReadyException

/**
 * Interface for managing user consent for data collection and advertising.
 */
interface ConsentManager {

    /**
     * Checks if user has provided consent for data collection and advertising.
     *
     * This is a synchronous read; for callers that need to wait for consent
     * to resolve, use [shouldCollectConsentWhenReady].
     *
     * @return `true` if user has consented
     * @see [shouldCollectConsentWhenReady] for the suspending variant.
     */
    fun checkUserConsent(): Boolean

    /**
     * Returns the JavaScript snippet to initialize the Didomi SDK in a WebView.
     * This is needed to pass user consent choices from the native app to the web content.
     *
     * @return JavaScript code as String
     */
    @Throws(DidomiNotReadyException::class)
    fun getDidomiJavaScriptForWebView(): String

    /**
     * Checks if navigation tracking is enabled based on user consent.
     *
     * @return `true` if user has enabled navigation tracking
     */
    fun isNavigationTrackingAllowed(): Boolean

    /**
     * Checks if specified vendor is enabled according to user consent preferences.
     *
     * @param vendorId The identifier of the vendor to check
     * @return `true` if the vendor is enabled to process user data
     */
    fun isVendorEnabled(vendorId: String): Boolean

    /**
     * Checks if the app should collect user consent.
     *
     * @return true if consent collection is required
     */
    @Throws(DidomiNotReadyException::class)
    fun shouldCollectConsent(): Boolean

    /**
     * Suspending variant that waits until consent can be evaluated.
     *
     * @return `true` if user has consented
     * @see [checkUserConsent] for the non-suspending variant.
     */
    suspend fun shouldCollectConsentWhenReady(): Boolean

    /**
     * Shows the consent collection UI to the user.
     * Should be called only if [shouldCollectConsent] returns true.
     *
     * @param activity The FragmentActivity to show the UI from
     * @param onConsentCompleted Callback invoked when consent flow is completed
     */
    fun showConsentNotice(
        activity: FragmentActivity,
        onConsentCompleted: () -> Unit
    )

    /**
     * Shows the consent modification/privacy preferences UI to the user.
     * Should be called when user wants to review or modify their consent choices.
     *
     * @param activity The FragmentActivity to show the UI from
     * @param onPreferencesClosed Callback invoked when preferences UI is closed
     */
    fun showPrivacyPreferences(
        activity: FragmentActivity,
        onPreferencesClosed: () -> Unit
    )
}
