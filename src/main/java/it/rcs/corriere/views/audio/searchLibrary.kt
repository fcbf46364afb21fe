package it.rcs.corriere.views.audio

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession

/**
 * Only notifies the browser of a result count, which is always zero here.
 */
internal fun searchLibrary(
    query: String,
    session: MediaLibraryService.MediaLibrarySession,
    browser: MediaSession.ControllerInfo,
    params: MediaLibraryService.LibraryParams?
) {
    try {
        // La ricerca non è implementata: i risultati sono sempre una lista vuota.
        val searchResults = emptyList<MediaItem>()

        Log.d(
            AudioLibraryPlayerService::class.simpleName,
            "Trovati ${searchResults.size} risultati per la query: $query"
        )

        // Notifica il controller dei risultati della ricerca.
        session.notifySearchResultChanged(
            browser,
            query,
            searchResults.size,
            params
        )
    } catch (e: Exception) {
        // Errors are logged and swallowed, so a failure before the notify call leaves the
        // controller without any notification.
        Log.e(AudioLibraryPlayerService::class.simpleName, "Errore durante la ricerca", e)
    }
}
