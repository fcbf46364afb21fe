package it.rcs.corriere.core.audioplayer.queue

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.domain.audio.price.AudioPlayableContent

/**
 * Converte fra [AudioQueueItem] del modulo e [MediaItem] di Media3. Tutti i metadati del modulo
 * (media url, tipo di contenuto, soglia prezzo, titolo/autore/artwork) viaggiano dentro un bundle di
 * extras, impostato sia sul [MediaMetadata] sia sulla `requestMetadata` del [MediaItem].
 *
 * Il prezzo viene salvato come Int e il tipo di contenuto come la stringa del nome dell'enum.
 */
object MediaItemMapper {
    /**
     * These key strings are the only link between toMediaItem and the readers below. Changing one
     * makes items already in the queue unreadable, and toQueueItem then returns null for them.
     */
    private const val KEY_MEDIA_URL = "corriere.audio.media_url"
    private const val KEY_PRICE_TYPE = "corriere.audio.price_type"
    private const val KEY_CONTENT_TYPE = "corriere.audio.content_type"
    private const val KEY_PARENT_SERIES_ID = "corriere.audio.parent_series_id"
    private const val KEY_PARENT_SERIES_URL = "corriere.audio.parent_series_url"
    private const val KEY_DURATION_MS = "corriere.audio.duration_ms"
    private const val KEY_EPISODE_NUMBER_LABEL = "corriere.audio.episode_number_label"
    private const val KEY_TITLE = "corriere.audio.title"
    private const val KEY_AUTHOR = "corriere.audio.author"
    private const val KEY_ARTWORK_URL = "corriere.audio.artwork_url"

    /**
     * Trasforma un [AudioQueueItem] in un [MediaItem] pronto per la coda del player. Il titolo/autore/
     * artwork sono duplicati sia nel [MediaMetadata] sia negli extras, e gli stessi extras sono
     * impostati anche sulla `requestMetadata`, cosi' che [resolvePlayable] possa ricostruire il
     * contenuto anche quando il [MediaItem] arriva senza URI ne' metadati.
     */
    fun toMediaItem(item: AudioQueueItem): MediaItem {
        val extras = Bundle().apply {
            putString(KEY_MEDIA_URL, item.mediaUrl)
            putInt(KEY_PRICE_TYPE, item.priceType)
            // Only the enum name is stored, so renaming an AudioContentType constant turns
            // previously queued items into UNKNOWN on read.
            putString(KEY_CONTENT_TYPE, item.contentType.name)
            // Null optional fields are left out instead of stored, so readers get null from
            // getString and the duration key stays absent.
            item.parentSeriesId?.let { putString(KEY_PARENT_SERIES_ID, it) }
            item.parentSeriesUrl?.let { putString(KEY_PARENT_SERIES_URL, it) }
            item.durationMs?.let { putLong(KEY_DURATION_MS, it) }
            item.episodeNumberLabel?.let { putString(KEY_EPISODE_NUMBER_LABEL, it) }
            putString(KEY_TITLE, item.title)
            item.author?.let { putString(KEY_AUTHOR, it) }
            item.artworkUrl?.let { putString(KEY_ARTWORK_URL, it) }
        }
        // The browsable, playable and music-type flags are repeated in rebuildMetadata and must
        // stay in sync with it.
        val mediaMetadata = androidx.media3.common.MediaMetadata.Builder()
            .setTitle(item.title)
            .setArtist(item.author)
            .setArtworkUri(item.artworkUrl?.let { Uri.parse(it) })
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .setMediaType(androidx.media3.common.MediaMetadata.MEDIA_TYPE_MUSIC)
            .setExtras(extras)
            .build()
        // The mediaId is the item id that toQueueItem and toPlayableContent read back. A blank id
        // makes toPlayableContent return null.
        return MediaItem.Builder()
            .setMediaId(item.id)
            .setUri(item.mediaUrl)
            .setRequestMetadata(
                MediaItem.RequestMetadata.Builder()
                    .setMediaUri(Uri.parse(item.mediaUrl))
                    .setExtras(extras)
                    .build()
            )
            .setMediaMetadata(mediaMetadata)
            .build()
    }

    /**
     * Ricostruisce un [MediaItem] riproducibile quando `localConfiguration` e' nullo. L'URI viene preso
     * da `requestMetadata.mediaUri` oppure, in mancanza, dall'URL salvato negli extras
     * (`requestMetadata.extras`, con fallback su `mediaMetadata.extras`). Se nessun URI e'
     * determinabile ritorna il [MediaItem] invariato.
     */
    fun resolvePlayable(mediaItem: MediaItem): MediaItem {
        // A local configuration means a URI is already set, so there is nothing to resolve.
        if (mediaItem.localConfiguration != null) return mediaItem
        // requestMetadata extras are tried first because the request metadata may be the only part
        // that still carries them.
        val extras = mediaItem.requestMetadata.extras ?: mediaItem.mediaMetadata.extras
        // A blank stored URL counts as missing. With no URI at all, the item is returned unchanged
        // and stays unplayable.
        val mediaUri = mediaItem.requestMetadata.mediaUri
            ?: extras?.getString(KEY_MEDIA_URL)?.ifBlank { null }?.let { Uri.parse(it) }
            ?: return mediaItem
        return mediaItem.buildUpon()
            .setUri(mediaUri)
            .setMediaMetadata(rebuildMetadata(mediaItem.mediaMetadata, extras))
            .build()
    }

    /**
     * Ricostruisce il [MediaMetadata] a partire dai metadati correnti del [MediaItem] e dagli extras.
     * Quando entrambi portano titolo/autore/artwork, gli extras vincono.
     */
    private fun rebuildMetadata(current: androidx.media3.common.MediaMetadata, extras: Bundle?): androidx.media3.common.MediaMetadata {
        // The title and author from extras win even when they are empty strings. Only a blank
        // artwork URL falls back to the current value.
        val title = extras?.getString(KEY_TITLE) ?: current.title
        val artist = extras?.getString(KEY_AUTHOR) ?: current.artist
        val artworkUri = extras?.getString(KEY_ARTWORK_URL)?.ifBlank { null }?.let { Uri.parse(it) } ?: current.artworkUri
        return androidx.media3.common.MediaMetadata.Builder()
            .setTitle(title)
            .setArtist(artist)
            .setArtworkUri(artworkUri)
            .setIsBrowsable(false)
            .setIsPlayable(true)
            .setMediaType(androidx.media3.common.MediaMetadata.MEDIA_TYPE_MUSIC)
            .setExtras(extras ?: current.extras)
            .build()
    }

    /**
     * Ricostruisce un [AudioQueueItem] dal [MediaItem]. Ritorna `null` se mancano gli extras o
     * [KEY_MEDIA_URL].
     *
     * `id` viene da [MediaItem.mediaId]; `title`/`author`/`artworkUrl` dal [MediaMetadata] del
     * [MediaItem]; `mediaUrl`, `priceType` e gli altri campi dagli extras salvati da [toMediaItem].
     *
     * `getLong` su un `Bundle` senza la chiave ritorna `0`, quindi la durata viene letta solo quando
     * la chiave e' presente, per distinguere un valore davvero zero da un campo mancante.
     */
    fun toQueueItem(mediaItem: MediaItem): AudioQueueItem? {
        val mediaMetadata = mediaItem.mediaMetadata
        // Only mediaMetadata extras are read here, unlike contentTypeOf. An item carrying extras
        // only in requestMetadata yields null.
        val extras = mediaMetadata.extras ?: return null
        val mediaUrl = extras.getString(KEY_MEDIA_URL) ?: return null
        return AudioQueueItem(
            id = mediaItem.mediaId,
            title = mediaMetadata.title?.toString().orEmpty(),
            author = mediaMetadata.artist?.toString(),
            artworkUrl = mediaMetadata.artworkUri?.toString(),
            mediaUrl = mediaUrl,
            durationMs = extras.takeIf { it.containsKey(KEY_DURATION_MS) }?.getLong(KEY_DURATION_MS),
            parentSeriesId = extras.getString(KEY_PARENT_SERIES_ID),
            parentSeriesUrl = extras.getString(KEY_PARENT_SERIES_URL),
            priceType = extras.getInt(KEY_PRICE_TYPE, 0),
            contentType = toContentType(extras.getString(KEY_CONTENT_TYPE)),
            episodeNumberLabel = extras.getString(KEY_EPISODE_NUMBER_LABEL)
        )
    }

    /**
     * Estrae dal [MediaItem] soltanto `mediaId` e `priceType`. Ritorna `null` se manca
     * [KEY_MEDIA_URL] (cioe' se questo `MediaItem` non e' uno di quelli generati da questo modulo)
     * oppure se il `mediaId` e' blank.
     */
    fun toPlayableContent(mediaItem: MediaItem): AudioPlayableContent? {
        val extras = mediaItem.mediaMetadata.extras ?: return null
        if (!extras.containsKey(KEY_MEDIA_URL)) return null
        val id = mediaItem.mediaId
        if (id.isBlank()) return null
        return AudioPlayableContent(id, extras.getInt(KEY_PRICE_TYPE, 0))
    }

    /**
     * Legge dagli extras la stringa salvata da [toMediaItem] sotto [KEY_CONTENT_TYPE] — e' il nome
     * di un [AudioContentType] — e la mappa di nuovo sullo stesso enum, con [AudioContentType.UNKNOWN]
     * come fallback per qualunque stringa non riconosciuta.
     */
    fun contentTypeOf(mediaItem: MediaItem): AudioContentType {
        val extras = mediaItem.mediaMetadata.extras
        // Se il mediaMetadata.extras non contiene il tipo, si ricade su requestMetadata.extras.
        val name = extras?.getString(KEY_CONTENT_TYPE)
            ?: mediaItem.requestMetadata.extras?.getString(KEY_CONTENT_TYPE)
        return toContentType(name)
    }

    /**
     * Matching is exact and case-sensitive. A null or unknown name maps to UNKNOWN.
     */
    private fun toContentType(name: String?): AudioContentType = AudioContentType.entries.firstOrNull { it.name == name } ?: AudioContentType.UNKNOWN
}
