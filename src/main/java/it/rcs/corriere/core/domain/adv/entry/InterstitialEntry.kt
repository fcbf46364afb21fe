package it.rcs.corriere.core.domain.adv.entry

/** Entry event for the model identified by `modelId`. */
data class InterstitialEntry(val modelId: String)
