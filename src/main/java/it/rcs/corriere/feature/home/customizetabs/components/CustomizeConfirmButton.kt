package it.rcs.corriere.feature.home.customizetabs.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.home.R

/** Alpha applied to the accent container color when the button is disabled. */
private const val DISABLED_CONTAINER_ALPHA = 0.2f
/**
 * A fixed height, not a minimum, so the label can never make the button taller.
 */
private val ConfirmButtonHeight = 56.dp

/**
 * Full-width confirm button for the Customize Tabs screen, built on the shared
 * [CorriereButton]: accent fill when enabled, the accent at reduced alpha when
 * disabled, with on-primary content in both states.
 */
@Composable
fun CustomizeConfirmButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both container colors come from the same accent, so disabled only lowers its alpha to 0.2.
    // The content color is onPrimary in both states, so only the fill shows the disabled state.
    val accent = MaterialTheme.extendedColors.colorAccent
    CorriereButton(
        text = stringResource(R.string.customize_tabs_confirm),
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(ConfirmButtonHeight),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            containerColor = accent,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            disabledContainerColor = accent.copy(alpha = DISABLED_CONTAINER_ALPHA),
            disabledContentColor = MaterialTheme.colorScheme.onPrimary,
        ),
    )
}
