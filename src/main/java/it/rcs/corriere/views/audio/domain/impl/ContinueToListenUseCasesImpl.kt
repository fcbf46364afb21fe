/*
 * Pairs "continue to listen" entries with their stored content, using each entry's id as the
 * content key, and returns null or drops an entry when either side is missing. The detailed list
 * takes one snapshot of the latest-ten flow and looks up every entry's content concurrently inside
 * a coroutine scope, so one failed lookup cancels the rest. Writes upsert a new entry stamped with
 * the current date. startListening also upserts the content, so later detail lookups for that id
 * can find it.
 */
package it.rcs.corriere.views.audio.domain.impl

import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.domain.ContinueToListenUseCases
import it.rcs.corriere.views.audio.repository.favorites.ContentsRepositoryInterface
import it.rcs.corriere.views.audio.repository.favorites.ContinueToListenRepositoryInterface
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Implementazione concreta dei casi d'uso per il "Continua a Ascoltare"
 */
class ContinueToListenUseCasesImpl(
    private val contentsRepository: ContentsRepositoryInterface,
    private val continueToListenRepository: ContinueToListenRepositoryInterface
) : ContinueToListenUseCases {

    /**
     * The limit of 10 is passed to the repository, which decides how entries are ordered; this
     * flow can keep emitting as the data changes.
     */
    override fun getLastTenContinueToListen(): Flow<List<ContinueToListen>> {
        return continueToListenRepository.getAll(limit = 10)
    }

    override suspend fun getContinueToListenWithDetails(): List<Pair<Contents, ContinueToListen>> {
        return coroutineScope {
            // first() suspends until the flow's first emission and takes only that list, so the
            // returned pairs do not track later changes.
            val lastTen = getLastTenContinueToListen().first()
            
            // Esegue le query in parallelo
            val deferredResults = lastTen.mapIndexed { index, continueEntry ->
                async {
                    val content = contentsRepository.getById(continueEntry.id)
                    // Each result keeps its position and entry; results with null content are
                    // dropped below, so 10 entries with 2 missing contents give 8 pairs in the
                    // original order.
                    Triple(index, content, continueEntry)
                }
            }
            
            // Aspetta il completamento di tutte le coroutines
            val results = deferredResults.awaitAll()
            
            // Filtra solo i contenuti trovati e ordina per indice originale
            results
                .filter { it.second != null }
                .sortedBy { it.first }
                .map { Pair(it.second!!, it.third) }
        }
    }

    override suspend fun getLastContinueToListenWithDetails(): Pair<Contents, ContinueToListen>? {
        val lastContinue = continueToListenRepository.getLastContinueToListen()
        return if (lastContinue != null) {
            // The entry's id is used as the content id; an entry without matching content yields
            // null, the same as having no entry.
            val content = contentsRepository.getById(lastContinue.id)
            if (content != null) {
                Pair(content, lastContinue)
            } else {
                null
            }
        } else {
            null
        }
    }

    override suspend fun getContinueToListenById(id: String): ContinueToListen? {
        return continueToListenRepository.getById(id)
    }

    override suspend fun getContinueToListenWithDetailsById(id: String): Pair<Contents, ContinueToListen>? {
        val continueEntry = continueToListenRepository.getById(id)
        return if (continueEntry != null) {
            // Same lookup as above: null when either the entry or its content is missing.
            val content = contentsRepository.getById(continueEntry.id)
            if (content != null) {
                Pair(content, continueEntry)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Position 0 and isCompleted false mean that starting an item again discards any saved
     * position for that id.
     */
    override suspend fun startListening(contentId: String, contents: Contents) {
        // Crea o aggiorna l'entry in "Continua a Ascoltare"
        val continueEntry = ContinueToListen(
            id = contentId,
            playbackTime = 0L, // Inizia dall'inizio
            date = Date(),
            type = contents.type,
            isCompleted = false
        )
        
        // The entry is written before the content; if the second upsert fails, the entry stays
        // without content and is skipped by the detail lookups.
        continueToListenRepository.upsert(continueEntry)
        
        // Assicurati che il contenuto sia anche nella tabella contents
        contentsRepository.upsert(contents)
    }

    /**
     * Fields not passed here take the constructor defaults rather than the values already stored.
     */
    override suspend fun updatePlaybackPosition(contentId: String, playbackTime: Long, contentType: ContentType) {
        // Crea o aggiorna l'entry con la nuova posizione; looping resta al valore predefinito
        val updatedEntry = ContinueToListen(
            id = contentId,
            playbackTime = playbackTime,
            date = Date(),
            type = contentType
        )
        
        continueToListenRepository.upsert(updatedEntry)
    }

    override suspend fun removeFromContinueToListen(contentId: String) {
        // A missing id is a no-op; only an entry that already exists is deleted.
        val continueEntry = continueToListenRepository.getById(contentId)
        if (continueEntry != null) {
            continueToListenRepository.delete(continueEntry)
        }
    }
}
