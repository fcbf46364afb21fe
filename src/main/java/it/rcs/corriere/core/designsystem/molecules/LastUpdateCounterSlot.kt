package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Wrapper della "Last Update pill". Riceve un testo già formattato
 * (es. `"5 min fa"`) e sopprime la pill quando la edition è LIVE
 * o quando il testo è null/blank.
 *
 * Permette al consumer compose di passare sempre il wrapper
 * senza gating inline.
 */
@Composable
fun LastUpdateCounterSlot(
    formatToNow: String?,
    isLive: Boolean,
    modifier: Modifier = Modifier,
) {
    // Nothing is emitted when hidden, so the pill takes no space. After the null/blank check,
    // formatToNow is a non-null String for the call below.
    if (isLive || formatToNow.isNullOrBlank()) return
    LastUpdateCounter(text = formatToNow, modifier = modifier)
}
