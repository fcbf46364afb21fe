/*
 * Adds one search-results section to a lazy list as a header, a fixed gap and one entry per row.
 * Each entry is keyed through AudioSearchListKeys using the section key. Rows hold no menu state:
 * a row's menu is open only when contextMenuItemId equals its id. Every user action goes back to
 * the caller as an AudioSearchEvent through onEvent.
 */
package it.rcs.corriere.feature.audio.search.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import it.rcs.corriere.core.designsystem.components.audio.AudioItemOptionsMenu
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistItemRow
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.audio.search.AudioSearchEvent
import it.rcs.corriere.feature.audio.search.AudioSearchListKeys
import it.rcs.corriere.feature.audio.ui.AudioSectionHeader

/**
 * Una sezione della lista: intestazione + un item per ogni riga della sezione, con divider tra le righe.
 */
internal fun LazyListScope.audioSearchSection(
    section: AudioSearchSectionUi,
    contextMenuItemId: String?,
    savedIds: Set<String>,
    onEvent: (AudioSearchEvent) -> Unit,
) {
    // Lazy list keys must not repeat, so each section shown needs its own key.
    item(key = AudioSearchListKeys.header(section.key)) {
        AudioSectionHeader(
            title = section.title,
            modifier = Modifier.testTag(section.headerTestTag),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    // Spacer tra header di sezione e prima card: senza, le card cominciano immediatamente sotto l'header
    item(key = AudioSearchListKeys.gap(section.key)) {
        Spacer(Modifier.height(Spacing.md))
    }
    // Row ids must be unique within a section, because the row key is built from the section key
    // and the row id. Stable keys keep each item's state with its row when results change.
    itemsIndexed(
        items = section.rows,
        key = { _, row -> AudioSearchListKeys.row(section.key, row.id) },
    ) { index, row ->
        if (index > 0) {
            // The divider sits inside the row's own item and is skipped for index 0. Three rows
            // therefore get two dividers, and a divider moves together with its row.
            HorizontalDivider(
                modifier = Modifier.padding(vertical = Spacing.lg),
                thickness = Spacing.dividerThickness,
                color = MaterialTheme.extendedColors.colorFiletti,
            )
        }
        // Each remember is keyed on onEvent and row, so the click lambdas are rebuilt only when
        // those change. The share and save events carry no row id, so the only link to the target
        // is the open menu, which is the one whose row id equals contextMenuItemId.
        PlaylistItemRow(
            model = row,
            onClick = remember(onEvent, row) { { onEvent(AudioSearchEvent.TapRow(row.id)) } },
            onPlayClick = remember(onEvent, row) { { onEvent(AudioSearchEvent.TapPlay(row.id)) } },
            onMoreClick = remember(onEvent, row) { { onEvent(AudioSearchEvent.TapMore(row.id)) } },
            modifier = Modifier.testTag("audio_search_result_row"),
            menuExpanded = contextMenuItemId == row.id,
            onMenuDismiss = remember(onEvent) { { onEvent(AudioSearchEvent.MenuDismiss) } },
            moreMenu = { expanded, onDismiss ->
                AudioItemOptionsMenu(
                    expanded = expanded,
                    onDismissRequest = onDismiss,
                    onShareClick = remember(onEvent) { { onEvent(AudioSearchEvent.MenuShare) } },
                    onToggleSaveClick = remember(onEvent) { { onEvent(AudioSearchEvent.MenuToggleSave) } },
                    isSaved = row.id in savedIds,
                    shareAvailable = row.shareAvailable,
                )
            },
        )
    }
}
