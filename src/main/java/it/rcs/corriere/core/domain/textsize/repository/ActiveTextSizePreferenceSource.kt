package it.rcs.corriere.core.domain.textsize.repository

import it.rcs.corriere.core.domain.textsize.model.TextSizePreference
import kotlinx.coroutines.flow.StateFlow

/**
 * Lookup interface that exposes the user preference as a [StateFlow],
 * so its current value can be read synchronously.
 */
interface ActiveTextSizePreferenceSource {
    /**
     * A StateFlow always holds a value, so readers never wait for a first emission.
     */
    val preference: StateFlow<TextSizePreference?>
}
