/*
 * Koin module that wires the article-leaf data layer. It derives a dedicated OkHttp client from
 * the shared unqualified one, builds a Retrofit instance on that client, and creates
 * ArticleLeafApi from it. Resolvers, the parser and the access use case are built anew on each
 * injection, while the mapper and repository are shared singletons.
 */
package it.rcs.corriere.core.data.article.di

import it.rcs.corriere.core.data.article.ArticleLeafMapper
import it.rcs.corriere.core.data.article.ArticleRepositoryImpl
import it.rcs.corriere.core.data.article.DataroomKindResolver
import it.rcs.corriere.core.data.article.OpinionColumnResolver
import it.rcs.corriere.core.data.article.QuestionAnswerSignatureParser
import it.rcs.corriere.core.data.article.usecase.EvaluateArticleAccessUseCase
import it.rcs.corriere.core.domain.article.repository.ArticleRepository
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.article.api.ArticleLeafApi
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Both qualifiers share one string, which is allowed because Koin keys definitions by type plus
 * qualifier, so the OkHttpClient and Retrofit entries don't collide.
 */
const val ARTICLE_LEAF_OKHTTP = "article-leaf"
const val ARTICLE_LEAF_RETROFIT = "article-leaf"

/** Timeout di chiamata del client article-leaf, in secondi. */
private const val CALL_TIMEOUT_SECONDS = 5L

val articleDataModule: Module = module {
    single<OkHttpClient>(named(ARTICLE_LEAF_OKHTTP)) {
        // newBuilder keeps the base client's pool, dispatcher and interceptors, so only the
        // timeout differs.
        get<OkHttpClient>().newBuilder()
            .callTimeout(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }
    single<Retrofit>(named(ARTICLE_LEAF_RETROFIT)) {
        RetrofitFactory.create(
            get(named(ARTICLE_LEAF_OKHTTP)),
        )
    }
    // Uses the qualified Retrofit, so calls get the five-second timeout instead of any unqualified
    // Retrofit's settings.
    single<ArticleLeafApi> { get<Retrofit>(named(ARTICLE_LEAF_RETROFIT)).create(ArticleLeafApi::class.java) }

    factory { OpinionColumnResolver() }
    factory { DataroomKindResolver() }
    factory { QuestionAnswerSignatureParser() }

    // Arguments are resolved by type in constructor order, except the last, which is looked up by
    // the DeepLinkHosts qualifier.
    single {
        ArticleLeafMapper(
            get(),
            get(),
            get(),
            get(),
            get(named(DeepLinkHosts.ENV_MAIN_SITE_HOST_PROVIDER_QUALIFIER)),
        )
    }
    single<ArticleRepository> { ArticleRepositoryImpl(get(), get()) }

    factory { EvaluateArticleAccessUseCase() }
}
