package it.rcs.corriere.core.designsystem.components

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.password
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.authFieldError
import it.rcs.corriere.core.designsystem.theme.extendedColors

/** Altezza in `dp` di tutti i campi input (text e password). */
private val FIELD_HEIGHT = 50.dp

/**
 * Componente campo input riutilizzabile per i form di autenticazione.
 *
 * Include tutti gli stati del ciclo di vita del campo:
 * - **Single-line** con separatore `HorizontalDivider` come indicatore bottom
 * - **Label** sopra il campo, sempre visibile
 * - **Placeholder** visibile solo quando il campo è vuoto
 * - **Variante password** con toggle show/hide tramite icona a destra
 * - **Stato errore**: colore di errore applicato a `HorizontalDivider` e messaggio sotto il campo
 *   con icona `R.drawable.ic_error_circle`
 * - **Icona password**: `onSurfaceVariant` (non error in caso di errore)
 *
 * Il colore del divider è `extendedColors.colorFieldError` in caso di errore,
 * altrimenti `onSurfaceVariant`.
 *
 * @param value Valore corrente del testo.
 * @param onValueChange Callback invocata ad ogni modifica del testo.
 * @param label Etichetta mostrata sopra il campo.
 * @param placeholder Testo placeholder mostrato quando il campo è vuoto.
 * @param error Messaggio di errore. Quando non-null attiva il colore di errore sul divider
 *   e mostra il messaggio in fondo con icona. Default `null` (nessun errore).
 * @param errorContent Contenuto mostrato al posto del messaggio di errore, se presente.
 * @param isPassword Se `true` mostra il toggle show/hide e maschera il testo.
 *   Forza automaticamente `KeyboardType.Password` e `autoCorrect = false`.
 * @param keyboardOptions Opzioni tastiera. Default: usa quelle di `KeyboardOptions.Default`.
 * @param autofillHints Tipo di contenuto per l'autofill, applicato alla semantica del campo.
 */
@Composable
fun AuthTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    error: String? = null,
    errorContent: @Composable (() -> Unit)? = null,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    autofillHints: ContentType? = null,
) {
    // rememberSaveable keeps the show/hide choice across configuration changes. The state lives
    // inside this field, so callers can neither read nor reset it.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    val bodyLargeNormal = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Normal)
    // Only whether error is non-null matters. An empty error string still turns the divider to the
    // error colour and adds the error spacer.
    val divColor = if (error != null) MaterialTheme.extendedColors.colorFieldError
                   else MaterialTheme.colorScheme.onSurfaceVariant

    // The caller's modifier comes first, and fillMaxWidth is always applied after it.
    Column(modifier = modifier.fillMaxWidth()) {
        LabelText(label = label)
        Spacer(Modifier.height(Spacing.sm))
        InputField(
            value = value,
            onValueChange = onValueChange,
            label = label,
            placeholder = placeholder,
            inputStyle = bodyLargeNormal,
            borderColor = divColor,
            isPassword = isPassword,
            passwordVisible = passwordVisible,
            onTogglePasswordVisibility = { passwordVisible = !passwordVisible },
            keyboardOptions = passwordSafeKeyboardOptions(isPassword, keyboardOptions),
            autofillHints = autofillHints,
        )
        // errorContent is shown only while error is non-null. With no error it is ignored, and
        // when present it fully replaces the default icon-and-text row.
        if (error != null) {
            Spacer(Modifier.height(Spacing.xs))
            if (errorContent != null) errorContent()
            else ErrorText(error)
        }
    }
}

/** Per i campi password forza `KeyboardType.Password` e disattiva l'autocorrezione. */
private fun passwordSafeKeyboardOptions(
    isPassword: Boolean,
    keyboardOptions: KeyboardOptions,
): KeyboardOptions {
    if (isPassword) {
        // This overrides any autoCorrect or keyboardType the caller set, so password fields can't
        // get a visible keyboard or suggestions. Other options, such as the IME action, are kept
        // from the caller.
        return keyboardOptions.copy(autoCorrectEnabled = false, keyboardType = KeyboardType.Password)
    }
    return keyboardOptions
}

@Composable
private fun LabelText(label: String) {
    Text(
        text = label,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.extendedColors.colorTextPrimary,
    )
}

@Composable
private fun ErrorText(error: String) {
    // Top alignment keeps the icon level with the first line when a long message wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon has no description because the message next to it already carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_error_circle),
            contentDescription = null,
            modifier = Modifier.size(Spacing.lg),
            tint = MaterialTheme.extendedColors.colorFieldError,
        )
        Spacer(Modifier.width(Spacing.base))
        // weight(1f) makes the message wrap within the width left beside the icon instead of
        // overflowing.
        Text(
            text = error,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.authFieldError,
            color = MaterialTheme.extendedColors.colorFieldError,
        )
    }
}

@Composable
private fun InputField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    inputStyle: TextStyle,
    borderColor: Color,
    isPassword: Boolean,
    passwordVisible: Boolean,
    onTogglePasswordVisibility: () -> Unit,
    keyboardOptions: KeyboardOptions,
    autofillHints: ContentType? = null,
) {
    // Masking applies only while the password is hidden. Revealing it switches to
    // VisualTransformation.None and shows the raw value.
    val visualTransformation = if (isPassword && !passwordVisible) {
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // I campi password usano FontFamily.Default quando il testo è mascherato.
    val effectiveStyle = if (isPassword && !passwordVisible) {
        inputStyle.copy(fontFamily = FontFamily.Default, color = MaterialTheme.colorScheme.onSurface)
    } else {
        // Outside the masked case the theme's font family is kept; only the colour is forced to
        // onSurface.
        inputStyle.copy(color = MaterialTheme.colorScheme.onSurface)
    }

    // The selection colour override is scoped to this text field and does not affect other text on
    // the screen.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = MaterialTheme.colorScheme.secondary,
            backgroundColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.4f),
        )
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The visible label is a separate Text outside the input, so it is repeated
                    // here as the content description for screen readers to announce the field's
                    // purpose. Marking the node as a password lets accessibility services treat
                    // its content as secret.
                    contentDescription = label
                    if (isPassword) password()
                    // contentType is set only when a hint is given, so autofill sees no type for
                    // fields without one.
                    if (autofillHints != null) contentType = autofillHints
                },
            textStyle = effectiveStyle,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            enabled = true,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                InputContainer(
                    borderColor = borderColor,
                ) {
                    // weight(1f) gives the text area all row width left after the toggle icon, so
                    // long input never pushes the icon off the field.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = Spacing.md),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The placeholder is drawn first, so innerTextField stacks on top of it.
                        // Any character, even a space, hides the placeholder.
                        if (value.isEmpty()) {
                            // inputStyle is passed rather than effectiveStyle, but PlaceholderText
                            // sets its own colour, so it stays onSurfaceVariant.
                            PlaceholderText(placeholder = placeholder, style = inputStyle)
                        }
                        innerTextField()
                    }
                    if (isPassword) {
                        PasswordToggleIcon(
                            passwordVisible = passwordVisible,
                            onToggle = onTogglePasswordVisibility,
                        )
                    }
                }
            },
        )
    }
}

@Composable
private fun InputContainer(
    borderColor: Color,
    content: @Composable RowScope.() -> Unit,
) {
    Column {
        // The row has a fixed FIELD_HEIGHT. Only the top corners are rounded so the divider below
        // meets a square bottom edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(FIELD_HEIGHT)
                .background(
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    shape = RoundedCornerShape(
                        topStart = TOP_CORNER_RADIUS,
                        topEnd = TOP_CORNER_RADIUS,
                    ),
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) { content() }

        // HorizontalDivider come separatore; colore diverso in errore
        HorizontalDivider(
            thickness = Spacing.dot,
            color = borderColor,
        )
    }
}

/** Angolo arrotondato della parte superiore del campo (dp). */
private val TOP_CORNER_RADIUS = 6.dp

@Composable
private fun PlaceholderText(placeholder: String, style: TextStyle) {
    Text(
        text = placeholder,
        style = style,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun PasswordToggleIcon(passwordVisible: Boolean, onToggle: () -> Unit) {
    IconButton(
        onClick = onToggle,
    ) {
        // The icon shows the action a tap performs: VisibilityOff while the text is visible,
        // because tapping hides it. The description follows the same rule.
        Icon(
            imageVector = if (passwordVisible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
            contentDescription = stringResource(
                if (passwordVisible) R.string.cd_hide_password else R.string.cd_show_password
            ),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Preview
@Composable
private fun AuthTextFieldPreview() = CorriereTheme {
    // The preview sets an error to show the error divider and message row.
    AuthTextField(
        value = "mario.rossi@example.com",
        onValueChange = {},
        label = "Email",
        placeholder = "Inserisci la tua email",
        error = "Questo campo è obbligatorio",
        isPassword = false,
    )
}
