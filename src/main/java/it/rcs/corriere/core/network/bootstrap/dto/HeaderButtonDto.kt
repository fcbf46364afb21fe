package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ━━━━━━━━━━━━━━ Header / Menu ━━━━━━━━━━━━━━
@Serializable
data class HeaderButtonDto(
    val type: String? = null,
    val name: String? = null,
    @SerialName("menu_reference_id") val menuReferenceId: String? = null,
    @SerialName("valid_pids") val validPids: ValidPidsDto? = null,
    val elements: List<StructureElementDto> = emptyList()
)
