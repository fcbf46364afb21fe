/*
 * Holds two composable preview lambdas that lay out sample PlaylistFilterChip instances in a Row
 * padded by PreviewPadding, spaced by Spacing.base and aligned to the top. Both lambdas begin with
 * the same inactive and active chips, and the second one adds a third chip with showMenu set.
 * Every onClick and onDelete is an empty lambda, so the previews render the chips but do nothing
 * when tapped.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Preview content for [PlaylistFilterChip].
 */
internal object ComposableSingletonsPlaylistFilterChipKt {

    /**
     * Puts the inactive and active chips side by side so their two states can be compared in one
     * frame.
     */
    internal val lambda2032543601: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(PreviewPadding),
            horizontalArrangement = Arrangement.spacedBy(Spacing.base),
            verticalAlignment = Alignment.Top,
        ) {
            // The inactive, menu-less chip is the baseline that the other chips differ from.
            PlaylistFilterChip(
                label = "Tipologia",
                active = false,
                showMenu = false,
                onClick = {},
                onDelete = {},
            )
            // Only active changes from the chip before it, so any visual difference comes from
            // that flag.
            PlaylistFilterChip(
                label = "Audioarticoli",
                active = true,
                showMenu = false,
                onClick = {},
                onDelete = {},
            )
        }
    }

    /**
     * Repeats the two chips of lambda2032543601 and adds a third, so the showMenu variant is seen
     * next to the plain states.
     */
    internal val lambda1778234247: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(PreviewPadding),
            horizontalArrangement = Arrangement.spacedBy(Spacing.base),
            verticalAlignment = Alignment.Top,
        ) {
            PlaylistFilterChip(
                label = "Tipologia",
                active = false,
                showMenu = false,
                onClick = {},
                onDelete = {},
            )
            PlaylistFilterChip(
                label = "Audioarticoli",
                active = true,
                showMenu = false,
                onClick = {},
                onDelete = {},
            )
            // Sort chip, inactive, with the menu flag set.
            PlaylistFilterChip(
                label = "Ordina per",
                active = false,
                showMenu = true,
                onClick = {},
                onDelete = {},
            )
        }
    }
}
