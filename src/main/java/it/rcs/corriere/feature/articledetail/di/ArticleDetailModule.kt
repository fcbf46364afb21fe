/*
 * Declares a Koin module that builds the article detail view model and its poll controller from
 * dependencies resolved in the container. Each constructor argument is filled by get(), so every
 * type must be registered in some loaded module, or resolution fails when the view model is
 * created. The factory below can supply the view model's pollController argument.
 */
package it.rcs.corriere.feature.articledetail.di

import it.rcs.corriere.feature.articledetail.ArticleDetailViewModel
import it.rcs.corriere.feature.articledetail.poll.ArticlePollController

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val articleDetailModule = module {
    // Tied to the Android ViewModel lifecycle; appScope needs the named qualifier because it is
    // resolved by name, not by type alone.
    viewModel {
        ArticleDetailViewModel(
            getArticleLeafUseCase = get(),
            evaluateArticleAccessUseCase = get(),
            lastSubscriptionsHolder = get(),
            authStateHolder = get(),
            pageContextStateHolder = get(),
            articleLinkResolver = get(),
            questionAnswerSignatureParser = get(),
            getContentRecommendationsUseCase = get(),
            trackContentRecoClickUseCase = get(),
            bookmarkedArticleIdsStateHolder = get(),
            getArticleDetailStructureUseCase = get(),
            isTextSizeSettingsEnabledUseCase = get(),
            bannerAdContextStateHolder = get(),
            getNotificationTopicsListUseCase = get(),
            notificationPreferencesRepository = get(),
            setSignatureFollowUseCase = get(),
            trackEvent = get(),
            savedContentContextHolder = get(),
            playbackStateHolder = get(),
            blockingSystemOverlayStateHolder = get(),
            blockingPaywallStateHolder = get(),
            updateReadingProgressUseCase = get(),
            appScope = get(named("appScope")),
            interstitialEntrySignal = get(),
            pageViewReturnSignal = get(),
            stickyAdBottomPresenceStateHolder = get(),
            pollController = get(),
        )
    }
    // A factory builds a new controller on every get(), so each view model gets its own instance.
    // The nowProvider lambda reads wall-clock milliseconds each time it is called, not once at
    // construction.
    factory {
        ArticlePollController(
            resolveVoter = get(),
            observeVotes = get(),
            submitVote = get(),
            nowProvider = { System.currentTimeMillis() },
        )
    }
}
