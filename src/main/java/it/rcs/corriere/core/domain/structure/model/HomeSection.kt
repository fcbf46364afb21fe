package it.rcs.corriere.core.domain.structure.model

/**
 * Rappresenta una sezione della home page.
 */
data class HomeSection(
    val id: String,
    val name: String,
    val feedUrl: String? = null,
    val type: String? = null,
    val categories: List<UltimeNewsCategorySpec> = emptyList(),
    val itemsAudioPillsEnabled: Boolean = true,
    val boxContinueReadingEnabled: Boolean = false,
)
