/*
 * Paging metadata decoded by kotlinx.serialization; each field defaults to null when its JSON key
 * is absent.
 */
package it.rcs.corriere.core.network.usermanager.listening.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningPropertiesDto(
    val elementTotal: Int? = null,
    val elementInPage: Int? = null,
    val page: Int? = null,
    val maxPages: Int? = null
)
