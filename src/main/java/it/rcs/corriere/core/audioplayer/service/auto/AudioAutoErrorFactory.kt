package it.rcs.corriere.core.audioplayer.service.auto

import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

object AudioAutoErrorFactory {

    fun errorMediaItem(
        loadingTitle: String,
        errorMessage: String,
        actionLabel: String,
    ): MediaItem = MediaItem.Builder()
        .setUri(ERROR_URI)
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(loadingTitle)
                .setIsPlayable(true)
                .setIsBrowsable(false)
                .setExtras(Bundle().apply {
                    putString(KEY_ERROR_MESSAGE, errorMessage)
                    putString(KEY_ACTION_LABEL, actionLabel)
                })
                .build()
        )
        .build()

    /**
     * Returns the fallback when extras is null, the key is missing or the stored message is blank.
     */
    fun errorMessageFrom(extras: Bundle?, fallback: String): String =
        extras?.getString(KEY_ERROR_MESSAGE)?.takeIf { it.isNotBlank() } ?: fallback

    fun actionLabelFrom(extras: Bundle?): String? =
        extras?.getString(KEY_ACTION_LABEL)?.takeIf { it.isNotBlank() }

    const val KEY_ERROR_MESSAGE = "corriere.audio.auto_error_message"
    const val KEY_ACTION_LABEL = "corriere.audio.auto_action_label"

    const val ERROR_SCHEME = "error"

    private const val ERROR_URI = "$ERROR_SCHEME://"
}
