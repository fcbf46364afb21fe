package it.rcs.corriere.core.adv.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.adv.R
import it.rcs.corriere.core.domain.adv.config.AdvSize
import kotlin.comparisons.minOf

/** Dimensioni del placeholder di caricamento (in dp). */
private val PlaceholderContainerVerticalPadding = 20.dp
private val PlaceholderContentGap = 10.dp
internal val PlaceholderLabelTextSize = 10.dp
internal val PlaceholderLabelLineHeight = 24.dp

/**
 * Altezza del rettangolo neutro usato quando `fixedSize` è `null`
 * (creative fluida).
 */
private val FluidPlaceholderHeight = 100.dp

/**
 * Placeholder di caricamento di uno slot pubblicitario: un'etichetta
 * centrata seguita da un box.
 *
 * Il box riproduce le dimensioni della creative attesa quando [fixedSize]
 * è noto, oppure è un rettangolo neutro fluido quando [fixedSize] è `null`.
 *
 * Il composable occupa tutta la larghezza disponibile, con sfondo
 * `AdSlotPlaceholderColors.Container` e contenuto centrato
 * orizzontalmente.
 *
 * L'intero container è marcato `clearAndSetSemantics { }`, così i lettori
 * di schermo lo ignorano.
 */
@Composable
fun AdSlotLoadingPlaceholder(
    fixedSize: AdvSize.Fixed?,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the 20dp vertical padding is filled with the container
    // colour. Clearing semantics here also hides the label text from screen readers.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AdSlotPlaceholderColors.Container)
            .padding(vertical = PlaceholderContainerVerticalPadding)
            .clearAndSetSemantics { },
        verticalArrangement = Arrangement.spacedBy(PlaceholderContentGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.adv_placeholder_label),
            color = AdSlotPlaceholderColors.Label,
            fontSize = PlaceholderLabelTextSize.toFixedTextSize(),
            lineHeight = fixedLineHeight(
                lineHeight = PlaceholderLabelLineHeight,
                fontSize = PlaceholderLabelTextSize,
            ),
            textAlign = TextAlign.Center,
        )
        // Arrangement.spacedBy puts the 10dp gap only between the label and the box, not above or
        // below them.
        AdSlotPlaceholderBox(fixedSize = fixedSize)
    }
}

/**
 * Rettangolo del placeholder.
 *
 * - `fixedSize != null` → rettangolo con larghezza pari al minimo tra
 *   `fixedSize.widthDp` e la larghezza disponibile, e altezza pari a
 *   `fixedSize.heightDp` (calco della creative attesa).
 * - `fixedSize == null` → rettangolo neutro a tutta larghezza con altezza
 *   [FluidPlaceholderHeight].
 */
@Composable
private fun AdSlotPlaceholderBox(fixedSize: AdvSize.Fixed?) {
    if (fixedSize == null) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(FluidPlaceholderHeight)
                .background(AdSlotPlaceholderColors.Box),
        )
        // Return early so the fixed-size branch is never composed when the creative is fluid.
        return
    }
    // BoxWithConstraints is what exposes maxWidth, which is needed to clamp the width.
    BoxWithConstraints {
        // Only the width is clamped, so the aspect ratio is not kept. For example, a 320x50
        // creative in a 300dp-wide slot becomes a 300x50 box. The height is always
        // fixedSize.heightDp.
        val width = minOf(fixedSize.widthDp.dp, maxWidth)
        Box(
            modifier = Modifier
                .width(width)
                .height(fixedSize.heightDp.dp)
                .background(AdSlotPlaceholderColors.Box),
        )
    }
}
