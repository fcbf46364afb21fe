package io.nutrient.data.models

import kotlinx.serialization.Serializable

// Serializable ingestion response; every field is optional and defaults to null.
@Serializable
data class IngestionResponse(
  val permanentId: String? = null,
  val changingId: String? = null,
  val token: String? = null,
)
