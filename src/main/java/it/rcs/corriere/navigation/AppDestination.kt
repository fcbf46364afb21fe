/*
 * Describes the screens the app navigates to as one sealed hierarchy, and each screen's type holds
 * its own arguments. Screens without arguments are data objects and screens with arguments are
 * data classes with defaults, so equal arguments give equal destinations. BackStackEntry wraps a
 * destination with a unique id, and AppNavigationState holds the current one. The top-level
 * constants are tag values for the Piano showcase.
 */
package it.rcs.corriere.navigation

import it.rcs.corriere.feature.onboarding.AuthScreen
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import it.rcs.corriere.verticalvideo.landing.LandingSource

const val UPSELLING_PIANO_SHOWCASE_TAG = "vetrina-upselling"

const val ONBOARDING_PIANO_SHOWCASE_TAG = "vetrina-onboarding"

/**
 * This holds the same text as the default of PianoShowcase.tag, which repeats the literal rather
 * than naming this constant, so change the two together.
 */
const val DEFAULT_PIANO_SHOWCASE_TAG = "vetrina"

// ---------------------------------------------------------------------------
// Destinations
// ---------------------------------------------------------------------------

sealed interface AppDestination {
    /**
     * This is the start destination: AppNavigationState uses it for its default current entry.
     */
    data object Splash : AppDestination
    data object Onboarding : AppDestination

    /**
     * hadBootstrapError defaults to false, so Main() and Main(false) are equal.
     */
    data class Main(val hadBootstrapError: Boolean = false) : AppDestination

    /**
     * headerImageUrl and localId are optional and default to null, while url, sectionId and title
     * are required.
     */
    data class SectionDetail(
        val url: String,
        val sectionId: String,
        val title: String,
        val headerImageUrl: String? = null,
        val localId: String? = null,
    ) : AppDestination

    data class TopicDetail(
        val topicId: String,
        val presentationMode: NotificationPreferencesPresentationMode = NotificationPreferencesPresentationMode.Standard,
    ) : AppDestination

    /**
     * Only contentUrl is required; the two flags default to false and the other URL fields default
     * to null.
     */
    data class ArticleDetail(
        val contentUrl: String,
        val isStandalone: Boolean = false,
        val isNestedArticle: Boolean = false,
        val contextUrls: List<String>? = null,
        val webViewFallbackUrl: String? = null,
    ) : AppDestination

    data object CustomizeTabs : AppDestination

    data class AudioLeaf(
        val url: String,
        val title: String,
    ) : AppDestination

    data object Settings : AppDestination
    data object NotificationPreferences : AppDestination
    data object SubscriptionDetail : AppDestination
    data object DeleteAccount : AppDestination
    data object TextSizeSettings : AppDestination
    /**
     * The defaults are EDITORIAL gating, no title, plain chrome and every flag false.
     */
    data class InternalWebView(
        val url: String,
        val gatingMode: WebViewGatingMode = WebViewGatingMode.EDITORIAL,
        val title: String? = null,
        val showBrandedChrome: Boolean = false,
        val reachedByInFlowNavigation: Boolean = false,
        val isNielsenOptOut: Boolean = false,
    ) : AppDestination
    data object LocationPermission : AppDestination

    data class SavedCollections(
        val initialTab: SavedCollectionsTab = SavedCollectionsTab.ALL
    ) : AppDestination

    data class CollectionDetail(
        val collectionId: String,
        val collectionName: String
    ) : AppDestination

    data class AccessInfo(val title: String) : AppDestination

    /**
     * The defaults are the login form, the GENERIC return context and an empty prefill email.
     */
    data class StandaloneAuth(
        val startScreen: AuthScreen = AuthScreen.LoginForm,
        val prefillEmail: String = "",
        val returnContext: StandaloneAuthReturnContext = StandaloneAuthReturnContext.GENERIC,
    ) : AppDestination

    /**
     * Piano paywall showcase. [extraPianoParam] is an optional extra parameter for the
     * Piano snippet; [creditCustomVariables] are custom variables passed along with it.
     */
    data class PianoShowcase(
        val tag: String = "vetrina",
        val catalogType: String = "appnews",
        val extraPianoParam: String? = null,
        val creditCustomVariables: Map<String, String> = emptyMap(),
    ) : AppDestination

    // Vertical video player for a playlist: [startIndex] is the initial position,
    // [source] tells where the landing came from.
    data class VerticalVideo(
        val playlistId: String,
        val startIndex: Int = 0,
        val source: LandingSource = LandingSource.DeepLink,
    ) : AppDestination
}
