package it.rcs.corriere.navigation

import androidx.annotation.StringRes
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import it.rcs.corriere.verticalvideo.landing.LandingSource

/**
 * Sealed type of one-shot navigation & cross-surface effects.
 */
sealed interface AppNavigationEvent {
    // ---- Splash routing ----

    /**
     * Navigate from Splash into the main app graph. [hadBootstrapError]
     * is true when the startup bootstrap failed.
     */
    data class NavigateToMain(val hadBootstrapError: Boolean = false) : AppNavigationEvent

    /** Notify onboarding that the auth flow it started has resolved. */
    data object NotifyOnboardingAuthResolved : AppNavigationEvent

    /** Navigate from Splash into the onboarding graph. */
    data object NavigateToOnboarding : AppNavigationEvent

    /** Pop the app graph back to the splash route. */
    data object NavigateToSplash : AppNavigationEvent

    /** Navigate to home after a deep link was handled. */
    data object NavigateHomeFromDeepLink : AppNavigationEvent

    /** Show a transient feedback message from a string resource. */
    data class EmitUiFeedback(@StringRes val messageResId: Int) : AppNavigationEvent

    // ---- Paywall / showcase ----

    /** Acknowledge a completed purchase and continue. */
    data object AcknowledgePurchaseAndContinue : AppNavigationEvent

    /** Acknowledge a completed purchase and open the auth flow. */
    data object AcknowledgePurchaseAndOpenAuth : AppNavigationEvent

    /** Navigate back to onboarding, skipping the showcase. */
    data object NavigateBackToOnboardingPastShowcase : AppNavigationEvent

    /** Close the Piano showcase if it is currently open. */
    data object DismissShowcaseIfActive : AppNavigationEvent

    // ---- Drawer / section navigation ----

    /** Select the section tab matching [tabId]. */
    data class RequestSelectSectionTab(val tabId: String) : AppNavigationEvent

    /** Select the given "Per te" tab. */
    data class RequestSelectForYouTab(val tab: SavedCollectionsTab = SavedCollectionsTab.CONTINUE_READING) : AppNavigationEvent

    /** Navigate to the games screen on the given [targetUrl]. */
    data class NavigateToGames(val targetUrl: String) : AppNavigationEvent

    /**
     * Open an Audiola series detail surface for [url].
     */
    data class RequestOpenAudioSeries(val url: String) : AppNavigationEvent

    /** Consume the section-tab navigation request emitted by RequestSelectSectionTab. */
    data object ConsumeSectionTabSelection : AppNavigationEvent

    /** Consume the Per te tab target emitted by RequestSelectForYouTab. */
    data object ConsumeForYouTabSelection : AppNavigationEvent

    /** Consume the Audiola series detail target emitted by RequestOpenAudioSeries. */
    data object ConsumeOpenAudioSeries : AppNavigationEvent

    /** Request opening the Audiola global playlist surface. */
    data object RequestOpenAudioPlaylist : AppNavigationEvent

    /** Consume the Audiola playlist-open request emitted by RequestOpenAudioPlaylist. */
    data object ConsumeOpenAudioPlaylist : AppNavigationEvent

    /** Consume the games navigation target emitted by NavigateToGames. */
    data object ConsumeGiochiTarget : AppNavigationEvent

    /** Dismiss the web-sync dialog. */
    data object DismissWebSyncDialog : AppNavigationEvent

    /** Open a section detail screen. */
    data class NavigateToSectionDetail(
        val url: String,
        val sectionId: String,
        val title: String,
        val headerImageUrl: String? = null,
        val localId: String? = null,
    ) : AppNavigationEvent

    /** Open the vertical video player on the given playlist. */
    data class NavigateToVerticalVideo(
        val playlistId: String,
        val startIndex: Int = 0,
        val source: LandingSource = LandingSource.DeepLink,
    ) : AppNavigationEvent

    /** Open the native settings leaf screen. */
    data object NavigateToSettings : AppNavigationEvent

    /** Open the native notification preferences screen. */
    data object NavigateToNotificationPreferences : AppNavigationEvent

    /** Open native saved/followed collections. */
    data class NavigateToSavedCollections(
        val initialTab: SavedCollectionsTab = SavedCollectionsTab.ALL,
    ) : AppNavigationEvent

    // ---- Location ----

    /** Open the city selector. */
    data object OpenCitySelector : AppNavigationEvent

    /** Navigate to the location permission screen. */
    data object NavigateToLocationPermission : AppNavigationEvent

    /** The location permission request has been resolved. */
    data object LocationPermissionResolved : AppNavigationEvent

    /** Close the city selector. */
    data object CloseCitySelector : AppNavigationEvent

    // ---- Settings leaves ----

    /** Navigate to the text-size settings leaf. */
    data object NavigateToTextSizeSettings : AppNavigationEvent

    /** Open the text-size overlay. */
    data object OpenTextSizeOverlay : AppNavigationEvent

    /** Close the text-size overlay. */
    data object CloseTextSizeOverlay : AppNavigationEvent

    /** Navigate to the delete-account screen. */
    data object NavigateToDeleteAccount : AppNavigationEvent

    /** Navigate to the subscription detail leaf. */
    data object NavigateToSubscriptionDetail : AppNavigationEvent

    /** Open the customize-tabs screen. */
    data object NavigateToCustomizeTabs : AppNavigationEvent

    // ---- Standalone auth ----

    /** Open the standalone auth wrapper on LOGIN. */
    data object NavigateToStandaloneAuth : AppNavigationEvent

    /** Open the standalone auth wrapper on REGISTER. */
    data object NavigateToStandaloneAuthForRegister : AppNavigationEvent

    /** Open the standalone auth wrapper for an onboarding purchase. */
    data object NavigateToStandaloneAuthForOnboardingPurchase : AppNavigationEvent

    /** Open the standalone auth wrapper on RESET for [email]. */
    data class NavigateToStandaloneAuthForReset(val email: String) : AppNavigationEvent

    /** Open the standalone auth wrapper from the "Per te" gate. */
    data object NavigateToStandaloneAuthFromForYouGate : AppNavigationEvent

    /** Open the standalone auth wrapper from the city selector. */
    data object NavigateToStandaloneAuthFromCitySelector : AppNavigationEvent

    /** Open the standalone auth wrapper from the login wall. */
    data object NavigateToStandaloneAuthFromLoginWall : AppNavigationEvent

    /** Open the standalone auth wrapper on REGISTER from the login wall. */
    data object NavigateToStandaloneAuthForRegisterFromLoginWall : AppNavigationEvent

    /** Open the standalone auth wrapper on REGISTER from the "Per te" gate. */
    data object NavigateToStandaloneAuthForRegisterFromForYouGate : AppNavigationEvent

    /** Open the standalone auth wrapper on REGISTER from the city selector. */
    data object NavigateToStandaloneAuthForRegisterFromCitySelector : AppNavigationEvent

    // ---- Content ----

    /** Open an article detail. */
    data class NavigateToArticleDetail(
        val contentUrl: String,
        val isStandalone: Boolean = false,
        val isNestedArticle: Boolean = false,
        val contextUrls: List<String>? = null,
        val webViewFallbackUrl: String? = null,
    ) : AppNavigationEvent

    /** Open an Audiola leaf for [url]. */
    data class NavigateToAudioLeaf(
        val url: String,
        val title: String,
    ) : AppNavigationEvent

    /** Open a topic detail. */
    data class NavigateToTopicDetail(
        val topicId: String,
        val presentationMode: NotificationPreferencesPresentationMode =
            NotificationPreferencesPresentationMode.Standard,
    ) : AppNavigationEvent

    /** Open a saved collection detail. */
    data class NavigateToCollectionDetail(
        val collectionId: String,
        val collectionName: String,
    ) : AppNavigationEvent

    /** Open [url] in the in-app WebView. */
    data class NavigateToInternalWebView(
        val url: String,
        val gatingMode: WebViewGatingMode,
        val title: String? = null,
        val showBrandedChrome: Boolean = false,
        val isNielsenOptOut: Boolean = false,
        val reachedByInFlowNavigation: Boolean = false,
    ) : AppNavigationEvent

    /** Open [url] in the system browser. */
    data class OpenExternalBrowser(val url: String) : AppNavigationEvent

    /** Open the access info screen. */
    data class NavigateToAccessInfo(
        val title: String,
    ) : AppNavigationEvent

    /** Open the Piano showcase/checkout. */
    data class NavigateToPianoShowcase(
        val tag: String = "vetrina",
        val catalogType: String = "appnews",
        val extraPianoParam: String? = null,
        val creditCustomVariables: Map<String, String> = emptyMap(),
    ) : AppNavigationEvent

    /** Close the save sheet. */
    data object CloseSaveSheet : AppNavigationEvent

    /** Navigate back. */
    data object NavigateBack : AppNavigationEvent

    /** Open the save sheet for [articleId]. */
    data class OpenSaveSheet(val articleId: String) : AppNavigationEvent

    /**
     * Symmetric to [OpenSaveSheet] but opens for removal.
     */
    data class OpenSaveSheetForRemoval(val articleId: String) : AppNavigationEvent

    /** Show the web-sync dialog with the given [variant]. */
    data class ShowWebSyncDialog(val variant: WebSyncMessageVariant) : AppNavigationEvent

    /** Show a CTA snackbar of the given [kind]. */
    data class EmitCtaSnackbar(val kind: CtaSnackbarKind) : AppNavigationEvent
}
