/*
 * Builds the media-browse tree and the playable MediaItems that a car media host shows, plus the
 * formatting, analytics and caller checks around them. Browsable nodes (tabs, rows, podcast
 * categories and series) all go through createBrowsableMediaItem, while playable items are built
 * from remote models, from local Contents rows or from saved extras. Every playable item stores a
 * Gson-serialised MediaBundleModel in its metadata extras under "media_item_bundle_key", which
 * getMetadataAndUriFromExtras and buildPlayableItemFromBundle later read back. The date and
 * duration helpers produce the subtitle strings, trackPlayerState reports playback events and
 * isKnownCaller decides whether a caller may connect.
 */
package it.rcs.corriere.views.audio

import android.content.ContentValues.TAG
import android.content.Context
import android.content.pm.PackageManager
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import androidx.media.utils.MediaConstants
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.Log
import com.google.gson.Gson
import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.analititycs.AudioAction
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.data.local.entity.Contents
import it.rcs.corriere.views.audio.data.local.entity.ContinueToListen
import it.rcs.corriere.views.audio.data.remote.model.appcar.AppCarConfig
import it.rcs.corriere.views.audio.data.remote.model.appcar.PodcastTabConfig
import it.rcs.corriere.views.audio.domain.model.AppCarAudioNewsModel
import it.rcs.corriere.views.audio.domain.model.CarPodcastEpisode
import it.rcs.corriere.views.audio.domain.model.SearchEpisodeItem
import java.util.Date
import java.util.Locale

/**
 * Category id for latest news; buildAudioNewsPlayableItemFromModel compares against it to pick the
 * date-and-duration subtitle instead of the author-and-duration one.
 */
const val LAST_NEWS_AUDIO_CATEGORY_ID = "ultime-news"
/**
 * Package name that isKnownCaller accepts even when its signature differs from this app's.
 */
const val ANDROID_AUTO_PACKAGE_NAME = "com.google.android.projection.gearhead"

/**
 * Returns highlighted series first, then one browsable node per category, with ids suffixed
 * "_PODCAST_CATEGORY" or "_PODCAST_SERIES" so the browse callback can tell them apart.
 */
fun mapPodcastCategories(context: Context, podcastConfig: PodcastTabConfig): List<MediaItem> {
    val podcastCategories = podcastConfig.categories.map {
        createBrowsableMediaItem(
            mediaId = "${it.id}_PODCAST_CATEGORY",
            title = it.name,
            context = context
        )
    }.toMutableList()

    if (podcastConfig.highlightsSeries.isNotEmpty()) {
        // Only the first highlight gets a group title, so the host shows the heading once above
        // the run of highlight items.
        val highlights = podcastConfig.highlightsSeries.mapIndexed { index, highlightItem ->
            createBrowsableMediaItem(
                mediaId = "${highlightItem.id}_PODCAST_SERIES",
                title = highlightItem.title,
                subtitle = "di ${highlightItem.author}",
                artworkUri = Uri.parse(highlightItem.artworkUrl),
                groupTitle = if (index == 0) "In Evidenza" else null,
                context = context
            )
        }
        // Inserting at index 0 keeps highlights in their config order ahead of every category.
        podcastCategories.addAll(0, highlights)
    }
    return podcastCategories
}

/**
 * Returns null when no category matches, so callers can tell an unknown id from a category that
 * has no series.
 */
fun mapSeriesItemByCategory(
    context: Context,
    podcastConfig: PodcastTabConfig,
    seriesId: String
): List<MediaItem>? {
    // Prefix match, so an id such as "abc_PODCAST_CATEGORY" selects category "abc". The first
    // match in list order wins, so if one category id is a prefix of another, the earlier one is
    // chosen.
    val category = podcastConfig.categories.find { seriesId.startsWith(it.id) }
    return category?.series?.map {
        createBrowsableMediaItem(
            mediaId = "${it.id}_PODCAST_SERIES",
            title = it.title,
            subtitle = "di ${it.author}",
            artworkUri = Uri.parse(it.artworkUrl),
            context = context
        )
    }
}

/**
 * Always returns the same four root tabs in a fixed order. Only the news and podcast titles come
 * from the config, and the defaults apply when the config or its tab config is null.
 */
fun getAndroidAutoTabs(context: Context, appCarConfig: AppCarConfig?): List<MediaItem> {
    val audioNewsTitle = appCarConfig?.audioNewsTabConfigs?.tabName ?: "Ultime Notizie"
    val podcastTitle = appCarConfig?.appCarPodcastConfig?.tabName ?: "Podcast"

    // The home tab asks for grid style for its children, while the other tabs keep the list
    // default.
    return listOf(
        createBrowsableMediaItem(
            mediaId = "home_view_tab",
            title = "Home",
            iconResId = R.drawable.ic_app_car_home,
            contentStyle = MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM,
            context = context
        ),
        createBrowsableMediaItem(
            mediaId = "audio_news_view_tab",
            title = audioNewsTitle,
            iconResId = R.drawable.ic_audio_news_car,
            context = context
        ),
        createBrowsableMediaItem(
            mediaId = "podcast_view_tab",
            title = podcastTitle,
            iconResId = R.drawable.ic_menu_podcast,
            context = context
        ),
        createBrowsableMediaItem(
            mediaId = "favorites_view_tab",
            title = "Preferiti",
            iconResId = R.drawable.ic_favorite_car,
            context = context
        ),
    )
}

/**
 * Fixed rows under the favorites tab; their ids are the keys the browse callback must match to
 * load each list.
 */
fun getFavoritesRows(context: Context): List<MediaItem> {
    return listOf(
        createBrowsableMediaItem(
            mediaId = "continue_to_listen_row_id",
            title = "Continua ad ascoltare",
            context = context
        ),
        createBrowsableMediaItem(
            mediaId = "saved_row_id",
            title = "Salvati",
            context = context
        ),
        createBrowsableMediaItem(
            mediaId = "recently_listen_row_id",
            title = "Ascoltati di recente",
            context = context
        ),
    )
}

/**
 * Every node it creates is browsable and not playable, and the content style in the extras tells
 * the host how to lay out this node's children.
 */
fun createBrowsableMediaItem(
    mediaId: String,
    title: String = "",
    subtitle: String? = null,
    iconResId: Int? = null,
    artworkUri: Uri? = null,
    itemCount: Int? = null,
    contentStyle: Int = MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM,
    groupTitle: String? = null,
    artworkData: ByteArray? = null,
    context: Context
): MediaItem {
    // An explicit artwork URI wins over the icon resource, which is turned into an
    // android.resource URI inside this app's own package.
    val calculatedArtworkUri = artworkUri ?: iconResId?.let {
        Uri.parse("android.resource://${context.packageName}/$it")
    }

    // An explicit subtitle wins over the count, so itemCount 12 yields "12 elementi" only when
    // subtitle is null.
    val calculatedSubtitle = subtitle ?: itemCount?.let { "$it elementi" }

    val metadataBuilder = MediaMetadata.Builder()
        .setTitle(title)
        .setIsBrowsable(true)
        .setIsPlayable(false)
        .setMediaType(MediaMetadata.MEDIA_TYPE_ALBUM)

    // The subtitle is shown through the artist field, which is the secondary line the host
    // displays.
    calculatedSubtitle?.let { metadataBuilder.setArtist(it) }
    calculatedArtworkUri?.let { metadataBuilder.setArtworkUri(it) }
    artworkData?.let {
        metadataBuilder.setArtworkData(it, MediaMetadata.PICTURE_TYPE_FRONT_COVER)
    }

    val bundle = Bundle()
    bundle.putInt(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_BROWSABLE, contentStyle)
    groupTitle?.let { bundle.putString(MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_GROUP_TITLE, it) }
    metadataBuilder.setExtras(bundle)

    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setMediaMetadata(metadataBuilder.build())
        .build()
}

/**
 * Splits only into minutes and seconds, so minutes are not capped at 59. 125000 ms gives 125 s,
 * which is "2:05", and 3725000 ms gives "62:05".
 */
fun formatDuration(durationMs: Long): String {
    val seconds = (durationMs / 1000) % 60
    val minutes = (durationMs / 1000) / 60
    return String.format("%d:%02d", minutes, seconds)
}

/**
 * Expects colon-separated integers. A part that is not a number makes toInt throw
 * NumberFormatException, which is not caught here.
 */
fun formatDurationFromHHMMSS(duration: String): String {
    val times = duration.split(":").map { it.toInt() }

    // A non-zero hour is kept: "01:02:03" becomes "1:02:03". A zero hour is dropped: "00:05:07"
    // becomes "5:07". Any input without exactly three parts, such as "5:07", is returned
    // unchanged.
    if (times.size == 3 && times[0] > 0) {
        return String.format("%d:%02d:%02d", times[0], times[1], times[2])
    } else if (times.size == 3) {
        return String.format("%d:%02d", times[1], times[2])
    }

    return duration
}

/**
 * Converts a "yyyy-MM-dd HH:mm:ss" timestamp into a day, Italian month name and year. It returns
 * null when parsing fails or throws.
 */
fun formatStringDate(dateString: String): String? {
    return try {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = inputFormat.parse(dateString)
        val outputFormat = SimpleDateFormat("d MMMM yyyy", Locale("it"))
        date?.let { outputFormat.format(it) }
    } catch (e: Exception) {
        null
    }
}

/**
 * Uses the default locale and a zero-padded day, unlike formatStringDate, which uses an unpadded
 * day and an Italian locale.
 */
fun formatDate(date: Date): String {
    val sdf = SimpleDateFormat("dd MMMM yyyy")
    return sdf.format(date)
}

/**
 * Inverse of formatDate, with the same pattern and default locale. Text that does not match gives
 * null.
 */
fun parseDateFromString(dateString: String): Date? {
    val sdf = SimpleDateFormat("dd MMMM yyyy")
    return try {
        sdf.parse(dateString)
    } catch (e: Exception) {
        null
    }
}

/**
 * Tries the "yyyy-MM-dd HH:mm:ss" form first, then the English Date.toString-style form with a GMT
 * offset. Null is returned only when both fail.
 */
fun parseDateFromTimestampString(dateString: String): Date? {
    return try {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        sdf.parse(dateString)
    } catch (e: Exception) {
        try {
            val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT'Z yyyy", Locale.ENGLISH)
            val parsedDate = sdf.parse(dateString)
            if (parsedDate != null) {
                val outputSdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                // The second-format result is formatted and parsed again in the first pattern, so
                // it carries only second precision in the default time zone.
                outputSdf.parse(outputSdf.format(parsedDate))
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}

/**
 * Both values are in milliseconds; 65000 and 300000 give "ascoltato 1:05/5:00".
 */
fun getContinueToListenSubtitle(playbackProgress: Long, duration: Long): String {
    val formattedPlaybackProgress = formatDuration(playbackProgress)
    val formattedDuration = formatDuration(duration)
    return "ascoltato $formattedPlaybackProgress/$formattedDuration"
}

/**
 * Recurring episodes show the author, others show the duration, and each is prefixed with the
 * publication date when that date is non-null.
 */
private fun getSubtitleForPodcastEpisode(
    episode: CarPodcastEpisode,
    isRecurring: Boolean
): String {
    val date = episode.publicationDate
    return if (isRecurring && date != null) {
        "${formatDate(date)} - di ${episode.author}"
    } else if (isRecurring) {
        "di ${episode.author}"
    } else if (date != null) {
        "${formatDate(date)} - durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
    } else {
        "durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
    }
}

/**
 * Player-side subtitle; non-recurring episodes prefix the episode number, which is printed as
 * "null" when it is absent.
 */
private fun getPlayerSubtitleForPodcastEpisode(
    episode: CarPodcastEpisode,
    isRecurring: Boolean
): String {
    return if (isRecurring) {
        "di ${episode.author}"
    } else {
        "${episode.episodeNumber} - di ${episode.author}"
    }
}

/**
 * Joins author and formatted date with " - " only when both are present. With an empty author and
 * a null date it returns an empty string.
 */
private fun buildPlayerSubtitle(episode: AppCarAudioNewsModel): String {
    val playerSubtitle = buildString {
        if (episode.author.isNotEmpty()) {
            append("di ${episode.author}")
        }
        episode.formattedPublicationDate?.let {
            if (isNotEmpty()) append(" - $it")
            else append(it)
        }
    }
    return playerSubtitle
}

// -- Create Media Items --
fun buildAudioNewsPlayableItemFromModel(
    episode: AppCarAudioNewsModel,
    groupTitle: String? = null,
    episodeIndex: Int? = null,
    category: String,
    forPlayer: Boolean = false
): MediaItem {
    // Two subtitles are built: the browse one goes to the list and the player one to the
    // now-playing screen. forPlayer decides which becomes the artist, and both are stored in the
    // extras.
    val playerSubtitle = buildPlayerSubtitle(episode)

    // Browser item Subtitle
    val subtitle = when (category) {
        // Latest-news items lead with the date, while every other category leads with the author.
        LAST_NEWS_AUDIO_CATEGORY_ID -> {
            if (episode.formattedPublicationDate != null) {
                "${episode.formattedPublicationDate} - durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
            } else {
                "durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
            }
        }
        else -> "di ${episode.author} - durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
    }

    // Duration is stored in milliseconds, so 90 seconds becomes 90000. category and episodeIndex
    // are kept only in this serialised model.
    val metadataAndUriFromExtras = MediaBundleModel(
        mediaUrl = episode.mediaUrl,
        serieId = null,
        seasonId = null,
        title = episode.title,
        subtitle = subtitle,
        artworkUrl = episode.artworkUrl,
        isPremium = episode.isPremium,
        author = episode.author,
        duration = episode.durationInSeconds.times(1000L),
        playerSubtitle = playerSubtitle,
        formattedPublicationDate = episode.formattedPublicationDate,
        publicationDate = episode.publicationDate,
        contentType = ContentType.AUDIO_NEWS,
        shareURL = episode.shareURL,
        category = category,
        episodeIndex = episodeIndex
    )

    // The "_NEWS" suffix keeps news ids apart from podcast ids that may share the same base id.
    val mediaItem = MediaItem.Builder()
        .setMediaId(episode.id + "_NEWS")
        .setUri(Uri.parse(episode.mediaUrl))

    // Navigation Extras
    val bundle = Bundle()
    if (groupTitle != null) {
        bundle.putString(
            MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_GROUP_TITLE,
            groupTitle
        )
    }
    // The JSON here is what getMetadataAndUriFromExtras decodes, so the key must match that
    // function.
    bundle.putString("media_item_bundle_key", Gson().toJson(metadataAndUriFromExtras))

    val itemMetadata = MediaMetadata.Builder()
        .setTitle(episode.title)
        .setArtist(if (forPlayer) playerSubtitle else subtitle)
        .setArtworkUri(Uri.parse(episode.artworkUrl))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(bundle)
        .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)

    return mediaItem
        .setMediaMetadata(itemMetadata.build())
        .build()
}

/**
 * Search results always use the date-and-duration subtitle as the artist; the author-only text is
 * stored only as the player subtitle.
 */
fun buildSearchPlayableItem(
    episode: SearchEpisodeItem
): MediaItem {
    val subtitle = if (episode.formattedPublicationDate != null) {
        "${episode.formattedPublicationDate} - durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
    } else {
        "durata ${formatDurationFromHHMMSS(episode.formattedDuration)}"
    }

    val playerSubtitle = "di ${episode.author}"

    // contentType comes from the search item, so restoring from this bundle can pick any content
    // type's subtitle rule.
    val metadataAndUriFromExtras = MediaBundleModel(
        mediaUrl = episode.mediaUrl,
        serieId = null,
        seasonId = null,
        title = episode.title,
        subtitle = subtitle,
        artworkUrl = episode.artworkUrl,
        isPremium = episode.isPremium,
        author = episode.author,
        duration = episode.durationInSeconds.times(1000L),
        formattedPublicationDate = episode.formattedPublicationDate,
        episodeNumber = episode.episodeNumber,
        episodeIndex = null,
        playerSubtitle = playerSubtitle,
        publicationDate = episode.publicationDate,
        contentType = episode.contentType,
        shareURL = episode.shareURL
    )

    // Shares the "_PODCAST" suffix with buildPodcastPlayableItemFromModel, whatever the search
    // item's content type is.
    val mediaItem = MediaItem.Builder()
        .setMediaId(episode.id + "_PODCAST")
        .setUri(Uri.parse(episode.mediaUrl))

    // Navigation Extras
    val bundle = Bundle()
    bundle.putString("media_item_bundle_key", Gson().toJson(metadataAndUriFromExtras))

    val itemMetadata = MediaMetadata.Builder()
        .setTitle(episode.title)
        .setArtist(subtitle)
        .setArtworkUri(Uri.parse(episode.artworkUrl))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(bundle)
        .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)

    return mediaItem
        .setMediaMetadata(itemMetadata.build())
        .build()
}

/**
 * serieId and seasonId are stored only in the extras. Analytics later read serieId as the series
 * title for podcast events.
 */
fun buildPodcastPlayableItemFromModel(
    episode: CarPodcastEpisode,
    isRecurring: Boolean,
    serieId: String? = null,
    seasonId: String? = null,
    groupTitle: String? = null,
    episodeIndex: Int? = null,
    forPlayer: Boolean = false
): MediaItem {
    // isRecurring drives both subtitles and the stored content type, so all three stay consistent.
    val subtitle = getSubtitleForPodcastEpisode(episode, isRecurring)
    val playerSubtitle = getPlayerSubtitleForPodcastEpisode(episode, isRecurring)

    val metadataAndUriFromExtras = MediaBundleModel(
        mediaUrl = episode.mediaUrl,
        title = episode.title,
        subtitle = subtitle,
        artworkUrl = episode.artworkUrl,
        isPremium = episode.isPremium,
        author = episode.author,
        duration = (episode.durationInSeconds * 1000L),
        playerSubtitle = playerSubtitle,
        episodeNumber = episode.episodeNumber,
        serieId = serieId,
        seasonId = seasonId,
        publicationDate = episode.publicationDate,
        contentType = if (isRecurring) {
            ContentType.PODCAST_RECURRING
        } else {
            ContentType.PODCAST
        },
        shareURL = episode.shareURL,
        episodeIndex = episodeIndex
    )

    // The id gets the "_PODCAST" suffix, while the extras keep the original serieId and seasonId
    // for later lookups.
    val mediaItem = MediaItem.Builder()
        .setMediaId(episode.id + "_PODCAST")
        .setUri(Uri.parse(episode.mediaUrl))

    // Navigation Extras
    val bundle = Bundle()
    if (groupTitle != null) {
        bundle.putString(
            MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_GROUP_TITLE,
            groupTitle
        )
    }
    // Same extras key that getMetadataAndUriFromExtras reads back.
    bundle.putString("media_item_bundle_key", Gson().toJson(metadataAndUriFromExtras))

    val itemMetadata = MediaMetadata.Builder()
        .setTitle(episode.title)
        .setArtist(if (forPlayer) playerSubtitle else subtitle)
        .setArtworkUri(Uri.parse(episode.artworkUrl))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(bundle)
        .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)

    return mediaItem
        .setMediaMetadata(itemMetadata.build())
        .build()
}

/**
 * Contents.duration is passed straight to formatDuration, which reads it as milliseconds.
 */
fun buildPlayableItemFromSavedEpisode(contentItem: Contents): MediaItem {
    return createPlayableItem(
        id = contentItem.id,
        title = contentItem.title,
        subtitle = if (contentItem.publicationDate == null) {
            "durata ${formatDuration(contentItem.duration)}"
        } else {
            "${formatDate(contentItem.publicationDate)} - durata ${
                formatDuration(
                    contentItem.duration
                )
            }"
        },
        mediaUrl = contentItem.mediaUrl,
        artworkUrl = contentItem.artworkUrl,
        duration = contentItem.duration,
        author = contentItem.author,
        episodeNumber = contentItem.episodeNumber,
        publicationDate = contentItem.publicationDate,
        contentType = contentItem.type,
        isLocalItem = true
    )
}

/**
 * The subtitle shows the saved playback time against the total, and playbackProgress is also
 * stored in the extras for the player to read.
 */
fun buildPlayableItemFromContinueToListenModel(
    contentItem: Contents,
    continuerToListenItem: ContinueToListen,
    groupTitle: String? = null
): MediaItem {

    return createPlayableItem(
        id = contentItem.id,
        title = contentItem.title,
        subtitle = getContinueToListenSubtitle(
            continuerToListenItem.playbackTime,
            contentItem.duration
        ),
        mediaUrl = contentItem.mediaUrl,
        artworkUrl = contentItem.artworkUrl,
        duration = contentItem.duration,
        author = contentItem.author,
        episodeNumber = contentItem.episodeNumber,
        publicationDate = contentItem.publicationDate,
        groupTitle = groupTitle,
        playbackProgress = continuerToListenItem.playbackTime,
        contentType = contentItem.type,
        isLocalItem = true
    )
}

/**
 * Rebuilds a playable item from extras written by one of the builders here, keeping the given
 * mediaId. It returns null when the JSON is missing or unreadable, or when it has no media URL.
 */
fun buildPlayableItemFromBundle(
    mediaBundleExtras: Bundle,
    mediaId: String
): MediaItem? {
    val metadataAndUriFromExtras = mediaBundleExtras.getMetadataAndUriFromExtras()
    // The when lists each ContentType with no else branch, so a new type must be added here. The
    // stored subtitle is used only when contentType is null.
    val subtitle = metadataAndUriFromExtras?.contentType?.let { contentType ->
        when (contentType) {
            ContentType.AUDIO_NEWS -> "di ${metadataAndUriFromExtras.author}"
            // Podcast episodes prefix the episode number when one is stored, for example "12 - di
            // " followed by the author.
            ContentType.PODCAST -> metadataAndUriFromExtras.episodeNumber?.let { "$it - di ${metadataAndUriFromExtras.author}" }
                ?: "di ${metadataAndUriFromExtras.author}"

            ContentType.PODCAST_RECURRING -> "di ${metadataAndUriFromExtras.author}"
        }
    } ?: metadataAndUriFromExtras?.subtitle

    return if (metadataAndUriFromExtras != null && metadataAndUriFromExtras.mediaUrl != null) {
        // The rebuilt extras carry only what createPlayableItem passes on, so shareURL, seasonId,
        // category and episodeIndex keep MediaBundleModel's defaults here.
        createPlayableItem(
            id = mediaId,
            title = metadataAndUriFromExtras.title.toString(),
            subtitle = subtitle.orEmpty(),
            mediaUrl = metadataAndUriFromExtras.mediaUrl,
            artworkUrl = metadataAndUriFromExtras.artworkUrl,
            serieId = metadataAndUriFromExtras.serieId,
            duration = metadataAndUriFromExtras.duration,
            author = metadataAndUriFromExtras.author,
            episodeNumber = metadataAndUriFromExtras.episodeNumber,
            publicationDate = metadataAndUriFromExtras.publicationDate,
            playbackProgress = metadataAndUriFromExtras.playbackProgress,
            contentType = metadataAndUriFromExtras.contentType,
            isLocalItem = false
        )
    } else return null
}

/**
 * Same subtitle rule as buildPlayableItemFromSavedEpisode: the date is shown only when it is
 * non-null, and the duration is read as milliseconds.
 */
fun buildPlayableItemFromRecentlyItem(contentItem: Contents): MediaItem {
    return createPlayableItem(
        id = contentItem.id,
        title = contentItem.title,
        subtitle = if (contentItem.publicationDate == null) {
            "durata ${formatDuration(contentItem.duration)}"
        } else {
            "${formatDate(contentItem.publicationDate)} - durata ${
                formatDuration(
                    contentItem.duration
                )
            }"
        },
        mediaUrl = contentItem.mediaUrl,
        artworkUrl = contentItem.artworkUrl,
        duration = contentItem.duration,
        author = contentItem.author,
        episodeNumber = contentItem.episodeNumber,
        publicationDate = contentItem.publicationDate,
        contentType = contentItem.type,
        isLocalItem = true
    )
}

/**
 * Always tagged as audio news under a fixed group title, with no publication date.
 */
fun createStubbedMediaItemForNews(
    id: String,
    title: String,
    subtitle: String,
    mediaUrl: String,
    artworkUrl: String,
    duration: Long,
    author: String
): MediaItem {
    return createPlayableItem(
        id = id,
        title = title,
        subtitle = subtitle,
        mediaUrl = mediaUrl,
        artworkUrl = artworkUrl,
        duration = duration,
        author = author,
        contentType = ContentType.AUDIO_NEWS,
        groupTitle = "Ultime notizie",
        isLocalItem = false,
        publicationDate = null
    )
}

/**
 * Shared by every builder that starts from already-formatted values. The subtitle is used as
 * given, and the extras take the same JSON form as the remote builders.
 */
private fun createPlayableItem(
    id: String,
    title: String,
    subtitle: String,
    mediaUrl: String,
    artworkUrl: String,
    serieId: String? = null,
    seasonId: String? = null,
    duration: Long? = null,
    author: String,
    episodeNumber: String? = null,
    playbackProgress: Long? = null,
    groupTitle: String? = null,
    publicationDate: Date?,
    contentType: ContentType? = null,
    isLocalItem: Boolean = false
): MediaItem {

    // isLocalItem is written to both isPremium and isLocalItem.
    val metadataAndUriFromExtras = MediaBundleModel(
        mediaUrl = mediaUrl,
        serieId = serieId,
        seasonId = seasonId,
        title = title,
        artworkUrl = artworkUrl,
        isPremium = isLocalItem,
        author = author,
        duration = duration,
        subtitle = subtitle,
        isLocalItem = isLocalItem,
        publicationDate = publicationDate,
        episodeNumber = episodeNumber,
        playbackProgress = playbackProgress,
        contentType = contentType
    )

    val mediaItem = MediaItem.Builder()
        .setMediaId(id)
        .setUri(Uri.parse(mediaUrl))

    // Navigation Extras
    val bundle = Bundle()
    if (groupTitle != null) {
        bundle.putString(
            MediaConstants.DESCRIPTION_EXTRAS_KEY_CONTENT_STYLE_GROUP_TITLE,
            groupTitle
        )
    }
    // The JSON under this key is the only place the extra fields survive, because the
    // MediaMetadata fields hold only the displayed text.
    bundle.putString("media_item_bundle_key", Gson().toJson(metadataAndUriFromExtras))

    val itemMetadata = MediaMetadata.Builder()
        .setTitle(title)
        .setArtist(subtitle)
        .setArtworkUri(Uri.parse(artworkUrl))
        .setIsBrowsable(false)
        .setIsPlayable(true)
        .setExtras(bundle)
        .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC)

    return mediaItem
        .setMediaMetadata(itemMetadata.build())
        .build()
}

// -- Utils --
fun Bundle.getMetadataAndUriFromExtras(): MediaBundleModel? {
    val gson = Gson()
    return try {
        // Try to deserialize with error handling
        gson.fromJson(this.getString("media_item_bundle_key"), MediaBundleModel::class.java)
    } catch (e: Exception) {
        Log.e(TAG, "getMetadataAndUriFromExtras: ${e.message}")
        null
    }
}

/**
 * News events send the author and share URL. Every other content type, including a null one, goes
 * to the podcast event with serieId as the series title, or an empty string when it is null.
 */
fun trackPlayerState(
    data: MediaBundleModel,
    action: AudioAction,
) {
    if (data.contentType == ContentType.AUDIO_NEWS) {
        AnalyticsTracker.get().trackAppCarAudioNewsEvent(
            title = data.title,
            firma = data.author,
            shareUrl = data.shareURL,
            action = action
        )
    } else {
        AnalyticsTracker.get().trackAppCarPodcastEvent(
            serieTitle = data.serieId.orEmpty(),
            episodeTitle = data.title,
            action = action
        )
    }
}
/**
 * Both signature lookups run before the checks, so a caller with no readable signer returns false
 * even when it is the system or the allowed package. A package that is not installed makes
 * getPackageInfo throw NameNotFoundException.
 */
fun isKnownCaller(
    context: Context,
    callingPackage: String,
    callingUid: Int,
): Boolean {
    val packageManager = context.packageManager
    // API 28 and above read the first signer from SigningInfo, while older versions fall back to
    // the deprecated signatures array.
    val callingPackageSignature = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageManager.getPackageInfo(callingPackage, PackageManager.GET_SIGNING_CERTIFICATES)
            .signingInfo
            ?.apkContentsSigners
            ?.firstOrNull()
    } else {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(
            callingPackage,
            PackageManager.GET_SIGNATURES,
        ).signatures?.firstOrNull()
    } ?: return false

    // This app's own certificate is always read through the deprecated GET_SIGNATURES flag,
    // whatever the API level.
    val knownCallerSignature = @Suppress("DEPRECATION")
    packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        .signatures
        ?.firstOrNull() ?: return false

    // Signature equality compares the raw certificate bytes, so a caller passes here only if it is
    // signed with this app's own key.
    return when {
        // Explicitly allow the system to connect.
        callingUid == Process.SYSTEM_UID -> true

        // Allow callers signed with this app's own certificate.
        callingPackageSignature == knownCallerSignature -> true

        // Allows this package by name, regardless of its certificate.
        callingPackage == ANDROID_AUTO_PACKAGE_NAME -> true

        else -> false
    }
}
