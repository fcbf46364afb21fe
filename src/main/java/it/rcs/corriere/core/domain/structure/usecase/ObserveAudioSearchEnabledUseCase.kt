package it.rcs.corriere.core.domain.structure.usecase

import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Reactive flag for the audio search bar visibility.
 *
 * Emits `true` when the structure has no audio element.
 */
class ObserveAudioSearchEnabledUseCase(
    private val structureLocalDecorator: StructureLocalDecorator
) {
    /**
     * A null structure is skipped, not read as true; distinctUntilChanged drops repeats, so
     * updates that leave the flag unchanged emit nothing.
     */
    operator fun invoke(): Flow<Boolean> =
        structureLocalDecorator.observeStructureWithLocalOverride()
            .filterNotNull()
            .map { it.audioElement?.showSearchBar ?: true }
            .distinctUntilChanged()
}
