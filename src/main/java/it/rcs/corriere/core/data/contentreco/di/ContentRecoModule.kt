/*
 * Registers Koin definitions that connect the Cxense widget data source to the recommendation
 * repository and its two use cases. The data source and repository are singletons, so every use
 * case shares one repository, while each use case is built anew on injection.
 */
package it.rcs.corriere.core.data.contentreco.di

import it.rcs.corriere.core.data.contentreco.ContentRecoRepositoryImpl
import it.rcs.corriere.core.data.contentreco.CxenseRemoteDataSource
import it.rcs.corriere.core.domain.contentreco.ContentRecoRepository
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module for the Content Recommendation feature.
 *
 * Provides:
 * - [CxenseRemoteDataSource] for Cxense widget API communication
 * - [ContentRecoRepository] for recommendation fetching
 * - Use cases for fetching and tracking recommendations
 */
val contentRecoModule = module {
    single { CxenseRemoteDataSource(widgetApi = get(), config = get()) }
    single<ContentRecoRepository> {
        // The coroutine scope is resolved by the "appScope" qualifier. The debug flag reads the
        // IS_DEBUG Koin property, and when that property is absent, the default "false" yields
        // false.
        ContentRecoRepositoryImpl(
            browserIdRepository = get(),
            pianoComposer = get(),
            customVariablesProvider = get(),
            cxenseRemoteDataSource = get(),
            okHttpClient = get(),
            appScope = get(named("appScope")),
            isDebug = getProperty(PROP_IS_DEBUG, "false").toBoolean()
        )
    }
    factory { GetContentRecommendationsUseCase(repository = get()) }
    factory { TrackContentRecoClickUseCase(repository = get()) }
}

private const val PROP_IS_DEBUG = "IS_DEBUG"
