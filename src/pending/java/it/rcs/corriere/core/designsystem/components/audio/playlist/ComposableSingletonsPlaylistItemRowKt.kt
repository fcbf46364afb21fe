/*
 * Holds five composable lambdas with fixed sample data. Four of them build a PlaylistItemRowUi and
 * render it through PlaylistItemRow with no-op click handlers and PreviewPadding. Together they
 * cover the not-started, in-progress and completed playback states, the podcast and audio-news
 * content types, and rows with and without a subtitle, and every sample has null artwork. The
 * fifth lambda supplies an options menu, and only the fourth row passes it as its shareButton
 * slot.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.audio.AudioItemOptionsMenu
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaybackState
import it.rcs.corriere.core.designsystem.components.audio.playlist.model.PlaylistItemRowUi
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType

internal object `ComposableSingletons$PlaylistItemRowKt` {
    /**
     * Not-started audio-news row with a subtitle. Its state label is a duration string, while the
     * fourth row uses a clock-style "13:50" label.
     */
    internal val `lambda$2079871479`: @Composable () -> Unit = {
            val ui = PlaylistItemRowUi(
                id = "1",
                title = "Geopolitica — Cosa cambia in Medio Oriente",
                subtitle = "Luca Ferri",
                artworkUrl = null,
                playbackState = PlaybackState.NotStarted("25 min."),
                contentType = PlaylistContentType.AUDIO_NEWS,
            )
            PlaylistItemRow(
                item = ui,
                onItemClick = {},
                onPlayClick = {},
                onDownloadClick = {},
                modifier = Modifier.padding(PreviewPadding),
            )
        }

    /**
     * The only sample with a null subtitle, the only PODCAST type and the only in-progress state,
     * which takes a remaining-time label plus the value 0.45f.
     */
    internal val `lambda$_1139853261`: @Composable () -> Unit = {
        val ui = PlaylistItemRowUi(
            id = "2",
            title = "Daily — La giornata politica di oggi",
            subtitle = null,
            artworkUrl = null,
            playbackState = PlaybackState.InProgress("10 min. rimanenti", 0.45f),
            contentType = PlaylistContentType.PODCAST,
        )
        PlaylistItemRow(
            item = ui,
            onItemClick = {},
            onPlayClick = {},
            onDownloadClick = {},
            modifier = Modifier.padding(PreviewPadding),
        )
    }

    /**
     * Completed is passed as an object that carries neither a label nor a value, unlike the other
     * states here.
     */
    internal val `lambda$_393184566`: @Composable () -> Unit = {
        val ui = PlaylistItemRowUi(
            id = "3",
            title = "Economia — Il punto sui mercati",
            subtitle = "Giulia Marini",
            artworkUrl = null,
            playbackState = PlaybackState.Completed,
            contentType = PlaylistContentType.AUDIO_NEWS,
        )
        PlaylistItemRow(
            item = ui,
            onItemClick = {},
            onPlayClick = {},
            onDownloadClick = {},
            modifier = Modifier.padding(PreviewPadding),
        )
    }

    /**
     * The only row that fills shareButton. The menu lambda declared below is read only when this
     * body runs, after the object has finished initializing, so declaring it later does not leave
     * it null.
     */
    internal val `lambda$1607395891`: @Composable () -> Unit = {
        val ui = PlaylistItemRowUi(
            id = "4",
            title = "Audioarticolo — Il punto della settimana",
            subtitle = "Paolo Conti",
            artworkUrl = null,
            playbackState = PlaybackState.NotStarted("13:50"),
            contentType = PlaylistContentType.AUDIO_NEWS,
        )
        PlaylistItemRow(
            item = ui,
            onItemClick = {},
            onPlayClick = {},
            onDownloadClick = {},
            modifier = Modifier.padding(PreviewPadding),
            shareButton = `lambda$_377355406`,
        )
    }

    /**
     * Has the shape the shareButton slot takes: it forwards the expanded flag and dismiss callback
     * it receives to AudioItemOptionsMenu, with no-op share and save actions and isSaved false.
     */
    internal val `lambda$_377355406`: @Composable (Boolean, () -> Unit) -> Unit = { expanded, onDismiss ->
        AudioItemOptionsMenu(
            expanded = expanded,
            onDismiss = onDismiss,
            onShareClick = {},
            onSaveClick = {},
            isSaved = false,
        )
    }
}
