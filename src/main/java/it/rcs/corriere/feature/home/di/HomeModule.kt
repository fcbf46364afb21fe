/*
 * Registers the home screens' view models with Koin: each factory block builds a new instance
 * every time one is requested, filling each constructor parameter with get(), which Koin resolves
 * from definitions matching that parameter's type. Those definitions live in other modules, which
 * must be loaded together with this one, or the lookup fails when the view model is requested.
 */
package it.rcs.corriere.feature.home.di

import it.rcs.corriere.feature.home.HomeViewModel
import it.rcs.corriere.feature.home.hp.HomeFeedViewModel
import it.rcs.corriere.feature.home.sectionfeed.SectionFeedViewModel
import org.koin.dsl.module

/**
 * Home feature Koin module: factory definitions for the home ViewModels.
 */
val homeModule = module {
    // A factory rather than a single, so each request gets its own view model and no state is
    // shared between screens.
    factory {
        HomeViewModel(
            getHomeSections = get(),
            consentManager = get(),
            getCurrentAuthState = get(),
            pageContextStateHolder = get(),
            appInstallTimeProvider = get(),
            notificationPromptScheduleStore = get(),
            notificationPermissionProbe = get(),
            menuPreferencesRepository = get(),
            trackEvent = get(),
        )
    }
    // Takes 19 dependencies: the section feed's 22 without pageContextStateHolder,
    // loadNextFeedPage and userLocalStateHolder.
    factory {
        HomeFeedViewModel(
            observeFeed = get(),
            refreshFeed = get(),
            refreshIfStale = get(),
            appLifecycleStateHolder = get(),
            bookmarkedArticleIdsStateHolder = get(),
            maybeRefreshUserLocal = get(),
            articleNavigationTargetResolver = get(),
            articleLinkResolver = get(),
            bannerAdContextStateHolder = get(),
            trackEvent = get(),
            getContentRecommendations = get(),
            trackContentRecoClick = get(),
            savedContentContextHolder = get(),
            observeContinueReading = get(),
            pruneExpiredReadingProgress = get(),
            continueReadingDismissStateHolder = get(),
            getCurrentAuthState = get(),
            interstitialEntrySignal = get(),
            pageViewReturnSignal = get(),
        )
    }
    factory {
        // Each get() asks Koin for the definition matching its parameter's type; a type with no
        // definition throws here, at request time, rather than when the module loads.
        SectionFeedViewModel(
            observeFeed = get(),
            refreshFeed = get(),
            pageContextStateHolder = get(),
            refreshIfStale = get(),
            appLifecycleStateHolder = get(),
            loadNextFeedPage = get(),
            bookmarkedArticleIdsStateHolder = get(),
            maybeRefreshUserLocal = get(),
            userLocalStateHolder = get(),
            articleNavigationTargetResolver = get(),
            articleLinkResolver = get(),
            bannerAdContextStateHolder = get(),
            trackEvent = get(),
            getContentRecommendations = get(),
            trackContentRecoClick = get(),
            savedContentContextHolder = get(),
            observeContinueReading = get(),
            pruneExpiredReadingProgress = get(),
            continueReadingDismissStateHolder = get(),
            getCurrentAuthState = get(),
            interstitialEntrySignal = get(),
            pageViewReturnSignal = get(),
        )
    }
}
