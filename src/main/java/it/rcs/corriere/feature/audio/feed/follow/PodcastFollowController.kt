package it.rcs.corriere.feature.audio.feed.follow

private const val TAG = "PodcastFollow"

/**
 * Rilascia lo slot di [topic] solo se mappa ancora [expected]: confronto per identita, non
 * per valore.
 *
 * Torna `true` se ha davvero rilasciato.
 */
private fun MutableMap<String, InFlightToggle>.release(
    topic: String,
    expected: InFlightToggle,
): Boolean {
    // A later toggle that took over this slot is never removed by an earlier one.
    if (this[topic] !== expected) return false
    remove(topic)
    return true
}
