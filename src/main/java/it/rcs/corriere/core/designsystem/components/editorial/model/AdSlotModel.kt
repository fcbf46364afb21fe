/*
 * Describes an ad slot's placeholder label and size, which is 300 by 600 by default.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class AdSlotModel(
    val adPlaceholderLabel: String = "",
    val adWidth: Int = 300,
    val adHeight: Int = 600,
)
