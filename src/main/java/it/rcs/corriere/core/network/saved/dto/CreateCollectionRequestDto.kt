/*
 * Request body for creating a named collection for a user and application.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateCollectionRequestDto(
    @SerialName("idUser")
    val idUser: String,
    @SerialName("idApplication")
    val idApplication: String,
    @SerialName("name")
    val name: String,
    @SerialName("coverImageUrl")
    val coverImageUrl: String? = null
)
