package it.rcs.corriere.views.audio.domain

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioConfigs

interface AudioConfigurationUseCase {

    /**
     * Fetches and initializes the audio configuration.
     *
     * @return A [Result] object wrapping the [AudioConfigs] if the operation is successful.
     */
    suspend fun initAndFetchAudioConfiguration(): Result<AudioConfigs>

    suspend fun refreshAudioConfiguration(): Result<AudioConfigs>

    /**
     * Nullable: AudioContentPriceManager treats null as FREEMIUM mode with no price rule data.
     */
    fun getConfig(): AudioConfigs?

    fun clearCache()

    fun isAudioConfigurationFetched(): Boolean
}
