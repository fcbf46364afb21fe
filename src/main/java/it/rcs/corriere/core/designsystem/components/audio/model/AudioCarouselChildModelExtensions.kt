/*
 * Picks the accessibility text for an item's cover image by item kind, read from a localized
 * string resource.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.core.designsystem.R

/**
 * This must run inside composition because stringResource reads the current resources.
 */
@Composable
fun AudioCarouselChildModel.coverContentDescription(): String = when (this) {
    is AudioCarouselChildModel.Series -> stringResource(id = R.string.ds_audio_cd_series_cover)
    is AudioCarouselChildModel.Episode -> stringResource(id = R.string.ds_audio_cd_episode_cover)
}
