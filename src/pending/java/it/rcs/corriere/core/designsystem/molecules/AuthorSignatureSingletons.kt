/*
 * AuthorSignature rendered with a long and a short author string, both padded by Spacing.md.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * The author text ends in a long unbroken run of letters, which tests how the signature copes with
 * overlong text.
 */
val authorSignatureLong: @Composable () -> Unit = {
    AuthorSignature(
        author = "Maria Rossi e pippopasjdoajsodjasodjoasjdoasjdoasijdojsaodjasodjoasjido",
        modifier = Modifier.padding(Spacing.md),
    )
}

val authorSignatureShort: @Composable () -> Unit = {
    AuthorSignature(
        author = "Giulia Bianchi",
        modifier = Modifier.padding(Spacing.md),
    )
}
