/*
 * Serializable payload naming a widget, with user and context that may each be null.
 */
package it.rcs.corriere.core.network.cxense.dto

import kotlinx.serialization.Serializable

@Serializable
data class CxenseWidgetRequestDto(
    val widgetId: String,
    val user: CxenseUserDto?,
    val context: CxenseContextDto?,
)
