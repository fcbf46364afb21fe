package it.rcs.corriere.core.domain.adv.targeting

/**
 * Pure function that merges platform defaults with caller-provided remote values
 * for video preroll custom targeting parameters.
 *
 * Values in [remote] override the corresponding defaults for the same key;
 * default keys absent in [remote] are preserved, and remote keys absent in
 * the defaults are added unchanged. Neither map is mutated.
 */
object VideoPrerollTargeting {

    fun merge(
        defaults: Map<String, String>,
        remote: Map<String, String>
    ): Map<String, String> = defaults + remote
}
