package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Elemento della struttura: ogni elemento unifica i campi possibili dei vari tipi.
 */
@Serializable
data class StructureElementDto(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val url: String? = null,
    val icon: String? = null,
    @SerialName("is_hidden") val isHidden: Boolean = false,
    @SerialName("default_selected") val defaultSelected: Boolean? = null,
    @SerialName("tab_selector_color") val tabSelectorColor: String? = null,
    @SerialName("tint_color") val tintColor: String? = null,
    @SerialName("show_separator") val showSeparator: Boolean = false,
    val tutorial: String? = null,
    val message: String? = null,
    @SerialName("menu_reference_id") val menuReferenceId: String? = null,
    val header: HeaderDto? = null,
    val overrides: List<OverrideDto> = emptyList(),
    @SerialName("valid_pids") val validPids: ValidPidsDto? = null,
    val elements: List<StructureElementDto> = emptyList(),
    val options: List<String>? = null,
    @SerialName("info_text") val infoText: String? = null,
    val fixed: Boolean = false,
    val description: String? = null,
    @SerialName("icon_url") val iconUrl: String? = null,
    val featured: List<StructureElementDto> = emptyList(),
    @SerialName("filter_by") val filterBy: String? = null,
    @SerialName("header_image_url") val headerImageUrl: String? = null,
    @SerialName("items_audio_pills_enabled") val itemsAudioPillsEnabled: Boolean? = null,
    @SerialName("box_continue_reading_enabled") val boxContinueReadingEnabled: Boolean? = null,
    @SerialName("show_searchbar") val showSearchBar: Boolean? = null,
)
