/*
 * UI model for one home section; only id and name are required, while audio pills default on and
 * the continue-reading box defaults off.
 */
package it.rcs.corriere.feature.home

import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec

data class SectionItem(
    val id: String,
    val name: String,
    val feedUrl: String? = null,
    val type: String? = null,
    val categories: List<UltimeNewsCategorySpec> = emptyList(),
    val itemsAudioPillsEnabled: Boolean = true,
    val boxContinueReadingEnabled: Boolean = false
)
