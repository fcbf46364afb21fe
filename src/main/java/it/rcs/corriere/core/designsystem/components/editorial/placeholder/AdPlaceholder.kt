package it.rcs.corriere.core.designsystem.components.editorial.placeholder

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.adSlotLabel

/**
 * Raggio degli angoli del segnaposto dell'annuncio (4 dp).
 */
private val AD_PLACEHOLDER_CORNER_RADIUS = 4.dp

/**
 * Componente segnaposto per gli slot dell'annuncio nei layout delle carte editoriali.
 *
 * Mostra "AD W×H" centrato, con sfondo e bordo, in modo che gli slot
 * dell'annuncio siano riconoscibili a colpo d'occhio.
 *
 * @param widthDp  Larghezza del segnaposto in dp
 * @param heightDp  Altezza del segnaposto in dp
 * @param modifier Modificatore esterno (utilizzato per il peso della colonna, il riempimento, ecc.)
 * @param backgroundColor Colore di sfondo del riquadro. "surfaceVariant" per impostazione predefinita.
 * @param borderColor Colore del bordo. Il valore predefinito è "outlineVariant".
 * @param labelColor Colore del testo dell'etichetta. Il valore predefinito è "onSurfaceVariant".
 */
@Composable
fun AdPlaceholder(
    widthDp: Dp,
    heightDp: Dp,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    borderColor: Color = MaterialTheme.colorScheme.outlineVariant,
    labelColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
) {
    // Fractional dp values are truncated, not rounded, so 320.dp × 50.dp gives "AD 320×50" and
    // 300.7.dp gives "AD 300".
    val label = "AD ${widthDp.value.toInt()}×${heightDp.value.toInt()}"
    // The same shape is used for clipping and for the border, so the border follows the clipped
    // rounded edge.
    val shape = RoundedCornerShape(AD_PLACEHOLDER_CORNER_RADIUS)

    // The caller's modifier comes first, so its padding sits outside the fixed box. Clipping comes
    // before the background so the fill gets rounded corners. The border comes last so it is drawn
    // over the fill.
    Box(
        modifier = modifier
            .size(widthDp, heightDp)
            .clip(shape)
            .background(backgroundColor)
            .border(width = 1.dp, color = borderColor, shape = shape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = label,
            color = labelColor,
            style = MaterialTheme.typography.adSlotLabel,
        )
    }
}

/**
 * Both previews render the same 300×250 slot so the theme-derived colours can be compared.
 */
@Preview
@Composable
private fun AdPlaceholderLightPreview() {
    CorriereTheme(false) {
        AdPlaceholder(widthDp = 300.dp, heightDp = 250.dp)
    }
}

@Preview
@Composable
private fun AdPlaceholderDarkPreview() {
    CorriereTheme(true) {
        AdPlaceholder(widthDp = 300.dp, heightDp = 250.dp)
    }
}
