package it.rcs.corriere.core.domain.structure.usecase

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.structure.model.HomeSection
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsLimits
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.structure.pinned.SeedDefaultPinnedSectionsUseCase
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter

/**
 * Sezioni della schermata Home: vista derivata dall'ordine a lista delle
 * **sezioni pinnate** ([PinnedSectionsSource]) sopra l'albero di struttura
 * (tree `home`, con override locale).
 *
 * Le sezioni `fixed` dell'albero di struttura sono SEMPRE visibili e in testa,
 * nell'ordine dell'albero; a seguire le sezioni pinnate NELL'ORDINE della
 * lista, scartando id non più presenti. Le pinnate NON includono `fixed`, per
 * evitare duplicati con la testa. Se l'ordine è vuoto si usano i default
 * dell'albero (seeding idempotente via use case iniettato).
 *
 * Lettura **reattiva**: ricombina albero + ordine e riemette ad ogni variazione.
 */
class GetHomeSectionsUseCase(
    private val structureLocalDecorator: StructureLocalDecorator,
    private val pinnedSectionsSource: PinnedSectionsSource,
    private val seedDefaultPinnedSections: SeedDefaultPinnedSectionsUseCase,
) {

    /**
     * Seeding runs on every emission. This is harmless because the seed use case returns as soon
     * as an order exists.
     */
    operator fun invoke(): Flow<List<HomeSection>> =
        combine(
            structureLocalDecorator.observeStructureWithLocalOverride(),
            pinnedSectionsSource.orderedIds,
        ) { structure, orderedIds ->
            seedDefaultPinnedSections(structure)

            // Until the seeded order reaches the flow, the same defaults are computed here, so
            // early emissions already list pinned sections.
            val pinnedIds = orderedIds.ifEmpty {
                // Ordine non ancora disponibile → default derivati in stream
                // dall'albero di struttura (in ordine albero, max 9).
                seedDefaultPinnedSections.extractDefaultPinnedIds(structure)
            }

            buildSections(structure, pinnedIds)
        }

    private fun buildSections(
        structure: StructureConfig?,
        orderedPinnedIds: List<String>,
    ): List<HomeSection> {
        // Without a home tree the result is empty, fixed sections included.
        val visible = structure?.elements
            ?.firstOrNull { it.type == "home" }
            ?.elements
            ?.filter { !it.isHidden }
            ?: return emptyList()

        val fixed = visible.filter { it.fixed }   // sempre visibili, nell'ordine dell'albero
        // Elements without an id cannot be pinned. With duplicate ids, toMap keeps the last
        // element.
        val pinnableById = visible
            .asSequence()
            .filterNot { it.fixed }
            .mapNotNull { el -> el.id?.let { it to el } }
            .toMap()
        // Pinnate nell'ordine a lista dell'utente; id assenti scartati
        // silenziosamente, al massimo MAX_PINNED.
        val pinned = orderedPinnedIds
            .asSequence()
            .mapNotNull { id -> pinnableById[id] }
            .take(PinnedSectionsLimits.MAX_PINNED)
            .toList()

        // The cap applies after missing ids are dropped. For example, 12 stored ids with 3 missing
        // still show 9. Fixed sections never count toward the cap.
        return (fixed + pinned).mapNotNull(StructureElement::toHomeSectionOrNull)
    }
}

/**
 * An element lacking id or name yields no section; the other fields are copied as they are.
 */
internal fun StructureElement.toHomeSectionOrNull(): HomeSection? {
    val itemId = id ?: return null
    val itemName = name ?: return null

    // Only the "ultime_news" section carries category specs built from its children.
    val elements = if (itemId == "ultime_news") {
        this.elements.toUltimeNewsCategorySpecs()
    } else {
        emptyList()
    }

    return HomeSection(
        id = itemId,
        name = itemName,
        feedUrl = url,
        type = type,
        categories = elements,
        itemsAudioPillsEnabled = itemsAudioPillsEnabled,
        boxContinueReadingEnabled = boxContinueReadingEnabled
    )
}

/**
 * Hidden children, and children without id or name, are dropped; the rest keep their order. An
 * empty list gives no specs.
 */
private fun List<StructureElement>.toUltimeNewsCategorySpecs(): List<UltimeNewsCategorySpec> {
    return this
        .asSequence()
        .filterNot { it.isHidden }
        .mapNotNull { child ->
            val childId = child.id ?: return@mapNotNull null
            val childName = child.name ?: return@mapNotNull null
            UltimeNewsCategorySpec(
                id = childId,
                name = childName,
                filterBy = UltimeNewsFilter.fromKey(child.filterBy)
            )
        }
        .toList()
}
