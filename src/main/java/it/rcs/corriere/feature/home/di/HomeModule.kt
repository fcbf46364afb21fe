package it.rcs.corriere.feature.home.di

import it.rcs.corriere.feature.home.HomeViewModel
import it.rcs.corriere.feature.home.hp.HomeFeedViewModel
import it.rcs.corriere.feature.home.sectionfeed.SectionFeedViewModel
import org.koin.dsl.module

/**
 * Home feature Koin module: factory definitions for the home ViewModels.
 */
val homeModule = module {
    // factory builds a new HomeViewModel on every request, so screens that each resolve one never
    // share state; switching to single would make them share it.
    factory {
        // Each get() is resolved by type only when the ViewModel is requested, so a missing
        // definition fails then, not at module load. Named arguments survive constructor parameter
        // reordering but break on a rename.
        HomeViewModel(
            getHomeSectionsUseCase = get(),
            consentManager = get(),
            getCurrentAuthStateUseCase = get(),
            pageContextRepository = get(),
            appInstallTimeProvider = get(),
            notificationPromptScheduleStore = get(),
            notificationPermissionProbe = get(),
            menuPreferencesRepository = get(),
            trackEventUseCase = get(),
        )
    }
    factory {
        HomeFeedViewModel(
            observeFeedUseCase = get(),
            refreshFeedUseCase = get(),
            refreshIfStaleUseCase = get(),
            appLifecycleStateHolder = get(),
            savedArticleIdsStateHolder = get(),
            maybeRefreshUserLocalUseCase = get(),
            articleNavigationTargetResolver = get(),
            articleLinkResolver = get(),
            bannerAdContextStateHolder = get(),
            trackEventUseCase = get(),
            getContentRecommendationsUseCase = get(),
            trackContentRecoClickUseCase = get(),
            savedContentContextHolder = get(),
            observeContinueReadingUseCase = get(),
            pruneExpiredReadingProgressUseCase = get(),
            continueReadingDismissStateHolder = get(),
            getCurrentAuthStateUseCase = get(),
            interstitialEntrySignal = get(),
            pageViewReturnSignal = get(),
        )
    }
    factory {
        // Same dependencies as HomeFeedViewModel plus pageContextRepository,
        // loadNextFeedPageUseCase and userLocalStateHolder; the differing argument order is
        // harmless because arguments are named.
        SectionFeedViewModel(
            observeFeedUseCase = get(),
            refreshFeedUseCase = get(),
            pageContextRepository = get(),
            refreshIfStaleUseCase = get(),
            appLifecycleStateHolder = get(),
            loadNextFeedPageUseCase = get(),
            savedArticleIdsStateHolder = get(),
            maybeRefreshUserLocalUseCase = get(),
            userLocalStateHolder = get(),
            articleNavigationTargetResolver = get(),
            articleLinkResolver = get(),
            bannerAdContextStateHolder = get(),
            trackEventUseCase = get(),
            getContentRecommendationsUseCase = get(),
            trackContentRecoClickUseCase = get(),
            savedContentContextHolder = get(),
            observeContinueReadingUseCase = get(),
            pruneExpiredReadingProgressUseCase = get(),
            continueReadingDismissStateHolder = get(),
            getCurrentAuthStateUseCase = get(),
            interstitialEntrySignal = get(),
            pageViewReturnSignal = get(),
        )
    }
}
