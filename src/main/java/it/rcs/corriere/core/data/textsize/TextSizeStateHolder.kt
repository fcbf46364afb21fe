/*
 * Keeps the latest text-size preference from the repository in a StateFlow, which stays null until
 * the first value arrives. start launches one collector in the caller's scope and does nothing
 * while that collector is still running. Failures other than cancellation are logged, publish the
 * default preference and re-subscribe after a delay from textSizeRetryDelayMs.
 */
package it.rcs.corriere.core.data.textsize

import android.util.Log
import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.repository.ActiveTextSizePreferenceSource
import it.rcs.corriere.core.domain.textsize.repository.TextSizePreferenceRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

private const val TAG = "TextSizeStateHolder"

/**
 * Owns the single text-size preference collector. Observation failures are logged,
 * publish [TextSizePreference.DEFAULT] and are retried with a growing delay.
 */
class TextSizeStateHolder(
    private val repository: TextSizePreferenceRepository,
) : ActiveTextSizePreferenceSource {

    private val _preference = MutableStateFlow<TextSizePreference?>(null)
    override val preference: StateFlow<TextSizePreference?> = _preference.asStateFlow()

    private var collectorJob: Job? = null

    fun start(scope: CoroutineScope) {
        // A finished or cancelled job lets a later start launch a new collector.
        if (collectorJob?.isActive == true) return
        collectorJob = scope.launch {
            repository.observe()
                .retryWhen { cause, attempt ->
                    if (cause is CancellationException) return@retryWhen false
                    Log.e(TAG, "Text size preference observation failed, using default and retrying", cause)
                    // This emission goes through collect, so observers get a value while the
                    // source keeps failing.
                    emit(TextSizePreference.DEFAULT)
                    delay(textSizeRetryDelayMs(attempt))
                    true
                }
                .collect { _preference.value = it }
        }
    }
}
