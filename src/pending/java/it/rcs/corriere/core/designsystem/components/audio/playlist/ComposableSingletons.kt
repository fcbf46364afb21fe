package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import it.rcs.corriere.core.designsystem.theme.extendedColors

/** Holder of the composable lambdas used by `PlaylistMoreMenu.kt`. */
internal object ComposableSingletons {

    /**
     * Each lambda is built once and kept in a field, so every use shares one instance. The two
     * preview pairs differ only in PlaylistMoreMenu's last argument.
     */
    object PlaylistMoreMenuKt {
        /** Preview content: the menu with the prominent appearance. */
        internal val `lambda$2017829685`: @Composable () -> Unit =
            {
                PlaylistMoreMenu(true, {}, {}, {}, true)
            }
        /** Preview of the prominent appearance inside the preview host. */
        internal val `lambda$-1851820208`: @Composable () -> Unit =
            {
                PreviewHost(`lambda$2017829685`)
            }
        /** Preview content: the menu with the plain appearance. */
        internal val `lambda$677797442`: @Composable () -> Unit =
            {
                PlaylistMoreMenu(true, {}, {}, {}, false)
            }
        /** Preview of the plain appearance inside the preview host. */
        internal val `lambda$977735047`: @Composable () -> Unit =
            {
                PreviewHost(`lambda$677797442`)
            }
        /** Horizontal "more" icon tinted with the accent color. */
        internal val `lambda$1029338995`: @Composable () -> Unit =
            @Composable {
                // A null description makes the icon decorative: screen readers skip it, so any
                // spoken label must come from the surrounding control.
                Icon(painter = rememberVectorPainter(image = Icons.Filled.MoreHoriz), tint = MaterialTheme.extendedColors.colorAccent, contentDescription = null)
            }
    }
}
