/*
 * Renders a horizontal, lazily composed strip of labelled pills and reports taps to the caller by
 * index. The public composable owns the lazy list state and scrolls it to the selected index when
 * that index or the list length changes. It hands each pill a selection flag worked out by
 * comparing its index with selectedIndex. The private pill composable turns that flag into
 * colours, a test tag and a clickable rounded box. Selection lives with the caller: a tap only
 * calls back, so the highlight moves only when the caller passes a new selectedIndex.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Horizontally scrollable row of audio chip-like pills:
 *  - Selected chip: corriere.colorAccent bg / colorTextInverse fg
 *  - Default chip: colorSurface bg / corriere.colorAccent fg + 1px
 *    corriere.colorAccent outline
 *
 * Scrolls the selected pill into view on selection change. Emits [onPillSelected]
 * — does NOT trigger audio playback.
 */
@Composable
public fun AudioPillBar(
    pills: List<AudioPillUi>,
    selectedIndex: Int,
    onPillSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = AudioPillBarDefaults.ContentPadding,
    contentDescription: String? = null,
) {
    val listState = rememberLazyListState()

    // Scroll the selected pill into view on selection change.
    LaunchedEffect(selectedIndex, pills.size) {
        // An index outside 0 until pills.size, such as -1, or 4 with four pills, is skipped and
        // requests no scroll; keying the effect on pills.size too reruns this check when the list
        // grows and a stored index becomes valid.
        if (selectedIndex in pills.indices) {
            listState.animateScrollToItem(index = selectedIndex)
        }
    }

    // The test tag and full width are chained after the caller's modifier, so the caller's
    // modifiers come first in the chain.
    var rootModifier = modifier
        .testTag("audio_pill_bar_root")
        .fillMaxWidth()
    // Semantics are added only when a description is given, so no empty description is set.
    if (contentDescription != null) {
        rootModifier = rootModifier.semantics { this.contentDescription = contentDescription }
    }

    LazyRow(
        modifier = rootModifier,
        state = listState,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(AudioPillBarDefaults.InterChipGap),
    ) {
        // Items are keyed by id so each pill's composition follows its id when the list is
        // reordered; Compose requires these keys to be unique within the list, so two pills must
        // not share an id.
        itemsIndexed(
            items = pills,
            key = { _, item -> item.id },
        ) { index, pill ->
            AudioPill(
                pill = pill,
                isSelected = index == selectedIndex,
                onClick = { onPillSelected(index) },
            )
        }
    }
}

@Composable
private fun AudioPill(
    pill: AudioPillUi,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(AudioPillBarDefaults.ChipCornerRadius)

    val accent = MaterialTheme.extendedColors.colorAccent
    // Selected pills fill with the accent colour and show inverse text, while default pills use
    // the surface colour with accent text and an accent outline.
    val bg = if (isSelected) accent else MaterialTheme.colorScheme.surface
    val fg = if (isSelected) MaterialTheme.extendedColors.colorTextInverse else accent
    // The border modifier is applied in both states, with a transparent colour when selected, so
    // only colours differ between the two modifier chains.
    val border = if (isSelected) Color.Transparent else accent

    // Separate tags let UI tests find the selected pill apart from the others.
    val tag = if (isSelected) "audio_pill_selected" else "audio_pill"

    // Clip comes before background and clickable, so the fill and the touch ripple follow the
    // rounded shape; padding comes last, so the whole chip, padding included, takes taps.
    Box(
        modifier = Modifier
            .testTag(tag)
            .height(AudioPillBarDefaults.ChipHeight)
            .clip(shape)
            .background(bg)
            .border(AudioPillBarDefaults.ChipBorder, border, shape)
            .clickable(onClick = onClick)
            .padding(
                horizontal = AudioPillBarDefaults.ChipHorizontalPadding,
                vertical = AudioPillBarDefaults.ChipVerticalPadding,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = pill.label,
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
            color = fg,
        )
    }
}

// --- Previews ----------------------------------------------------------------

@Preview(name = "AudioPillBar — Light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun AudioPillBarLightPreview() {
    CorriereTheme(darkTheme = false) {
        AudioPillBar(
            pills = listOf(
                AudioPillUi(id = "f1-1", label = "F1 - 05"),
                AudioPillUi(id = "f2-1", label = "F2 - 08"),
                AudioPillUi(id = "f3-1", label = "F3 - 17"),
                AudioPillUi(id = "f4-1", label = "F4 - 05"),
            ),
            selectedIndex = 0,
            onPillSelected = {},
        )
    }
}

/**
 * This preview selects index 1, so the first pill shows the default outlined style on a black
 * background and the second shows the selected style.
 */
@Preview(name = "AudioPillBar — Dark", showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun AudioPillBarDarkPreview() {
    CorriereTheme(darkTheme = true) {
        AudioPillBar(
            pills = listOf(
                AudioPillUi(id = "f1-1", label = "F1 - 05"),
                AudioPillUi(id = "f2-1", label = "F2 - 08"),
                AudioPillUi(id = "f3-1", label = "F3 - 17"),
                AudioPillUi(id = "f4-1", label = "F4 - 05"),
            ),
            selectedIndex = 1,
            onPillSelected = {},
        )
    }
}
