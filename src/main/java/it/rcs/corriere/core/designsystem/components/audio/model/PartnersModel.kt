/*
 * Immutable value pairing an identifier with its list of partner items.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class PartnersModel(
    val id: String,
    val partners: List<PartnerItemModel>
)
