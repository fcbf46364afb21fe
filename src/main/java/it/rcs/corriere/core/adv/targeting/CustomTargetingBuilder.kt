package it.rcs.corriere.core.adv.targeting

import it.rcs.corriere.core.adv.consent.AdvConsentMode
import it.rcs.corriere.core.adv.consent.AdvConsentSink
import it.rcs.corriere.core.adv.liveramp.LiveRampEmissionPolicy
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityStateHolder
import it.rcs.corriere.core.domain.adv.identity.AdvPpidHasher
import it.rcs.corriere.core.domain.adv.identity.ExperienceCloudIdProvider

/**
 * Builds the custom targeting map that the ADV module adds to ad requests.
 *
 * Reserved keys are stripped from any caller-supplied map first, then the
 * builder's own decisions are applied:
 *  - consent-mode → `npa` + `limitedads`
 *  - ECID → `RCSadobe`
 *  - ATSD segments → `atsd`
 *  - non-blank correlator → `correlator`
 */
class CustomTargetingBuilder(
    private val consentSink: AdvConsentSink,
    private val experienceCloudIdProvider: ExperienceCloudIdProvider,
    private val liveRampStateHolder: LiveRampIdentityStateHolder,
    private val liveRampEmissionPolicy: LiveRampEmissionPolicy,
) {

    /**
     * Builds the final ad-request targeting map by merging the caller's
     * targeting with the builder-emitted defaults (consent flags, ECID, ATSD).
     *
     * `npa`, `limitedads`, `correlator`, `RCSadobe` and `atsd` are owned by
     * this builder: any value the caller passes for these keys is discarded.
     */
    suspend fun build(callerTargeting: Map<String, String>, correlator: String = ""): Map<String, String> =
        build(
            dfpBaseParams = emptyMap(),
            hbKeywords = emptyMap(),
            callerKeywords = callerTargeting,
            correlator = correlator,
        )

    /**
     * Three-namespace merge:
     *  - [dfpBaseParams]: the caller's base DFP params
     *  - [hbKeywords]: header-bidding keyword bag
     *  - [callerKeywords]: the caller's own keyword additions
     *
     * Reserved keys are stripped from every namespace, and the builder's
     * defaults override anything the caller passed for them. The namespaces
     * are merged in the order above, with later keys winning.
     */
    suspend fun build(
        dfpBaseParams: Map<String, String> = emptyMap(),
        hbKeywords: Map<String, String> = emptyMap(),
        callerKeywords: Map<String, String> = emptyMap(),
        correlator: String = "",
    ): Map<String, String> {
        // Consent mode and ECID are read on every call. Each map therefore reflects the state at
        // build time.
        val mode = consentSink.currentMode()
        val ecid = experienceCloudIdProvider.experienceCloudId()

        // The three default maps have no keys in common, so their order here does not matter.
        val defaults = buildDefaults(mode, correlator) +
            rcsAdobeEntry(ecid) +
            atsdEntry()

        // Operands of + are merged left to right, and later keys win, so defaults come last.
        // Reserved keys are already stripped, so a caller's value for one is dropped even when no
        // default replaces it. For example, with Granted consent, a caller's npa=1 disappears.
        return stripReserved(dfpBaseParams) +
            stripReserved(hbKeywords) +
            stripReserved(callerKeywords) +
            defaults
    }

    /**
     * Publisher-provided ID derived from the Experience Cloud ID via
     * [AdvPpidHasher]; a missing ECID is passed as an empty string.
     */
    suspend fun publisherProvidedId(): String =
        AdvPpidHasher.ppid(experienceCloudIdProvider.experienceCloudId().orEmpty())

    /** Correlator plus the consent-mode dependent flags. */
    private fun buildDefaults(
        mode: AdvConsentMode,
        correlator: String,
    ): Map<String, String> {
        val base = buildMap<String, String> {
            // A blank correlator, including the default empty string, leaves correlator out
            // entirely.
            if (correlator.isNotBlank()) this[KEY_CORRELATOR] = correlator
        }
        return when (mode) {
            AdvConsentMode.Granted -> base
            // Unresolved is treated like Denied: both add npa=1 and limitedads=1.
            AdvConsentMode.Denied, AdvConsentMode.Unresolved -> base + mapOf(
                KEY_NPA to VALUE_ONE,
                KEY_LIMITED_ADS to VALUE_ONE,
            )
        }
    }

    /** `RCSadobe` only when a non-blank ECID is available. */
    private fun rcsAdobeEntry(ecid: String?): Map<String, String> =
        if (ecid.isNullOrBlank()) emptyMap() else mapOf(KEY_RCS_ADOBE to ecid)

    /**
     * `atsd` = comma-joined `atsDirectSegments` of the identity that
     * [LiveRampEmissionPolicy] allows to emit. Dropped when there is no such
     * identity or the segment list is empty.
     */
    private fun atsdEntry(): Map<String, String> {
        // state.value is read once per build. A null from the policy means nothing may be emitted,
        // so atsd is left out.
        val identity = liveRampEmissionPolicy.emittableIdentity(liveRampStateHolder.state.value)
            ?: return emptyMap()
        val segments = identity.atsDirectSegments.orEmpty()
        return if (segments.isEmpty()) {
            emptyMap()
        } else {
            // Example: segments [a, b] give atsd=a,b. A null list counts as empty.
            mapOf(KEY_ATSD to segments.joinToString(ATSD_SEPARATOR))
        }
    }

    /**
     * Removes reserved keys from [map] so callers can never override consent
     * flags, ECID, ATSD, or the builder-owned correlator.
     */
    private fun stripReserved(map: Map<String, String>): Map<String, String> =
        map.filterKeys { it !in RESERVED_KEYS }

    companion object {
        const val KEY_NPA: String = "npa"
        const val KEY_LIMITED_ADS: String = "limitedads"
        const val KEY_CORRELATOR: String = "correlator"
        const val KEY_RCS_ADOBE: String = "RCSadobe"
        const val KEY_ATSD: String = "atsd"
        const val VALUE_ONE: String = "1"
        private const val ATSD_SEPARATOR: String = ","

        /**
         * Lists every key the builder may emit, so a caller can never supply one, even when the
         * builder leaves it out.
         */
        private val RESERVED_KEYS: Set<String> = setOf(
            KEY_NPA,
            KEY_LIMITED_ADS,
            KEY_CORRELATOR,
            KEY_RCS_ADOBE,
            KEY_ATSD,
        )
    }
}
