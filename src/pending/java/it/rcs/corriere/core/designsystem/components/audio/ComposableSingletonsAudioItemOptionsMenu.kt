/*
 * Holds fixed composable lambdas that show AudioItemOptionsMenu in preview states. Four of them
 * hand a menu lambda to PreviewHost, and the menu lambdas differ only in isDownloaded. One more
 * lambda places a more icon button beside an open menu. Each empty click handler is wrapped in
 * remember, so the same no-op instance is kept across recompositions.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.extendedColors

internal object ComposableSingletonsAudioItemOptionsMenu {
    /**
     * menuContent is declared further down, but this lambda reads it only when composed, after the
     * object has finished initializing.
     */
    val lambda_2: @Composable () -> Unit = { PreviewHost(menuContent) }
    val lambda_3: @Composable () -> Unit = { PreviewHost(menuWithFlagContent) }
    val lambda_4: @Composable () -> Unit = { PreviewHost(menuContentB) }
    val lambda_5: @Composable () -> Unit = { PreviewHost(menuWithFlagContentB) }
    /**
     * The PREVIEW_ANCHOR constants give the expanded menu a fixed, padded area to open in.
     */
    val lambda_7: @Composable () -> Unit = {
        Box(modifier = Modifier.background(MaterialTheme.colorScheme.background).padding(PREVIEW_ANCHOR_STUB_PADDING).width(PREVIEW_ANCHOR_WIDTH).height(PREVIEW_ANCHOR_HEIGHT), contentAlignment = Alignment.TopStart) {
            // The row fills the width and is aligned to the top end, so the more button sits in
            // the top-right corner with the menu beside it.
            Row(modifier = Modifier.fillMaxWidth().align(Alignment.TopEnd), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                IconButton(onClick = remember { {} }, content = moreIcon)
                // expanded is true, so the menu shows without a tap; the button's onClick does
                // nothing.
                AudioItemOptionsMenu(expanded = true, onOpenClick = remember { {} }, onDownloadClick = remember { {} }, onShareClick = remember { {} }, isDownloaded = false)
            }
        }
    }

    val menuContent: @Composable () -> Unit = {
        AudioItemOptionsMenu(expanded = true, onOpenClick = remember { {} }, onDownloadClick = remember { {} }, onShareClick = remember { {} }, isDownloaded = false)
    }

    /**
     * contentDescription is null, so accessibility services get no label for this icon.
     */
    val moreIcon: @Composable () -> Unit = {
        Icon(painter = rememberVectorPainter(Icons.Filled.MoreHoriz), contentDescription = null, tint = MaterialTheme.extendedColors.colorAccent)
    }

    /**
     * Sized by AudioItemOptionsMenuDefaults.iconSize and given the same accent tint as moreIcon.
     */
    val shareIcon: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_share_small), contentDescription = null, modifier = Modifier.size(AudioItemOptionsMenuDefaults.iconSize), tint = MaterialTheme.extendedColors.colorAccent)
    }

    /**
     * Differs from menuContent only in passing isDownloaded as true.
     */
    val menuWithFlagContent: @Composable () -> Unit = {
        AudioItemOptionsMenu(expanded = true, onOpenClick = remember { {} }, onDownloadClick = remember { {} }, onShareClick = remember { {} }, isDownloaded = true)
    }
    /**
     * Passes the same arguments as menuContent.
     */
    val menuContentB: @Composable () -> Unit = {
        AudioItemOptionsMenu(expanded = true, onOpenClick = remember { {} }, onDownloadClick = remember { {} }, onShareClick = remember { {} }, isDownloaded = false)
    }

    /**
     * Passes the same arguments as menuWithFlagContent.
     */
    val menuWithFlagContentB: @Composable () -> Unit = {
        AudioItemOptionsMenu(expanded = true, onOpenClick = remember { {} }, onDownloadClick = remember { {} }, onShareClick = remember { {} }, isDownloaded = true)
    }
}
