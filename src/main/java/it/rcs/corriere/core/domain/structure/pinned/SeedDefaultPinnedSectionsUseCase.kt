package it.rcs.corriere.core.domain.structure.pinned

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement

/**
 * Seeding idempotente delle sezioni pinnate di default
 * (dall'albero di struttura). Esegue solo se il parco è ancora vuoto.
 */
open class SeedDefaultPinnedSectionsUseCase(
    private val pinnedSectionsSource: PinnedSectionsSource,
) {

    open operator fun invoke(structure: StructureConfig?) {
        // Returning early keeps seeding idempotent: once any user order exists, tree defaults
        // never overwrite it.
        if (pinnedSectionsSource.orderedIds.value.isNotEmpty()) return
        val defaultIds = extractDefaultPinnedIds(structure)
        // An empty default list is never written, so the source stays empty and a later call can
        // still seed.
        if (defaultIds.isNotEmpty()) {
            pinnedSectionsSource.initializeIfEmpty(defaultIds)
        }
    }

    /**
     * Estrae gli id di default dall'albero di struttura: figli del tree `home`
     * (esclusi `hidden`, `fixed` e `all_sections`) nell'ordine dell'albero,
     * al massimo [PinnedSectionsLimits.MAX_PINNED].
     */
    fun extractDefaultPinnedIds(structure: StructureConfig?): List<String> =
        structure?.elements
            ?.firstOrNull { it.type == "home" }
            ?.elements
            ?.asSequence()
            ?.filter(::isEligibleForDefaultPin)
            ?.mapNotNull { it.id }
            ?.take(PinnedSectionsLimits.MAX_PINNED)
            ?.toList()
            .orEmpty()

    /**
     * Fixed sections are left out because Home always shows them first, so pinning them would
     * duplicate them.
     */
    private fun isEligibleForDefaultPin(element: StructureElement): Boolean =
        !element.isHidden &&
            !element.fixed &&
            element.id != "all_sections"
}
