package it.rcs.corriere.core.domain.feed.di

import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import it.rcs.corriere.core.domain.feed.config.FeedStalenessConfig
import it.rcs.corriere.core.domain.feed.repository.FeedRepository
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver
import it.rcs.corriere.core.domain.feed.usecase.GetFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.LoadNextFeedPageUseCase
import it.rcs.corriere.core.domain.feed.usecase.ObserveFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshIfStaleUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Wiring Koin del dominio Feed.
 *
 * - [FeedStalenessConfig] e' `single` e vale [FeedStalenessConfig.Default].
 * - I use case e [ArticleNavigationTargetResolver] sono `factory`: ogni consumer
 *   ottiene la propria istanza.
 * - [RefreshIfStaleUseCase] riceve [FeedStalenessConfig] dal grafo Koin.
 */
val feedDomainModule: Module = module {
    // Registered once, so every RefreshIfStaleUseCase resolved from this graph gets this same
    // Default instance; a different threshold needs a different binding here.
    single { FeedStalenessConfig.Default }

    factory { GetFeedUseCase(get<FeedRepository>()) }
    factory { RefreshFeedUseCase(get<FeedRepository>()) }
    factory { ObserveFeedUseCase(get<FeedRepository>()) }
    factory {
        RefreshIfStaleUseCase(
            repository = get<FeedRepository>(),
            config = get<FeedStalenessConfig>(),
        )
    }
    factory { LoadNextFeedPageUseCase(get<FeedRepository>()) }
    // The qualifier string must match the provider's registration exactly; Koin throws if no such
    // binding exists, and only when this factory runs.
    factory {
        // Provider dei path esclusi dai deeplink, risolto tramite qualificatore;
        // gli altri parametri del resolver restano ai default.
        val deeplinkExcludedPaths: () -> List<String> = get(
            named(DeeplinkExclusionMatcher.EXCLUDED_PATHS_PROVIDER_QUALIFIER),
        )
        ArticleNavigationTargetResolver(
            excludedPathsProvider = deeplinkExcludedPaths,
        )
    }
}
