package it.rcs.corriere.core.adv.headerbidding.prebid

import it.rcs.corriere.core.adv.liveramp.LiveRampEmissionPolicy
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityStateHolder

/**
 * Bundles the two LiveRamp dependencies used for Prebid:
 * the identity state holder and the emission policy.
 */
class LiveRampPrebidSources(
    val stateHolder: LiveRampIdentityStateHolder,
    val emissionPolicy: LiveRampEmissionPolicy,
)
