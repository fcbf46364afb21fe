package it.rcs.corriere.core.adv.liveramp.identity

/**
 * Why an envelope request is running: a new envelope from the hashed identifier ([GENERATE]) or a
 * refresh of the stored one ([REFRESH]).
 */
enum class LiveRampFetchReason {
    GENERATE,
    REFRESH,
}
