/*
 * Turns one queue item into a custom play tracking action. It first decides whether the item is an
 * audio article or a podcast, then names the action from that choice and the title's slug. It
 * fills the parameters shared by both kinds, then adds the set for the chosen kind only. Every
 * optional parameter is left out, not sent empty, when its value is missing or blank.
 */
package it.rcs.corriere.shell.player.tracking

import android.util.Log

import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioPublicationDate
import it.rcs.corriere.core.domain.tracking.audio.AudioTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.shell.player.QueueTrackingMaps

/**
 * Builds the [TrackingEvent.TrackingAction.Custom] for a play transition.
 *
 * An item is an audio article when the queue's maps resolve its content kind to
 * [AudioContentKind.AUDIO_ARTICLE]; when no kind is resolved, it falls back to the item's content
 * type being [AudioContentType.AUDIO_NEWS].
 */
object AudioPlayActionFactory {
    private const val TAG = "AudioPlayActionFactory"

    /**
     * The params map starts empty, gets the common keys and then one kind's keys, so
     * `cor.subsection` is written once, as "news" or "podcast". For example, an article reached by
     * a user skip (autoPlay false) gets `cor.autoplay` and `cor.audioarticolo_autoplay` both set
     * to "false".
     */
    fun playAction(
        item: AudioQueueItem,
        autoPlay: Boolean,
        maps: QueueTrackingMaps,
    ): TrackingEvent.TrackingAction.Custom {
        val audioArticolo = isAudioArticolo(item, maps)
        val name = AudioTracking.playAction(
            isAudioArticolo = audioArticolo,
            titleSlug = AudioTracking.slug(item.title),
        )
        val params = mutableMapOf<String, String>()
        putCommonPlayParams(params, item, autoPlay, audioArticolo, maps)
        if (audioArticolo) {
            putAudioNewsPlayParams(params, item, autoPlay, maps.shareUrls)
        } else {
            putPodcastPlayParams(params, item, maps.podcastSeries[item.id])
        }
        // `toMap()` returns a read-only copy of the builder map for the event.
        return TrackingEvent.TrackingAction.Custom(
            name = name,
            params = params.toMap(),
        )
    }

    private fun isAudioArticolo(
        item: AudioQueueItem,
        maps: QueueTrackingMaps,
    ): Boolean {
        // The lookup uses the item id as key, so an id missing from the queue's maps falls back to
        // the content type.
        val kind = maps.contentKinds[item.id]
        if (kind == null) {
            Log.w(
                TAG,
                "No content kind for queue item ${item.id}: falling back to " +
                    "${item.contentType}",
            )
            return item.contentType == AudioContentType.AUDIO_NEWS
        }
        return kind == AudioContentKind.AUDIO_ARTICLE
    }

    private fun putCommonPlayParams(
        params: MutableMap<String, String>,
        item: AudioQueueItem,
        autoPlay: Boolean,
        isAudioArticolo: Boolean,
        maps: QueueTrackingMaps,
    ) {
        params["action.audio"] = "play"
        // Encoded by `toTrackingBoolean` as the lowercase strings "true" or "false".
        params["cor.autoplay"] = autoPlay.toTrackingBoolean()
        params["cor.section"] = "audio"
        item.title.takeIf { it.isNotBlank() }?.let { params["cor.title"] = it }
        params["cor.content_type"] = if (isAudioArticolo) {
            "audioarticolo"
        } else {
            "podcast"
        }
        // The mapped signature is preferred over item.author.
        (maps.signatures[item.id] ?: item.author)?.takeIf { it.isNotBlank() }
            ?.let { params["cor.signature"] = it }
        // The mapped URL goes through `WebUrlSanitizer.clean` first, and the key is kept only if
        // the cleaned result is non-null and non-blank.
        WebUrlSanitizer.clean(maps.webUrls[item.id])?.takeIf { it.isNotBlank() }
            ?.let { params["cor.web_url"] = it }
        // A null result from `normalize` leaves the date key out.
        AudioPublicationDate.normalize(maps.publicationDates[item.id])
            ?.let { params["cor.pubblication_date"] = it }
    }

    private fun putAudioNewsPlayParams(
        params: MutableMap<String, String>,
        item: AudioQueueItem,
        autoPlay: Boolean,
        shareUrls: Map<String, String>,
    ) {
        // This signature reads only `item.author`, unlike `cor.signature`, which prefers the
        // mapped signature.
        item.author?.takeIf { it.isNotBlank() }?.let { params["cor.audioarticolo_firma"] = it }
        item.title.takeIf { it.isNotBlank() }?.let { params["cor.audioarticolo_titolo"] = it }
        // A share URL missing or blank for this item id leaves the key out.
        shareUrls[item.id]?.takeIf { it.isNotBlank() }
            ?.let { params["cor.audioarticolo_url"] = it }
        params["cor.subsection"] = "news"
        // The audioarticolo variant of the autoplay flag.
        params["cor.audioarticolo_autoplay"] = autoPlay.toTrackingBoolean()
        // `cor.audioarticolo_page` is built from the title's slug; a blank slug omits the key rather
        // than sending it empty.
        AudioTracking.slug(item.title).takeIf { it.isNotBlank() }?.let { slug ->
            params["cor.audioarticolo_page"] = AudioTracking.audioNewsPage(slug)
        }
    }

    private fun putPodcastPlayParams(
        params: MutableMap<String, String>,
        item: AudioQueueItem,
        seriesTitle: String?,
    ) {
        params["cor.subsection"] = "podcast"
        item.title.takeIf { it.isNotBlank() }?.let { params["cor.podcast_episodio"] = it }
        // `seriesTitle` comes from `maps.podcastSeries` for this item, and a null or blank value
        // omits the series key.
        seriesTitle?.takeIf { it.isNotBlank() }?.let { params["cor.podcast_serie"] = it }
    }

    private fun Boolean.toTrackingBoolean(): String = if (this) "true" else "false"
}
