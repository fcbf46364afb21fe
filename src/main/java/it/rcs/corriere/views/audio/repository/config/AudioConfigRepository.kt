/*
 * Declares the suspend contract for loading car audio configuration as a Result.
 */
package it.rcs.corriere.views.audio.repository.config

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioConfigs

interface AudioConfigRepository {
    suspend fun getAppCarConfigs(): Result<AudioConfigs>
}
