/*
 * Immutable vertical video ad settings: dynamicIu and params must be passed, while cadence,
 * maxVerticalScroll and the three strings default to null.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class VerticalVideoAdv(
    val dynamicIu: String?,
    val params: List<VerticalVideoAdvParam>,
    val cadence: Int? = null,
    val maxVerticalScroll: Int? = null,
    val keyvalues2: String? = null,
    val plcmt: String? = null,
    val cmsid: String? = null,
)
