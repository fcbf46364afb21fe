package it.rcs.corriere.feature.videoplayer

import it.rcs.corriere.core.domain.adv.targeting.SectionTemaNormalizer
import it.rcs.corriere.core.domain.adv.targeting.VideoKeyvaluesEncoder

/**
 * Pure builder of the per-media preroll params handed to the native video SDK
 * as custom config.
 */
object NativeVideoAdvConfig {

    // --- custom config param keys ---------------------------------------------
    const val PARAM_AUDIO = "audio"
    const val PARAM_RCS_ADOBE = "RCSadobe"
    const val PARAM_PPID = "ppid"

    /** keyvalues are sent encoded — see [VideoKeyvaluesEncoder]. */
    const val PARAM_KEYVALUES = "keyvalues"
    const val PARAM_TEMA = "tema"

    /** Presence-only marker, added for the landscape format. */
    const val PARAM_KEYVALUES2 = "keyvalues2"

    /** Key under which the composed preroll ad unit is passed. */
    const val PARAM_DYNAMIC_IU = ""

    /** Value of the `keyvalues2` marker for the landscape format. */
    const val KEYVALUES2_LANDSCAPE = ""

    /** Format value that triggers `keyvalues2`. */
    const val FORMAT_LANDSCAPE = "landscape"

    /** Audio off/on is sent as the `off` / blank string of the `audio` param. */
    const val AUDIO_OFF = "off"
    const val AUDIO_ON = ""

    /**
     * Builds the preroll custom-config map:
     * - the base custom config [prerollCustomConfig], passed through as the baseline;
     * - `audio` (`off` / blank for on);
     * - `ppid` only when non-blank;
     * - when [adUnit] is non-blank, the composed preroll ad unit (under the `""` key)
     *   and the encoded aggregated `keyvalues`;
     * - `keyvalues2` when [format] is landscape.
     *
     * @param pageParams the player's page params.
     * @param adUnit the preroll ad unit; null/blank = no ad unit and no `keyvalues` set.
     * @param prerollAdUnitSuffix last level appended to [adUnit] when it isn't already its trailing segment.
     * @param format the rendered format (landscape → `keyvalues2`).
     * @param limitedAds value of the `limitedads` keyvalue.
     * @param tema leaf section of the hosting page, normalised here.
     * @param rcsAdobeEcid ECID snapshot; omitted from the keyvalues when blank.
     * @param ppid omitted from the map when blank.
     * @param audioOn user audio state at play time.
     */
    fun build(
        pageParams: Map<String, String>,
        prerollCustomConfig: Map<String, String>,
        adUnit: String?,
        prerollAdUnitSuffix: String,
        format: String?,
        limitedAds: String,
        tema: String?,
        rcsAdobeEcid: String = "",
        ppid: String = "",
        audioOn: Boolean = true,
    ): Map<String, String> {
        val audio = if (audioOn) AUDIO_ON else AUDIO_OFF
        val custom = mutableMapOf<String, String>()
        custom.putAll(prerollCustomConfig)
        custom[PARAM_AUDIO] = audio
        if (ppid.isNotBlank()) custom[PARAM_PPID] = ppid

        if (!adUnit.isNullOrBlank()) {
            custom[PARAM_DYNAMIC_IU] = composePrerollAdUnit(adUnit, prerollAdUnitSuffix)
            custom[PARAM_KEYVALUES] = VideoKeyvaluesEncoder.encode(
                aggregatedKeyvalues(pageParams, audio, limitedAds, tema, rcsAdobeEcid),
            )
        }
        if (format.equals(FORMAT_LANDSCAPE, ignoreCase = true)) {
            custom[PARAM_KEYVALUES2] = KEYVALUES2_LANDSCAPE
        }
        return custom
    }

    /**
     * Composes the full preroll ad unit: the trimmed [adUnitSuffix] is appended with a `/`
     * separator only when it is non-empty and [adUnit] doesn't already end with that same
     * trailing segment (case-insensitive).
     */
    private fun composePrerollAdUnit(adUnit: String, adUnitSuffix: String): String {
        val base = adUnit.trimEnd(*charArrayOf())
        val suffix = adUnitSuffix.trim().trim(*charArrayOf())
        if (suffix.isEmpty()) return base
        return if (base.endsWith("/$suffix", ignoreCase = true)) base else "$base/$suffix"
    }

    /**
     * The keyvalues aggregated into the `keyvalues` param:
     *
     * - page params, `audio` and `limitedads` always;
     * - `tema`      → only when the normalised leaf section is non-blank;
     * - `RCSadobe`  → only when the ECID snapshot is non-blank.
     */
    private fun aggregatedKeyvalues(
        pageParams: Map<String, String>,
        audioValue: String,
        limitedAds: String,
        tema: String?,
        rcsAdobeEcid: String,
    ): Map<String, String> {
        return buildMap<String, String> {
            putAll(pageParams)
            this["audio"] = audioValue
            this["limitedads"] = limitedAds
            val normalizedTema = tema?.let { SectionTemaNormalizer.normalize(it) }
            if (!normalizedTema.isNullOrBlank()) this["tema"] = normalizedTema
            if (!rcsAdobeEcid.isBlank()) this[PARAM_RCS_ADOBE] = rcsAdobeEcid
        }
    }
}
