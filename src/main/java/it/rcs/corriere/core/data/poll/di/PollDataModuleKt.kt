package it.rcs.corriere.core.data.poll.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.poll.PollVoteRepositoryImpl
import it.rcs.corriere.core.data.poll.local.PollVoteStore
import it.rcs.corriere.core.data.poll.remote.PollVoteRemoteDataSource
import it.rcs.corriere.core.domain.poll.repository.PollVoteRepository
import it.rcs.corriere.core.domain.poll.usecase.ObservePollVotesUseCase
import it.rcs.corriere.core.domain.poll.usecase.ResolvePollVoterUseCase
import it.rcs.corriere.core.domain.poll.usecase.SubmitPollVoteUseCase
import it.rcs.corriere.core.network.poll.api.PollVoteApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin bindings for the poll data layer: the vote store, remote data source
 * and repository as singletons, and the poll use cases as factories.
 */
val pollDataModule: Module =
    module(createdAtStart = false) {
        // androidContext() throws unless Koin was started with an Android context.
        single { PollVoteStore(androidContext()) }

        single { PollVoteRemoteDataSource(api = get<PollVoteApi>()) }

        // the repository runs on the app-scoped CoroutineScope
        single<PollVoteRepository> {
            // Nothing here is created at start, so these bindings, including the "appScope" scope,
            // resolve on first request; a missing one fails then.
            PollVoteRepositoryImpl(
                remote = get(),
                store = get(),
                bootstrapRepository = get(),
                appScope = get(named("appScope")),
            )
        }

        // authState is read each time a use case is built.
        factory { ResolvePollVoterUseCase(authStateFlow = get<AuthStateHolder>().authState) }
        // New per injection, but all share the one repository.
        factory { ObservePollVotesUseCase(repository = get()) }
        factory { SubmitPollVoteUseCase(repository = get()) }
    }
