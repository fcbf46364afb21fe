/*
 * Maps each app destination to the composable that draws it, turning every screen callback into an
 * AppNavigationEvent passed to the one onNavigationEvent handler the caller supplies. Most
 * destinations are thin adapters. They read fields from the AppDestination object, resolve
 * collaborators from Koin (view models through koinViewModel, other services through koinInject or
 * the current scope) and remember callbacks keyed on onNavigationEvent, so lambda identity changes
 * only when the handler does. The saved-collections destination also owns local sheet state,
 * driven by the save-sheet view model's effects and its createdCollectionSignal. Web-view
 * destinations route links through the Giochi URL router, the deeplink interceptor and the article
 * link resolver, and launchExternalUrl hands only HTTPS URLs to other apps.
 */
package it.rcs.corriere.navigation

import androidx.compose.runtime.Composable
import it.rcs.corriere.auth.social.google.GoogleSignInLauncherEffect
import it.rcs.corriere.auth.social.google.GoogleSocialAuthProvider
import it.rcs.corriere.feature.onboarding.OnboardingScreen
import it.rcs.corriere.shell.MainShellScreen
import it.rcs.corriere.splash.SplashScreen
import kotlinx.coroutines.flow.Flow
import org.koin.compose.koinInject
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R
import it.rcs.corriere.internalwebview.WebViewGatingMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesFooterButton
import it.rcs.corriere.notifications.preferences.NotificationPreferencesPresentationMode
import it.rcs.corriere.notifications.preferences.NotificationPreferencesScreen
import it.rcs.corriere.settings.SettingsScreen
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.feature.savedcollections.SavedCollectionsEvent
import it.rcs.corriere.feature.savedcollections.SavedCollectionsScreen
import it.rcs.corriere.feature.savedcollections.SavedCollectionsTab
import it.rcs.corriere.feature.savedcollections.SavedCollectionsViewModel
import it.rcs.corriere.shell.save.SaveSheetEffect
import it.rcs.corriere.shell.save.SaveSheetEvent
import it.rcs.corriere.shell.save.SaveSheetViewModel
import org.koin.compose.viewmodel.koinViewModel
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import it.rcs.corriere.core.designsystem.components.BottomSheetTopBar
import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetContent
import it.rcs.corriere.core.designsystem.components.saved.SaveSheetVariant
import it.rcs.corriere.shell.save.saveSheetDismissEvent
import androidx.activity.compose.BackHandler
import it.rcs.corriere.feature.savedcollections.detail.CollectionDetailScreen
import it.rcs.corriere.settings.accessinfo.AccessInfoScreen
import it.rcs.corriere.settings.textsize.TextSizeSettingsScreen
import it.rcs.corriere.userlocal.permission.LocationPermissionEffect
import it.rcs.corriere.userlocal.permission.LocationPermissionEvent
import it.rcs.corriere.userlocal.permission.LocationPermissionPage
import it.rcs.corriere.userlocal.permission.LocationPermissionViewModel
import it.rcs.corriere.feature.onboarding.StandaloneAuthScreen
import it.rcs.corriere.notifications.topicdetail.TopicDetailScreen
import it.rcs.corriere.settings.deleteaccount.DeleteAccountScreen
import it.rcs.corriere.settings.subscriptiondetail.SubscriptionDetailScreen
import org.koin.compose.currentKoinScope
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.internalwebview.InternalWebViewScreen
import it.rcs.corriere.piano.PianoShowcaseScreen
import it.rcs.corriere.piano.UrlAllowlist
import it.rcs.corriere.shell.deeplink.rememberWebViewDeeplinkInterceptor
import it.rcs.corriere.shell.giochi.rememberGiochiUrlRouter
import it.rcs.corriere.shell.webview.handleWebViewBridgeNavigation
import it.rcs.corriere.shell.webview.handleWebViewNativePromotionLinkClick
import android.content.Context
import it.rcs.corriere.feature.home.sectiondetail.SectionDetailScreen
import it.rcs.corriere.shell.dispatchArticleTarget
import it.rcs.corriere.shell.giochi.GiochiUrlRouter
import it.rcs.corriere.shell.player.ArticlePodcastOrigin
import it.rcs.corriere.shell.player.AudioPlayerViewModel
import it.rcs.corriere.shell.webview.handleWebViewInlineLinkClick
import it.rcs.corriere.verticalvideo.VerticalVideoScreen
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.saveable.rememberSaveable
import it.rcs.corriere.feature.audio.feed.AudioFeedScreen
import it.rcs.corriere.feature.home.customizetabs.CustomizeTabsScreen
import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration
import it.rcs.corriere.notifications.reengagement.FollowPermissionDeniedDialog
import it.rcs.corriere.notifications.reengagement.rememberFollowPermissionDeniedDialogState
import it.rcs.corriere.shell.player.audioFeedEntryPlayRequest
import it.rcs.corriere.shell.player.remoteQueuePlayRequest
import java.util.UUID
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.feature.articledetail.ArticleDetailScreen
import it.rcs.corriere.shell.player.toArticlePodcastOrigin
import it.rcs.corriere.core.adv.ui.CorriereInArticleAdSlot
import it.rcs.corriere.core.adv.ui.CorriereInArticleStickyBanner
import it.rcs.corriere.core.adv.ui.CorriereInFeedAdSlot
import it.rcs.corriere.core.adv.ui.CorriereStickyBanner
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.onboarding.LocationPermissionStepContent
import it.rcs.corriere.shell.headerbanner.PianoHeaderBanner

// ─── Navigation destinations ─────────────────────────────────────────────────
// Composable entry points for each AppDestination.

private const val TAG_HTML_EMBED_NAV = "HtmlEmbedNav"
private const val TAG_PIANO_SHOWCASE_NAV = "PianoShowcaseNav"

/**
 * Composes the splash destination.
 * Forwards the splash outcome (main, onboarding or location permission) as an [AppNavigationEvent].
 */
@Composable
fun SplashDestination(onNavigationEvent: (AppNavigationEvent) -> Unit) {
    // The hadError flag reported by the splash travels inside NavigateToMain, which is how Main
    // later receives it as hadBootstrapError; onboarding and location permission carry no data.
    SplashScreen(
        onNavigateToMain = { hadError ->
            onNavigationEvent(AppNavigationEvent.NavigateToMain(hadError))
        },
        onNavigateToOnboarding = { onNavigationEvent(AppNavigationEvent.NavigateToOnboarding) },
        onNavigateToLocationPermission = {
            onNavigationEvent(AppNavigationEvent.NavigateToLocationPermission)
        },
    )
}

/**
 * Main destination: read [AppDestination.Main.hadBootstrapError] from the destination object.
 */
@Composable
fun MainDestination(
    dest: AppDestination.Main,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    // Each named shell callback becomes exactly one event. onNavigationEvent is also passed
    // through unchanged, so the shell can emit any other AppNavigationEvent directly without a
    // dedicated callback parameter here.
    MainShellScreen(
        hadBootstrapError = dest.hadBootstrapError,
        onNavigateToSettings = { onNavigationEvent(AppNavigationEvent.NavigateToSettings) },
        onNavigateToCustomizeTabs = { onNavigationEvent(AppNavigationEvent.NavigateToCustomizeTabs) },
        onNavigateToStandaloneAuthFromLoginWall = {
            onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthFromLoginWall)
        },
        onNavigateToStandaloneAuthForRegisterFromLoginWall = {
            onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegisterFromLoginWall)
        },
        onNavigateToStandaloneAuth = { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) },
        onNavigateToStandaloneAuthForRegister = {
            onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegister)
        },
        onNavigateToPianoShowcase = { tag, catalogType ->
            onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase(tag, catalogType))
        },
        onNavigateToNotificationPreferences = {
            onNavigationEvent(AppNavigationEvent.NavigateToNotificationPreferences)
        },
        onNavigationEvent = onNavigationEvent,
    )
}

/**
 * Onboarding destination. Browser OAuth ([GoogleSocialAuthProvider]) is injected via Koin.
 */
@Composable
fun OnboardingDestination(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    onboardingPurchaseFlowResolved: Flow<Unit>,
) {
    // The provider is handed to GoogleSignInLauncherEffect, which the onboarding screen composes
    // through its socialLoginEffect slot whenever it needs the sign-in launcher.
    val googleProvider = koinInject<GoogleSocialAuthProvider>()
    // Completing onboarding goes to Main with NavigateToMain's default arguments, and the showcase
    // opens with the fixed tag "vetrina-onboarding". The push-preferences and location steps are
    // given as slot content, and each receives the onboarding screen's own step-completed and skip
    // callbacks, so those steps advance the onboarding rather than navigating on their own.
    OnboardingScreen(
        onComplete = { onNavigationEvent(AppNavigationEvent.NavigateToMain()) },
        onNavigateToPianoShowcase = {
            onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase("vetrina-onboarding"))
        },
        onboardingPurchaseFlowResolved = onboardingPurchaseFlowResolved,
        socialLoginEffect = {
            GoogleSignInLauncherEffect(googleProvider)
        },
        pushPreferencesStepContent = { onStepCompleted, onSkipStep ->
            OnboardingDestinationContent(onNavigationEvent, onStepCompleted, onSkipStep)
        },
        locationPermissionStepContent = { onStepCompleted, onSkipStep ->
            locationPermissionStep(onStepCompleted, onSkipStep)
        },
    )
}

/**
 * Public entry for the push-preferences onboarding step; it only forwards its three arguments by
 * name to OnboardingPushPreferencesStep.
 */
@Composable
fun OnboardingDestinationContent(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit
) {
    OnboardingPushPreferencesStep(
        onStepCompleted = onStepCompleted,
        onSkipStep = onSkipStep,
        onNavigationEvent = onNavigationEvent
    )
}

/**
 * Shows the notification preferences screen in Embedded mode inside onboarding. onSkipStep is
 * passed positionally as the first parameter and again as onStepSkipped. Topic taps navigate to
 * TopicDetail and also carry Embedded, so the detail keeps the onboarding presentation; that
 * lambda is remembered against onNavigationEvent.
 */
@Composable
private fun OnboardingPushPreferencesStep(
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit,
    onNavigationEvent: (AppNavigationEvent) -> Unit
) {
    NotificationPreferencesScreen(
        onSkipStep,
        presentationMode = NotificationPreferencesPresentationMode.Embedded,
        primaryButton = NotificationPreferencesFooterButton(text = stringResource(R.string.notification_preferences_button_next)) {},
        tertiaryButton = NotificationPreferencesFooterButton(text = stringResource(R.string.notification_preferences_button_later)) {},
        onNavigateToTopicDetail = remember(onNavigationEvent) {
            { topicId: String ->
                onNavigationEvent(
                    AppNavigationEvent.NavigateToTopicDetail(
                        topicId,
                        NotificationPreferencesPresentationMode.Embedded
                    )
                )
            }
        },
        onStepCompleted = onStepCompleted,
        onStepSkipped = onSkipStep,
    )
}

/**
 * Back from Settings emits NavigateToMain rather than NavigateBack, and sign-in from here uses the
 * plain NavigateToStandaloneAuth event, whose return context is decided by the handler.
 */
@Composable
fun SettingsDestination(onNavigationEvent: (AppNavigationEvent) -> Unit) {
    // Each callback is remembered against onNavigationEvent so its lambda identity stays stable
    // across recompositions and only changes when the navigation handler does. The one link
    // Settings opens, the Nielsen opt-out page, opens in the internal web view with no gating and
    // with the branded chrome.
    SettingsScreen(
        onNavigateBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToMain()) }
        },
        onNavigateToAuth = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) }
        },
        onNavigateToPianoShowcase = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase()) }
        },
        onNavigateToAccessInfo = remember(onNavigationEvent) {
            { title: String -> onNavigationEvent(AppNavigationEvent.NavigateToAccessInfo(title)) }
        },
        onNavigateToSubscriptionDetail = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToSubscriptionDetail) }
        },
        onNavigateToDeleteAccount = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToDeleteAccount) }
        },
        onNavigateToCustomizeTabs = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToCustomizeTabs) }
        },
        onNavigateToNotificationPreferences = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToNotificationPreferences) }
        },
        onNavigateToTextSizeSettings = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToTextSizeSettings) }
        },
        onNavigateToInternalWebView = remember(onNavigationEvent) {
            { url: String ->
                onNavigationEvent(
                    AppNavigationEvent.NavigateToInternalWebView(
                        url = url,
                        gatingMode = WebViewGatingMode.NONE,
                        showBrandedChrome = true,
                        isNielsenOptOut = true,
                    )
                )
            }
        }
    )
}

/**
 * Hosts the saved-collections screen plus two bottom sheets driven by one SaveSheetViewModel: a
 * create/rename sheet shown by showCreateSheet and a save-to-collection sheet shown by
 * showSaveSheet and tied to pendingSaveArticleId. The MutableState holders are created here and
 * also handed to SavedCollectionsEffectCollector, so the view model's effects can open or close
 * the sheets by writing the same state the UI reads.
 */
@Suppress("LongMethod")
@Composable
fun SavedCollectionsDestination(
    onNavigateBack: () -> Unit,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    initialTab: SavedCollectionsTab = SavedCollectionsTab.ALL,
    isEmbedded: Boolean = false,
    onNavigateToSettings: () -> Unit = {},
) {
    // saveSheetViewModel drives both sheets, while viewModel holds the collections list and is
    // told when a new collection exists.
    val saveSheetViewModel: SaveSheetViewModel = koinViewModel()
    val viewModel: SavedCollectionsViewModel = koinViewModel()
    // The observer's ids flow is collected below and compared with the pending article to close
    // the save sheet once that article is no longer saved.
    val bookmarkedArticleIdsObserver: BookmarkedArticleIdsObserver = koinInject()
    val saveSheetState by saveSheetViewModel.state.collectAsStateWithLifecycle()
    // Id degli articoli salvati.
    val bookmarkedIds by bookmarkedArticleIdsObserver.ids.collectAsStateWithLifecycle()
    // The state objects themselves are kept, not only the delegated vars, because
    // SavedCollectionsEffectCollector needs the MutableState references to write them from the
    // effect coroutine.
    val showCreateSheetState = remember { mutableStateOf(false) }
    var showCreateSheet by showCreateSheetState
    // Sheet "salva in collezione", aperto dal salvataggio di una card.
    val showSaveSheetState = remember { mutableStateOf(false) }
    var showSaveSheet by showSaveSheetState
    val pendingSaveArticleIdState = remember { mutableStateOf<String?>(null) }
    var pendingSaveArticleId by pendingSaveArticleIdState

    // Effetti del save-sheet; la creazione di una collezione passa da createdCollectionSignal.
    LaunchedEffect(saveSheetViewModel) {
        // Runs as long as this view model stays in composition.
        saveSheetViewModel.effect.collect(
            SavedCollectionsEffectCollector(
                viewModel,
                saveSheetViewModel,
                showCreateSheetState,
                showSaveSheetState,
                pendingSaveArticleIdState,
            ),
        )
    }

    // Se l'articolo in attesa non è tra i salvati, chiudi il sheet "salva" e resetta.
    val pendingId = pendingSaveArticleId
    // Restarts whenever the pending id or the saved id set changes. Example: the sheet is open for
    // "a1" and a new emission of ids lacks "a1", so the sheet closes and the pending id resets;
    // with a null pending id or the sheet already closed nothing changes.
    LaunchedEffect(pendingId, bookmarkedIds) {
        val articleId = pendingSaveArticleId
        if (showSaveSheet && articleId != null && articleId !in bookmarkedIds) {
            showSaveSheet = false
            pendingSaveArticleId = null
        }
    }

    // SaveSheetState espone `createdCollectionSignal`: quando cambia rispetto all'ultimo
    // valore gestito si chiudono i sheet e si aggiornano le collezioni.
    val createdSignal = saveSheetState.createdCollectionSignal
    // Seeded with the signal value at first composition, so a value already present when the
    // screen opens is not taken as a new creation. Example: first seen 3, so lastHandled is 3; the
    // view model moves it to 4, the effect runs, 4 differs from 3, both sheets close, the list is
    // refreshed and lastHandled becomes 4.
    var lastHandledCreatedSignal by remember { mutableIntStateOf(createdSignal) }
    LaunchedEffect(createdSignal) {
        // Compares the current state value with the last handled one, so a relaunch that sees an
        // unchanged value does nothing.
        if (saveSheetState.createdCollectionSignal != lastHandledCreatedSignal) {
            lastHandledCreatedSignal = saveSheetState.createdCollectionSignal
            showCreateSheet = false
            showSaveSheet = false
            pendingSaveArticleId = null
            // The collections view model is notified only after the local sheet flags and pending
            // id have been reset.
            viewModel.onEvent(SavedCollectionsEvent.CollectionCreated)
        }
    }

    // Each screen callback either posts a SaveSheetEvent and raises a local sheet flag, or becomes
    // a navigation event; the sheets themselves are composed after the screen, below.
    SavedCollectionsScreen(
        onNavigateBack = onNavigateBack,
        onCreateCollection = {
            saveSheetViewModel.onEvent(SaveSheetEvent.OpenCreateCollectionOnly)
            showCreateSheet = true
        },
        // Tap ✎ di una collezione: apre il sheet di rinomina.
        onRenameCollection = { collectionId, currentName ->
            saveSheetViewModel.onEvent(
                SaveSheetEvent.OpenRenameCollection(
                    collectionId = collectionId,
                    currentName = currentName,
                ),
            )
            showCreateSheet = true
        },
        onSaveArticle = { articleId ->
            // Apre il sheet "salva in collezione" sull'articolo della card.
            saveSheetViewModel.onEvent(
                SaveSheetEvent.Initialize(articleId, true),
            )
            pendingSaveArticleId = articleId
            showSaveSheet = true
        },
        // Tap su una card → dettaglio articolo; l'evento non ha un campo per il secondo argomento.
        onOpenArticle = { contentUrl, shelf ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToArticleDetail(
                    contentUrl = contentUrl,
                ),
            )
        },
        // Tap su una collezione → dettaglio collezione.
        onOpenCollection = { collectionId, collectionName ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToCollectionDetail(
                    collectionId = collectionId,
                    collectionName = collectionName,
                ),
            )
        },
        initialTab = initialTab,
        isEmbedded = isEmbedded,
        onNavigateToSettings = onNavigateToSettings,
    )

    // Sheet di creazione / rinomina collezione.
    if (showCreateSheet) {
        // Create and rename share this sheet; what it shows comes from saveSheetState.variant, set
        // by the event sent when it was opened. Passing false makes the top-bar close always send
        // a plain DismissSheet and close the sheet at once.
        SavedCollectionsSaveSheet(
            saveSheetViewModel,
            saveSheetState.variant,
            false,
            { showCreateSheet = false },
        )
    }
    // Sheet "salva in collezione".
    if (showSaveSheet) {
        // With contextAwareDismiss true, the top-bar close picks its event through
        // saveSheetDismissEvent(variant), so it can keep this sheet open and only forward that
        // event to the view model.
        SavedCollectionsSaveSheet(
            saveSheetViewModel,
            saveSheetState.variant,
            true,
            {
                // The flag and the pending id are cleared together, so the next onSaveArticle
                // always starts from a fresh pending id.
                showSaveSheet = false
                pendingSaveArticleId = null
            },
        )
    }
}

/**
 * Shared bottom sheet for both saved-collection flows. Every action in SaveSheetContent is
 * forwarded to the view model as the matching SaveSheetEvent, and onClosed lets the caller drop
 * its own visibility flag; the sheet holds no state of its own beyond the modal sheet state.
 */
@Composable
private fun SavedCollectionsSaveSheet(
    saveSheetViewModel: SaveSheetViewModel,
    variant: SaveSheetVariant,
    contextAwareDismiss: Boolean,
    onClosed: () -> Unit,
) {
    // Close from the top bar: when context-aware, the event depends on the variant and the
    // sheet is only closed right away for a plain dismiss.
    val onTopBarClose = remember(contextAwareDismiss, variant, onClosed, saveSheetViewModel) {
        {
            // Example: with contextAwareDismiss false the event is always DismissSheet, so
            // onClosed runs and then the view model is told; with true, a variant for which
            // saveSheetDismissEvent returns another event leaves the sheet open and only sends
            // that event.
            val event = if (contextAwareDismiss) {
                saveSheetDismissEvent(variant)
            } else {
                SaveSheetEvent.DismissSheet
            }
            // onClosed runs before the event is sent, so the caller's flag is already false when
            // the view model reacts to the dismissal.
            if (event is SaveSheetEvent.DismissSheet) {
                onClosed()
            }
            saveSheetViewModel.onEvent(event = event)
        }
    }
    // Dismissing the sheet itself always closes it.
    val onSheetDismiss = remember(onClosed, saveSheetViewModel) {
        {
            // Swipe-down or tapping outside: the caller's flag is cleared first, then the view
            // model receives DismissSheet whatever the variant is.
            onClosed()
            saveSheetViewModel.onEvent(event = SaveSheetEvent.DismissSheet)
        }
    }
    // skipPartiallyExpanded makes the sheet open fully expanded; dragHandle is an empty slot, so
    // no handle is drawn and the top bar supplies the close control.
    CorriereModalBottomSheet(
        onDismissRequest = onSheetDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = {},
    ) {
        BottomSheetTopBar(onTopBarClose, true)
        // Each callback is remembered against the view model, so the lambdas keep their identity
        // across recompositions; every one of them only turns a UI action into one SaveSheetEvent.
        SaveSheetContent(
            variant = variant,
            onLoginClick = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.LoginRequested) } },
            onRegisterClick = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.RegisterRequested) } },
            onCreateCollectionRequested = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.CreateCollectionRequested) } },
            onAddToCollection = remember(saveSheetViewModel) { { sectionName -> saveSheetViewModel.onEvent(event = SaveSheetEvent.AddToCollection(sectionName)) } },
            onRemoveFromCollection = remember(saveSheetViewModel) { { sectionName -> saveSheetViewModel.onEvent(event = SaveSheetEvent.RemoveFromCollection(sectionName)) } },
            onRemoveFromSavedContents = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.RemoveFromSavedContents) } },
            onAddToSavedContents = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.AddToSavedContents) } },
            onNameChange = remember(saveSheetViewModel) { { name -> saveSheetViewModel.onEvent(event = SaveSheetEvent.NewCollectionNameChanged(name)) } },
            onConfirmCreate = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.ConfirmCreateCollection) } },
            onConfirmRemove = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.ConfirmRemoveFromCollection) } },
            onCancelRemove = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.CancelRemoveFromCollection) } },
            onSavedCollectionsClick = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.NavigateToSavedCollectionsClicked) } },
            onDismissDuplicateError = remember(saveSheetViewModel) { { saveSheetViewModel.onEvent(event = SaveSheetEvent.DismissDuplicateError) } },
        )
    }
}

/**
 * Reads the collection id and name from the destination and turns back, article and save-sheet
 * actions into navigation events; the article event carries both the content URL and the fallback
 * URL the screen supplies.
 */
@Composable
fun CollectionDetailDestination(
    destination: AppDestination.CollectionDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    CollectionDetailScreen(
        collectionId = destination.collectionId,
        collectionName = destination.collectionName,
        onNavigateBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        onNavigateToArticle = remember(onNavigationEvent) {
            { contentUrl, webViewFallbackUrl ->
                onNavigationEvent(
                    AppNavigationEvent.NavigateToArticleDetail(
                        contentUrl = contentUrl,
                        webViewFallbackUrl = webViewFallbackUrl,
                    ),
                )
            }
        },
        onOpenSaveSheet = remember(onNavigationEvent) {
            { articleId -> onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId)) }
        },
    )
}

@Composable
fun AccessInfoDestination(
    title: String,
    onNavigateBack: () -> Unit,
) {
    AccessInfoScreen(
        title = title,
        onNavigateBack = onNavigateBack,
    )
}

@Composable
fun TextSizeSettingsDestination(onNavigateBack: () -> Unit) {
    TextSizeSettingsScreen(onNavigateBack = onNavigateBack)
}

/**
 * Both effects are keyed on Unit, so each runs once while the destination stays in composition:
 * the first sends Initialize, the second collects the one-off effects until the destination
 * leaves.
 */
@Composable
fun LocationPermissionDestination(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val viewModel: LocationPermissionViewModel = koinViewModel()
    LaunchedEffect(Unit) {
        viewModel.onEvent(LocationPermissionEvent.Initialize)
    }
    // Forwards the view model's one-off effects as navigation events
    LaunchedEffect(Unit) {
        viewModel.effect.collect(LocationPermissionEffectCollector(onNavigationEvent))
    }
    // System back counts as a skip, so a back press follows the same view model path as the Skip
    // button instead of popping the stack directly.
    BackHandler {
        viewModel.onEvent(LocationPermissionEvent.SkipClicked)
    }
    LocationPermissionPage(
        onAllow = { viewModel.onEvent(LocationPermissionEvent.AllowClicked) },
        onSkip = { viewModel.onEvent(LocationPermissionEvent.SkipClicked) },
    )
}

@Composable
fun SubscriptionDetailDestination(onNavigateBack: () -> Unit, onNavigateToInternalWebView: (String) -> Unit) {
    SubscriptionDetailScreen(onNavigateBack = onNavigateBack, onNavigateToInternalWebView = onNavigateToInternalWebView)
}

@Composable
fun DeleteAccountDestination(onNavigateBack: () -> Unit) {
    DeleteAccountScreen(onNavigateBack = onNavigateBack)
}

/**
 * Standard presentation of the preferences screen, unlike the Embedded mode used inside
 * onboarding; topic navigation is left to the caller's lambda.
 */
@Composable
fun NotificationPreferencesDestination(
    onNavigateBack: () -> Unit,
    onNavigateToTopicDetail: (String) -> Unit,
) {
    NotificationPreferencesScreen(
        onNavigateBack = onNavigateBack,
        onNavigateToTopicDetail = onNavigateToTopicDetail,
        presentationMode = NotificationPreferencesPresentationMode.Standard,
    )
}

/**
 * presentationMode comes from the destination event, so a topic opened from onboarding stays
 * Embedded; back always emits NavigateBack through a lambda remembered against onNavigationEvent.
 */
@Composable
fun TopicDetailDestination(
    destination: AppDestination.TopicDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val topicId = destination.topicId
    val onBack = remember(onNavigationEvent) {
        { onNavigationEvent(AppNavigationEvent.NavigateBack) }
    }
    TopicDetailScreen(
        topicId = topicId,
        onNavigateBack = onBack,
        presentationMode = destination.presentationMode,
    )
}

/**
 * Back and successful sign-in both go through onStandaloneAuthBack with the destination's
 * returnContext, differing only in the resolved flag. Remembering them against dest rebuilds the
 * lambdas when another auth destination is shown. CONCURRENT_ACCESS is the only context that sets
 * exitResetFlowOnBack.
 */
@Composable
fun StandaloneAuthDestination(
    dest: AppDestination.StandaloneAuth,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val scope = currentKoinScope()
    // The provider is looked up once per Koin scope rather than on every recomposition.
    val provider = remember(scope) { scope.get<GoogleSocialAuthProvider>() }
    val onBack =
        remember(dest, onNavigationEvent) {
            { onStandaloneAuthBack(dest.returnContext, resolved = false, onNavigationEvent) }
        }
    val onAuthResolved =
        remember(dest, onNavigationEvent) {
            { onStandaloneAuthBack(dest.returnContext, resolved = true, onNavigationEvent) }
        }
    val onPianoShowcase =
        remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase()) }
        }
    StandaloneAuthScreen(
        onBack = onBack,
        onAuthResolved = onAuthResolved,
        onNavigateToPianoShowcase = onPianoShowcase,
        startScreen = dest.startScreen,
        prefillEmail = dest.prefillEmail,
        exitResetFlowOnBack =
            dest.returnContext == StandaloneAuthReturnContext.CONCURRENT_ACCESS,
        socialLoginEffect = { GoogleSignInLauncherEffect(provider) },
    )
}

/**
 * Chooses how standalone auth exits from where it was opened. Example: GENERIC with resolved true
 * emits the onboarding-resolved pair, GENERIC with resolved false just goes back;
 * ONBOARDING_POST_PURCHASE emits the pair whether or not auth resolved; the login-wall, city
 * selector, for-you and concurrent-access contexts always go back.
 */
fun onStandaloneAuthBack(
    returnContext: StandaloneAuthReturnContext,
    resolved: Boolean,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    when (returnContext) {
        StandaloneAuthReturnContext.ONBOARDING_POST_PURCHASE ->
            emitOnboardingAuthResolved(onNavigationEvent)

        StandaloneAuthReturnContext.HOME_LOGIN_WALL,
        StandaloneAuthReturnContext.CITY_SELECTOR,
        StandaloneAuthReturnContext.FOR_YOU_TAB,
        StandaloneAuthReturnContext.CONCURRENT_ACCESS,
        ->
            onNavigationEvent(AppNavigationEvent.NavigateBack)

        StandaloneAuthReturnContext.GENERIC -> {
            if (resolved) {
                emitOnboardingAuthResolved(onNavigationEvent)
            } else {
                onNavigationEvent(AppNavigationEvent.NavigateBack)
            }
        }
    }
}

/**
 * Emits two events in this order: first the notice that onboarding auth is resolved, then the
 * navigation back to onboarding past the showcase.
 */
private fun emitOnboardingAuthResolved(
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    onNavigationEvent(AppNavigationEvent.NotifyOnboardingAuthResolved)
    onNavigationEvent(AppNavigationEvent.NavigateBackToOnboardingPastShowcase)
}

/**
 * Composable entry for [AppDestination.PianoShowcase]. Resolves the deeplink
 * interceptor, the Giochi URL router and the [GoogleSocialAuthProvider] from
 * the current Koin scope and wires the screen callbacks to navigation events.
 */
@Composable
public fun PianoShowcaseDestination(
    dest: AppDestination.PianoShowcase,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {

    // The interceptor and router are built from the same onNavigationEvent, so any link they take
    // over becomes a navigation event of this host.
    val deeplinkInterceptor = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
    val urlRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val scope = currentKoinScope()
    val googleProvider = remember(scope) { scope.get<GoogleSocialAuthProvider>() }
    PianoShowcaseScreen(
        tag = dest.tag,
        catalogType = dest.catalogType,
        extraPianoParam = dest.extraPianoParam,
        creditCustomVariables = dest.creditCustomVariables,
        onNavigateBack = { onNavigationEvent(AppNavigationEvent.NavigateBack) },
        onAuthResolved = {
            emitOnboardingAuthResolved(onNavigationEvent)
        },
        // Upsell to another showcase keeps the catalog type; the extra Piano
        // param and the credit custom variables fall back to their defaults.
        onNavigateToUpsellingVetrina = { upsellingTag ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToPianoShowcase(
                    tag = upsellingTag,
                    catalogType = dest.catalogType,
                ),
            )
        },
        onInterceptGiochiUrl = { url -> deeplinkInterceptor.intercept(url) },
        onNavigateToInternalWebView = { url ->
            if (!urlRouter.routeInternal(url)) {
                // Reached only when the Giochi router does not claim the URL. The URL must then
                // parse and pass UrlAllowlist.isAllowedHttpsUri; a failed parse yields null and is
                // handled like a disallowed URL.
                val parsed = UrlAllowlist.parseSafely(url)
                if (parsed == null || !UrlAllowlist.isAllowedHttpsUri(parsed)) {
                    Log.w(
                        "PianoShowcaseNav",
                        "apri-link-interno dropped — url not in Piano allowlist",
                    )
                    // Returns from the lambda only, so the URL is dropped with a log line and no
                    // navigation happens.
                    return@PianoShowcaseScreen
                }
                // Allowed URLs open in the internal web view with MODAL_GENERIC gating;
                // reachedByInFlowNavigation becomes canNavigateBack in InternalWebViewDestination.
                onNavigationEvent(
                    AppNavigationEvent.NavigateToInternalWebView(
                        url = url,
                        gatingMode = WebViewGatingMode.MODAL_GENERIC,
                        // Opened from within the Piano flow.
                        reachedByInFlowNavigation = true,
                    ),
                )
            }
        },
        socialLoginEffect = {
            GoogleSignInLauncherEffect(googleProvider)
        },
    )
}

/**
 * Composable entry for [AppDestination.InternalWebView]. Resolves the
 * [ArticleLinkResolver], the auth state use case, the Giochi URL router and
 * the deeplink interceptor, and builds the bridge and link click handlers.
 */
@Composable
public fun InternalWebViewDestination(destination: AppDestination.InternalWebView, onNavigationEvent: (AppNavigationEvent) -> Unit) {
        // Copies the destination fields into locals and builds two handlers, one for bridge
        // messages from the page and one for link clicks. isNielsenOptOut switches both: bridge
        // messages are ignored and links leave the app through launchExternalUrl. Otherwise bridge
        // messages go through handleWebViewBridgeNavigation and links through
        // handleWebViewNativePromotionLinkClick.
        val context = LocalContext.current
        val urlRouter = rememberGiochiUrlRouter(onNavigationEvent)
        val resolverScope = currentKoinScope()
        val resolver = remember(resolverScope) { resolverScope.get<ArticleLinkResolver>() }
        val authScope = currentKoinScope()
        val getCurrentAuthStateUseCase =
            remember(authScope) { authScope.get<GetCurrentAuthStateUseCase>() }
        val deeplinkInterceptor = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
        val url = destination.url
        val gatingMode = destination.gatingMode
        val title = destination.title
        val showBrandedChrome = destination.showBrandedChrome
        val reachedByInFlowNavigation = destination.reachedByInFlowNavigation
        val isNielsenOptOut = destination.isNielsenOptOut
        // With the Nielsen opt-out, bridge events are ignored.
        val bridgeInboundHandler = if (destination.isNielsenOptOut) {
            remember { { _: BridgeInboundEvent -> } }
        } else {
            // Authentication is checked through a lambda, so each bridge event reads the auth
            // state value at the moment it arrives, not when the handler was built.
            remember(resolver, onNavigationEvent, context, urlRouter, getCurrentAuthStateUseCase) {
                { event: BridgeInboundEvent ->
                    handleWebViewBridgeNavigation(
                        event = event,
                        articleLinkResolver = resolver,
                        onNavigationEvent = onNavigationEvent,
                        context = context,
                        giochiUrlRouter = urlRouter,
                        isUserAuthenticated = {
                            getCurrentAuthStateUseCase().value is AuthState.Authenticated
                        },
                    )
                }
            }
        }
        val navigateBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        }
        // Keyed on the whole destination, so a new destination rebuilds the handler. Its Boolean
        // result is passed to InternalWebViewScreen as onInterceptGiochiUrl; the opt-out branch
        // returns true after calling launchExternalUrl.
        val promotionLinkHandler = remember(destination, context, deeplinkInterceptor, resolver, onNavigationEvent) {
            { link: String ->
                // With the Nielsen opt-out, links open outside the app;
                // otherwise they go through the promotion link handler.
                if (destination.isNielsenOptOut) {
                    launchExternalUrl(context, link)
                    true
                } else {
                    handleWebViewNativePromotionLinkClick(
                        url = link,
                        interceptDeeplink = deeplinkInterceptor::intercept,
                        articleLinkResolver = resolver,
                        onNavigationEvent = onNavigationEvent,
                    )
                }
            }
        }

        // canNavigateBack is true only when the page was opened from inside another flow, as the
        // showcase does by setting reachedByInFlowNavigation.
        InternalWebViewScreen(
            url = url,
            gatingMode = gatingMode,
            onBack = navigateBack,
            title = title,
            showBrandedChrome = showBrandedChrome,
            canNavigateBack = reachedByInFlowNavigation,
            onInterceptGiochiUrl = promotionLinkHandler,
            onBridgeEvent = bridgeInboundHandler,
        )
}

/**
 * External URLs from the player go through launchExternalUrl, so only HTTPS links reach another
 * app; article taps open the detail with just a content URL.
 */
@Composable
fun VerticalVideoDestination(
    destination: AppDestination.VerticalVideo,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val context = LocalContext.current
    VerticalVideoScreen(
        playlistId = destination.playlistId,
        startIndex = destination.startIndex,
        source = destination.source,
        onNavigateBack = { onNavigationEvent(AppNavigationEvent.NavigateBack) },
        onNavigateToArticle = { contentUrl ->
            onNavigationEvent(
                AppNavigationEvent.NavigateToArticleDetail(contentUrl = contentUrl),
            )
        },
        onOpenExternalUrl = { url -> launchExternalUrl(context, url) },
    )
}

/**
 * Feed taps go through dispatchArticleTarget with the context URLs the screen supplies, inline web
 * links through handleWebViewInlineLinkClick, bridge messages through
 * handleSectionDetailBridgeEvent, and audio plays in the player view model tagged with the
 * HOME_CARD origin. Bookmark taps open the save sheet either normally or for removal, and ads are
 * drawn by the slot helpers at the end.
 */
@Composable
fun SectionDetailDestination(
    destination: AppDestination.SectionDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val context = LocalContext.current
    val giochiRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val scope = currentKoinScope()
    val articleLinkResolver = remember(scope) {
        scope.get<ArticleLinkResolver>()
    }
    val getCurrentAuthStateUseCase = remember(scope) {
        scope.get<GetCurrentAuthStateUseCase>()
    }
    val deeplinkInterceptor = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
    val playerViewModel: AudioPlayerViewModel = koinViewModel()
    SectionDetailScreen(
        url = destination.url,
        sectionId = destination.sectionId,
        title = destination.title,
        headerImageUrl = destination.headerImageUrl,
        localId = destination.localId,
        onNavigateBack = { onNavigationEvent(AppNavigationEvent.NavigateBack) },
        onBookmarkClicked = { articleId ->
            onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId = articleId))
        },
        onBookmarkForRemovalClicked = { articleId ->
            onNavigationEvent(
                AppNavigationEvent.OpenSaveSheetForRemoval(articleId = articleId),
            )
        },
        onNavigateFromFeed = { target, contextUrls ->
            dispatchArticleTarget(
                target = target,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiRouter,
                contextUrls = contextUrls,
            )
        },
        onPlayAudio = { audio ->
            playerViewModel.playArticlePodcast(audio, ArticlePodcastOrigin.HOME_CARD)
        },
        onInterceptGiochiUrl = { url ->
            handleWebViewInlineLinkClick(
                url = url,
                interceptDeeplink = deeplinkInterceptor::intercept,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiUrlRouter = giochiRouter,
            )
        },
        onBridgeEvent = { event ->
            handleSectionDetailBridgeEvent(
                event = event,
                articleLinkResolver = articleLinkResolver,
                onNavigationEvent = onNavigationEvent,
                context = context,
                giochiRouter = giochiRouter,
                getCurrentAuthStateUseCase = getCurrentAuthStateUseCase,
            )
        },
        adSlotRenderer = { entry -> feedAdSlotEntry(entry) },
        stickyBannerSlot = { slot -> stickyFeedAdSlot(slot) },
    )
}

/**
 * Same bridge routing as the internal web view; the auth check calls the use case per event and
 * tests its current value for Authenticated.
 */
private fun handleSectionDetailBridgeEvent(
    event: BridgeInboundEvent,
    articleLinkResolver: ArticleLinkResolver,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiRouter: GiochiUrlRouter,
    getCurrentAuthStateUseCase: GetCurrentAuthStateUseCase,
) {
    handleWebViewBridgeNavigation(
        event = event,
        articleLinkResolver = articleLinkResolver,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiUrlRouter = giochiRouter,
        isUserAuthenticated = {
            getCurrentAuthStateUseCase().value is AuthState.Authenticated
        },
    )
}

/**
 * While shown, system back is handled here and emits NavigateBack. Playback requests and
 * play/pause toggles go to the AudioPlayerViewModel from Koin, and notification-settings requests
 * call show on the follow-permission denied dialog state composed next to the screen.
 */
@Composable
fun AudioLeafDestination(
    destination: AppDestination.AudioLeaf,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val viewModel: AudioPlayerViewModel = koinViewModel()
    BackHandler(enabled = true) {
        onNavigationEvent(AppNavigationEvent.NavigateBack)
    }
    // Stable id for this screen instance, kept across recreation.
    val screenInstanceId = rememberSaveable { UUID.randomUUID().toString() }
    // Follow-gate denied dialog state co-located with the screen.
    val denialState = rememberFollowPermissionDeniedDialogState()
    // The dialog and onOpenNotificationSettings share denialState, so calling show from the feed
    // is what brings the dialog up.
    FollowPermissionDeniedDialog(state = denialState)

    // ownsPageContext, rootIsLeaf and presentRootAsDetail are fixed to true for this leaf entry;
    // landingKey is the saved per-instance id, so it stays the same across recreation.
    AudioFeedScreen(
        url = destination.url,
        title = destination.title,
        ownsPageContext = true,
        rootIsLeaf = true,
        onNavigateToStandaloneAuth = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) }
        },
        onNavigateToStandaloneRegister = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegister) }
        },
        onOpenNotificationSettings = remember(denialState) {
            // A bound reference to show, remembered per dialog state so its identity is stable.
            denialState::show
        },
        onShowCtaSnackbar = remember(onNavigationEvent) {
            { kind -> onNavigationEvent(AppNavigationEvent.EmitCtaSnackbar(kind)) }
        },
        // Local-queue wiring: a feed entry is played through the shell's player.
        onPlayAudioEntry = remember(viewModel) { { entry, playlistTitle, trackingCtx ->
            viewModel.startPlayback(
                audioFeedEntryPlayRequest(entry, playlistTitle, trackingCtx),
            )
        } },
        presentRootAsDetail = true,
        onDetailBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        // Play/pause toggles go to the shell's global player.
        onTogglePlayPause = remember(viewModel) {
            { episodeId -> viewModel.togglePlayPauseFor(episodeId) }
        },
        // Remote-queue wiring: playback starts from a remote queue request.
        onPlayAudioRemoteQueue = remember(viewModel) { { request ->
            viewModel.startPlayback(remoteQueuePlayRequest(request))
        } },
        landingKey = screenInstanceId,
    )
}

private fun launchExternalUrl(context: Context, url: String) {
    // runCatching turns a parse exception into null, which the scheme check below then rejects.
    val uri = runCatching { Uri.parse(url) }.getOrNull()
    if (uri?.scheme != "https") {
        // Only HTTPS URLs are opened; any other scheme is dropped with a warning.
        Log.w("HtmlEmbedNav", "ExternalUrl dropped — not a valid HTTPS URL: $url")
        return
    }
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app on the device can open this URL; drop it with a warning.
        Log.w("HtmlEmbedNav", "ExternalUrl dropped — no system handler for $url", e)
    }
}

// Host-side composable for the customize-tabs surface: on save it shows a confirmation
// and pops back.
@Composable
fun CustomizeTabsDestination(onNavigationEvent: (AppNavigationEvent) -> Unit) {
    // On success the saved configuration is ignored; a fixed success message from the home feature
    // module's resources is emitted first and NavigateBack follows, while other messages from the
    // screen go out as UI feedback unchanged.
    CustomizeTabsScreen(
        onClose = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        onSaveSuccess = remember(onNavigationEvent) {
            { _: SavedTabsConfiguration ->
                onNavigationEvent(
                    AppNavigationEvent.EmitUiFeedback(
                        it.rcs.corriere.feature.home.R.string.customize_tabs_save_success,
                    ),
                )
                onNavigationEvent(AppNavigationEvent.NavigateBack)
            }
        },
        onGlobalSnackbar = remember(onNavigationEvent) {
            { messageRes: Int ->
                onNavigationEvent(AppNavigationEvent.EmitUiFeedback(messageRes))
            }
        },
    )
}

/** Article detail; routes Native links in-detail and the rest via [dispatchArticleTarget]. */
@Composable
fun ArticleDetailDestination(
    destination: AppDestination.ArticleDetail,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    // Native targets from inside an article open as a nested detail (see dispatchFromArticle),
    // text size opens as an overlay event, and audio origins are mapped through
    // toArticlePodcastOrigin before playback. The follow-permission dialog is composed alongside
    // the screen and opened through followDeniedDialog::show.
    val context = LocalContext.current
    val audioViewModel: AudioPlayerViewModel = koinViewModel()
    val giochiUrlRouter = rememberGiochiUrlRouter(onNavigationEvent)
    val webViewDeeplinks = rememberWebViewDeeplinkInterceptor(onNavigationEvent)
    val followDeniedDialog = rememberFollowPermissionDeniedDialogState()
    FollowPermissionDeniedDialog(state = followDeniedDialog)
    return ArticleDetailScreen(
        contentUrl = destination.contentUrl,
        isStandalone = destination.isStandalone,
        isNestedArticle = destination.isNestedArticle,
        contextUrls = destination.contextUrls,
        webViewFallbackUrl = destination.webViewFallbackUrl,
        onBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        onNavigateToMain = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToMain()) }
        },
        onOpenSaveSheet = remember(onNavigationEvent) {
            { articleId -> onNavigationEvent(AppNavigationEvent.OpenSaveSheet(articleId)) }
        },
        onOpenSaveSheetForRemoval = remember(onNavigationEvent) {
            { articleId -> onNavigationEvent(AppNavigationEvent.OpenSaveSheetForRemoval(articleId)) }
        },
        onNavigateToVetrina = remember(onNavigationEvent) {
            { tag -> onNavigationEvent(AppNavigationEvent.NavigateToPianoShowcase(tag)) }
        },
        onNavigateFromArticle = remember(onNavigationEvent, context, giochiUrlRouter) {
            { target ->
                dispatchFromArticle(
                    target = target,
                    onNavigationEvent = onNavigationEvent,
                    context = context,
                    giochiUrlRouter = giochiUrlRouter,
                )
            }
        },
        onNavigateToLogin = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) }
        },
        onOpenNotificationSettings = followDeniedDialog::show,
        onOpenTextSizeSettings = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.OpenTextSizeOverlay) }
        },
        onPlayAudio = remember(audioViewModel) {
            { audio: AudioArticle, playOrigin ->
                audioViewModel.playArticlePodcast(audio, playOrigin.toArticlePodcastOrigin())
            }
        },
        adSlotRenderer = { adSlot, leafKey -> articleAdSlot(adSlot, leafKey) },
        stickyBannerSlot = { slot, leafKey -> articleStickyAdSlot(slot, leafKey) },
        pianoHeaderSlot = { pianoHeaderBanner() },
        onInterceptGiochiUrl = remember(webViewDeeplinks) {
            { url -> webViewDeeplinks.intercept(url) }
        },
    )
}

/**
 * Any target other than Native goes to the shared dispatchArticleTarget, here without passing
 * contextUrls.
 */
private fun dispatchFromArticle(
    target: ArticleNavigationTarget,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
    context: Context,
    giochiUrlRouter: GiochiUrlRouter,
) {
    if (target is ArticleNavigationTarget.Native) {
        // Native targets open as a nested, non-standalone article detail.
        onNavigationEvent(
            AppNavigationEvent.NavigateToArticleDetail(
                target.contentUrl,
                false,
                true,
            ),
        )
        // The early return keeps a Native target from also being dispatched through
        // dispatchArticleTarget.
        return
    }
    dispatchArticleTarget(
        target = target,
        onNavigationEvent = onNavigationEvent,
        context = context,
        giochiUrlRouter = giochiUrlRouter,
    )
}

/**
 * Wraps the onboarding location step so OnboardingDestination can pass it as slot content with the
 * onboarding's own callbacks.
 */
@Composable
private fun locationPermissionStep(
    onStepCompleted: () -> Unit,
    onSkipStep: () -> Unit
) {
    LocationPermissionStepContent(
        onStepCompleted = onStepCompleted,
        onSkipStep = onSkipStep
    )
}

/**
 * In-feed ad slot renderer passed to SectionDetailScreen as adSlotRenderer.
 */
@Composable
private fun feedAdSlotEntry(entry: FeedEntry.AdSlot) {
    CorriereInFeedAdSlot(entry = entry)
}

/**
 * A null slot draws nothing, so the screen can pass null when there is no sticky ad.
 */
@Composable
private fun stickyFeedAdSlot(slot: FeedEntry.AdSlot?) {
    if (slot != null) {
        CorriereStickyBanner(entry = slot)
    }
}

/**
 * The leafKey from the article screen is forwarded unchanged to the in-article slot.
 */
@Composable
private fun articleAdSlot(adSlot: ArticleBlock.AdSlot, leafKey: String) {
    CorriereInArticleAdSlot(adSlot = adSlot, leafKey = leafKey)
}

/**
 * Like the feed version, a null slot draws nothing; the leafKey is forwarded unchanged.
 */
@Composable
private fun articleStickyAdSlot(slot: ArticleBlock.AdSlot?, leafKey: String) {
    if (slot != null) {
        CorriereInArticleStickyBanner(adSlot = slot, leafKey = leafKey)
    }
}

/**
 * Slot content used as pianoHeaderSlot by ArticleDetailDestination.
 */
@Composable
private fun pianoHeaderBanner() {
    PianoHeaderBanner()
}
