package it.rcs.corriere.core.adv.config

private const val PATH_SEPARATOR = "/"

/**
 * Joins path fragments into a DFP ad-unit path. The first segment loses its trailing `/`,
 * the last its leading `/` and the middle ones both, so callers may pass fragments with or
 * without leading/trailing slashes.
 */
fun adUnitPathOf(vararg segments: String): String =
    segments.mapIndexed { index, segment ->
        when (index) {
            0 -> segment.trimEnd('/')
            segments.size - 1 -> segment.trimStart('/')
            else -> segment.trim('/')
        }
    }.joinToString(PATH_SEPARATOR)

/**
 * Composes the full DFP interstitial unit path as
 * prefix + `/` + pageAdUnit + `/` + last segment of [suffixAdUnit].
 * When [pageAdUnit] is null/blank the path is prefix + `/` + [suffixAdUnit].
 */
internal fun composeInterstitialPath(
    prefix: String,
    suffixAdUnit: String,
    pageAdUnit: String?,
): String {
    val page = pageAdUnit?.takeIf { it.isNotBlank() }
    return if (page != null) {
        adUnitPathOf(prefix, page, suffixAdUnit.substringAfterLast('/'))
    } else {
        adUnitPathOf(prefix, suffixAdUnit)
    }
}
