/*
 * Renders the section detail screen: a top bar with a back button, an optional row of menu tabs,
 * and a body chosen by the type of the selected tab. Data flows one way: every composable reads
 * SectionDetailState, and user actions go back out as SectionDetailEvent through onEvent, so
 * nothing here changes state itself. Native tabs show a shimmer, a hard-error screen or a
 * paginated feed framed by sticky ad banners. Their saveable state is kept under a per-tab key and
 * dropped once that key leaves the levels. Web view tabs show a page that is rebuilt whenever the
 * URL changes.
 */
package it.rcs.corriere.feature.home.sectiondetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import it.rcs.corriere.core.common.adv.LocalAdContext
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.CorriereSectionTabRow
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.components.SectionTab
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.FeedItemCallbacks
import it.rcs.corriere.core.designsystem.components.editorial.FeedListContent
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooter
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooterState
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.model.FeedMenuItemType
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.sectionfeed.SectionWebViewContent
import it.rcs.corriere.feature.home.util.extractStickyAdSlots
import it.rcs.corriere.feature.home.util.withLevelScopedAdSlotIds

/**
 * Schermata unificata con menu tab + body per variant
 * ([FeedMenuItemType.Native]/[FeedMenuItemType.WebView]).
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
fun SectionDetailContent(
    state: SectionDetailState,
    onEvent: (SectionDetailEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    onInterceptGiochiUrl: (url: String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The ad context is provided above the Scaffold, so the top bar, the body and the injected ad
    // renderers all read the same state.adContext.
    CompositionLocalProvider(LocalAdContext provides state.adContext) {
        Scaffold(
            modifier = modifier.testTag("section-detail-content-root"),
            topBar = {
                SectionDetailTopBar(
                    title = state.title,
                    headerImageUrl = state.headerImageUrl,
                    onEvent = onEvent,
                    showDivider = state.menu.isEmpty(),
                )
            },
            snackbarHost = {
                CorriereSnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.testTag("section-detail-content-snackbar-host"),
                )
            },
        ) { innerPadding ->
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(innerPadding),
            ) {
                // With an empty menu the tab row is skipped, and the top bar draws its own divider
                // instead (showDivider is menu.isEmpty()), so a separator still sits under the
                // header.
                if (state.menu.isNotEmpty()) {
                    // hasFirstItemSeparator is false when there is no current level or when that
                    // level has no parent menu tab id.
                    SectionDetailMenuTabRow(
                        menu = state.menu,
                        selectedIndex = state.selectedMenuIndex,
                        hasFirstItemSeparator = state.currentLevel?.parentMenuTabId != null,
                        onEvent = onEvent,
                    )
                }
                // The body gets the whole state and fills whatever height the tab row leaves in
                // the Column.
                SectionDetailBody(
                    state = state,
                    onEvent = onEvent,
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                    onBridgeEvent = onBridgeEvent,
                    adSlotRenderer = adSlotRenderer,
                    stickyBannerSlot = stickyBannerSlot,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Thin wrapper that maps the title and header image onto the shared top bar and turns the back
 * button into an OnBackClicked event.
 */
@Composable
private fun SectionDetailTopBar(
    title: String,
    headerImageUrl: String?,
    onEvent: (SectionDetailEvent) -> Unit,
    showDivider: Boolean,
) {
    // headerImageUrl is passed as the logo image and may be null.
    CorriereTopBar(
        title = title,
        logoImageUrl = headerImageUrl,
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = { onEvent(SectionDetailEvent.OnBackClicked) },
                painter = painterResource(R.drawable.ic_chevron_backward),
                contentDescription = stringResource(R.string.section_detail_back_content_description),
                modifier = Modifier.padding(start = Spacing.base, top = Spacing.base, bottom = Spacing.base),
            )
        },
        showDivider = showDivider,
    )
}

/**
 * Converts the domain menu into design-system tabs and reports a selection only as an index; the
 * new selectedIndex arrives through state on the next recomposition.
 */
@Composable
private fun SectionDetailMenuTabRow(
    menu: List<FeedMenuItem>,
    selectedIndex: Int,
    hasFirstItemSeparator: Boolean,
    onEvent: (SectionDetailEvent) -> Unit,
) {
    // The tab list is rebuilt only when the menu list changes, not on every recomposition caused
    // by a selection.
    val tabs: List<SectionTab> =
        remember(menu) {
            // Each menu item keeps its id, and its title becomes the tab name.
            menu.map { SectionTab(id = it.id, name = it.title) }
        }
    // Tapping a tab sends its position in the menu, not its id.
    CorriereSectionTabRow(
        sections = tabs,
        selectedIndex = selectedIndex,
        onSectionSelected = { index ->
            onEvent(SectionDetailEvent.SelectMenuTab(index))
        },
        modifier = Modifier.testTag("section-detail-menu-tab-row"),
        null,
        hasFirstItemSeparator = hasFirstItemSeparator,
    )
}

/**
 * Body del dettaglio sezione — due strategie in base al tipo di tab attivo
 * (una tab assente vale come [FeedMenuItemType.Native]):
 *
 * - **[FeedMenuItemType.Native]**: feed Compose ([SectionDetailNativeBody]), con lo stato della tab
 *   conservato da un `SaveableStateHolder` sotto la chiave della tab selezionata.
 *
 * - **[FeedMenuItemType.WebView]**: [SectionWebViewContent] piena, ricreata al cambio di URL.
 */
@Suppress("LongMethod")
@Composable
private fun SectionDetailBody(
    state: SectionDetailState,
    onEvent: (SectionDetailEvent) -> Unit,
    onInterceptGiochiUrl: (url: String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // getOrNull makes an empty menu or an out-of-range index fall back to Native. For example,
    // selectedMenuIndex 3 with two menu items renders the native feed.
    val menuType =
        state.menu
            .getOrNull(state.selectedMenuIndex)
            ?.type ?: FeedMenuItemType.Native
    // Chiave dello stato salvabile della tab selezionata.
    val tabHolder = rememberSaveableStateHolder()
    // The key is recomputed only when the menu, the selected index or the current URL changes. The
    // same tab at another URL can therefore get its own saved state.
    val selectedKey =
        remember(state.menu, state.selectedMenuIndex, state.currentUrl) {
            // The returned string names the saved slot in tabHolder used by the Native branch.
            resolveTabSaveableKey(state.menu, state.selectedMenuIndex, state.currentUrl)
        }
    // Chiavi delle tab ancora presenti nei livelli: lo stato delle tab uscite
    // viene rilasciato dall'holder.
    val tabKeys =
        remember(state.levels) {
            // Recomputed only when the levels change, and this new set is what restarts the
            // cleanup effect below.
            tabSaveableKeys(state.levels)
        }
    // A plain remember, not a saveable one, so after recreation the set starts empty and the first
    // cleanup removes nothing.
    val previousTabKeys = remember { mutableStateOf<Set<String>>(emptySet()) }
    // Runs after composition each time the set of live keys changes, and releases saved state for
    // tabs that have left every level.
    LaunchedEffect(tabKeys) {
        val retained = tabKeys
        // Set difference of previous keys minus current keys. For example, previous {a, b, c} and
        // current {a, c} give stale {b}.
        val stale = (previousTabKeys.value - retained)
        // Only keys seen in an earlier run can be removed; keys that are still present keep their
        // saved state.
        stale.forEach { staleKey -> tabHolder.removeState(staleKey) }
        // Stores the current set so the next change is compared against it.
        previousTabKeys.value = retained
    }

    // Only the Native branch goes through tabHolder. Web view tabs keep no per-tab saved state and
    // rely on key(url) alone.
    when (menuType) {
        FeedMenuItemType.Native -> {
            // Stato per tab (es. `LazyListState`) conservato dall'holder sotto `selectedKey`.
            tabHolder.SaveableStateProvider(key = selectedKey) {
                // Anything remembered as saveable inside, such as the list scroll position, is
                // stored under selectedKey. Switching back to a tab therefore restores it.
                SectionDetailNativeBody(
                    state = state,
                    onEvent = onEvent,
                    adSlotRenderer = adSlotRenderer,
                    stickyBannerSlot = stickyBannerSlot,
                    modifier = modifier,
                )
            }
        }

        // Fills the body with a themed background Surface that hosts the web content.
        FeedMenuItemType.WebView -> {
            // A null URL becomes an empty string, which is used both as the page URL and as the
            // recreation key.
            val url = state.currentUrl.orEmpty()
            // The background color comes from the theme so the area behind the web content matches
            // the rest of the screen.
            Surface(
                modifier =
                    modifier
                        .fillMaxSize()
                        .testTag("section-detail-content-webview"),
                color = MaterialTheme.colorScheme.background,
            ) {
                // Host WebView ricreato al cambio di URL.
                key(url) {
                    // The games URL interceptor and the bridge event callback are passed straight
                    // through from the screen's caller.
                    SectionWebViewContent(
                        url = url,
                        onInterceptGiochiUrl = onInterceptGiochiUrl,
                        onBridgeEvent = onBridgeEvent,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }
    }
}

/**
 * Body nativo della tab di un livello:
 *
 * - shimmer full-screen durante il primo caricamento senza entry;
 * - [CorriereErrorState] con azione di retry ([SectionDetailEvent.OnRetry]) quando c'è un errore hard
 *   e nessuna entry;
 * - altrimenti il feed ([SectionDetailFeedList]).
 */
@Composable
private fun SectionDetailNativeBody(
    state: SectionDetailState,
    onEvent: (SectionDetailEvent) -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberLazyListState is saveable, so inside the provider above its scroll position is kept
    // per tab key.
    val listState = rememberLazyListState()

    // UriHandler locale: i link testuali del feed diventano
    // [SectionDetailEvent.OnTitleLinkClicked].
    val uriHandler =
        remember(onEvent) {
            // Remembered on onEvent, so a new onEvent instance produces a new handler that never
            // calls an outdated callback.
            object : UriHandler {
                override fun openUri(uri: String) {
                    // The URI is sent on as an event instead of being opened here; the state
                    // holder decides where it goes.
                    onEvent(SectionDetailEvent.OnTitleLinkClicked(uri))
                }
            }
        }

    // The loading, error and feed content are all aligned to the top start of the available space.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The branches are checked in order. Loading wins over an error when both are set with no
        // entries, and any non-empty entry list shows the feed even while loading or after an
        // error.
        when {
            state.isInitialLoading && state.entries.isEmpty() -> {
                // Shown only for the first load; later refreshes and page loads keep the feed
                // visible.
                LoadingState()
            }

            // Because this branch follows the null check, hardError can be passed to the error
            // screen as a non-null value.
            state.hardError != null && state.entries.isEmpty() -> {
                // Retry sends OnRetry; recovering from the error is left to whoever handles the
                // event.
                HardErrorState(
                    error = state.hardError,
                    onRetry = { onEvent(SectionDetailEvent.OnRetry) },
                )
            }

            else -> {
                // `LocalUriHandler` sovrascritto solo attorno al feed.
                CompositionLocalProvider(
                    LocalUriHandler provides uriHandler,
                ) {
                    // Only the feed gets the overridden UriHandler, so the loading and error
                    // screens keep the default one.
                    SectionDetailFeedList(
                        state = state,
                        onEvent = onEvent,
                        lazyListState = listState,
                        adSlotRenderer = adSlotRenderer,
                        stickyBannerSlot = stickyBannerSlot,
                    )
                }
            }
        }
    }
}

/**
 * Feed della tab: banner sticky in alto, [FeedListContent] con paginazione, banner sticky in basso.
 */
@Composable
private fun SectionDetailFeedList(
    state: SectionDetailState,
    onEvent: (SectionDetailEvent) -> Unit,
    lazyListState: LazyListState,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
) {
    // Estrae gli `AdSlot` sticky (top/bottom) dalle entry, con id riscritti per il livello
    // corrente; `FeedListContent` riceve solo la lista in-feed.
    val currentUrl = state.currentUrl.orEmpty()
    // The split is recomputed only when the entries or the URL change, so ad slot ids stay stable
    // across recompositions.
    val split =
        remember(state.entries, currentUrl) {
            // Ad slot ids are first scoped to the current URL, then split into optional top and
            // bottom sticky slots plus the remaining in-feed entries.
            extractStickyAdSlots(state.entries.withLevelScopedAdSlotIds(currentUrl))
        }
    // The Column stacks the top banner, the list and the bottom banner, so both banners stay
    // outside the scrolling list.
    Column(modifier = Modifier.fillMaxSize()) {
        // Without a top sticky slot nothing is drawn above the list.
        split.top?.let { stickyBannerSlot(it) }
        // The callbacks are rebuilt when the bookmark set changes, so the feed always receives the
        // current bookmarked ids.
        val callbacks =
            rememberFeedItemCallbacks(
                onEvent = onEvent,
                bookmarkedArticleIds = state.bookmarkedArticleIds,
            )
        // weight(1f) gives the list the height left between the two sticky banners.
        FeedListContent(
            entries = split.inFeed,
            isRefreshing = state.isRefreshing,
            onRefresh = { onEvent(SectionDetailEvent.OnRefresh) },
            callbacks = callbacks,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
            lazyListState = lazyListState,
            // Slot composable vuoto.
            pianoBannerSlot = {},
            onLoadMore = { onEvent(SectionDetailEvent.OnLoadNextPage) },
            footerSlot = {
                FeedListFooter(
                    state =
                        if (state.isLoadingNextPage) {
                            // The footer shows a loading indicator only while the next page is
                            // being fetched.
                            FeedListFooterState.Loading
                        } else {
                            // In every other case the footer is hidden, including when there are
                            // no more pages to load.
                            FeedListFooterState.Hidden
                        },
                )
            },
            adSlotRenderer = adSlotRenderer,
            // Stile editoriale "Restyle 2026".
            editorialStyle = FeedEditorialStyle.Restyle2026,
        )
        // Without a bottom sticky slot nothing is drawn below the list.
        split.bottom?.let { stickyBannerSlot(it) }
    }
}

/**
 * Maps each feed interaction to its SectionDetailEvent and carries the bookmarked ids in the same
 * object.
 */
@Suppress("LongParameterList")
@Composable
private fun rememberFeedItemCallbacks(
    onEvent: (SectionDetailEvent) -> Unit,
    bookmarkedArticleIds: Set<String>,
): FeedItemCallbacks =
    remember(onEvent, bookmarkedArticleIds) {
        // Each lambda only forwards its ids or values to onEvent; none of them changes state
        // directly.
        FeedItemCallbacks(
            onItemClick = { articleId -> onEvent(SectionDetailEvent.OnEntryClicked(articleId)) },
            onAudioClick = { entryId -> onEvent(SectionDetailEvent.OnAudioClicked(entryId)) },
            onBookmarkClick = { entryId -> onEvent(SectionDetailEvent.OnBookmarkClicked(entryId)) },
            onRelatedClick = { parentId, relatedId ->
                onEvent(SectionDetailEvent.OnRelatedClicked(parentId, relatedId))
            },
            onHotTopicClick = { topic ->
                // I chip senza action vengono ignorati.
                topic.action?.let {
                    // Sends both the topic's action and its label.
                    onEvent(SectionDetailEvent.OnHotTopicClicked(it, topic.label))
                }
            },
            onAdImpression = { entryId -> onEvent(SectionDetailEvent.OnAdImpression(entryId)) },
            onUrlClick = { url -> onEvent(SectionDetailEvent.OnUrlClicked(url)) },
            bookmarkedArticleIds = bookmarkedArticleIds,
        )
    }

/**
 * Full-area shimmer shown during the first load, with a test tag and a spoken description.
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    // The string is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics block.
    val desc = stringResource(R.string.feed_section_initial_loading)
    // The content description lets screen readers announce the loading placeholder.
    FeedShimmerPlaceholder(
        modifier =
            modifier
                .testTag("section-detail-content-loading")
                .semantics { contentDescription = desc },
    )
}

/**
 * Errore hard quando il feed non si carica per nulla (nessun entry disponibile).
 * Mostra [CorriereErrorState] con titolo e messaggio in base al tipo di errore
 * ([SectionDetailHardError.NetworkUnavailable] o [SectionDetailHardError.Generic]) e azione [onRetry].
 */
@Composable
private fun HardErrorState(
    error: SectionDetailHardError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Destructures the pair of string resource ids, title first, for the current error kind.
    val (titleRes, messageRes) = error.titleAndMessage()
    // The error screen fills the area with page column padding and uses onRetry as its single
    // action.
    CorriereErrorState(
        title = stringResource(titleRes),
        description = stringResource(messageRes),
        onAction = onRetry,
        modifier =
            modifier
                .fillMaxSize()
                .pageColumnPadding()
                .testTag("section-detail-content-hard-error"),
    )
}

/**
 * The when has no else branch, so the compiler checks that these two cases cover every
 * SectionDetailHardError. Adding a new error kind therefore forces a new title and message here.
 */
private fun SectionDetailHardError.titleAndMessage(): Pair<Int, Int> =
    when (this) {
        // Network errors get their own title and message so the user can tell a connectivity
        // problem apart from other failures.
        SectionDetailHardError.NetworkUnavailable ->
            R.string.feed_section_hard_error_network_title to
                R.string.feed_section_hard_error_network_message

        // Every other failure shares the generic title and message.
        SectionDetailHardError.Generic ->
            R.string.feed_section_hard_error_generic_title to
                R.string.feed_section_hard_error_generic_message
    }
