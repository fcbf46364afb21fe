package it.rcs.corriere.core.adv.liveramp.identity

/**
 * What to do with a stored identity: keep it ([NONE]), refresh its envelope while still using it
 * ([REFRESH]), or drop it and generate a new one ([REGENERATE]).
 */
internal enum class LiveRampRefreshDecision {
    NONE,
    REFRESH,
    REGENERATE,
}
