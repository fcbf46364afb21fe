package it.rcs.corriere.core.adv.liveramp.identity

import it.rcs.corriere.core.common.logging.redactCredential

/**
 * Snapshot of a LiveRamp ATS identity for a single user.
 *
 * Fields:
 * - `envelope` — Opaque LiveRamp ATS envelope.
 * - `atsDirectSegments` — Segments returned alongside the envelope.
 * - `createdAtMillis` — Wall-clock ms at creation.
 * - `lastRefreshTimeMillis` — Wall-clock ms of the most recent refresh / fetch.
 * - `userId` — The user this identity belongs to.
 * - `pairIds` — Pair IDs associated with the envelope.
 * - `identifierHash` — Hash of the user identifier that produced this envelope, if known.
 */
data class LiveRampIdentity(
    val envelope: String,
    val atsDirectSegments: List<String>,
    val createdAtMillis: Long,
    val lastRefreshTimeMillis: Long,
    val userId: String,
    val pairIds: List<String> = emptyList(),
    val identifierHash: String? = null,
) {
    // The envelope and identifier hash are redacted; pair IDs are shown only as a count.
    override fun toString(): String =
        "LiveRampIdentity(envelope=${redactCredential(envelope)}, " +
            "atsDirectSegments=$atsDirectSegments, createdAtMillis=$createdAtMillis, " +
            "lastRefreshTimeMillis=$lastRefreshTimeMillis, userId=$userId, " +
            "pairIds=${pairIds.size}, identifierHash=${if (identifierHash == null) "null" else "<redacted>"})"
}
