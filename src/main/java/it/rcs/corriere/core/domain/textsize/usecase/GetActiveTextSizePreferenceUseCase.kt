/*
 * Returns the current preference without suspending, by reading the source's StateFlow value.
 */
package it.rcs.corriere.core.domain.textsize.usecase

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import it.rcs.corriere.core.domain.textsize.repository.ActiveTextSizePreferenceSource

/**
 * Synchronously reads the current preference from the
 * [ActiveTextSizePreferenceSource].
 */
class GetActiveTextSizePreferenceUseCase(
    private val source: ActiveTextSizePreferenceSource
) {
    /**
     * A null value in the source yields DEFAULT, which is system mode with step 4.
     */
    operator fun invoke(): TextSizePreference = source.preference.value ?: TextSizePreference.DEFAULT
}
