/*
 * Shows the brand wordmark drawable as one Image and recolours it when drawn with the theme's
 * redPrimary, so the same drawable follows the active theme's red.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Testata (wordmark) tinta nel rosso del brand, alta [height], con proporzioni preservate.
 * Decorativa: nessuna content description.
 */
@Composable
fun CorriereRedMastheadLogo(
    modifier: Modifier = Modifier,
    height: Dp = RedMastheadLogoHeight,
) {
    // Only the height is set, and ContentScale.Fit keeps the drawable's ratio, so the width
    // follows from the height. The tint replaces the drawable's own colours.
    Image(
        painter = painterResource(R.drawable.corriere_ic_logo_header),
        contentDescription = null,
        modifier = modifier.height(height),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(MaterialTheme.extendedColors.redPrimary),
    )
}

/**
 * Default height used when the caller passes none.
 */
private val RedMastheadLogoHeight: Dp = 20.dp
