package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel

/**
 * Corriere button.
 *
 * @param text The text to display.
 * @param onClick The callback for tap events.
 * @param modifier The modifier to be applied to this composable.
 * @param enabled Whether the button is enabled.
 * @param icon The optional [ImageVector] representation of the icon to display before the text.
 * Note: if provided, this will take the precedence over [painterIcon].
 * @param painterIcon The optional [Painter] representation of the icon to display before the text.
 * @param colors The color definitions for the different states of the button.
 * @param contentPadding The padding applied to the content of this button.
 * @param textStyle The style to apply to the [CorriereButton] label.
 * @param iconSpacing The spacing between the [icon] and the [text].
 * @param isLoading Whether a loading indicator is displayed in place of the label.
 */
@Composable
fun CorriereButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    painterIcon: Painter? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    textStyle: TextStyle = MaterialTheme.typography.buttonLabel,
    iconSpacing: Dp = Spacing.base,
    isLoading: Boolean = false
) {
    // The label's semantics are cleared while loading, so this state description is what tells
    // accessibility services the button is busy.
    val currentModifier = if (isLoading) {
        modifier.loadingSemantics()
    } else {
        modifier
    }

    //isLoading takes the precedence over `enabled`.
    val currentEnabled = enabled && !isLoading

    // With currentEnabled false during loading, taps never reach onClick and the colors switch to
    // their disabled variants.
    Button(
        onClick = onClick,
        modifier = currentModifier,
        enabled = currentEnabled,
        shape = CorriereButtonDefaults.Shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Only one branch runs, so icon wins over painterIcon. If both are null there is no spacer
        // and the label starts at the padding edge.
        when {
            icon != null -> {
                // The icon is decorative (null description) because the label carries the meaning.
                // Its tint follows the button's current content color.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    tint = LocalContentColor.current
                )

                Spacer(Modifier.width(iconSpacing))
            }

            painterIcon != null -> {
                Icon(
                    painter = painterIcon,
                    contentDescription = null,
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    tint = LocalContentColor.current
                )

                Spacer(Modifier.width(iconSpacing))
            }
        }

        ButtonLabel(
            text = text,
            textStyle = textStyle,
            isLoading = isLoading
        )
    }
}

@Composable
private fun Modifier.loadingSemantics(): Modifier {
    // stringResource can only be called from a composable, not inside the semantics block, so the
    // string is resolved first and then captured.
    val stateDescription = stringResource(R.string.corriere_button_loading_state_description)

    return semantics {
        this.stateDescription = stateDescription
    }
}

@Composable
private fun ButtonLabel(
    text: String,
    textStyle: TextStyle,
    isLoading: Boolean
) {
    if (!isLoading) {
        ButtonText(
            text = text,
            textStyle = textStyle
        )
    } else {
        // Layering is changing in order to take the same position+size of the `ButtonText`.
        Box(contentAlignment = Alignment.Center) {
            // This keeps the button the same size when loading toggles, so the layout around it
            // doesn't jump.
            ButtonText(
                text = text,
                // Invisible text that only keeps the label's size; its semantics are cleared.
                modifier = Modifier
                    .alpha(0f)
                    .clearAndSetSemantics {},
                textStyle = textStyle
            )

            // Box centers the spinner over the hidden label, and because it comes second it is
            // drawn on top. LocalContentColor here is the disabled content color, since loading
            // always disables the button.
            CircularProgressIndicator(
                modifier = Modifier.size(CorriereButtonDefaults.LoadingIndicatorSize),
                color = LocalContentColor.current,
                strokeWidth = CorriereButtonDefaults.LoadingIndicatorStroke
            )
        }
    }
}

@Composable
private fun ButtonText(
    text: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier
) {
    // Labels longer than two lines are cut off with an ellipsis instead of making the button
    // taller.
    Text(
        text = text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = textStyle
    )
}

@Preview(name = "Light")
@Composable
private fun CorriereButtonLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereButton(
            text = "Button",
            onClick = {}
        )
    }
}

@Preview(name = "Dark")
@Composable
private fun CorriereButtonDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereButton(
            text = "Button",
            onClick = {}
        )
    }
}


@Preview(name = "Loading")
@Composable
private fun CorriereButtonLoadingPreview() {
    CorriereTheme(darkTheme = false) {
        // The test tag lets UI tests find the loading button.
        CorriereButton(
            modifier = Modifier.testTag(tag = "loadingButton"),
            text = "Button",
            onClick = {},
            isLoading = true
        )
    }
}
