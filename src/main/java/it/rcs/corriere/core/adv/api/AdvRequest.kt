package it.rcs.corriere.core.adv.api

import it.rcs.corriere.core.domain.adv.config.AdaptiveBannerRequest
import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Parameters for a single ad load.
 *
 * [adUnitId] is the ad unit to load.
 * [sizes] lists the requested sizes; [adaptive], when non-null, describes an
 * adaptive banner request.
 * [customTargeting] holds the targeting keys/values.
 * [amazonSlotUuids] maps a size label to the corresponding Amazon slot UUID.
 * [correlator] defaults to an empty string.
 * [contentUrl] is an optional content URL for the request.
 */
public data class AdvRequest(
  val adUnitId: String,
  val sizes: List<AdvSize>,
  val customTargeting: Map<String, String> = emptyMap(),
  val amazonSlotUuids: Map<String, String> = emptyMap(),
  val correlator: String = "",
  val adaptive: AdaptiveBannerRequest? = null,
  val contentUrl: String? = null,
)
