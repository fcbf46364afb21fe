package it.rcs.corriere.core.audioplayer.service

/**
 * A requested position > 0 wins; otherwise (exact 0 included) the resume position is used, falling back to 0 when
 * absent, never negative. Pure, no Android -> unit-testable.
 */
internal fun resolveAutoStartPositionMs(requestedMs: Long, resumeMs: Long?): Long =
    if (requestedMs > 0L) requestedMs else (resumeMs ?: 0L).coerceAtLeast(0L)
