/*
 * Shows a Piano template web view in a popup near the bottom of the window, but only when
 * rendering is enabled and a URL is present. The bottom margin is converted to pixels for
 * BottomAnchoredPopupPositionProvider, and the card's width is the screen width minus both side
 * margins. The card is a rounded, shadowed box in the theme surface color, and the web view's
 * background uses that same color.
 */
package it.rcs.corriere.core.piano.leafprompt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import it.rcs.corriere.core.piano.template.PianoTemplateWebView
import it.rcs.corriere.core.piano.template.PianoTemplateWebViewBehavior

private val LEAF_MANINA_BOTTOM_OFFSET = 32.dp
private val LEAF_MANINA_HORIZONTAL_MARGIN = 20.dp
private val LEAF_MANINA_CORNER_RADIUS = 12.dp
private val LEAF_MANINA_ELEVATION = 4.dp

@Composable
fun LeafManinaOverlay(
    shouldRender: Boolean,
    templateUrl: String?,
    jsInterface: Any,
    bridgeName: String = "PianoAndroid",
) {
    // Nothing is composed when rendering is off or the URL is null or blank; this check also
    // smart-casts templateUrl to a non-null String for the web view call.
    if (!shouldRender || templateUrl.isNullOrBlank()) return

    val density = LocalDensity.current
    val bottomOffsetPx = with(density) { LEAF_MANINA_BOTTOM_OFFSET.roundToPx() }
    // The provider is keyed on the pixel offset, so it is rebuilt only when the density changes
    // that value.
    val positionProvider = remember(bottomOffsetPx) {
        BottomAnchoredPopupPositionProvider(bottomOffsetPx = bottomOffsetPx)
    }
    // Larghezza del popup: larghezza in dp dello schermo meno i margini laterali.
    val configuration = LocalConfiguration.current
    // For example, a 400dp screen gives a 360dp popup, which leaves 20dp on each side once the
    // provider centers it.
    val popupWidth = configuration.screenWidthDp.dp - (LEAF_MANINA_HORIZONTAL_MARGIN * 2)
    val shape = remember { RoundedCornerShape(LEAF_MANINA_CORNER_RADIUS) }
    val containerColor = MaterialTheme.colorScheme.surface

    // onDismissRequest = null: nessuna chiusura alla richiesta di dismiss.
    // focusable = false: il popup non prende il focus.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = null,
        properties = PopupProperties(focusable = false),
    ) {
        Box(
            modifier = Modifier
                .width(popupWidth)
                .shadow(elevation = LEAF_MANINA_ELEVATION, shape = shape, clip = false)
                .background(color = containerColor, shape = shape)
                .clip(shape),
            contentAlignment = Alignment.TopStart,
        ) {
            PianoTemplateWebView(
                url = templateUrl,
                jsInterface = jsInterface,
                bridgeName = bridgeName,
                behavior = PianoTemplateWebViewBehavior(
                    backgroundColorArgb = containerColor.toArgb(),
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
