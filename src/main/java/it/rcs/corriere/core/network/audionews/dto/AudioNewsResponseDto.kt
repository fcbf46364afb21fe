/*
 * Serializable audio news reply whose category list defaults to null when the field is absent.
 */
package it.rcs.corriere.core.network.audionews.dto

import kotlinx.serialization.Serializable

@Serializable
data class AudioNewsResponseDto(
    val categories: List<AudioNewsCategoryDto>? = null
)
