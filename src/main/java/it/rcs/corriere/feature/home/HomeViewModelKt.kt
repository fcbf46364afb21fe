/*
 * Copies a domain HomeSection into a SectionItem field by field, and picks the selected index
 * after the section list is replaced. preserveSectionIndex returns the position of the matching
 * id, else 0: with ids [a, b], currentId b gives 1, while c or null gives 0.
 */
@file:JvmName("HomeViewModelKt")

package it.rcs.corriere.feature.home

import it.rcs.corriere.core.domain.structure.model.HomeSection

private const val TAG = "HomeViewModel"

private const val PAGE_CONTEXT_PAGE_TYPE_HOME = "t_home"

private const val PAGE_CONTEXT_SECTION_HOME = "sezione_home"

/** Indice della sezione Home. */
private const val HOME_SECTION_INDEX: Int = 0

/** HomeSection → SectionItem. */
internal fun HomeSection.toSectionItem(): SectionItem = SectionItem(
    id = id,
    name = name,
    feedUrl = feedUrl,
    type = type,
    categories = categories,
    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
    boxContinueReadingEnabled = boxContinueReadingEnabled
)

/** Cerca una sezione per id, altrimenti usa indice 0. */
internal fun preserveSectionIndex(newSections: List<SectionItem>, currentId: String?): Int =
    newSections.indexOfFirst { it.id == currentId }.takeIf { it >= 0 } ?: 0
