package it.rcs.corriere.core.data.userlocal.util

/** Fallback local id and title. */
object LocalIdKey {
    const val MILANO_FALLBACK = "milano"
    const val MILANO_FALLBACK_TITLE = "Milano"
}
