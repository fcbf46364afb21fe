/*
 * Builds a full-width outlined sign-in button. Its content is a Box filling the button, so the
 * icon and the label are placed independently: the icon sits at the start edge, and the label is
 * centred on the whole width instead of on the space after the icon.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.atoms.CorriereButtonDefaults

/**
 * Pulsante outlined a tutta larghezza per l'accesso con un provider social: il logo del provider
 * ([icon]) è fissato all'inizio, il testo è centrato sull'intero pulsante.
 */
@Composable
fun SocialLoginButton(
    text: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Height and shape come from CorriereButtonDefaults, so this button matches the other
    // design-system buttons. The content colour is the scheme's onSurface.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(CorriereButtonDefaults.Height),
        enabled = enabled,
        shape = CorriereButtonDefaults.Shape,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
    ) {
        // Filling the width here is what lets the label's Center alignment refer to the full
        // button width.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The slot has a fixed size, so icons of any intrinsic size take the same space at the
            // start.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(SocialIconSize),
                contentAlignment = Alignment.CenterStart,
            ) {
                icon()
            }
            // The label also fills the width and is centred. It shares the Box with the icon slot
            // and has no padding away from it, so the centring does not depend on the icon.
            // maxLines = 1 keeps the text to one line within the fixed button height.
            Text(
                text = text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
            )
        }
    }
}

/**
 * Side length of the icon slot.
 */
private val SocialIconSize: Dp = 24.dp
