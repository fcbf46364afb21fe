/*
 * Holds one composable lambda that draws a white back arrow with a localized content description.
 */
package it.rcs.corriere.verticalvideo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R

/**
 * Shared back-arrow icon used by the vertical video screen.
 */
object `ComposableSingletons$VerticalVideoContentKt` {
    /**
     * Since stringResource is read inside the lambda, it must be invoked within a composition, and
     * the description follows the current locale.
     */
    internal val `lambda$877393647`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.vertical_video_back_content_description),
            tint = Color.White,
        )
    }
}
