/*
 * Shortens an id for logs to its first four characters plus asterisks, or to asterisks alone.
 */
package it.rcs.corriere.core.data.audio.playlist.util

private const val REDACT_PREFIX = 4

private const val REDACT_SUFFIX = "***"
internal fun redactRunaId(runaId: String): String =
    when {
        runaId.length <= REDACT_PREFIX -> REDACT_SUFFIX
        else -> runaId.take(REDACT_PREFIX) + REDACT_SUFFIX
    }
