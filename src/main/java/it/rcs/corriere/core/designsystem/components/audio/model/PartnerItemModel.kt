/*
 * Partner entry: its image URL is required, but its name may be null.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class PartnerItemModel(
    val imageUrl: String,
    val name: String?,
)
