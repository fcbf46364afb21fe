package it.rcs.corriere.core.audioplayer.service

import android.content.Context
import androidx.media3.common.MediaItem
import it.rcs.corriere.core.audioplayer.R
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.queue.MediaItemMapper
import it.rcs.corriere.core.audioplayer.service.auto.AppCarPlayedContent
import it.rcs.corriere.core.audioplayer.service.auto.AudioAutoErrorFactory
import it.rcs.corriere.core.audioplayer.service.auto.AudioAutoMediaItemMappers
import it.rcs.corriere.core.domain.audio.price.BlockAction

/**
 * The title is always the generic loading string; the block message and the action label carry the
 * specifics.
 */
fun buildErrorItem(context: Context, block: AutoBlock): MediaItem =
    AudioAutoErrorFactory.errorMediaItem(
        context.getString(R.string.audio_auto_loading_title),
        block.message,
        context.getString(blockActionLabelRes(block.action)),
    )

/**
 * Snapshot del contenuto avviato: titolo/autore presi dalla coda, con fallback sui metadata del [MediaItem]
 * quando mancanti o vuoti.
 */
fun appCarPlayedContentOf(item: MediaItem?): AppCarPlayedContent? {
    if (item == null) return null
    val queue = MediaItemMapper.toQueueItem(item)
    // A blank queue title counts as missing and falls back to the metadata title; if that is also
    // blank or absent, the title is null. Author follows the same rule.
    val title = queue?.title?.takeIf { it.isNotBlank() } ?: item.mediaMetadata.title?.toString()?.takeIf { it.isNotBlank() }
    val author = queue?.author?.takeIf { it.isNotBlank() } ?: item.mediaMetadata.artist?.toString()?.takeIf { it.isNotBlank() }
    return AppCarPlayedContent(
        title,
        author,
        MediaItemMapper.contentTypeOf(item) == AudioContentType.AUDIO_NEWS,
        AudioAutoMediaItemMappers.readParentSeriesTitle(item),
        queue?.parentSeriesId,
    )
}

fun shouldShowAppCarDialogOnAutoBlock(action: BlockAction): Boolean = action == BlockAction.GoToLogin

fun shouldNotifyCreditsExhausted(action: BlockAction): Boolean = action == BlockAction.GoToPaywall

/**
 * This is an exhaustive when with no else branch, so a new BlockAction case will not compile here
 * until it gets a label.
 */
fun blockActionLabelRes(action: BlockAction): Int = when (action) {
    BlockAction.GoToLogin -> R.string.audio_auto_block_action_login
    BlockAction.GoToPaywall -> R.string.audio_auto_block_action_subscribe
}
