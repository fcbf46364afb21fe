package it.rcs.corriere.shell.manina

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.piano.template.PianoTemplateWebView
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior

/** Altezza della bottom bar. */
private val BOTTOM_NAV_HEIGHT = 80.dp
/** Gap tra la manina e il bordo superiore della bar. */
private val MANINA_BOTTOM_GAP = 8.dp
private val MANINA_CORNER_RADIUS = 12.dp
private val MANINA_ELEVATION = 4.dp

/**
 * Wrapper attorno a [PianoTemplateWebView] per il template Manina.
 *
 *  - **Ancoraggio sopra la bottom bar** (se richiesto) + safe area della navigation bar.
 *  - **Container "surface"** (colore surface dal tema Compose):
 *    sfondo + arrotondamento 12dp + elevazione 4dp.
 *  - **WebView full-width** dentro il container, con sfondo pari al colore surface.
 *
 * ## Visibilità
 *
 * Il caller decide quando renderlo. Se [shouldRender] è false o [templateUrl]
 * è vuoto, viene disegnato un box di dimensione zero.
 */
@Composable
fun ManinaPianoOverlay(
    shouldRender: Boolean,
    templateUrl: String?,
    jsInterface: Any,
    bridgeName: String = "PianoAndroid",
    anchoredAboveBottomBar: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Whitespace-only URLs count as blank. The zero-size box still carries the caller's modifier.
    if (!shouldRender || templateUrl.isNullOrBlank()) {
        Box(modifier.size(0.dp))
        return
    }

    // Bottom inset of the navigation bar, added so the manina clears the system button or gesture
    // area.
    val navBottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // With a 24dp inset, anchored gives 80 + 24 + 8 = 112dp and not anchored gives 24 + 8 = 32dp.
    val bottomGap =
        (if (anchoredAboveBottomBar) BOTTOM_NAV_HEIGHT else 0.dp) + navBottomPadding + MANINA_BOTTOM_GAP

    val surfaceColor = MaterialTheme.colorScheme.surface
    // Shape ricordata tra le recomposition.
    val cornerShape = remember { RoundedCornerShape(MANINA_CORNER_RADIUS) }

    // Order matters. Padding comes first so the shadow and background sit inside the margins. The
    // shadow precedes the clip and does not clip itself, or the elevation would be cut off.
    Box(
        modifier = modifier
            .padding(horizontal = Spacing.lg)
            .padding(bottom = bottomGap)
            .shadow(elevation = MANINA_ELEVATION, shape = cornerShape, clip = false)
            .background(surfaceColor, cornerShape)
            .clip(cornerShape)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The WebView background uses the container's surface color, so the rounded card stays one
        // uniform color.
        PianoTemplateWebView(
            url = templateUrl,
            jsInterface = jsInterface,
            bridgeName = bridgeName,
            // JavaScript, DOM storage and the bridge are always on in PianoTemplateWebView.
            behavior = PianoTemplateWebViewBehavior(
                backgroundColorArgb = surfaceColor.toArgb(),
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
