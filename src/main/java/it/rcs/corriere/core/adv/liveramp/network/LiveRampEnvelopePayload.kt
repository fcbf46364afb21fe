package it.rcs.corriere.core.adv.liveramp.network

/**
 * Typed envelope response values parsed from the LiveRamp response.
 *
 * [atsDirectSegments] is non-null only for a decodable typed type=26 value; an empty list means
 * the value decoded to zero segments, while null means absent or malformed.
 * [atsDirectSegmentsMalformed] is the parallel: true when a type=26 value arrived but
 * failed base64/JSON decoding.
 *
 * [pairIds] mirrors [atsDirectSegments] for typed type=25: the same
 * base64-decodes-to-a-JSON-array id-list encoding, decoded independently of
 * [atsDirectSegments]. A malformed type=25 leaves [pairIds] null and sets [pairIdsMalformed].
 */
internal data class LiveRampEnvelopePayload(
    val envelope: String,
    val atsDirectSegments: List<String>?,
    val atsDirectSegmentsMalformed: Boolean = false,
    val pairIds: List<String>? = null,
    val pairIdsMalformed: Boolean = false
)
