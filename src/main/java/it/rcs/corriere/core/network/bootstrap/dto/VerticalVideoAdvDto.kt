/*
 * A serializable data holder of seven optional values, including a nested parameter list, each
 * defaulting to null.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * The generated serializer falls back to these null defaults for missing keys, so partial input
 * still decodes.
 */
@Serializable
data class VerticalVideoAdvDto(
    val dynamiciu: String? = null,
    val params: List<VerticalVideoAdvParamDto>? = null,
    val cadence: Int? = null,
    val maxVerticalScroll: Int? = null,
    val keyvalues2: String? = null,
    val plcmt: String? = null,
    val cmsid: String? = null,
)
