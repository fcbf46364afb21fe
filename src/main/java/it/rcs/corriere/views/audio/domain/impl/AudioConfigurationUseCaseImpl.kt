/*
 * Keeps the last AudioConfigs loaded from AudioConfigRepository in memory.
 * initAndFetchAudioConfiguration returns the cached value when there is one and asks the
 * repository only on a miss, while refreshAudioConfiguration always asks it; both store a
 * successful non-null result. clearCache empties the cache so the next init call fetches again.
 */
package it.rcs.corriere.views.audio.domain.impl

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioConfigs
import it.rcs.corriere.views.audio.domain.AudioConfigurationUseCase
import it.rcs.corriere.views.audio.repository.config.AudioConfigRepository

/**
 * Implementazione UseCase per la gestione della configurazione audio
 * Cache in memoria della configurazione
 */
class AudioConfigurationUseCaseImpl(
    private val repository: AudioConfigRepository
) : AudioConfigurationUseCase {

    /**
     * Null until a fetch succeeds, and again after clearCache.
     */
    private var cachedConfig: AudioConfigs? = null

    override suspend fun initAndFetchAudioConfiguration() : Result<AudioConfigs> {
        cachedConfig?.let {
            return Result.success(it)
        }

        return repository.getAppCarConfigs().also {
            if(it.isSuccess){
                it.getOrNull()?.let { cached ->
                    cachedConfig = cached
                }
            }
        }
    }

    override fun isAudioConfigurationFetched(): Boolean {
        return cachedConfig != null
    }

    override fun getConfig(): AudioConfigs? {
        return cachedConfig
    }

    override suspend fun refreshAudioConfiguration(): Result<AudioConfigs> {
        // A failed refresh is returned unchanged and keeps the earlier cached value.
        return repository.getAppCarConfigs().also {
            if(it.isSuccess){
                it.getOrNull()?.let { cached ->
                    cachedConfig = cached
                }
            }
        }
    }

    override fun clearCache() {
        cachedConfig = null
    }
}
