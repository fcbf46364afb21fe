package it.rcs.corriere.core.adv.config

/**
 * Build-time knobs used to resolve "staging vs production".
 */
object AdvBuildEnvironment {

    /** Product flavor name used as the staging/test flavor. */
    const val STAGING_FLAVOR: String = "staging"

    /**
     * Returns `true` when the given [flavor] is the staging flavor.
     */
    fun isStaging(flavor: String): Boolean = flavor == STAGING_FLAVOR

}
