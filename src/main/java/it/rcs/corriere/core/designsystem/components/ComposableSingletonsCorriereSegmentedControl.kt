package it.rcs.corriere.core.designsystem.components

import androidx.compose.runtime.Composable

@Composable
public fun CorriereSegmentedControlPreview() {
    CorriereSegmentedControl(corriereSegmentedControlPreviewTwo, 0, {})
}

@Composable
public fun CorriereSegmentedControlFourSegmentsPreview() {
    CorriereSegmentedControl(corriereSegmentedControlPreviewFour, 0, {})
}

/**
 * Top-level lists are built once and reused on every recomposition of the previews.
 */
private val corriereSegmentedControlPreviewTwo: List<String> = listOf("Edicola", "Sfoglia")

private val corriereSegmentedControlPreviewFour: List<String> =
    listOf("Edicola", "Sfoglia", "Abbonamento", "Il mio account")
