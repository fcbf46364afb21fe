package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Wrapper over [SelectionContainer] that makes the text inside [content] selectable.
 */
@Composable
public fun CorriereSelectionContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The modifier goes to the selection container itself, and every text descendant of content
    // becomes selectable.
    SelectionContainer(
        modifier = modifier,
        content = content,
    )
}
