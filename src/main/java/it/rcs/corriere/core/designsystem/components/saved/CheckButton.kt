package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Bottone "check" circolare con sfondo accent. L'area di tocco usa
 * [SaveSheetDimens.minTouchTargetSize], il cerchio visibile [SaveSheetDimens.actionButtonSize].
 *
 * Il [onClick] e' optional: se null, il bottone e' decorativo e annunciato a screen reader come
 * "disabled" (la semantica di "check" e' informativa, non un'action).
 */
@Composable
fun CheckButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
) {
    // The caller's modifier comes before the touch-target size, and the click or disabled
    // semantics are added after it, so the whole outer box takes the taps, not just the visible
    // circle.
    val sizedModifier = modifier.size(SaveSheetDimens.minTouchTargetSize)
    // Se onClick e' presente, attacchiamo `clickable` con ruolo Button;
    // altrimenti non attacchiamo `clickable` e segnaliamo "disabled" via semantics(mergeDescendants=false).
    val interactive = if (onClick != null) {
        Modifier.clickable(
            enabled = true,
            role = Role.Button,
            onClickLabel = contentDescription,
            onClick = onClick,
        )
    } else {
        // With no onClick nothing is clickable, and descendants are not merged, so the icon's
        // description is still read on its own.
        Modifier.semantics(mergeDescendants = false) { disabled() }
    }
    Box(
        modifier = sizedModifier.then(interactive),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(SaveSheetDimens.actionButtonSize)
                .clip(CircleShape)
                .background(MaterialTheme.extendedColors.colorAccent),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = contentDescription,
                modifier = Modifier.size(SaveSheetDimens.actionIconSize),
                tint = MaterialTheme.extendedColors.colorTextInverse,
            )
        }
    }
}

@Preview(name = "CheckButton Light")
@Composable
private fun CheckButtonLightPreview() {
    CorriereTheme(darkTheme = false) {
        CheckButton(onClick = {}, contentDescription = "Salvato")
    }
}

@Preview(name = "CheckButton Dark")
@Composable
private fun CheckButtonDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CheckButton(onClick = {}, contentDescription = "Salvato")
    }
}
