package it.rcs.corriere.core.data.videoposition.di

import it.rcs.corriere.core.data.videoposition.datasource.VideoPositionRemoteDataSource
import it.rcs.corriere.core.data.videoposition.repository.VideoPositionRepositoryImpl
import it.rcs.corriere.core.domain.videoposition.repository.VideoPositionRepository
import it.rcs.corriere.core.domain.videoposition.usecase.GetVideoPositionUseCase
import it.rcs.corriere.core.network.videoposition.api.VideoPositionApi
import org.koin.dsl.module
import retrofit2.Retrofit

private const val VIDEO_POSITION_BASE_URL_PROP = "VIDEO_POSITION_BASE_URL"

/**
 * Data-layer wiring for the [VideoPositionRepository]. The base URL is read from
 * the `VIDEO_POSITION_BASE_URL` Koin property and the API is built from the
 * `Retrofit` instance in the graph.
 */
val videoPositionDataModule = module {
    single<VideoPositionApi> { get<Retrofit>().create(VideoPositionApi::class.java) }

    single {
        // Koin's getProperty without a default throws if the property is unset, when this data
        // source is first resolved rather than at module load.
        VideoPositionRemoteDataSource(
            get(),
            getProperty(VIDEO_POSITION_BASE_URL_PROP),
        )
    }

    single<VideoPositionRepository> {
        VideoPositionRepositoryImpl(remote = get())
    }

    // Each injection gets a new use case, while the repository beneath it stays one shared
    // instance.
    factory { GetVideoPositionUseCase(get()) }
}
