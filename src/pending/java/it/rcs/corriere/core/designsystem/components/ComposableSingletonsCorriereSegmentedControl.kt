/*
 * Previews CorriereSegmentedControl with two- and four-segment label lists. Two internal
 * composable lambdas show the same two-segment control with either segment selected.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

@Composable
public fun CorriereSegmentedControlPreview() {
    // Arguments are positional: segments, selected index 0, and a no-op onSelect.
    CorriereSegmentedControl(corriereSegmentedControlPreviewTwo, 0, {})
}

@Composable
public fun CorriereSegmentedControlFourSegmentsPreview() {
    CorriereSegmentedControl(corriereSegmentedControlPreviewFour, 0, {})
}

private val corriereSegmentedControlPreviewTwo: List<String> = listOf("Edicola", "Sfoglia")

/**
 * The longer labels show how four segments share the width.
 */
private val corriereSegmentedControlPreviewFour: List<String> =
    listOf("Edicola", "Sfoglia", "Abbonamento", "Il mio account")

/**
 * Stored as a composable lambda value rather than a function.
 */
internal val previewFirstSegmentSelected =
    @Composable {
        CorriereSegmentedControl(
            segments = listOf("Tutti", "Le mie raccolte"),
            selectedIndex = 0,
            onSelect = { _ -> },
            modifier = Modifier.padding(CorriereSegmentedControlDefaults.previewPadding),
        )
    }

internal val previewSecondSegmentSelected =
    @Composable {
        CorriereSegmentedControl(
            segments = listOf("Tutti", "Le mie raccolte"),
            selectedIndex = 1,
            onSelect = { _ -> },
            modifier = Modifier.padding(CorriereSegmentedControlDefaults.previewPadding),
        )
    }
