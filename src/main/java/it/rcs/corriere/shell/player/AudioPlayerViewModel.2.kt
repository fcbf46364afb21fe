package it.rcs.corriere.shell.player

import it.rcs.corriere.core.audioplayer.api.AudioQueueItem

/**
 * Il punto d'ingresso in coda: l'elemento a `startIndex` se esiste, altrimenti il primo.
 * Una coda vuota non è gestita: `first()` lancia un'eccezione.
 */
internal fun ShellAudioQueue.startItem(): AudioQueueItem =
    queue.items.getOrNull(startIndex) ?: queue.items.first()

/** Gli id degli elementi della coda, nello stesso ordine. */
internal fun ShellAudioQueue.itemIds(): List<String> = queue.items.map { it.id }

/** Se tracciare l'avvio della riproduzione: lo decide l'origine del podcast da articolo, altrimenti sempre vero. */
internal fun PlayAudioRequest.tracksStartPlay(): Boolean =
    (this as? PlayAudioRequest.FromArticlePodcast)?.origin?.tracksStartPlay ?: true
