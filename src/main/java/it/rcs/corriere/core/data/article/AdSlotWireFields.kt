package it.rcs.corriere.core.data.article

import it.rcs.corriere.core.network.article.dto.AdParamDto
import it.rcs.corriere.core.network.article.dto.AdSizeDto

/** Ad-slot wire fields of a slot-bearing DTO. */
internal data class AdSlotWireFields(
    val adUnit: String?,
    val suffixAdUnit: String?,
    val params: List<AdParamDto>,
    val sizes: List<AdSizeDto>,
    val position: String?,
    val fixed: String?,
)
