/*
 * Wires the vertical video feature into Koin: a per-process position store, a Retrofit playlist
 * API and its repository, a landing resolver over bootstrap and playlist data, and two view
 * models. Retrofit, the bootstrap repository, tracking, identity, consent, the carousel position
 * holder and the scope named by the app scope qualifier are not declared here, so Koin must find
 * them in other loaded modules. Resolution is lazy, so a missing binding fails only when a
 * dependent is first requested.
 */
package it.rcs.corriere.verticalvideo.di

import it.rcs.corriere.core.common.consent.DidomiManager
import it.rcs.corriere.core.domain.adv.identity.ExperienceCloudIdProvider
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.verticalvideo.VerticalVideoViewModel
import it.rcs.corriere.verticalvideo.carousel.VerticalCarouselPositionHolder
import it.rcs.corriere.verticalvideo.landing.VerticalVideoFeedLandingResolver
import it.rcs.corriere.verticalvideo.landing.VerticalVideoFeedTapViewModel
import it.rcs.corriere.verticalvideo.playlist.VerticalVideoPlaylistApi
import it.rcs.corriere.verticalvideo.playlist.VerticalVideoPlaylistRepository
import it.rcs.corriere.verticalvideo.store.VerticalVideoPositionStore
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Must match the name under which the shared CoroutineScope is registered, or every
 * get(named(...)) below throws at resolution.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

/**
 * Koin module for the vertical video feature.
 */
val verticalVideoModule =
    module {
        // One persistence handle per process.
        single { VerticalVideoPositionStore(androidContext()) }

        // Playlist data layer: one Retrofit interface over the shared client and its repository.
        single { get<Retrofit>().create(VerticalVideoPlaylistApi::class.java) }
        single {
            // getProperty with no default throws if the base URL property is absent, at first
            // creation of the repository.
            VerticalVideoPlaylistRepository(
                api = get(),
                baseUrl = getProperty("VIDEO_POSITION_BASE_URL"),
                scope = get(named(APP_SCOPE_QUALIFIER)),
            )
        }

        // Resolves feed landings from bootstrap and playlist data.
        single {
            VerticalVideoFeedLandingResolver(
                bootstrapRepository = get(),
                playlistRepository = get(),
            )
        }

        // Unlike the singles, viewModel bindings give one instance per ViewModelStore owner.
        viewModel {
            VerticalVideoFeedTapViewModel(resolver = get())
        }

        viewModel {
            VerticalVideoViewModel(
                positionStore = get(),
                trackEvent = get(),
                appScope = get(named(APP_SCOPE_QUALIFIER)),
                bootstrapRepository = get(),
                experienceCloudIdProvider = get(),
                didomiManager = get(),
                carouselPositionHolder = get(),
            )
        }
    }
