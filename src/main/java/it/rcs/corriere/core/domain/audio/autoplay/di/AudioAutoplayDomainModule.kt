/*
 * Registers the audio autoplay and queue use cases with Koin as factories built fresh on each
 * request, plus one shared podcast series URL builder configured from a Koin property.
 */
package it.rcs.corriere.core.domain.audio.autoplay.di

import it.rcs.corriere.core.domain.audio.autoplay.ShouldAutoplayAudioUseCase
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.audio.queue.ResolveAudioSeeAllQueueUseCase
import it.rcs.corriere.core.domain.audio.queue.ResolvePodcastSeriesQueueUseCase
import org.koin.dsl.module

private const val PODCAST_SERIES_DETAIL_BASE_URL_PROP = "PODCAST_SERIES_DETAIL_BASE_URL"

val audioAutoplayDomainModule =
    module {
        factory { ShouldAutoplayAudioUseCase(get(), get()) }
        factory { ResolvePodcastSeriesQueueUseCase(get()) }
        factory { ResolveAudioSeeAllQueueUseCase(get()) }
        // The base URL property must be loaded into Koin before the builder is first resolved;
        // being a single, the value is read once and reused.
        single { PodcastSeriesUrlBuilder(getProperty(PODCAST_SERIES_DETAIL_BASE_URL_PROP)) }
    }
