/*
 * Holds fixed preroll config constants, and defaults bundles the plcmt and cmsid entries into one
 * read-only two-entry map.
 */
package it.rcs.corriere.core.domain.adv.targeting

/**
 * Default custom config entries for native video prerolls.
 */
internal object VideoPrerollCustomConfigDefaults {

    const val AD_UNIT_SUFFIX_PREROLL = "/preRoll"

    const val CMSID: String = "2713342"

    const val KEY_PLCMT = "plcmt"
    const val KEY_CMSID = "cmsid"

    const val PLCMT_NATIVE_PREROLL = "1"

    val defaults: Map<String, String> = mapOf(
        KEY_PLCMT to PLCMT_NATIVE_PREROLL,
        KEY_CMSID to CMSID
    )
}
