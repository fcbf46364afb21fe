/*
 * Registers the article domain's Koin bindings. Use cases and resolvers are factories built anew
 * on each injection, while the host allowlist and exclusion matcher are singletons shared by
 * everything that injects them. Resolver settings arrive as lambdas looked up by qualifier, so
 * each value is produced whenever the resolver invokes it.
 */
package it.rcs.corriere.core.domain.article.di

import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.article.usecase.GetArticleDetailStructureUseCase
import it.rcs.corriere.core.domain.article.usecase.GetArticleLeafUseCase
import it.rcs.corriere.core.domain.article.usecase.InfographicUrlResolver
import it.rcs.corriere.core.domain.deeplink.usecase.DeeplinkExclusionMatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

val articleDomainModule = module {

    factory { GetArticleLeafUseCase(repository = get()) }

    // Being a single, this allowlist is the same instance handed to the matcher below and to every
    // link resolver.
    single { CorriereHostAllowlist() }
    single { DeeplinkExclusionMatcher(allowlist = get()) }

    // Optional providers fall back to built-in defaults when none is bound.
    factory {
        // Unlike the two optional providers, the excluded-paths provider uses get(), so Koin fails
        // to build the resolver when no binding exists under that qualifier.
        ArticleLinkResolver(
            allowlist = get(),
            excludedPathsProvider = get(named(DeeplinkExclusionMatcher.EXCLUDED_PATHS_PROVIDER_QUALIFIER)),
            appNewsV2BaseProvider =
                getOrNull<() -> String>(
                    named(ArticleLinkResolver.APP_NEWS_V2_BASE_PROVIDER_QUALIFIER),
                ) ?: { "https://appnews.publisher.example/v2" },
            nativeLeafRoutingProvider =
                getOrNull<() -> NativeLeafRoutingConfig>(
                    named(NativeLeafRoutingConfig.PROVIDER_QUALIFIER),
                ) ?: { NativeLeafRoutingConfig.EMPTY },
        )
    }
    factory { GetArticleDetailStructureUseCase(bootstrapRepository = get()) }

    factory {
        // Without a bound origin provider, infographic URLs are built against the fixed default
        // origin.
        InfographicUrlResolver(
            originProvider =
                getOrNull<() -> String>(
                    named(InfographicUrlResolver.HOST_PROVIDER_QUALIFIER),
                ) ?: { "https://www.publisher.example" },
        )
    }
}
