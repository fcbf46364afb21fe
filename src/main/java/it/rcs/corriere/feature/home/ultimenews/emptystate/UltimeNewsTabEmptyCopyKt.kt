@file:JvmName("UltimeNewsTabEmptyCopyKt")

package it.rcs.corriere.feature.home.ultimenews.emptystate

import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter

/**
 * Resolve the empty-state copy variant for the Ultime News surface,
 * given the **displayed** selected category id and the catalogue.
 *
 * Precedence is id-driven first, then falls back to the active tab's
 * filter discriminator.
 */
fun resolveTabEmptyCopy(
    selectedCategoryId: String?,
    categories: List<UltimeNewsCategorySpec>,
): UltimeNewsTabEmptyCopy =
    when (selectedCategoryId) {
        // Id checks run first, so the signatures and live tabs keep their copy whatever filter the
        // catalogue gives them.
        UltimeNewsCategoryId.SIGNATURES -> UltimeNewsTabEmptyCopy.FIRME
        UltimeNewsCategoryId.LIVE -> UltimeNewsTabEmptyCopy.LIVE
        else -> resolveByFilter(selectedCategoryId, categories)
    }

private fun resolveByFilter(
    selectedCategoryId: String?,
    categories: List<UltimeNewsCategorySpec>,
): UltimeNewsTabEmptyCopy =
    when (activeFilter(selectedCategoryId, categories)) {
        // Any other tab with an Author filter also gets FIRME. An IsLive filter on a tab not named
        // live falls through to GENERIC.
        UltimeNewsFilter.Author -> UltimeNewsTabEmptyCopy.FIRME
        else -> UltimeNewsTabEmptyCopy.GENERIC
    }

/**
 * Look up the [UltimeNewsFilter] of the tab via the catalogue; null
 * id (or id not in the catalogue) → [UltimeNewsFilter.None].
 */
fun activeFilter(
    selectedCategoryId: String?,
    categories: List<UltimeNewsCategorySpec>,
): UltimeNewsFilter =
    categories.firstOrNull { it.id == selectedCategoryId }?.filterBy ?: UltimeNewsFilter.None
