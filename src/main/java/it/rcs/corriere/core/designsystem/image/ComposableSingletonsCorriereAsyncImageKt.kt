/*
 * Holds three ready-made composable lambdas as object fields. Two render CorriereAsyncImage at 160
 * dp with no URL and no description, and the third renders DefaultMediaPlaceholder.
 */
package it.rcs.corriere.core.designsystem.image

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsCorriereAsyncImageKt {
    /**
     * An aspect ratio of 16F / 9F is about 1.78, which differs from the square 1F variant below.
     */
    internal val lambda202727954: @Composable () -> Unit = {
        CorriereAsyncImage(
            imageUrl = null,
            contentDescription = null,
            modifier = Modifier.size(160.dp),
            aspectRatio = 16F / 9F,
        )
    }

    internal val lambda1997865936: @Composable () -> Unit = {
        CorriereAsyncImage(
            imageUrl = null,
            contentDescription = null,
            modifier = Modifier.size(160.dp),
            aspectRatio = 1F,
        )
    }

    internal val lambda1502107050: @Composable () -> Unit = {
        DefaultMediaPlaceholder()
    }
}
