package it.rcs.corriere.feature.home.ultimenews

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter
import it.rcs.corriere.feature.home.ultimenews.filter.UltimeNewsCategoryFilter
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Schermata Ultime notizie. Il VM riceve [isActive] via [UltimeNewsEvent.OnActiveChanged]; gli
 * effetti di navigazione vengono inoltrati alle callback, compreso [onNavigateToHome] (cambio tab
 * a Home) e [onBookmarkClicked].
 */
@Composable
fun UltimeNewsScreen(
    url: String?,
    categories: List<UltimeNewsCategorySpec>,
    onNavigateToArticle: (contentUrl: String, contextUrls: List<String>) -> Unit,
    onNavigateToNotificationPreferences: () -> Unit,
    onNavigateFromFeed: (ArticleNavigationTarget, List<String>?) -> Unit = { _, _ -> },
    onOpenSystemNotificationSettings: () -> Unit,
    /** Cambio al tab Home. */
    onNavigateToHome: () -> Unit = {},
    /** Riceve l'articleId dell'articolo da salvare. */
    onBookmarkClicked: (String) -> Unit = {},
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    isActive: Boolean = true,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val viewModel: UltimeNewsViewModel = koinViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Launcher Daily Motion iniettato via Koin (vedi [launch]).
    val launcher = koinInject<VideoPlayerLauncher>()

    // Inizializza feed e categorie insieme; rilanciato al cambio di url o di id categoria.
    val categoryIds = remember(categories) { categories.map { it.id } }
    // Keyed on the category ids, not the list, so a new list with the same ids does not start
    // initialization again and the VM keeps the specs it received earlier.
    LaunchedEffect(url, categoryIds) {
        viewModel.onEvent(UltimeNewsEvent.Initialize(url = url, categories = categories))
    }

    // Inoltra lo stato `isActive` al VM quando cambia.
    LaunchedEffect(isActive) { viewModel.onEvent(UltimeNewsEvent.OnActiveChanged(isActive = isActive)) }

    // Ricontrolla il permesso push a ogni ingresso in composizione.
    LaunchedEffect(Unit) { viewModel.onEvent(UltimeNewsEvent.RecheckPermission) }

    // All'uscita dalla composizione segnala l'inattività, indicando se l'Activity sta solo
    // cambiando configurazione (false se l'Activity non è disponibile).
    val activity = LocalActivity.current
    // The Unit key means this runs only when the screen leaves composition, not when isActive
    // turns false; that case goes through the effect keyed on isActive.
    DisposableEffect(Unit) {
        onDispose {
            // The Activity is read when the effect is disposed, so a rotation reports true and the
            // VM can tell a configuration change from really leaving the screen; with no Activity
            // this is false.
            val isChangingConfigurations = activity?.isChangingConfigurations == true
            viewModel.onEvent(UltimeNewsEvent.OnActiveChanged(false, isChangingConfigurations))
        }
    }

    // Effect handling
    LaunchedEffect(viewModel) {
        // Keyed on the viewModel, the collection lasts as long as the screen stays composed.
        viewModel.effect.collect { effect ->
            when (effect) {
                is UltimeNewsEffect.NavigateToArticle ->
                    onNavigateToArticle(effect.contentUrl, effect.contextUrls.orEmpty())
                is UltimeNewsEffect.NavigateToAudioLeaf ->
                    onNavigateFromFeed(effect.target, null)
                is UltimeNewsEffect.NavigateToVideoPlayer -> launcher.launch(context, effect)
                UltimeNewsEffect.NavigateToNotificationPreferences ->
                    onNavigateToNotificationPreferences()
                UltimeNewsEffect.OpenSystemNotificationSettings ->
                    onOpenSystemNotificationSettings()
                UltimeNewsEffect.NavigateToHomeSection -> onNavigateToHome()
                is UltimeNewsEffect.OpenSaveSheet -> onBookmarkClicked(effect.articleId)
            }
        }
    }

    // `derivedStateOf` ricompone solo se le voci mostrate cambiano realmente.
    val displayEntries by remember {
        // The state delegate is read inside derivedStateOf, so it is tracked without a remember
        // key and the list is rebuilt only when the state it reads changes.
        derivedStateOf { state.toDisplayedEntries() }
    }

    UltimeNewsContent(
        state = state,
        displayedEntries = displayEntries,
        onEvent = viewModel::onEvent,
        onLogoVisibilityChanged = onLogoVisibilityChanged,
        adSlotRenderer = adSlotRenderer,
        stickyBannerSlot = stickyBannerSlot,
        modifier = modifier,
    )
}

/** Avvia il player Daily Motion con i dati dell'effetto. */
internal fun VideoPlayerLauncher.launch(
    context: Context,
    effect: UltimeNewsEffect.NavigateToVideoPlayer,
) {
    // The arguments are positional, so their order must match the parameter order of
    // launchDailyMotionPlayer; neighbours of the same type that are swapped still compile.
    launchDailyMotionPlayer(
        context,
        effect.videoId,
        effect.isLive,
        effect.contentUrl,
        effect.isHomePage,
        effect.adUnit,
        effect.title,
        effect.editorialDurationSeconds,
        effect.provider,
        effect.format,
        effect.pageName,
        effect.feed,
        effect.channel,
        effect.isLiveContent,
        effect.section,
    )
}

/**
 * Voci mostrate: filtro della categoria selezionata (nessun filtro se non trovata), immagini
 * quadrate per le card compatte, indicatori di freschezza rimossi.
 */
private fun UltimeNewsState.toDisplayedEntries(): List<FeedEntry> {
    // A null or unknown selectedCategoryId finds no category and falls back to
    // UltimeNewsFilter.None, so every entry is shown.
    val selected = categories.firstOrNull { it.id == selectedCategoryId }
    val filter = selected?.filterBy ?: UltimeNewsFilter.None
    return UltimeNewsCategoryFilter
        .apply(entries = entries, filter = filter, followedAuthorNames = followedAuthorNames)
        .withSquareCompactCardImages()
        .withoutFreshnessIndicators()
}
