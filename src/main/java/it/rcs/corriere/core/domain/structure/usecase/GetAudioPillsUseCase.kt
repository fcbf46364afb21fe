/*
 * Streams the visible children of the structure's audio element, with the local override applied,
 * emitting again only when that filtered list changes.
 */
package it.rcs.corriere.core.domain.structure.usecase

import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetAudioPillsUseCase(
    private val structureLocalDecorator: StructureLocalDecorator,
) {
    /**
     * A null config or missing audio element yields an empty list; equal lists from later
     * structure updates are not re-emitted.
     */
    operator fun invoke(): Flow<List<StructureElement>> =
        structureLocalDecorator.observeStructureWithLocalOverride()
            .map { config ->
                config?.audioElement?.elements.orEmpty()
                    .filter { !it.isHidden }
            }
            .distinctUntilChanged()
}
