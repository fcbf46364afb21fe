/*
 * Serializable pair of an optional page index and optional text.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class AdditionalContext(val pageIndex: Int?, val text: String?)
