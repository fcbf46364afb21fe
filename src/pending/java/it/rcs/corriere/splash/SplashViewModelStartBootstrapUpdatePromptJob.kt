/*
 * Picks a master configuration for the forced-update check by awaiting the bootstrap job. It falls
 * back to the cached master when the job fails or yields no value, then passes the result to
 * checkForcedUpdateIfPossible.
 */
package it.rcs.corriere.splash

import android.util.Log

import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Deferred

internal suspend fun SplashViewModel.checkUpdatePrompt(
    bootstrapJob: Deferred<Result<Pair<MasterConfig, StructureConfig>>>
): VersionControlConfig? {
    val resolvedMasterConfig = try {
        bootstrapJob.await().getOrNull()?.first
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Exception) {
        Log.d("SplashVersionCheck", "Bootstrap await failed inside update gate", throwable)
        null
    } ?: with(this) {
        cachedMasterOrNull()
    }

    return with(this) { checkForcedUpdateIfPossible(resolvedMasterConfig) }
}
