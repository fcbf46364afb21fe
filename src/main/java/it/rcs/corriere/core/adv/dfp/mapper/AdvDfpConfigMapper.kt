package it.rcs.corriere.core.adv.dfp.mapper

import android.util.Log
import it.rcs.corriere.core.adv.dfp.dto.AdvDfpConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AdvFeatureConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AdvModelConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AdvParamDto
import it.rcs.corriere.core.adv.dfp.dto.AdvPositionConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AdvSizeDto
import it.rcs.corriere.core.adv.dfp.dto.AdvTimesConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AdvTypeConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AmazonAppKeyConfigDto
import it.rcs.corriere.core.adv.dfp.dto.AmazonSlotsConfigDto
import it.rcs.corriere.core.adv.dfp.dto.PrebidConfigPayloadDto
import it.rcs.corriere.core.adv.dfp.model.AdvDfpConfig
import it.rcs.corriere.core.adv.dfp.model.AdvFeatureConfig
import it.rcs.corriere.core.adv.dfp.model.AdvFixedPosition
import it.rcs.corriere.core.adv.dfp.model.AdvFormatType
import it.rcs.corriere.core.adv.dfp.model.AdvModelConfig
import it.rcs.corriere.core.adv.dfp.model.AdvParam
import it.rcs.corriere.core.adv.dfp.model.AdvPositionConfig
import it.rcs.corriere.core.adv.dfp.model.AdvSizeDfp
import it.rcs.corriere.core.adv.dfp.model.AdvTimesConfig
import it.rcs.corriere.core.adv.dfp.model.AdvTypeConfig
import it.rcs.corriere.core.adv.dfp.model.AmazonAppKeyConfig
import it.rcs.corriere.core.adv.dfp.model.AmazonSlotsConfig
import it.rcs.corriere.core.adv.dfp.model.PrebidConfigPayload
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

private const val TAG = "AdvDfpConfigMapper"

/**
 * Pure DTO → domain mapping for the DFP feature config.
 */
internal object AdvDfpConfigMapper {

    fun toDomain(dto: AdvDfpConfigDto): AdvDfpConfig = AdvDfpConfig(
        version = dto.version,
        adunits = dto.adunits,
        video = dto.video,
        videoPreroll = mapVideoPreroll(dto.videoPreroll),
        videoPrerollCustomConfig = mapVideoPrerollCustomConfig(dto.videoPrerollCustomConfig),
        videoPrerollAdUnitSuffix = mapVideoPrerollAdUnitSuffix(dto.videoPreroll),
        amazonSlots = dto.amazonSlots?.toDomain(),
        models = dto.models.map { it.toDomain() },
        times = dto.times?.toDomain(),
        config = dto.config?.toDomain(),
    )

    /**
     * Keeps only the array-valued slots; any other member (e.g. `adUnitSuffix`) is skipped.
     */
    private fun mapVideoPreroll(raw: Map<String, JsonElement>?): Map<String, Map<String, String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return buildMap {
            // Non-array members are skipped without a WARN, unlike malformed param entries.
            raw.forEach { (key, value) ->
                val array = value as? JsonArray ?: return@forEach
                put(key, array.toParamMap())
            }
        }
    }

    /**
     * The `adUnitSuffix` sibling of the `videoPreroll` slots. It is not a slot array, so
     * [mapVideoPreroll] skips it and it is lifted here into
     * [AdvDfpConfig.videoPrerollAdUnitSuffix]. Returns the non-blank string, or null when
     * absent/blank. Never throws.
     */
    private fun mapVideoPrerollAdUnitSuffix(raw: Map<String, JsonElement>?): String? =
        (raw?.get(DfpKey.VIDEO_PREROLL_AD_UNIT_SUFFIX) as? JsonPrimitive)?.contentOrNull
            ?.takeIf(String::isNotBlank)

    /**
     * Forwards the whole `videoPrerollCustomConfig` object. There is no allowlist: every
     * primitive member with a non-blank key is kept as its string content; other members are
     * dropped with a WARN. Never throws.
     */
    private fun mapVideoPrerollCustomConfig(raw: Map<String, JsonElement>?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return buildMap {
            raw.forEach { (key, value) ->
                val asString = (value as? JsonPrimitive)?.content
                // Numbers and booleans are kept as their literal text, e.g. 5 becomes "5" and true
                // becomes "true". Nested objects and arrays have no content and are dropped.
                if (key.isNotBlank() && asString != null) {
                    put(key, asString)
                } else {
                    // Only the key is logged. The value is not included in the message.
                    Log.w(TAG, "videoPrerollCustomConfig: dropping malformed entry '$key'")
                }
            }
        }
    }

    /**
     * Maps `{ "key": ..., "value": ... }` objects to a key/value map, dropping malformed
     * entries with a WARN.
     */
    private fun JsonArray.toParamMap(): Map<String, String> = buildMap {
        forEach { element ->
            val obj = element as? JsonObject ?: run {
                Log.w(TAG, "videoPreroll: dropping non-object param entry")
                // Acts as `continue`, so one bad element does not discard the rest of the array.
                return@forEach
            }
            val key = (obj[DfpKey.PARAM_KEY] as? JsonPrimitive)?.content
            val value = (obj[DfpKey.PARAM_VALUE] as? JsonPrimitive)?.content
            // A JSON null is a JsonPrimitive whose content is "null", so it passes this check and
            // is stored as the text "null". An empty string value is kept, but the key must be
            // non-blank.
            if (key.isNullOrBlank() || value == null) {
                Log.w(TAG, "videoPreroll: dropping malformed param (key/value missing)")
                return@forEach
            }
            // If two entries share a key, the later one overwrites the earlier.
            put(key, value)
        }
    }

    private fun AmazonSlotsConfigDto.toDomain() = AmazonSlotsConfig(ios = ios, android = android)

    private fun AdvTimesConfigDto.toDomain() = AdvTimesConfig(
        delay = delay,
        timeGap = timeGap,
        globalAppTimeGap = globalAppTimeGap,
        maxDailyShows = maxDailyShows,
    )

    /**
     * Sanitizes `topLeftAutoCloseSeconds` at the mapping boundary: missing or non-positive
     * values fall back to 7 seconds.
     */
    private fun AdvFeatureConfigDto.toDomain(): AdvFeatureConfig = AdvFeatureConfig(
        useAmazonAds = useAmazonAds,
        swipeInterstitial = swipeInterstitial,
        forceDynamicAd = forceDynamicAd,
        adsRefreshTime = adsRefreshTime,
        amazonAppKey = amazonAppKey?.toDomain(),
        prebidConfig = prebidConfig?.toDomain(),
        topLeftAutoCloseSeconds = sanitizeTopLeftAutoCloseSeconds(topLeftAutoCloseSeconds),
    )

    private fun sanitizeTopLeftAutoCloseSeconds(seconds: Int?): Int {
        // A missing value falls back without logging. Only an explicit non-positive value warns,
        // e.g. 0 or -3 becomes 7, while 10 stays 10.
        if (seconds == null) return 7
        if (seconds > 0) return seconds
        Log.w(
            TAG,
            "topleft_auto_close_seconds=$seconds is not positive — " +
                "falling back to 7s",
        )
        return 7
    }

    private fun AmazonAppKeyConfigDto.toDomain() = AmazonAppKeyConfig(ios = ios, android = android)

    private fun PrebidConfigPayloadDto.toDomain() = PrebidConfigPayload(
        accountId = accountId,
        serverUrl = serverUrl,
        cacheUrl = cacheUrl,
        configIdsBySize = configIdsBySize,
    )

    private fun AdvModelConfigDto.toDomain() = AdvModelConfig(
        id = id,
        types = types.mapNotNull { it.toDomainOrNull(id) },
    )

    /**
     * Drops types whose format string isn't recognized, so an unknown format string from the
     * server is logged and skipped instead of failing the parse.
     */
    private fun AdvTypeConfigDto.toDomainOrNull(modelId: String): AdvTypeConfig? {
        val fmt = parseFormat(type) ?: run {
            Log.w(TAG, "Unknown ad format '$type' on model '$modelId' — dropping type entry")
            return null
        }
        return AdvTypeConfig(
            type = fmt,
            positions = positions.map { it.toDomain() },
        )
    }

    private fun AdvPositionConfigDto.toDomain() = AdvPositionConfig(
        position = position,
        adUnitSuffix = adUnitSuffix,
        repeatEvery = repeatEvery?.takeIf { it > 0 },
        fixed = parseFixed(fixed),
        params = params.map { it.toDomain() },
        sizes = sizes.map { it.toDomain() },
    )

    private fun AdvParamDto.toDomain() = AdvParam(key = key, value = value)

    private fun AdvSizeDto.toDomain() = AdvSizeDfp(w = w, h = h, fluid = fluid)

    /**
     * Maps the raw format string to [AdvFormatType], ignoring case (`"banner"` /
     * `"interstitial"`). Returns `null` for unknown strings so the caller can decide
     * whether to log/drop.
     */
    private fun parseFormat(value: String): AdvFormatType? = when (value.lowercase()) {
        // lowercase() is locale-invariant, so "BANNER" and "Banner" both match on any device
        // locale. There is no trimming, so " banner" is unknown.
        DfpKey.TYPE_BANNER -> AdvFormatType.BANNER
        DfpKey.TYPE_INTERSTITIAL -> AdvFormatType.INTERSTITIAL
        else -> null
    }

    private fun parseFixed(value: String?): AdvFixedPosition? {
        if (value.isNullOrBlank()) return null
        // A blank value means no anchor and is not logged. Only a non-blank, unrecognized value
        // warns.
        return when (value.lowercase()) {
            DfpKey.FIXED_TOP -> AdvFixedPosition.TOP
            DfpKey.FIXED_BOTTOM -> AdvFixedPosition.BOTTOM
            else -> {
                Log.w(TAG, "Unknown fixed anchor '$value' — defaulting to flow position")
                null
            }
        }
    }
}

/**
 * Wire-format keys and enum string values used by the DFP config payload.
 */
private object DfpKey {
    // Object-level keys for videoPreroll param entries
    const val PARAM_KEY = "key"
    const val PARAM_VALUE = "value"

    // AdvFormatType wire strings (lowercase)
    const val TYPE_BANNER = "banner"
    /**
     * Must stay lowercase, because parseFormat compares against the lowercased input.
     */
    const val TYPE_INTERSTITIAL = "interstitial"

    // AdvFixedPosition wire strings
    const val FIXED_TOP = "top"
    /**
     * Must stay lowercase, because parseFixed compares against the lowercased input. An uppercase
     * constant would never match.
     */
    const val FIXED_BOTTOM = "bottom"

    // videoPreroll map member holding the ad-unit suffix; it is not a slot array.
    const val VIDEO_PREROLL_AD_UNIT_SUFFIX = "adUnitSuffix"
}
