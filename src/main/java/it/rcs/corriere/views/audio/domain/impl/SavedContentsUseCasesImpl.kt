/*
 * Tracks which content items the user has saved by pairing favorite records (a saved flag, a
 * content type and a timestamp) with full content records kept in a separate repository. Reads
 * take a snapshot of the favorites flow and look up each entry's content by the same id, fetching
 * them concurrently. Toggling never deletes a favorite record. It either writes a new record with
 * the flag flipped and a fresh date, or creates one set to true when none exists.
 */
package it.rcs.corriere.views.audio.domain.impl

import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.FavoriteContents
import it.rcs.corriere.views.audio.domain.SavedContentsUseCases
import it.rcs.corriere.views.audio.repository.favorites.ContentsRepositoryInterface
import it.rcs.corriere.views.audio.repository.favorites.FavoriteContentsRepository
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Implementation of SavedContentsUseCases backed by the contents and favorite contents repositories
 */
class SavedContentsUseCasesImpl(
    private val contentsRepository: ContentsRepositoryInterface,
    private val favoriteContentsRepository: FavoriteContentsRepository
) : SavedContentsUseCases {
    
    override fun getSavedContents(limit: Int): Flow<List<FavoriteContents>> {
        // Return flow of favorite contents
        return favoriteContentsRepository.getAll(limit)
    }
    
    /**
     * Only the first emission of the flow is used, so the result is a one-time snapshot rather
     * than live updates. Favorites whose content lookup returns null are dropped: for saved A, B,
     * C with no content for B, the result is the pairs for A and C, in that order.
     */
    override suspend fun getSavedContentsWithDetails(limit: Int): List<Pair<Contents, FavoriteContents>> = coroutineScope {
        // Get all saved content references
        val savedContents = getSavedContents(limit).first()
        
        // Retrieve all contents in parallel
        val contentsWithDetails = savedContents.mapIndexed { index, favoriteContent ->
            async {
                // The index travels with each lookup so the results can be put back in the order
                // of the saved list after the concurrent fetches.
                Triple(index, contentsRepository.getById(favoriteContent.id), favoriteContent)
            }
        }.awaitAll()
        
        // Filter out nulls and maintain original order
        contentsWithDetails
            .filter { it.second != null }
            .sortedBy { it.first }
            .map { (_, contents, favoriteContent) -> 
                contents!! to favoriteContent
            }
    }
    
    override suspend fun getSavedContentsWithDetailsById(id: String): Pair<Contents, FavoriteContents>? {
        val favoriteContent = favoriteContentsRepository.getById(id)
        val content = contentsRepository.getById(id)
        
        // A pair is returned only when both the favorite record and the content exist for the id;
        // if either is missing, the result is null.
        return if (favoriteContent != null && content != null) {
            content to favoriteContent
        } else null
    }
    
    override suspend fun isSaved(contentId: String): Boolean {
        // A record that exists but whose flag has been toggled off counts as not saved, the same
        // as having no record.
        return favoriteContentsRepository.getById(contentId)?.isFavorite == true
    }
    
    override suspend fun toggleSaveContent(contentId: String) {
        val existing = favoriteContentsRepository.getById(contentId)
        val content = contentsRepository.getById(contentId)
        
        // With no stored content this call does nothing, so an item cannot be saved by id alone
        // before its content is stored; the overload that takes Contents handles that case.
        if (content != null) {
            // Each write stamps the current time and takes the type from the content, not from the
            // previous record.
            if (existing != null) {
                // Toggle favorite status
                val updated = FavoriteContents(
                    contentId,
                    !existing.isFavorite,
                    content.type,
                    Date()
                )
                favoriteContentsRepository.update(updated)
            } else {
                // Create new favorite entry
                val newFavorite = FavoriteContents(
                    contentId,
                    true,
                    content.type,
                    Date()
                )
                favoriteContentsRepository.upsert(newFavorite)
            }
        }
    }
    
    /**
     * Unlike the id-only version, the caller supplies the content, so no content lookup is needed
     * to get the type.
     */
    override suspend fun toggleSaveContent(contentId: String, contents: Contents) {
        val existing = favoriteContentsRepository.getById(contentId)
        
        if (existing != null) {
            // Toggle favorite status
            val updated = FavoriteContents(
                contentId,
                !existing.isFavorite,
                contents.type,
                Date()
            )
            favoriteContentsRepository.update(updated)
        } else {
            // Create new favorite entry and ensure contents are stored
            val newFavorite = FavoriteContents(
                contentId,
                true,
                contents.type,
                Date()
            )
            
            favoriteContentsRepository.upsert(newFavorite)
            // Content is stored only on the first save; on later toggles the passed content is
            // used only for its type and is not written.
            contentsRepository.upsert(contents)
        }
    }
}
