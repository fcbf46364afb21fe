package it.rcs.corriere.core.data.featureflags.observer

import android.util.Log

import it.rcs.corriere.core.data.featureflags.holder.FeatureFlagsStateHolder
import it.rcs.corriere.core.data.textsize.textSizeRetryDelayMs
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.featureflags.model.FeatureFlags

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch

private const val TAG = "FeatureFlags"

/**
 * Observes the master config of the [BootstrapRepository], extracts its feature flags
 * (falling back to [FeatureFlags.DEFAULT] when missing) and forwards them to
 * [FeatureFlagsStateHolder].
 *
 * On a stream error (other than cancellation) the defaults are forwarded and the
 * stream is restarted after a retry delay instead of ending the observation.
 */
class FeatureFlagsObserver(
    private val bootstrapRepository: BootstrapRepository,
    private val holder: FeatureFlagsStateHolder,
    private val appScope: CoroutineScope,
) {
    private var job: Job? = null

    fun start() {
        // A second call while collection is running does nothing. Once the job has ended, a new
        // collection can start.
        if (job?.isActive == true) return
        job =
            appScope.launch {
                bootstrapRepository
                    .observeMaster()
                    .map { it?.featureFlags ?: FeatureFlags.DEFAULT }
                    .retryWhen { cause, attempt ->
                        if (cause is CancellationException) return@retryWhen false
                        Log.e(TAG, "Feature flags observation failed, using defaults and retrying", cause)
                        // Emitting defaults means the holder leaves null even when the first
                        // subscription fails. Repeated failures add no updates because of
                        // distinctUntilChanged.
                        emit(FeatureFlags.DEFAULT)
                        // attempt starts at 0 and grows with each retry. Successful emissions do
                        // not reset it.
                        delay(textSizeRetryDelayMs(attempt))
                        // Returning true re-subscribes to observeMaster from the start.
                        true
                    }
                    .distinctUntilChanged()
                    .collect { flags ->
                        Log.d(
                            TAG,
                            "feature flags updated (textSizeSettingsEnabled=${flags.textSizeSettingsEnabled}, " +
                                "podcastFollowEnabled=${flags.podcastFollowEnabled})",
                        )
                        holder.update(flags)
                    }
            }
    }
}
